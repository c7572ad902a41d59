// Cloud functions of the "mine" screens: profile (userUpdateInfo, userVerifyPhone), addresses
// (userGetAddresses, userAddAddress, userUpdateAddress, userDeleteAddress, userSetDefaultAddress),
// orders (userGetOrders, userGetDriver, userRateDriver) and vouchers (userGetVouchers).
//
// Parse classes read or written here (checkout's orderPlace writes Order and redeems Voucher; the
// QR coupon makes Voucher rows):
//   Address      user (Pointer _User), firstName, lastName, address (street line), city,
//                state (2 capital letters), zipcode, phone ("(XXX)XXX-XXXX"), isDefault (Boolean:
//                exactly one per user that has addresses), location (GeoPoint, optional: the
//                centre of the Zone named like the city; the app sends no position)
//   Order        user (Pointer _User), store (Pointer Store: name, address, city, state, zipcode,
//                location, timeZone give the order's store card), orderId (display number),
//                status (0 placed, 1 approved, 2 driver assigned, 3 being delivered, 4 delivered,
//                10 cancelled), histories [{status, time (Date)}] (one per reached status; none
//                = placed at createdAt), amount (total charged), prices {subtotal, tax, shipping,
//                service, tip, discount, voucher}, products [{name, names, price (unit price with
//                options), quantity}], shippingMethodName (+ shippingMethodNames {en,cn,tw}),
//                deliveryPeriod (+ deliveryPeriods), discountName (+ discountNames), distance
//                (miles), note, paymentMethod ("card", "alipay" or "free"), cardLast4,
//                receiptUrl, platform, voucher (Pointer Voucher), driver (Pointer Driver),
//                deliveryAddress {firstName, lastName, phone, address, city, state, zipcode,
//                latitude, longitude} (copy of the Address at placing), driverRating (1-5)
//   Driver       name, phone, location (GeoPoint, last known position), rating (average of the
//                orders' driverRating), ratingCount
//   Voucher      user (Pointer _User), value (dollars), image, imageUsed (URL, or {"1": url,
//                "2": url, ...} by screen scale), startsAt, expiresAt (Date, optional),
//                stores [Pointer Store] (absent or empty = any store), redeemed (Boolean),
//                redeemedAt (Date), order (Pointer Order, the order that used it)
//   PhoneCheck   user (Pointer _User), phone (10 digits), code, expiresAt: the codes userVerifyPhone
//                gives; no text message is sent (no SMS service is rebuilt), the app compares it.
//   _User        fullName, description, phone (10 digits), gender ("0" not specified, "1" male,
//                "2" female), invitationCode (own code), invitedBy (Pointer _User)
const { MASTER, lang, fail, requireUser, withFields } = require('./util.js');
const { localized } = require('./merchant.js');

const PAGE = 10;
const DAY = 24 * 3600 * 1000;
const LOCALES = { en: 'en-US', cn: 'zh-CN', tw: 'zh-TW' };

