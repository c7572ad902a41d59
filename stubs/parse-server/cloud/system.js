// Cloud functions of sign-in, settings and the QR scan: userLogin, userSignup, userForgetPassword,
// userLoginFacebook, userLoginWechat, userChangePassword, userGetFAQ, userAddFeedback,
// userGetAgreement, userAddCoupon, userFinishOrder.
//
// Parse classes written or read here:
//   PasswordReset  user (Pointer _User), email: a recorded reset request (no mail server is rebuilt)
//   FAQ            language ("en"/"cn"/"tw"), question, answer, order (ascending)
//   Agreement      type (0 privacy policy, 1 terms of use), language, agreement (plain text; the
//                  newest row of a type and language is shown)
//   Feedback       user (Pointer _User), content, version, system
//   Coupon         code (the text of its QR code), value, image, imageUsed, startsAt, expiresAt,
//                  stores: the Voucher it gives (see cloud/mine.js); user (Pointer _User) and
//                  voucher (Pointer Voucher) once claimed: a code gives one voucher, once
//   Order          (written by checkout, see cloud/mine.js) userFinishOrder sets status 4 and adds
//                  {status, time} to histories; its QR code holds "order:" + the objectId
// Sign-in services are stand-ins: the Facebook user id and the WeChat code are taken as the identity,
// and name the user they sign in ("fb_<id>", "wx_<code>").
const crypto = require('crypto');
const { MASTER, lang, fail, requireUser } = require('./util.js');

const SESSION_MS = 365 * 24 * 3600 * 1000;

// Parse's own sign-in errors, in the caller's language.
const MESSAGES = {
  [Parse.Error.OBJECT_NOT_FOUND]: { en: 'Wrong username or password', cn: '用户名或密码错误', tw: '用戶名或密碼錯誤' },
  [Parse.Error.USERNAME_TAKEN]: { en: 'This username is taken', cn: '用户名已被占用', tw: '用戶名已被佔用' },
  [Parse.Error.EMAIL_TAKEN]: { en: 'This email is taken', cn: '邮箱已被占用', tw: '郵箱已被佔用' },
  [Parse.Error.INVALID_EMAIL_ADDRESS]: { en: 'The email is not valid', cn: '邮箱格式不正确', tw: '郵箱格式不正確' },
};

function parseFail(req, e) {
  return MESSAGES[e.code] ? fail(req, MESSAGES[e.code]) : e;
}

// A new session for user (as a login would make), for the sign-in stand-ins.
async function openSession(user, installationId) {
  const session = new Parse.Object('_Session');
  const token = 'r:' + crypto.randomBytes(16).toString('hex');
  await session.save({
    user, sessionToken: token, installationId, restricted: false,
    expiresAt: new Date(Date.now() + SESSION_MS),
    createdWith: { action: 'login', authProvider: 'anonymous' },
  }, MASTER);
  return token;
}

// The user named prefix + id (made on first sign-in, with a random password); then a session for it.
async function signInWith(req, prefix, id) {
  if (!id) throw fail(req, { en: 'Sign-in failed', cn: '登录失败', tw: '登入失敗' });
  const username = prefix + id;
  const user = await new Parse.Query(Parse.User).equalTo('username', username).first(MASTER);
  if (user) return { token: await openSession(user, req.params.installationId) };
  const password = crypto.randomBytes(16).toString('hex');
  await new Parse.User({ username, password }).signUp();
  return { token: (await Parse.User.logIn(username, password, { installationId: req.params.installationId })).getSessionToken() };
}

Parse.Cloud.define('userLogin', async (req) => {
  const { username, password, installationId } = req.params;
  try {
    const user = await Parse.User.logIn(username, password, { installationId });
    return { token: user.getSessionToken() };
  } catch (e) {
    throw parseFail(req, e);
  }
});

Parse.Cloud.define('userSignup', async (req) => {
  const { username, password, email, installationId } = req.params;
  const user = new Parse.User();
  user.set({ username, password });
  if (email) user.setEmail(email);
  try {
    await user.signUp();
  } catch (e) {
    throw parseFail(req, e);
  }
  return { token: (await Parse.User.logIn(username, password, { installationId })).getSessionToken() };
});

