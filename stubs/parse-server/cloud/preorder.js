// Cloud functions of checkout: orderGenerateToken, orderPlace, stripeGenerateEphemeralKey,
// stripeCreateCard, stripeAttachAlipay, stripeDetachAlipay.
//
// Parse classes read here: Store, Product, OptionGroup, Option (merchant.js); Address, Voucher
// (mine.js). Written here:
//   Order        for the order list, with the fields of mine.js's note: user, store, orderId
//                (display number), status 0, histories [{status 0, time}], amount (charged),
//                prices {subtotal (before the discount), tax, shipping, service, tip, discount,
//                voucher (the part of the voucher used)}, products [{name, names, price (unit
//                price with options), quantity}], shippingMethodName(s), deliveryPeriod(s),
//                discountName(s), distance, note, paymentMethod ("card", "alipay", "free"),
//                cardLast4, platform, voucher (Pointer Voucher), deliveryAddress {firstName,
//                lastName, phone, address, city, state, zipcode, latitude, longitude}; and also
//                shippingMethodId, shippingException(s), source, chargeId.
//   Voucher      redeemed, redeemedAt, order, when an order uses it.
// Checkout's own classes and fields:
//   Store        (checkout settings) taxRate (0.08875 = 8.875 % of the subtotal after the
//                discount), serviceFee (dollars an order), tip (Boolean, absent = tips allowed),
//                deliveryRadius (miles, absent = no limit), prepMinutes (default 30, before the
//                first delivery slot), discount {minimum, amount, name, names} (amount off a
//                subtotal of at least minimum), shippingMethods [{id, name, names, fee,
//                feePerMile}] (absent = one free delivery), shippingExceptions [{id, name, names}]
//                (what the store does if an item is unavailable; absent = the app hides the row)
//   PreOrder     the quote a token pins (token = objectId): user, store, quote, expiresAt, used
//   StripeCustomer  the billing stand-in's customer of a user (Stripe is not rebuilt): user,
//                customerId, cards [{id, object "card", brand, last4, exp_month, exp_year,
//                address_zip}] (never the number or CVC), defaultSource, alipaySource (the linked
//                reusable Alipay source)
//   BillingStandIn  user (Pointer _User), paid (Boolean). Only the master key writes it (tests).
//                Without such a row with paid = true the billing stand-in answers unpaid: charges
//                are declined and Alipay sources never become chargeable.
// PreOrder, StripeCustomer and BillingStandIn are saved with the master key only.
const crypto = require('crypto');
const { MASTER, lang, fail, requireUser, distance } = require('./util.js');
const { localized, storeIsOpen } = require('./merchant.js');

const METRES_PER_MILE = 1609.344;
const QUOTE_MINUTES = 30;
const SLOT_MINUTES = 30;

