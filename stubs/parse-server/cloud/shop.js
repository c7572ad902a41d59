// Cloud functions of the shop lists, goods list, link list and web page: storeGetLists,
// storeSearch, storeGetProducts, storeGetLinks, storeGetInfo.
//
// Parse classes (Store, Product are those of merchant.js; HomeModule, Article those of home.js):
//   Category  name, names {en,cn,tw}; parent (Pointer Category, absent for a top category);
//             order (ascending, among its siblings); stores [Pointer Store], products
//             [Pointer Product]: what is listed under it. A category's lists also hold what its
//             sub-categories list.
//   Article   (home.js) category (Pointer Category, optional), order: the links of a category.
// An id the app sends as categoryId is a Category, or else the HomeModule whose "View All" was
// tapped (home.js sends the module's own id when it has no category): then the module's stores,
// products or articles are the list.
const { MASTER, lang, fail, withFields } = require('./util.js');
const { localized, storeIsOpen } = require('./merchant.js');
const { storeItem, productItem, linkItem } = require('./home.js');

const PAGE_SIZE = 10;

async function getOrNull(className, id) {
  if (!id || typeof id !== 'string') return null;
  try {
    return await new Parse.Query(className).get(id, MASTER);
  } catch (e) {
    return null;
  }
}

// The category and all categories below it.
async function withDescendants(category) {
  await withFields('Category', { parent: 'Category' });
  const all = [category];
  let level = [category];
  while (level.length) {
    const below = await new Parse.Query('Category').containedIn('parent', level).limit(1000).find(MASTER);
    level = below.filter((c) => !all.some((a) => a.id === c.id));
    all.push(...level);
  }
  return all;
}

// The rows of className pointed at by key of the given rows, each once, in their order.
async function pointed(rows, key, className) {
  const ids = [...new Set(rows.flatMap((r) => (r.get(key) || []).map((p) => p.id)))];
  if (!ids.length) return [];
  const found = await new Parse.Query(className).containedIn('objectId', ids).limit(10000).find(MASTER);
  const byId = Object.fromEntries(found.map((r) => [r.id, r]));
  return ids.map((id) => byId[id]).filter(Boolean);
}

// What categoryId lists under key ("stores", "products"): a category with its sub-categories, or a
// home module. No id: every row of className.
async function listed(categoryId, key, className) {
  if (!categoryId) return new Parse.Query(className).limit(10000).find(MASTER);
  const category = await getOrNull('Category', categoryId);
  if (category) return pointed(await withDescendants(category), key, className);
  const module = await getOrNull('HomeModule', categoryId);
  return module ? pointed([module], key, className) : [];
}

function hasPosition(params) {
  return typeof params.latitude === 'number' && typeof params.longitude === 'number';
}

// Orders: 0 nearest first, 1 top rated, 2 (and any other) most reviewed; ties by name, then id,
// so that the pages of one list do not overlap.
function compareStores(sort, withPosition) {
  const byName = (a, b) => a.name.localeCompare(b.name) || (a.id < b.id ? -1 : a.id > b.id ? 1 : 0);
  if (sort === 0 && withPosition) return (a, b) => a.distance - b.distance || byName(a, b);
  if (sort === 1) return (a, b) => b.rating - a.rating || b.review - a.review || byName(a, b);
  return (a, b) => b.review - a.review || b.rating - a.rating || byName(a, b);
}

// The stores of a category (and its sub-categories), filtered by open now and by a radius in miles
// around the caller, sorted, without those already shown; one page, and the category's
// sub-categories.
Parse.Cloud.define('storeGetLists', async (req) => {
  const params = req.params;
  const language = lang(req);
  const withPosition = hasPosition(params);
  const shown = new Set(Array.isArray(params.previousStoreIds) ? params.previousStoreIds : []);
  const radius = Number(params.distance) || 0;

  let stores = (await listed(params.categoryId, 'stores', 'Store')).filter((s) => !shown.has(s.id));
  if (params.open === true) stores = stores.filter((s) => storeIsOpen(s));
  // The radius applies when the caller's position is known; stores without a location are then
  // out of it.
  if (radius > 0 && withPosition) {
    stores = stores.filter((s) => s.get('location')
      && s.get('location').milesTo(new Parse.GeoPoint(params.latitude, params.longitude)) <= radius);
  }
  const items = stores.map((s) => storeItem(s, params, language));
  items.sort(compareStores(Number(params.sort), withPosition));

  const category = await getOrNull('Category', params.categoryId);
  const children = category
    ? await new Parse.Query('Category').equalTo('parent', category).ascending('order').limit(1000).find(MASTER)
    : [];
  return {
    stores: items.slice(0, PAGE_SIZE),
    subCategories: children.map((c) => ({ id: c.id, name: localized(c, 'name', language), selected: false })),
  };
});

// Whether the keyword is part of the store's name (in any language) or of one of its tags.
function matches(store, keyword) {
  const texts = [store.get('name'), ...Object.values(store.get('names') || {})];
  for (const t of store.get('tags') || []) texts.push(...(typeof t === 'string' ? [t] : Object.values(t || {})));
  return texts.some((t) => typeof t === 'string' && t.toLowerCase().includes(keyword));
}

// The stores whose name or tags hold the keyword; nearest first when the caller's position is
// known, else the best rated first.
Parse.Cloud.define('storeSearch', async (req) => {
  const params = req.params;
  const language = lang(req);
  const keyword = String(params.keyword || '').trim().toLowerCase();
  if (!keyword) return { stores: [] };
  const stores = (await new Parse.Query('Store').limit(10000).find(MASTER)).filter((s) => matches(s, keyword));
  const items = stores.map((s) => storeItem(s, params, language));
  items.sort(compareStores(hasPosition(params) ? 0 : 1, hasPosition(params)));
  return { stores: items };
});

// The products of a category (and its sub-categories) or of a home module, with their store.
Parse.Cloud.define('storeGetProducts', async (req) => {
  const language = lang(req);
  const products = (await listed(req.params.categoryId, 'products', 'Product')).filter((p) => p.get('store'));
  return {
    products: products.map((p) => productItem(p, language)),
  };
});

// The links of a category (its articles, in order) or of a home module (the module's articles).
Parse.Cloud.define('storeGetLinks', async (req) => {
  const language = lang(req);
  const category = await getOrNull('Category', req.params.categoryId);
  let articles = [];
  if (category) {
    await withFields('Article', { category: 'Category' });
    articles = await new Parse.Query('Article').equalTo('category', category).ascending('order').limit(1000).find(MASTER);
  } else {
    const module = await getOrNull('HomeModule', req.params.categoryId);
    if (module) articles = await pointed([module], 'articles', 'Article');
  }
  return {
    links: articles.map((a) => linkItem(a, language)),
  };
});

// The name and logo of the store a web page orders from.
Parse.Cloud.define('storeGetInfo', async (req) => {
  const store = await getOrNull('Store', req.params.storeId);
  if (!store) throw fail(req, { en: 'Store not found', cn: '商家不存在', tw: '商家不存在' }, Parse.Error.OBJECT_NOT_FOUND);
  return {
    id: store.id,
    name: localized(store, 'name', lang(req)),
    imageSmallUrl: store.get('imageSmallUrl') || '',
  };
});