Parse.Cloud.define('userForgetPassword', async (req) => {
  const email = req.params.email;
  const user = email && (await new Parse.Query(Parse.User).equalTo('email', email).first(MASTER));
  if (!user) throw fail(req, { en: 'No account uses this email', cn: '该邮箱没有对应的账号', tw: '該郵箱沒有對應的帳號' });
  await new Parse.Object('PasswordReset').save({ user, email }, MASTER);
  return { email };
});

Parse.Cloud.define('userLoginFacebook', (req) => signInWith(req, 'fb_', req.params.userId));

Parse.Cloud.define('userLoginWechat', (req) => signInWith(req, 'wx_', req.params.code));

Parse.Cloud.define('userChangePassword', async (req) => {
  const user = requireUser(req);
  const { oldPassword, newPassword, installationId } = req.params;
  try {
    await Parse.User.logIn(user.getUsername(), oldPassword);
  } catch (e) {
    throw fail(req, { en: 'The current password is wrong', cn: '当前密码错误', tw: '目前密碼錯誤' });
  }
  user.setPassword(newPassword);
  await user.save(null, MASTER);
  // Changing the password ends the user's other sessions: this device gets a new one.
  await Parse.Object.destroyAll(await new Parse.Query('_Session').equalTo('user', user).find(MASTER), MASTER);
  const again = await Parse.User.logIn(user.getUsername(), newPassword, { installationId });
  return { token: again.getSessionToken() };
});

Parse.Cloud.define('userGetFAQ', async (req) => {
  const rows = await new Parse.Query('FAQ').equalTo('language', lang(req)).ascending('order').limit(1000).find(MASTER);
  return { faq: rows.map((r) => ({ question: r.get('question'), answer: r.get('answer') })) };
});

Parse.Cloud.define('userAddFeedback', async (req) => {
  const { content, version, system } = req.params;
  await new Parse.Object('Feedback').save({ user: requireUser(req), content, version, system }, MASTER);
  return 'ok';
});

Parse.Cloud.define('userGetAgreement', async (req) => {
  const row = await new Parse.Query('Agreement').equalTo('type', Number(req.params.type))
    .equalTo('language', lang(req)).descending('updatedAt').first(MASTER);
  if (!row) throw fail(req, { en: 'No content yet', cn: '暂无内容', tw: '暫無內容' });
  return { agreement: row.get('agreement') };
});

Parse.Cloud.define('userAddCoupon', async (req) => {
  const user = requireUser(req);
  const coupon = req.params.coupon && await new Parse.Query('Coupon').equalTo('code', String(req.params.coupon)).first(MASTER);
  if (!coupon) throw fail(req, { en: 'Unknown coupon code', cn: '优惠码无效', tw: '優惠碼無效' }, Parse.Error.OBJECT_NOT_FOUND);
  if (coupon.get('user')) throw fail(req, { en: 'This coupon code has been used', cn: '该优惠码已被使用', tw: '該優惠碼已被使用' });
  const voucher = new Parse.Object('Voucher');
  voucher.set({ user, redeemed: false });
  for (const k of ['value', 'image', 'imageUsed', 'startsAt', 'expiresAt', 'stores']) {
    if (coupon.get(k) !== undefined) voucher.set(k, coupon.get(k));
  }
  await voucher.save(null, MASTER);
  await coupon.save({ user, voucher }, MASTER);
  return { voucherId: voucher.id };
});

// The user's order, placed and not cancelled or finished, becomes finished (status 4, picked up).
Parse.Cloud.define('userFinishOrder', async (req) => {
  const user = requireUser(req);
  const order = req.params.orderId && await new Parse.Query('Order').equalTo('user', user)
    .get(String(req.params.orderId), MASTER).catch(() => null);
  if (!order) throw fail(req, { en: 'Order not found', cn: '订单不存在', tw: '訂單不存在' }, Parse.Error.OBJECT_NOT_FOUND);
  const status = order.get('status') || 0;
  if (status === 4 || status === 10) throw fail(req, { en: 'This order is already closed', cn: '该订单已结束', tw: '該訂單已結束' });
  order.set('status', 4);
  order.add('histories', { status: 4, time: new Date() });
  await order.save(null, MASTER);
  return { orderId: order.id, status: 4 };
});