const MSG = {
  forbidden: { en: 'Not allowed', cn: '无权操作', tw: '無權操作' },
  noAddress: { en: 'Address not found', cn: '地址不存在', tw: '地址不存在' },
  deleted: { en: 'Address deleted', cn: '地址已删除', tw: '地址已刪除' },
  defaultSet: { en: 'Default address set', cn: '已设为默认地址', tw: '已設為預設地址' },
  fields: { en: 'Please fill in every field', cn: '请填写所有信息', tw: '請填寫所有資料' },
  state: { en: 'Unknown state', cn: '州无效', tw: '州無效' },
  zipcode: { en: 'Invalid ZIP code', cn: '邮编无效', tw: '郵遞區號無效' },
  phone: { en: 'Invalid phone number', cn: '手机号码无效', tw: '手機號碼無效' },
  phoneTaken: { en: 'This phone number is already used', cn: '该手机号码已被使用', tw: '該手機號碼已被使用' },
  phoneUnchecked: { en: 'Please verify the phone number first', cn: '请先验证手机号码', tw: '請先驗證手機號碼' },
  username: { en: 'Username: at least 4 letters or digits, not starting with a digit', cn: '用户名至少4位字母或数字，且不能以数字开头', tw: '使用者名稱至少4位字母或數字，且不能以數字開頭' },
  usernameTaken: { en: 'This username is already taken', cn: '该用户名已被使用', tw: '該使用者名稱已被使用' },
  email: { en: 'Invalid email', cn: '邮箱格式不正确', tw: '電子郵件格式不正確' },
  emailTaken: { en: 'This email is already used', cn: '该邮箱已被使用', tw: '該電子郵件已被使用' },
  gender: { en: 'Invalid gender', cn: '性别无效', tw: '性別無效' },
  codeLate: { en: 'Invitation codes can only be used within 24 hours of signing up', cn: '邀请码只能在注册后24小时内使用', tw: '邀請碼只能在註冊後24小時內使用' },
  codeUnknown: { en: 'Invalid invitation code', cn: '邀请码无效', tw: '邀請碼無效' },
  noOrder: { en: 'Order not found', cn: '订单不存在', tw: '訂單不存在' },
  noDriver: { en: 'Driver not found', cn: '司机不存在', tw: '司機不存在' },
  rating: { en: 'The rating must be 1 to 5', cn: '评分须为1到5', tw: '評分須為1到5' },
  notRateable: { en: 'This order cannot be rated', cn: '该订单不能评分', tw: '該訂單不能評分' },
};

const STATES = ('AL AK AZ AR CA CO CT DE DC FL GA HI ID IL IN IA KS KY LA ME MD MA MI MN MS MO MT NE NV '
  + 'NH NJ NM NY NC ND OH OK OR PA RI SC SD TN TX UT VT VA WA WV WI WY').split(' ');

// The logged-in user; a userId parameter, when given, must be that user.
function me(req) {
  const user = requireUser(req);
  if (req.params.userId && req.params.userId !== user.id) throw fail(req, MSG.forbidden, Parse.Error.OPERATION_FORBIDDEN);
  return user;
}

const userFields = () => withFields('_User', { phone: 'String', invitationCode: 'String' });

function text(v) {
  return typeof v === 'string' ? v.trim() : '';
}

// ---------------------------------------------------------------- addresses

function addressJSON(a) {
  return {
    id: a.id,
    firstName: a.get('firstName'),
    lastName: a.get('lastName'),
    address: a.get('address'),
    city: a.get('city'),
    state: a.get('state'),
    zipcode: a.get('zipcode'),
    phone: a.get('phone'),
    isDefault: a.get('isDefault') === true,
  };
}

async function ownAddress(req, user, id) {
  const a = id && await new Parse.Query('Address').equalTo('user', user).get(String(id), MASTER).catch(() => null);
  if (!a) throw fail(req, MSG.noAddress, Parse.Error.OBJECT_NOT_FOUND);
  return a;
}

function userAddresses(user) {
  return new Parse.Query('Address').equalTo('user', user).descending('createdAt').limit(1000).find(MASTER);
}

// Checks and writes the form's fields onto the address, with the city's zone centre as position.
async function fillAddress(req, a) {
  const p = req.params;
  const f = {};
  for (const k of ['firstName', 'lastName', 'address', 'city', 'state', 'zipcode', 'phone']) {
    f[k] = text(p[k]);
    if (!f[k]) throw fail(req, MSG.fields);
  }
  f.state = f.state.toUpperCase();
  if (!STATES.includes(f.state)) throw fail(req, MSG.state);
  if (!/^\d{5}(-\d{4})?$/.test(f.zipcode)) throw fail(req, MSG.zipcode);
  const digits = f.phone.replace(/\D/g, '');
  if (digits.length !== 10) throw fail(req, MSG.phone);
  f.phone = `(${digits.slice(0, 3)})${digits.slice(3, 6)}-${digits.slice(6)}`;
  a.set(f);
  const city = f.city.toLowerCase();
  const zone = (await new Parse.Query('Zone').limit(1000).find(MASTER)).find((z) => [z.get('name'), ...Object.values(z.get('names') || {})]
    .some((n) => typeof n === 'string' && n.toLowerCase() === city));
  if (zone && zone.get('location')) a.set('location', zone.get('location'));
  else if (a.has('location')) a.unset('location');
}

