// Backend stand-in for the app's Parse server: the served parse-server package over PostgreSQL,
// with the app's cloud functions in cloud/. Settings come from the environment; the defaults
// match the app's setting in src/main/res/values/server.xml.
const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const port = Number(process.env.PARSE_PORT || 1337);
const serverURL = `http://127.0.0.1:${port}/parse`;

async function main() {
  const server = new ParseServer({
    databaseURI: process.env.DATABASE_URI || 'postgres://gesoo:gesoo@127.0.0.1:5432/gesoo',
    appId: process.env.PARSE_APP_ID || 'gesoo',
    clientKey: process.env.PARSE_CLIENT_KEY || 'gesoo-client',
    masterKey: process.env.PARSE_MASTER_KEY || 'gesoo-master',
    masterKeyIps: ['127.0.0.1', '::1'],
    serverURL,
    cloud: `${__dirname}/cloud/main.js`,
    // Files (the avatar) are kept on disk: parse-server's default file store needs MongoDB.
    filesAdapter: new FSFilesAdapter({ filesSubDirectory: 'files' }),
    allowClientClassCreation: false,
    logLevel: process.env.PARSE_LOG_LEVEL || 'warn',
  });
  await server.start();
  const app = express();
  // The app's okhttputils calls post form bodies to /parse/functions/…: read them before Parse's JSON parser.
  app.use('/parse', express.urlencoded({ extended: false }));
  app.use('/parse', server.app);
  app.listen(port, '127.0.0.1', () => console.log(`parse-server stand-in on ${serverURL}`));
}

main().catch((e) => {
  console.error(e);
  process.exit(1);
});