const MSG = {
  forbidden: { en: 'Not allowed', cn: '无权操作', tw: '無權操作' },
  noStore: { en: 'Store not found', cn: '商家不存在', tw: '商家不存在' },
  empty: { en: 'The cart is empty', cn: '购物车是空的', tw: '購物車是空的' },
  noItem: { en: 'An item in the cart is no longer available', cn: '购物车中有商品已下架', tw: '購物車中有商品已下架' },
  quantity: { en: 'Invalid quantity', cn: '数量无效', tw: '數量無效' },
  noOption: { en: 'An option of an item is no longer available', cn: '商品的某个选项已不可选', tw: '商品的某個選項已不可選' },
  options: { en: 'Please choose the options of %s', cn: '请为%s选择规格', tw: '請為%s選擇規格' },
  noAddress: { en: 'Address not found', cn: '地址不存在', tw: '地址不存在' },
  tooFar: { en: 'This address is outside the delivery area', cn: '该地址不在配送范围内', tw: '該地址不在配送範圍內' },
  closed: { en: 'The store is closed for today', cn: '商家今天已打烊', tw: '商家今天已打烊' },
  expired: { en: 'This checkout has expired, please check out again', cn: '订单已过期，请重新结算', tw: '訂單已過期，請重新結算' },
  chooseAddress: { en: 'Please choose a delivery address', cn: '请选择配送地址', tw: '請選擇配送地址' },
  period: { en: 'Please choose a delivery time', cn: '请选择配送时间', tw: '請選擇配送時間' },
  tip: { en: 'Invalid tip', cn: '小费金额无效', tw: '小費金額無效' },
  voucher: { en: 'This voucher cannot be used', cn: '该代金券不可用', tw: '該代金券不可用' },
  source: { en: 'Please choose a payment method', cn: '请选择支付方式', tw: '請選擇支付方式' },
  declined: { en: 'The payment was declined', cn: '支付被拒绝', tw: '支付被拒絕' },
  cardNumber: { en: 'Invalid card number', cn: '卡号无效', tw: '卡號無效' },
  cardExpiry: { en: 'Invalid or past expiry date', cn: '有效期无效或已过期', tw: '有效期無效或已過期' },
  cardCvc: { en: 'Invalid CVC', cn: '安全码无效', tw: '安全碼無效' },
  asap: { en: 'As soon as possible', cn: '尽快送达', tw: '盡快送達' },
  today: { en: 'Today', cn: '今天', tw: '今天' },
  delivery: { en: 'Delivery', cn: '送货上门', tw: '送貨上門' },
  priceDescription: {
    en: 'Tax: %s% of the subtotal, $%s. Service fee: $%s.',
    cn: '税费：小计的%s%，$%s。服务费：$%s。',
    tw: '稅費：小計的%s%，$%s。服務費：$%s。',
  },
};

for (const className of ['PreOrder', 'StripeCustomer', 'BillingStandIn']) {
  Parse.Cloud.beforeSave(className, (req) => {
    if (!req.master) throw new Parse.Error(Parse.Error.OPERATION_FORBIDDEN, 'Not allowed');
  });
}

const round2 = (x) => Math.round(x * 100) / 100;
const money = (x) => round2(x).toFixed(2);
const randomId = (prefix) => prefix + crypto.randomBytes(12).toString('hex');
// msg[language] with each %s replaced by the next argument.
const say = (language, msg, ...args) => args.reduce((s, a) => s.replace('%s', () => a), msg[language] || msg.en);
// {en, cn, tw} of a localised text (x with its xs beside it, as merchant.js keeps them).
const names = (obj, key = 'name') => ({ en: localized(obj, key, 'en'), cn: localized(obj, key, 'cn'), tw: localized(obj, key, 'tw') });

// The logged-in user; a userId parameter, when given, must be that user.
function me(req) {
  const user = requireUser(req);
  if (req.params.userId && req.params.userId !== user.id) throw fail(req, MSG.forbidden, Parse.Error.OPERATION_FORBIDDEN);
  return user;
}

async function get(className, id, query = new Parse.Query(className)) {
  return id && typeof id === 'string' ? query.get(id, MASTER).catch(() => null) : null;
}

// ---------------------------------------------------------------- the quote

