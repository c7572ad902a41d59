// Cloud functions of the home screen: storeGetZones, storeGetHome, userUpdateImage.
//
// Parse classes of the home feed (stores and products are those of merchant.js):
//   Zone        code (unique, never "Auto"), name, names {en,cn,tw}; location (GeoPoint, the
//               zone's centre); order (ascending)
//   Banner      zone (zone code; absent = every zone), name, names, imageUrl, url (web page),
//               store (Pointer Store, optional: the page's "order now" store), order
//   TopLink     zone, name, names, imageUrl, category (Pointer Category: the list it opens),
//               store (Boolean: true opens the store list of the category, false its products),
//               order
//   HomeModule  zone, name, names, type (2 = stores, 3 = products, other = articles),
//               style (articles: 0-5, 1 = recommendations), showAll, showBorder, order,
//               category (Pointer Category, optional: "View All" of a store or product module
//               opens it; without it the module's own id is sent, which storeGetLinks takes for
//               the articles of a style-1 module), stores [Pointer Store], products
//               [Pointer Product], articles [Pointer Article] (in display order)
//   Article     name, names, description, descriptions, imageUrl, url (web page),
//               store (Pointer Store, optional)
// The feed of a zone holds the rows of that zone and the rows without a zone.
// The user's avatar: _User.thumbnail (File, 120 px) and _User.image (File, 200 px).
const { MASTER, lang, fail, requireUser, withFields, distance } = require('./util.js');
const { localized, localizedText, storeDistance } = require('./merchant.js');

const AUTO_NAMES = { en: 'Auto', cn: '自动', tw: '自動' };

function hasPosition(params) {
  return typeof params.latitude === 'number' && typeof params.longitude === 'number'
    && (params.latitude !== 0 || params.longitude !== 0);
}

function zoneNames(zone) {
  const names = zone.get('names') || {};
  const name = zone.get('name') || zone.get('code');
  return { en: names.en || name, cn: names.cn || names.en || name, tw: names.tw || names.en || name };
}

async function allZones() {
  return new Parse.Query('Zone').ascending('order').limit(1000).find(MASTER);
}

// The zones for the region choice: "Auto" (the nearest zone, worked out on the phone) first and
// chosen, then every zone with its centre.
Parse.Cloud.define('storeGetZones', async () => {
  const zones = await allZones();
  return {
    zones: [{ code: 'Auto', names: AUTO_NAMES, latitude: 0, longitude: 0, ifSelected: true }].concat(
      zones.map((z) => {
        const loc = z.get('location');
        return {
          code: z.get('code'),
          names: zoneNames(z),
          latitude: loc ? loc.latitude : 0,
          longitude: loc ? loc.longitude : 0,
          ifSelected: false,
        };
      })),
  };
});

// The zone code the feed is for: the one asked for, else the nearest to the caller, else the first.
async function feedZone(params) {
  const zones = await allZones();
  if (params.zone && zones.some((z) => z.get('code') === params.zone)) return params.zone;
  if (!zones.length) return null;
  let chosen = zones[0];
  if (hasPosition(params)) {
    const at = { latitude: params.latitude, longitude: params.longitude };
    const located = zones.filter((z) => z.get('location'));
    if (located.length) {
      chosen = located.reduce((a, b) => (distance(at, b.get('location')) < distance(at, a.get('location')) ? b : a));
    }
  }
  return chosen.get('code');
}

// The rows of a class for the zone (and those for every zone), in order.
function inZone(className, zone) {
  const anyZone = new Parse.Query(className).doesNotExist('zone');
  const query = zone ? Parse.Query.or(anyZone, new Parse.Query(className).equalTo('zone', zone)) : anyZone;
  return query.ascending('order').limit(1000);
}

function storeItem(store, params, language) {
  return {
    id: store.id,
    name: localized(store, 'name', language),
    city: store.get('city') || '',
    imageSmallUrl: store.get('imageSmallUrl') || '',
    rating: store.get('rating') || 0,
    review: store.get('review') || 0,
    distance: storeDistance(store, params),
    average: store.get('average') || 0,
    tags: (store.get('tags') || []).map((t) => localizedText(t, language)),
    discounts: (store.get('discounts') || []).map((d) => ({
      name: localized(d, 'name', language), color: d.color || [], iconUrl: d.iconUrl || '',
    })),
  };
}