Parse.Cloud.define('userGetAddresses', async (req) => {
  const list = await userAddresses(me(req));
  list.sort((x, y) => (y.get('isDefault') === true) - (x.get('isDefault') === true));
  return { addresses: list.map(addressJSON) };
});

Parse.Cloud.define('userAddAddress', async (req) => {
  const user = me(req);
  const a = new Parse.Object('Address');
  await fillAddress(req, a);
  a.set('user', user);
  a.set('isDefault', (await new Parse.Query('Address').equalTo('user', user).count(MASTER)) === 0);
  a.setACL(new Parse.ACL(user));
  await a.save(null, MASTER);
  return { id: a.id };
});

Parse.Cloud.define('userUpdateAddress', async (req) => {
  const a = await ownAddress(req, me(req), req.params.addressId);
  await fillAddress(req, a);
  await a.save(null, MASTER);
  return { id: a.id };
});

Parse.Cloud.define('userDeleteAddress', async (req) => {
  const user = me(req);
  const a = await ownAddress(req, user, req.params.addressId);
  await a.destroy(MASTER);
  if (a.get('isDefault') === true) {
    const next = (await userAddresses(user))[0];
    if (next) await next.save({ isDefault: true }, MASTER);
  }
  return MSG.deleted[lang(req)] || MSG.deleted.en;
});

Parse.Cloud.define('userSetDefaultAddress', async (req) => {
  const user = me(req);
  const a = await ownAddress(req, user, req.params.addressId);
  const others = (await userAddresses(user)).filter((o) => o.id !== a.id && o.get('isDefault') === true);
  others.forEach((o) => o.set('isDefault', false));
  a.set('isDefault', true);
  await Parse.Object.saveAll([...others, a], MASTER);
  return MSG.defaultSet[lang(req)] || MSG.defaultSet.en;
});

// ---------------------------------------------------------------- profile

Parse.Cloud.define('userVerifyPhone', async (req) => {
  const user = requireUser(req);
  const phone = text(req.params.phone);
  if (!/^\d{10}$/.test(phone)) throw fail(req, MSG.phone);
  await userFields();
  const taken = await new Parse.Query(Parse.User).equalTo('phone', phone).notEqualTo('objectId', user.id).first(MASTER);
  if (taken) throw fail(req, MSG.phoneTaken);
  const code = String(Math.floor(100000 + Math.random() * 900000));
  const check = new Parse.Object('PhoneCheck', { user, phone, code, expiresAt: new Date(Date.now() + DAY) });
  check.setACL(new Parse.ACL());
  await check.save(null, MASTER);
  return { code };
});