// The cart lines priced from the store's products and options, checked against the store.
async function priceLines(req, store, productInfo) {
  if (!Array.isArray(productInfo) || productInfo.length === 0) throw fail(req, MSG.empty);
  const language = lang(req);
  const lines = [];
  for (const item of productInfo) {
    const product = await get('Product', item && item.id, new Parse.Query('Product').equalTo('store', store));
    if (!product) throw fail(req, MSG.noItem);
    const quantity = item.quantity;
    if (!Number.isInteger(quantity) || quantity < 1 || quantity > 999) throw fail(req, MSG.quantity);

    const groups = (product.get('optionGroups') || []).map((g) => g.id);
    const optionIds = (Array.isArray(item.options) ? item.options : []).map((o) => o && o.id);
    const options = [];
    for (const id of optionIds) {
      const option = await get('Option', id);
      if (!option || !groups.includes(option.get('group').id) || option.get('selectable') === false) throw fail(req, MSG.noOption);
      options.push(option);
    }
    const groupRows = groups.length ? await new Parse.Query('OptionGroup').containedIn('objectId', groups).find(MASTER) : [];
    const optionGroups = [];
    for (const groupId of groups) {
      const group = groupRows.find((g) => g.id === groupId);
      const chosen = options.filter((o) => o.get('group').id === groupId);
      if (!group) continue;
      const min = Math.max(group.get('selectionMin') || 0, group.get('ifnecessary') ? 1 : 0);
      const max = group.get('selectionMax') || 0;
      if (chosen.length < min || (max > 0 && chosen.length > max)) {
        throw fail(req, say(language, MSG.options, localized(product, 'name', language)));
      }
      if (chosen.length) optionGroups.push({ id: group.id, names: names(group), options: chosen.map((o) => ({ id: o.id, names: names(o) })) });
    }
    const unit = round2((product.get('priceCurrent') || 0) + options.reduce((s, o) => s + (o.get('priceCurrent') || 0), 0));
    lines.push({ id: product.id, names: names(product), quantity, price: unit, optionGroups });
  }
  return lines;
}

// Minutes after midnight of date in timeZone.
function minuteOfDay(date, timeZone) {
  const parts = new Intl.DateTimeFormat('en-US', { timeZone: timeZone || undefined, hour: '2-digit', minute: '2-digit', hourCycle: 'h23' }).formatToParts(date);
  return Number(parts.find((p) => p.type === 'hour').value) * 60 + Number(parts.find((p) => p.type === 'minute').value);
}

// "As soon as possible" while the store is open, then today's half-hour slots in its hours.
function deliveryPeriods(store, now) {
  const periods = [];
  if (storeIsOpen(store, now)) periods.push({ time: now.toISOString(), descriptions: MSG.asap });
  const nowMin = minuteOfDay(now, store.get('timeZone'));
  const first = Math.ceil((nowMin + (store.get('prepMinutes') || 30)) / SLOT_MINUTES) * SLOT_MINUTES;
  const hhmm = (m) => `${String(Math.floor(m / 60)).padStart(2, '0')}:${String(m % 60).padStart(2, '0')}`;
  for (let m = first; m + SLOT_MINUTES <= 24 * 60; m += SLOT_MINUTES) {
    const at = new Date(now.getTime() + (m - nowMin) * 60000);
    if (!storeIsOpen(store, at)) continue;
    const span = `${hhmm(m)}-${hhmm(m + SLOT_MINUTES)}`;
    periods.push({ time: at.toISOString(), descriptions: { en: `${MSG.today.en} ${span}`, cn: `${MSG.today.cn} ${span}`, tw: `${MSG.today.tw} ${span}` } });
  }
  return periods;
}

function addressJSON(a) {
  const loc = a.get('location');
  return {
    id: a.id, firstName: a.get('firstName'), lastName: a.get('lastName'), phone: a.get('phone'),
    address: a.get('address'), city: a.get('city'), state: a.get('state'), zipcode: a.get('zipcode'),
    latitude: loc ? loc.latitude : 0, longitude: loc ? loc.longitude : 0,
  };
}

