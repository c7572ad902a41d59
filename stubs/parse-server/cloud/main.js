// Cloud code of the backend stand-in: each file beside this one defines the functions of one part of the app.
const fs = require('fs');
const path = require('path');

for (const f of fs.readdirSync(__dirname).sort()) {
  if (f.endsWith('.js') && f !== 'main.js' && f !== 'util.js') require(path.join(__dirname, f));
}