Parse.Cloud.define('userUpdateInfo', async (req) => {
  const user = me(req);
  await Promise.all([user.fetch(MASTER), userFields()]);
  const p = req.params;
  const username = text(p.username);
  if (!/^[A-Za-z][A-Za-z0-9]{3,}$/.test(username)) throw fail(req, MSG.username);
  if (username !== user.get('username')
    && await new Parse.Query(Parse.User).equalTo('username', username).first(MASTER)) throw fail(req, MSG.usernameTaken);
  user.set('username', username);
  user.set('fullName', text(p.fullName));
  if (p.description !== undefined) user.set('description', text(p.description));
  if (p.email !== undefined) {
    const email = text(p.email).toLowerCase();
    if (!/^[^\s@]+@[^\s@]+\.[^\s@]+$/.test(email)) throw fail(req, MSG.email);
    if (email !== user.get('email')
      && await new Parse.Query(Parse.User).equalTo('email', email).notEqualTo('objectId', user.id).first(MASTER)) throw fail(req, MSG.emailTaken);
    user.set('email', email);
  }
  if (p.phone !== undefined && text(p.phone) !== user.get('phone')) {
    const phone = text(p.phone);
    const checked = await new Parse.Query('PhoneCheck').equalTo('user', user).equalTo('phone', phone)
      .greaterThan('expiresAt', new Date()).first(MASTER);
    if (!checked) throw fail(req, MSG.phoneUnchecked);
    if (await new Parse.Query(Parse.User).equalTo('phone', phone).notEqualTo('objectId', user.id).first(MASTER)) throw fail(req, MSG.phoneTaken);
    user.set('phone', phone);
  }
  if (p.gender !== undefined) {
    if (!['0', '1', '2'].includes(String(p.gender))) throw fail(req, MSG.gender);
    user.set('gender', String(p.gender));
  }
  if (p.code) {
    if (Date.now() - user.createdAt.getTime() > DAY) throw fail(req, MSG.codeLate);
    const inviter = await new Parse.Query(Parse.User).equalTo('invitationCode', text(p.code)).first(MASTER);
    if (!inviter || inviter.id === user.id) throw fail(req, MSG.codeUnknown);
    user.set('invitedBy', inviter);
  }
  await user.save(null, MASTER);
  return 'Success';
});

// ---------------------------------------------------------------- orders

function formatTime(date, language, timeZone) {
  return new Intl.DateTimeFormat(LOCALES[language] || LOCALES.en, {
    timeZone: timeZone || undefined, month: '2-digit', day: '2-digit', hour: '2-digit', minute: '2-digit', hourCycle: 'h23',
  }).format(date);
}

function orderJSON(o, language) {
  const store = o.get('store');
  const driver = o.get('driver');
  const voucher = o.get('voucher');
  const timeZone = store && store.get('timeZone');
  const histories = o.get('histories') || [{ status: 0, time: o.createdAt }];
  const loc = store && store.get('location');
  const d = o.get('deliveryAddress') || {};
  const prices = o.get('prices') || {};
  return {
    id: o.id,
    orderId: o.get('orderId'),
    userId: o.get('user') && o.get('user').id,
    storeId: store && store.id,
    status: o.get('status') || 0,
    amount: o.get('amount') || 0,
    deliveryPeriod: localized(o, 'deliveryPeriod', language),
    shippingMethodName: localized(o, 'shippingMethodName', language),
    discountName: localized(o, 'discountName', language),
    distance: o.get('distance') || 0,
    note: o.get('note') || '',
    paymentMethod: o.get('paymentMethod') || '',
    cardLast4: o.get('cardLast4') || '',
    receiptUrl: o.get('receiptUrl') || '',
    platform: o.get('platform'),
    voucherId: voucher ? voucher.id : '',
    hasDriver: !!driver,
    driverId: driver ? driver.id : '',
    histories: histories.map((h) => ({
      status: h.status,
      period: formatTime(h.time instanceof Date ? h.time : new Date(h.time && h.time.iso ? h.time.iso : h.time), language, timeZone),
    })),
    products: (o.get('products') || []).map((x) => ({ name: localized(x, 'name', language), price: x.price || 0, quantity: x.quantity || 0 })),
    prices: {
      subtotal: prices.subtotal || 0,
      tax: prices.tax || 0,
      shipping: prices.shipping || 0,
      service: prices.service || 0,
      tip: prices.tip || 0,
      discount: prices.discount || 0,
      voucher: prices.voucher || 0,
    },
    shippingAddress: store ? {
      name: localized(store, 'name', language),
      address: store.get('address'),
      city: store.get('city'),
      state: store.get('state'),
      zipcode: store.get('zipcode'),
      latitude: loc ? loc.latitude : 0,
      longitude: loc ? loc.longitude : 0,
    } : null,
    deliveryAddress: {
      address: d.address,
      city: d.city,
      state: d.state,
      zipcode: d.zipcode,
      latitude: d.latitude || 0,
      longitude: d.longitude || 0,
    },
    createdAt: o.createdAt.toISOString(),
  };
}