Parse.Cloud.define('orderGenerateToken', async (req) => {
  const user = me(req);
  const { storeId, productInfo, addressId, shippingMethodId } = req.params;
  const language = lang(req);
  const store = await get('Store', storeId);
  if (!store) throw fail(req, MSG.noStore, Parse.Error.OBJECT_NOT_FOUND);
  const products = await priceLines(req, store, productInfo);

  // The chosen address, else the user's default one.
  const addressQuery = new Parse.Query('Address').equalTo('user', user);
  const address = addressId ? await get('Address', addressId, addressQuery) : await addressQuery.equalTo('isDefault', true).first(MASTER);
  if (addressId && !address) throw fail(req, MSG.noAddress, Parse.Error.OBJECT_NOT_FOUND);

  const shippingMethods = (store.get('shippingMethods') || [{ id: 'delivery', names: MSG.delivery }])
    .map((m) => ({ id: String(m.id), names: names(m), fee: m.fee || 0, feePerMile: m.feePerMile || 0 }));
  const method = shippingMethods.find((m) => m.id === shippingMethodId) || shippingMethods[0];
  const shippingExceptions = (store.get('shippingExceptions') || []).map((x) => ({ id: String(x.id), names: names(x) }));

  const storeLoc = store.get('location');
  const addressLoc = address && address.get('location');
  const miles = storeLoc && addressLoc ? round2(distance(storeLoc, addressLoc) / METRES_PER_MILE) : 0;
  const now = new Date();
  const periods = deliveryPeriods(store, now);
  let deliveryError = null;
  if (store.get('deliveryRadius') && miles > store.get('deliveryRadius')) deliveryError = MSG.tooFar;
  else if (periods.length === 0) deliveryError = MSG.closed;

  const subtotalBasic = round2(products.reduce((s, p) => s + p.price * p.quantity, 0));
  const discount = store.get('discount');
  const subtotalDiscount = discount && subtotalBasic >= (discount.minimum || 0) ? round2(Math.min(discount.amount || 0, subtotalBasic)) : 0;
  const subtotal = round2(subtotalBasic - subtotalDiscount);
  const taxRate = store.get('taxRate') || 0;
  const tax = round2(subtotal * taxRate);
  const service = round2(store.get('serviceFee') || 0);
  const shipping = round2(method.fee + method.feePerMile * miles);
  const prices = { subtotalBasic, subtotalDiscount, subtotal, taxRate, tax, service, shipping };
  const tip = store.get('tip') !== false;
  const discountNames = subtotalDiscount > 0 ? names(discount) : null;

  const quote = {
    products, prices, tip, discountNames, distance: miles, deliveryError,
    address: address ? addressJSON(address) : null,
    shippingMethod: { id: method.id, names: method.names },
    deliveryPeriods: periods,
    shippingExceptions,
  };
  const preOrder = new Parse.Object('PreOrder');
  preOrder.setACL(new Parse.ACL());
  await preOrder.save({ user, store, quote, used: false, expiresAt: new Date(now.getTime() + QUOTE_MINUTES * 60000) }, MASTER);

  const a = quote.address;
  return {
    token: preOrder.id,
    prices,
    deliveryAddress: a && { id: a.id, firstName: a.firstName, lastName: a.lastName, phone: a.phone, address: a.address, city: a.city, state: a.state, zipcode: a.zipcode },
    deliveryError: deliveryError && deliveryError[language],
    distance: miles,
    discountNames,
    priceDescription: say(language, MSG.priceDescription, String(round2(taxRate * 100)), money(tax), money(service)),
    shippingMethodId: method.id,
    shippingMethods: shippingMethods.map((m) => ({ id: m.id, names: m.names })),
    shippingExceptions,
    deliveryPeriods: periods,
    tip,
    products,
  };
});

// ---------------------------------------------------------------- billing stand-in

async function stripeCustomer(user) {
  const found = await new Parse.Query('StripeCustomer').equalTo('user', user).first(MASTER);
  if (found) return found;
  const customer = new Parse.Object('StripeCustomer');
  customer.setACL(new Parse.ACL());
  return customer.save({ user, customerId: randomId('cus_'), cards: [] }, MASTER);
}

// Whether a test has set the billing stand-in to "paid" for this user.
async function billingPaid(user) {
  return !!(await new Parse.Query('BillingStandIn').equalTo('user', user).equalTo('paid', true).first(MASTER));
}

// Charges amount dollars to one of the customer's sources; the stand-in declines unless paid.
async function charge(req, user, customer, source) {
  const card = (customer.get('cards') || []).find((c) => c.id === source);
  if (!card && (!source || source !== customer.get('alipaySource'))) throw fail(req, MSG.source);
  if (!(await billingPaid(user))) throw fail(req, MSG.declined);
  return { chargeId: randomId('ch_'), paymentMethod: card ? 'card' : 'alipay', cardLast4: card ? card.last4 : '' };
}

