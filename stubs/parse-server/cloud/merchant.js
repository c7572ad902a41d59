// Cloud functions of the store page: storeGetDetail, storeGetComments, storeAddComment.
//
// Parse classes of stores and menus (home, shop lists, goods and preorder read the same ones):
//   Store        name, names {en,cn,tw}; city, state, zipcode, address; location (GeoPoint);
//                phone; description, descriptions {en,cn,tw}; hours (display text, ranges
//                "HH:MM-HH:MM" separated by commas, read in timeZone, an IANA name, default the
//                server's zone; "open" is computed from them); imageSmallUrl; tags [String or
//                {en,cn,tw}]; discounts [{name, names, color [r,g,b], iconUrl}];
//                links [{name, names, url, imageUrl, description, descriptions}];
//                rating (integer 0-10 = stars x 2) and review (count of top-level comments),
//                both kept by storeAddComment.
//   ProductGroup store (Pointer Store), name, names, order (menu order, ascending)
//   Product      store (Pointer Store), group (Pointer ProductGroup), name, names, imageSmallUrl,
//                imageSmallUrls [], imageFullUrl, imageFullUrls [], sold, hourSpecial,
//                priceCurrent, priceOriginal (equal = no special), order,
//                optionGroups [Pointer OptionGroup] (in display order)
//   OptionGroup  store (Pointer Store), name, names, selectionMin, selectionMax (0 = no limit),
//                ifnecessary (required group)
//   Option       group (Pointer OptionGroup), name, names, priceOriginal, priceCurrent,
//                selectable (false = shown but not choosable), order
//   Comment      store (Pointer Store), user (Pointer _User), parent (Pointer Comment, absent for
//                a top-level review), content, rating (integer 2-10 = stars x 2)
// Localised texts: a field "x" may have "xs" beside it ({en, cn, tw}); the app's language picks.
const { MASTER, lang, fail, requireUser, distance } = require('./util.js');

const METRES_PER_MILE = 1609.344;

// The text of key in the caller's language: obj.<key>s[language], else obj.<key>.
function localized(obj, key, language) {
  const get = (k) => (obj instanceof Parse.Object ? obj.get(k) : obj[k]);
  const texts = get(key + 's');
  return (texts && (texts[language] || texts.en)) || get(key) || '';
}

// A tag given as a plain string or as {en, cn, tw}.
function localizedText(v, language) {
  return typeof v === 'string' ? v : (v && (v[language] || v.en)) || '';
}

// Minutes after midnight of now in timeZone.
function minutesNow(timeZone, now) {
  const parts = new Intl.DateTimeFormat('en-US', {
    timeZone: timeZone || undefined, hour: '2-digit', minute: '2-digit', hourCycle: 'h23',
  }).formatToParts(now);
  const part = (t) => Number(parts.find((p) => p.type === t).value);
  return part('hour') * 60 + part('minute');
}

// Whether a store is open now by its hours ("10:00-14:00, 17:00-22:00"; "22:00-02:00" runs past
// midnight). A store without readable hours is closed.
function storeIsOpen(store, now = new Date()) {
  const ranges = String(store.get('hours') || '').match(/\d{1,2}:\d{2}\s*-\s*\d{1,2}:\d{2}/g) || [];
  const m = minutesNow(store.get('timeZone'), now);
  const toMin = (s) => { const [h, mm] = s.trim().split(':'); return Number(h) * 60 + Number(mm); };
  return ranges.some((r) => {
    const [a, b] = r.split('-').map(toMin);
    return a <= b ? m >= a && m < b : m >= a || m < b;
  });
}

// Miles from the caller's position (params latitude/longitude) to the store, 0 without either.
function storeDistance(store, params) {
  const loc = store.get('location');
  if (!loc || typeof params.latitude !== 'number' || typeof params.longitude !== 'number') return 0;
  const metres = distance({ latitude: params.latitude, longitude: params.longitude }, loc);
  return Math.round((metres / METRES_PER_MILE) * 100) / 100;
}

