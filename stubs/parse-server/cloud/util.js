// Helpers shared by the cloud functions of the backend stand-in.
const MASTER = { useMasterKey: true };

// The language the app sends ("en", "cn" or "tw").
function lang(req) {
  return (req.params && req.params.language) || 'en';
}

// A Parse.Error with the message in the caller's language: fail(req, {en, cn, tw}) or fail(req, 'text').
function fail(req, text, code = Parse.Error.SCRIPT_FAILED) {
  const msg = typeof text === 'string' ? text : text[lang(req)] || text.en;
  return new Parse.Error(code, msg);
}

// The logged-in user, or an error the app shows.
function requireUser(req) {
  if (!req.user) throw fail(req, { en: 'Please log in first', cn: '请先登录', tw: '請先登入' }, Parse.Error.INVALID_SESSION_TOKEN);
  return req.user;
}

// On PostgreSQL a query on a field that no row of the class has had yet fails: give the class's schema
// the fields queried, { name: type }, where a pointer's type is the class it points to. A class
// with no row yet is left as it is (a query finds nothing in it) and looked at again next time.
const fieldsReady = {};
function withFields(className, types) {
  const key = [className, ...Object.keys(types)].join(' ');
  fieldsReady[key] = fieldsReady[key] || (async () => {
    const schema = new Parse.Schema(className);
    const { fields } = await schema.get();
    const missing = Object.keys(types).filter((f) => !fields[f]);
    missing.forEach((f) => (types[f] === 'String' ? schema.addString(f) : schema.addPointer(f, types[f])));
    if (missing.length) await schema.update();
  })().catch((e) => {
    delete fieldsReady[key];
    if (e.code !== Parse.Error.INVALID_CLASS_NAME) throw e;
  });
  return fieldsReady[key];
}

// A Parse object (or value) as plain JSON for the app: dates as ISO strings, files as URLs, pointers as ids.
function plain(v) {
  if (v === null || v === undefined) return v;
  if (v instanceof Date) return v.toISOString();
  if (v instanceof Parse.File) return v.url();
  if (v instanceof Parse.GeoPoint) return { latitude: v.latitude, longitude: v.longitude };
  if (v instanceof Parse.Object) {
    const out = { objectId: v.id };
    if (v.createdAt) out.createdAt = v.createdAt.toISOString();
    if (v.updatedAt) out.updatedAt = v.updatedAt.toISOString();
    for (const k of Object.keys(v.attributes)) {
      if (k === 'ACL' || k === 'sessionToken' || k === 'password' || k === 'authData') continue;
      if (k !== 'createdAt' && k !== 'updatedAt') out[k] = plain(v.get(k));
    }
    return out;
  }
  if (Array.isArray(v)) return v.map(plain);
  if (typeof v === 'object') {
    if (v.__type === 'Date') return v.iso;
    const out = {};
    for (const k of Object.keys(v)) out[k] = plain(v[k]);
    return out;
  }
  return v;
}

// Distance in metres between two {latitude, longitude} points.
function distance(a, b) {
  const r = 6371000;
  const rad = (d) => (d * Math.PI) / 180;
  const dLat = rad(b.latitude - a.latitude);
  const dLng = rad(b.longitude - a.longitude);
  const h = Math.sin(dLat / 2) ** 2 + Math.cos(rad(a.latitude)) * Math.cos(rad(b.latitude)) * Math.sin(dLng / 2) ** 2;
  return 2 * r * Math.asin(Math.sqrt(h));
}

module.exports = { MASTER, lang, fail, requireUser, withFields, plain, distance };