Parse.Cloud.define('orderPlace', async (req) => {
  const user = requireUser(req);
  const p = req.params;
  const language = lang(req);
  const preOrder = await get('PreOrder', p.orderToken);
  if (!preOrder || preOrder.get('user').id !== user.id || preOrder.get('used') || preOrder.get('expiresAt') < new Date()) throw fail(req, MSG.expired);
  const quote = preOrder.get('quote');
  if (quote.deliveryError) throw fail(req, quote.deliveryError);
  if (!quote.address) throw fail(req, MSG.chooseAddress);
  const period = quote.deliveryPeriods[Number.isInteger(p.deliveryPeriodIndex) ? p.deliveryPeriodIndex : 0];
  if (!period) throw fail(req, MSG.period);
  const exception = quote.shippingExceptions[Number.isInteger(p.shippingExceptionIndex) ? p.shippingExceptionIndex : 0] || null;

  const tip = quote.tip ? Number(p.prices && p.prices.tip) || 0 : 0;
  if (!(tip >= 0 && tip < 10000)) throw fail(req, MSG.tip);
  const q = quote.prices;
  const total = round2(q.subtotal + q.tax + q.service + q.shipping + round2(tip));

  // The voucher's value comes from the Voucher row, never from the app.
  let voucher = null;
  let voucherUsed = 0;
  if (p.voucherId) {
    voucher = await get('Voucher', p.voucherId, new Parse.Query('Voucher').equalTo('user', user));
    const now = new Date();
    const stores = voucher ? (voucher.get('stores') || []).filter(Boolean) : [];
    if (!voucher || voucher.get('redeemed') === true || (voucher.get('expiresAt') && voucher.get('expiresAt') <= now)
      || (voucher.get('startsAt') && voucher.get('startsAt') > now)
      || (stores.length && !stores.some((s) => s.id === preOrder.get('store').id))) throw fail(req, MSG.voucher);
    voucherUsed = round2(Math.min(voucher.get('value') || 0, total));
  }
  const amount = round2(total - voucherUsed);

  // An order the voucher pays in full needs no charge.
  const paid = amount > 0
    ? await charge(req, user, await stripeCustomer(user), p.source)
    : { chargeId: null, paymentMethod: 'free', cardLast4: '' };

  const order = new Parse.Object('Order');
  const acl = new Parse.ACL();
  acl.setReadAccess(user, true);
  order.setACL(acl);
  const now = new Date();
  await order.save({
    user,
    store: preOrder.get('store'),
    orderId: now.toISOString().slice(2, 10).replace(/-/g, '') + crypto.randomInt(100000, 1000000),
    status: 0,
    histories: [{ status: 0, time: now }],
    amount,
    prices: { subtotal: q.subtotalBasic, discount: q.subtotalDiscount, tax: q.tax, service: q.service, shipping: q.shipping, tip: round2(tip), voucher: voucherUsed },
    products: quote.products.map((x) => ({ name: x.names.en, names: x.names, price: x.price, quantity: x.quantity })),
    shippingMethodId: quote.shippingMethod.id,
    shippingMethodName: quote.shippingMethod.names.en,
    shippingMethodNames: quote.shippingMethod.names,
    deliveryPeriod: period.descriptions.en,
    deliveryPeriods: period.descriptions,
    shippingException: exception && exception.names.en,
    shippingExceptions: exception && exception.names,
    discountName: quote.discountNames ? quote.discountNames.en : '',
    discountNames: quote.discountNames,
    distance: quote.distance,
    note: String(p.note || ''),
    platform: String(p.platform || ''),
    source: paid.paymentMethod === 'free' ? null : p.source,
    chargeId: paid.chargeId,
    paymentMethod: paid.paymentMethod,
    cardLast4: paid.cardLast4,
    voucher,
    deliveryAddress: quote.address,
  }, MASTER);
  await preOrder.save({ used: true }, MASTER);
  if (voucher) await voucher.save({ redeemed: true, redeemedAt: now, order }, MASTER);
  return { orderId: order.get('orderId') };
});