// The next page of the user's orders, newest first, after the ones already shown.
Parse.Cloud.define('userGetOrders', async (req) => {
  const user = me(req);
  const shown = Array.isArray(req.params.previousOrderIds) ? req.params.previousOrderIds.map(String) : [];
  const q = new Parse.Query('Order').equalTo('user', user).include('store').include('driver').descending('createdAt').limit(PAGE);
  if (shown.length) q.notContainedIn('objectId', shown);
  const orders = await q.find(MASTER);
  return { orders: orders.map((o) => orderJSON(o, lang(req))) };
});

Parse.Cloud.define('userGetDriver', async (req) => {
  requireUser(req);
  const driverId = req.params.driverId;
  const driver = driverId && await new Parse.Query('Driver').get(String(driverId), MASTER).catch(() => null);
  if (!driver) throw fail(req, MSG.noDriver, Parse.Error.OBJECT_NOT_FOUND);
  const loc = driver.get('location');
  return {
    driver: {
      name: driver.get('name'),
      phone: driver.get('phone'),
      latitude: loc ? loc.latitude : 0,
      longitude: loc ? loc.longitude : 0,
    },
  };
});

// Stores the user's 1-5 rating of the order's driver (rating again replaces it) and the driver's average.
Parse.Cloud.define('userRateDriver', async (req) => {
  const user = me(req);
  const rating = Number(req.params.rating);
  if (!Number.isInteger(rating) || rating < 1 || rating > 5) throw fail(req, MSG.rating);
  const orderId = req.params.orderId;
  const order = orderId && await new Parse.Query('Order').equalTo('user', user).include('driver')
    .get(String(orderId), MASTER).catch(() => null);
  if (!order) throw fail(req, MSG.noOrder, Parse.Error.OBJECT_NOT_FOUND);
  const driver = order.get('driver');
  if (!driver || driver.id !== req.params.driverId || order.get('status') === 10) throw fail(req, MSG.notRateable);
  order.set('driverRating', rating);
  await order.save(null, MASTER);
  const rated = await new Parse.Query('Order').equalTo('driver', driver).exists('driverRating').limit(10000).find(MASTER);
  const sum = rated.reduce((s, o) => s + o.get('driverRating'), 0);
  await driver.save({ rating: Math.round((sum / rated.length) * 100) / 100, ratingCount: rated.length }, MASTER);
  return 'Success';
});

// ---------------------------------------------------------------- vouchers

function imageFor(v, scale) {
  if (!v || typeof v === 'string') return v || '';
  return v[String(scale)] || v[Object.keys(v).sort().pop()] || '';
}

Parse.Cloud.define('userGetVouchers', async (req) => {
  const user = me(req);
  const language = lang(req);
  const { onlyAvailable, storeId, scale } = req.params;
  const now = new Date();
  const vouchers = await new Parse.Query('Voucher').equalTo('user', user).include('stores')
    .descending('createdAt').limit(1000).find(MASTER);
  const day = (dt) => dt.toLocaleDateString(LOCALES[language] || LOCALES.en, { year: 'numeric', month: '2-digit', day: '2-digit' });
  const out = [];
  for (const v of vouchers) {
    const stores = (v.get('stores') || []).filter(Boolean);
    const redeemed = v.get('redeemed') === true;
    const expiresAt = v.get('expiresAt');
    const startsAt = v.get('startsAt');
    const expired = !!expiresAt && expiresAt <= now;
    if (onlyAvailable && (redeemed || expired || (startsAt && startsAt > now)
      || (stores.length && !stores.some((s) => s.id === storeId)))) continue;
    out.push({
      objectId: v.id,
      value: v.get('value') || 0,
      period: `${day(startsAt || v.createdAt)} - ${expiresAt ? day(expiresAt) : '∞'}`,
      image: imageFor(v.get('image'), scale),
      imageUsed: imageFor(v.get('imageUsed'), scale),
      redeemed,
      expired,
      storeNames: stores.map((s) => localized(s, 'name', language)),
    });
  }
  return out;
});