async function getStore(req, storeId) {
  if (!storeId || typeof storeId !== 'string') throw fail(req, { en: 'Store not found', cn: '商家不存在', tw: '商家不存在' }, Parse.Error.OBJECT_NOT_FOUND);
  try {
    return await new Parse.Query('Store').get(storeId, MASTER);
  } catch (e) {
    throw fail(req, { en: 'Store not found', cn: '商家不存在', tw: '商家不存在' }, Parse.Error.OBJECT_NOT_FOUND);
  }
}

function optionJSON(o, language) {
  return {
    id: o.id,
    name: localized(o, 'name', language),
    priceOriginal: o.get('priceOriginal') || 0,
    priceCurrent: o.get('priceCurrent') || 0,
    selectable: o.get('selectable') !== false,
    ifSelected: false,
  };
}

Parse.Cloud.define('storeGetDetail', async (req) => {
  const params = req.params;
  const language = lang(req);
  const store = await getStore(req, params.storeId);

  const groups = await new Parse.Query('ProductGroup').equalTo('store', store)
    .ascending('order').limit(1000).find(MASTER);
  const products = await new Parse.Query('Product').equalTo('store', store)
    .ascending('order').limit(10000).find(MASTER);

  // The option groups the products name, with their options in order.
  const groupIds = [...new Set(products.flatMap((p) => (p.get('optionGroups') || []).map((g) => g.id)))];
  const optionGroups = groupIds.length
    ? await new Parse.Query('OptionGroup').containedIn('objectId', groupIds).limit(10000).find(MASTER) : [];
  const options = groupIds.length
    ? await new Parse.Query('Option').containedIn('group', optionGroups).ascending('order').limit(10000).find(MASTER) : [];
  const optionGroupJSON = {};
  for (const g of optionGroups) {
    optionGroupJSON[g.id] = {
      id: g.id,
      name: localized(g, 'name', language),
      selectionMin: g.get('selectionMin') || 0,
      selectionMax: g.get('selectionMax') || 0,
      ifnecessary: !!g.get('ifnecessary'),
      options: options.filter((o) => o.get('group').id === g.id).map((o) => optionJSON(o, language)),
    };
  }

  const productJSON = (p) => ({
    id: p.id,
    name: localized(p, 'name', language),
    imageSmallUrl: p.get('imageSmallUrl') || '',
    imageSmallUrls: p.get('imageSmallUrls') || [],
    imageFullUrl: p.get('imageFullUrl') || '',
    imageFullUrls: p.get('imageFullUrls') || [],
    sold: p.get('sold') || 0,
    hourSpecial: localized(p, 'hourSpecial', language),
    priceCurrent: p.get('priceCurrent') || 0,
    priceOriginal: p.get('priceOriginal') === undefined ? p.get('priceCurrent') || 0 : p.get('priceOriginal'),
    optionGroups: (p.get('optionGroups') || []).map((g) => optionGroupJSON[g.id]).filter(Boolean),
  });

  const loc = store.get('location');
  return {
    store: {
      id: store.id,
      name: localized(store, 'name', language),
      city: store.get('city') || '',
      state: store.get('state') || '',
      zipcode: store.get('zipcode') || '',
      address: store.get('address') || '',
      latitude: loc ? loc.latitude : 0,
      longitude: loc ? loc.longitude : 0,
      phone: store.get('phone') || '',
      description: localized(store, 'description', language),
      hours: store.get('hours') || '',
      rating: Math.round(store.get('rating') || 0),
      review: store.get('review') || 0,
      imageSmallUrl: store.get('imageSmallUrl') || '',
      distance: storeDistance(store, params),
      tags: (store.get('tags') || []).map((t) => localizedText(t, language)),
      open: storeIsOpen(store),
      discounts: (store.get('discounts') || []).map((d) => ({
        name: localized(d, 'name', language), color: d.color || [], iconUrl: d.iconUrl || '',
      })),
    },
    productGroups: groups.map((g) => ({
      id: g.id,
      name: localized(g, 'name', language),
      products: products.filter((p) => p.get('group') && p.get('group').id === g.id).map(productJSON),
    })),
    links: (store.get('links') || []).map((l) => ({
      name: localized(l, 'name', language),
      url: l.url || '',
      imageUrl: l.imageUrl || '',
      description: localized(l, 'description', language),
    })),
  };
});