// The ephemeral key the app hands to the Stripe stand-in, with the customer and its cards in it.
Parse.Cloud.define('stripeGenerateEphemeralKey', async (req) => {
  const customer = await stripeCustomer(me(req));
  const created = Math.floor(Date.now() / 1000);
  return {
    id: randomId('ephkey_'),
    object: 'ephemeral_key',
    associated_objects: [{ type: 'customer', id: customer.get('customerId') }],
    created,
    expires: created + 3600,
    livemode: false,
    secret: randomId('ek_test_'),
    customer: {
      id: customer.get('customerId'),
      object: 'customer',
      default_source: customer.get('defaultSource') || null,
      sources: { object: 'list', data: customer.get('cards') || [] },
    },
  };
});

function cardBrand(number) {
  const two = Number(number.slice(0, 2));
  const four = Number(number.slice(0, 4));
  if (number.startsWith('4')) return 'Visa';
  if (two === 34 || two === 37) return 'American Express';
  if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) return 'MasterCard';
  if (four === 6011 || two === 65 || (four >= 6440 && four <= 6499)) return 'Discover';
  if (two === 35) return 'JCB';
  if ([30, 36, 38, 39].includes(two)) return 'Diners Club';
  if (two === 62) return 'UnionPay';
  return 'Unknown';
}

function luhn(number) {
  let sum = 0;
  for (let i = 0; i < number.length; i++) {
    let d = Number(number[number.length - 1 - i]);
    if (i % 2 === 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
    sum += d;
  }
  return sum % 10 === 0;
}

// Keeps brand, last 4 digits, expiry and ZIP of a new card; the first card becomes the default.
Parse.Cloud.define('stripeCreateCard', async (req) => {
  const customer = await stripeCustomer(me(req));
  const p = req.params;
  const number = String(p.cardNumber || '').replace(/[\s-]/g, '');
  if (!/^\d{12,19}$/.test(number) || !luhn(number)) throw fail(req, MSG.cardNumber);
  const month = Number(p.cardMonth);
  const year = 2000 + Number(p.cardYear);
  const now = new Date();
  if (!/^\d{1,2}$/.test(String(p.cardMonth)) || !/^\d{2}$/.test(String(p.cardYear)) || month < 1 || month > 12
    || year < now.getUTCFullYear() || (year === now.getUTCFullYear() && month < now.getUTCMonth() + 1)) throw fail(req, MSG.cardExpiry);
  if (!/^\d{3,4}$/.test(String(p.cardCvc || ''))) throw fail(req, MSG.cardCvc);
  const card = {
    id: randomId('card_'), object: 'card', brand: cardBrand(number), last4: number.slice(-4),
    exp_month: month, exp_year: year, address_zip: p.cardZipcode ? String(p.cardZipcode) : null,
  };
  customer.add('cards', card);
  if (!customer.get('defaultSource')) customer.set('defaultSource', card.id);
  await customer.save(null, MASTER);
  return 'Success';
});

// Without sourceId: the linked Alipay source, if any. With it: links it if the wallet authorised
// it (in the stand-in: only when a test set billing to paid) and returns it, else returns none.
Parse.Cloud.define('stripeAttachAlipay', async (req) => {
  const user = me(req);
  const customer = await stripeCustomer(user);
  const { sourceId } = req.params;
  if (!sourceId) return { sourceId: customer.get('alipaySource') || null };
  if (typeof sourceId !== 'string' || !/^src_\w+$/.test(sourceId) || !(await billingPaid(user))) return { sourceId: null };
  await customer.save({ alipaySource: sourceId }, MASTER);
  return { sourceId };
});

Parse.Cloud.define('stripeDetachAlipay', async (req) => {
  const customer = await stripeCustomer(me(req));
  if (req.params.sourceId && customer.get('alipaySource') === req.params.sourceId) {
    customer.unset('alipaySource');
    await customer.save(null, MASTER);
  }
  return { sourceId: req.params.sourceId || null };
});