function productItem(product, language) {
  const current = product.get('priceCurrent') || 0;
  const original = product.get('priceOriginal') === undefined ? current : product.get('priceOriginal');
  return {
    id: product.id,
    storeId: product.get('store').id,
    name: localized(product, 'name', language),
    imageFullUrl: product.get('imageFullUrl') || '',
    priceCurrent: String(current),
    priceOriginal: String(original),
  };
}

function linkItem(row, language) {
  const item = {
    name: localized(row, 'name', language),
    description: localized(row, 'description', language),
    imageUrl: row.get('imageUrl') || '',
    url: row.get('url') || '',
  };
  if (row.get('store')) item.referId = row.get('store').id;
  return item;
}

// The fetched rows a module points at, in its order, leaving out deleted ones.
async function pointed(module, key, className) {
  const ids = (module.get(key) || []).map((p) => p.id);
  if (!ids.length) return [];
  const rows = await new Parse.Query(className).containedIn('objectId', ids).limit(1000).find(MASTER);
  const byId = Object.fromEntries(rows.map((r) => [r.id, r]));
  return ids.map((id) => byId[id]).filter(Boolean);
}

async function moduleJSON(module, params, language) {
  const type = module.get('type') || 0;
  const style = module.get('style') || 0;
  let contents;
  if (type === 2) {
    contents = (await pointed(module, 'stores', 'Store')).map((s) => storeItem(s, params, language));
  } else if (type === 3) {
    contents = (await pointed(module, 'products', 'Product')).filter((p) => p.get('store'))
      .map((p) => productItem(p, language));
  } else {
    contents = (await pointed(module, 'articles', 'Article')).map((a) => linkItem(a, language));
  }
  const category = module.get('category');
  return {
    id: category ? category.id : module.id,
    name: localized(module, 'name', language),
    type,
    style,
    // "View All" leads somewhere only for stores, products and recommendations (style 1).
    showAll: !!module.get('showAll') && (type === 2 || type === 3 || style === 1),
    showBorder: !!module.get('showBorder'),
    contents,
  };
}

// The home feed of a zone: banners, top links and the modules with their stores, products and
// articles as they are stored now.
Parse.Cloud.define('storeGetHome', async (req) => {
  const params = req.params;
  const language = lang(req);
  const zone = await feedZone(params);
  await Promise.all(['Banner', 'TopLink', 'HomeModule'].map((c) => withFields(c, { zone: 'String' })));
  const [banners, topLinks, modules] = await Promise.all([
    inZone('Banner', zone).find(MASTER),
    inZone('TopLink', zone).find(MASTER),
    inZone('HomeModule', zone).find(MASTER),
  ]);
  return {
    zone,
    headerview: {
      banners: banners.map((b) => linkItem(b, language)),
      topLinks: topLinks.map((t) => ({
        id: t.get('category') ? t.get('category').id : '',
        name: localized(t, 'name', language),
        imageUrl: t.get('imageUrl') || '',
        store: !!t.get('store'),
      })),
    },
    modules: await Promise.all(modules.map((m) => moduleJSON(m, params, language))),
  };
});

// The user's new avatar, sent as base64 JPEG in two sizes; stored as files on the user.
Parse.Cloud.define('userUpdateImage', async (req) => {
  const user = requireUser(req);
  const { userId, imageData, thumbnailData } = req.params;
  if (userId && userId !== user.id) throw fail(req, { en: 'Not allowed', cn: '无权操作', tw: '無權操作' }, Parse.Error.OPERATION_FORBIDDEN);
  const small = thumbnailData || imageData;
  if (!small) throw fail(req, { en: 'No image received', cn: '未收到图片', tw: '未收到圖片' });
  const thumbnail = await new Parse.File('thumbnail.jpg', { base64: small }, 'image/jpeg').save(MASTER);
  user.set('thumbnail', thumbnail);
  if (imageData) user.set('image', await new Parse.File('image.jpg', { base64: imageData }, 'image/jpeg').save(MASTER));
  await user.save(null, MASTER);
  return 'Success';
});

module.exports = { storeItem, productItem, linkItem };