// Also reached by a form POST from the app (okhttputils), so storeId comes as a form field.
Parse.Cloud.define('storeGetComments', async (req) => {
  const store = await getStore(req, req.params.storeId);
  const all = await new Parse.Query('Comment').equalTo('store', store)
    .descending('createdAt').limit(10000).find(MASTER);

  const item = (c) => ({
    id: c.id,
    userId: c.get('user').id,
    content: c.get('content'),
    rating: c.get('rating'),
    createdAt: c.createdAt,
    subComments: [],
  });
  const top = all.filter((c) => !c.get('parent')).map(item);
  const byId = Object.fromEntries(top.map((c) => [c.id, c]));
  // Replies under their review, oldest first.
  for (const c of [...all].reverse()) {
    const parent = c.get('parent') && byId[c.get('parent').id];
    if (parent) parent.subComments.push(item(c));
  }

  const userIds = [...new Set(all.map((c) => c.get('user').id))];
  const users = userIds.length
    ? await new Parse.Query(Parse.User).containedIn('objectId', userIds).limit(10000).find(MASTER) : [];
  return {
    comments: top,
    users: users.map((u) => ({
      id: u.id,
      username: u.get('fullName') || u.get('username'),
      thumbnailUrl: u.get('thumbnail') ? u.get('thumbnail').url() : '',
    })),
  };
});

// Keeps the store's rating (average of the top-level reviews, stars x 2, integer) and review count.
async function updateStoreRating(store) {
  const reviews = await new Parse.Query('Comment').equalTo('store', store).doesNotExist('parent')
    .select('rating').limit(100000).find(MASTER);
  const sum = reviews.reduce((s, c) => s + (c.get('rating') || 0), 0);
  store.set('review', reviews.length);
  store.set('rating', reviews.length ? Math.round(sum / reviews.length) : 0);
  await store.save(null, MASTER);
}

Parse.Cloud.define('storeAddComment', async (req) => {
  const user = requireUser(req);
  const { userId, parentCommentId } = req.params;
  const content = String(req.params.content || '').trim();
  const rating = req.params.rating;
  if (userId && userId !== user.id) throw fail(req, { en: 'Not allowed', cn: '无权操作', tw: '無權操作' }, Parse.Error.OPERATION_FORBIDDEN);
  if (content.length < 5) throw fail(req, { en: 'Please write at least 5 characters', cn: '请至少输入5个字', tw: '請至少輸入5個字' });
  if (!Number.isInteger(rating) || rating < 1 || rating > 10) throw fail(req, { en: 'Please rate first', cn: '请先评分', tw: '請先評分' });
  const store = await getStore(req, req.params.storeId);

  const comment = new Parse.Object('Comment');
  if (parentCommentId) {
    let parent;
    try {
      parent = await new Parse.Query('Comment').get(parentCommentId, MASTER);
    } catch (e) {
      parent = null;
    }
    if (!parent || parent.get('store').id !== store.id) throw fail(req, { en: 'Comment not found', cn: '评论不存在', tw: '評論不存在' }, Parse.Error.OBJECT_NOT_FOUND);
    // Replies hang under the top-level review, the only level the app shows.
    comment.set('parent', parent.get('parent') || parent);
  }
  comment.set('store', store);
  comment.set('user', user);
  comment.set('content', content);
  comment.set('rating', rating);
  const acl = new Parse.ACL();
  acl.setPublicReadAccess(true);
  comment.setACL(acl);
  await comment.save(null, MASTER);

  if (!parentCommentId) await updateStoreRating(store);
  return comment.id;
});

module.exports = { localized, localizedText, storeIsOpen, storeDistance };
