/*
 * Drives the pre-order checkout screen by sending each step to a Parse cloud function and
 * reporting the outcome to the PreOrderDetailActivity view. Each method builds a parameter map,
 * usually shows loading and calls the function in the background. Its callback then hides loading
 * and calls a success or failure method on the view. createOrderGenerateToken returns order
 * details, orderPlace submits an order token, the ephemeral key step sets up Stripe's
 * CustomerSession before a payment method is chosen, and the Alipay methods check, attach and
 * detach a stored source id. Every callback checks the view before using it.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.merchant.preorder.PreOrderDetailActivity;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.PreOrderDetailBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.presenter.IOrderDetailPresenter;
import com.Dorvimex.Gesoo.module.merchant.preorder.provider.CustomerExampleEphemeralKeyProvider;
import com.Dorvimex.Gesoo.util.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.velrania.common.util.ToastyUtils;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.stripe.android.CustomerSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OrderDetailPresenterImpl extends BasePresenter<PreOrderDetailActivity> implements IOrderDetailPresenter {

    public OrderDetailPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void createOrderGenerateToken(String userId, String storeId, List<Map<String, Object>> productInfo, String selectedAddressId, String selectedShippingMethodId) {
        if (null == getIView()) {
            return;
        }
        // A null or empty product list ends the method here, with no loading and no callback, so
        // no token is asked for an empty cart.
        if (productInfo == null || productInfo.size() == 0) {
            return;
        }
        Map<String, Object> params = new TreeMap<>();
        params.put("userId", userId);
        params.put("storeId", storeId);
        params.put("productInfo", productInfo);
        // The address and shipping method are sent only when chosen; a null or empty id leaves the
        // key out rather than sending a blank value.
        if (!TextUtils.isEmpty(selectedAddressId)) {
            params.put("addressId", selectedAddressId);
        }
        if (!TextUtils.isEmpty(selectedShippingMethodId)) {
            params.put("shippingMethodId", selectedShippingMethodId);
        }
        params.put("language", getLanguageType());
        getIView().showLoading();
        ParseCloud.callFunctionInBackground("orderGenerateToken", params, (HashMap response, ParseException e) -> {
            // Checked again because this runs when the background call returns, not when the
            // request was made.
            if (null == getIView()) {
                return;
            }
            if (e != null) {
                // An invalid session gets no view call here, a failed connection shows the error
                // screen, and any other failure passes the server's message to the failed
                // callback.
                switch (e.getCode()) {
                    case ParseException.INVALID_SESSION_TOKEN:
                        break;
                    case ParseException.CONNECTION_FAILED:
                        getIView().showError();
                        break;
                    default:
                        getIView().createOrderGenerateTokenFailed(e.getLocalizedMessage());
                        break;
                }
                return;
            }

            if (response.size() == 0) {
                return;
            }

            getIView().showContent();
            // The untyped reply map is written out as a JSON string with fastjson and parsed back
            // into PreOrderDetailBean.
            PreOrderDetailBean orderDetail = JsonUtils.fromJson(JSONObject.toJSONString(response), PreOrderDetailBean.class);
            getIView().createOrderGenerateTokenSuccess(orderDetail);
        });
    }

    @Override
    public void stripeGenerateEphemeralKey(int type) {
        if (null == getIView()) {
            return;
        }
        // Only type 1 shows loading, and the matching showContent in the callback is limited to
        // type 1 as well, so type 2 runs without a loading state.
        if (type == 1) {
            getIView().showLoading();
        }

        // Stripe asks the provider again whenever it needs a new key; only the first answer is
        // this request's.
        boolean[] answered = {false};
        // Each call sets up a new customer session with a provider built for this request, so the
        // answered flag and the type belong to this call only.
        CustomerSession.initCustomerSession(new CustomerExampleEphemeralKeyProvider(response -> {
            if (null == getIView() || answered[0]) {
                return;
            }
            answered[0] = true;
            if (type == 1) {
                getIView().showContent();
            }
            // The provider marks failures with this prefix, which is stripped before the toast:
            // the prefix followed by "timeout" shows as just "timeout". Anything else is taken as
            // key JSON and goes to the switch.
            if (response.startsWith("Error：")) {
                ToastyUtils.showShort(response.replaceAll("Error：", ""));
            } else {
                // Types other than 1 and 2 still mark the request as answered, but nothing is
                // called on the view.
                switch (type) {
                    case 1:
                        //选择支付方式
                        getIView().selectPayMethods();
                        break;
                    case 2:
                        //获取信用卡尾号
                        getIView().getDefaultCreditCardLast();
                        break;
                }
            }
        }));
    }

    @Override
    public void orderPlace(String orderToken, String source, double tip, String voucherId, double daiJinQuan, int selectTimeIndex, int selectNotInTimeIndex, String orderExtraInfo) {
        if (null == getIView()) {
            return;
        }

        // The tip and voucher amounts travel together as a nested prices map; for example, tip 2.0
        // and voucher 5.0 are sent as prices {tip=2.0, voucher=5.0}.
        Map<String, Object> conditions = new TreeMap<>();
        conditions.put("tip", tip);//小费
        conditions.put("voucher", daiJinQuan);//代金券

        Map<String, Object> params = new TreeMap<>();
        params.put("orderToken", orderToken);
        params.put("source", source);//支付方式名字
        params.put("prices", conditions);

        params.put("deliveryPeriodIndex", selectTimeIndex);//配送时间
        // -1 means no time outside the delivery window was picked, and in that case the key is
        // left out.
        if (selectNotInTimeIndex != -1) {
            params.put("shippingExceptionIndex", selectNotInTimeIndex);//配送时间外
        }

        params.put("note", orderExtraInfo);
        params.put("platform", "Android 7.22");

        // The voucher id is sent only when present, while the voucher amount in prices is always
        // sent.
        if (!TextUtils.isEmpty(voucherId)) {
            params.put("voucherId", voucherId);//代金券
        }
        params.put("language", getLanguageType());
        getIView().showLoading();

        ParseCloud.callFunctionInBackground("orderPlace", params, (HashMap response, ParseException e) -> {
            if (null == getIView()) {
                return;
            }
            // Loading is hidden before the result is checked, so it ends on every outcome,
            // failures included.
            getIView().showContent();
            if (e != null) {
                getIView().orderPlaceFailed(e.getLocalizedMessage());
                return;
            }
            // A null reply without an error is reported with the generic data load failure text.
            if (response == null) {
                getIView().orderPlaceFailed(mContext.getResources().getString(R.string.data_load_failed));
                return;
            }
            // String.valueOf hands the view the orderId as text, whatever type the server returned
            // it as.
            getIView().orderPlaceSuccess(String.valueOf(response.get("orderId")));
        });

    }

    @Override
    public void checkStripeLinkAlipay(String userId) {
        if (null == getIView()) {
            return;
        }
        Map<String, Object> params = new TreeMap<>();
        params.put("userId", userId);
        getIView().showLoading();
        // Only the userId is sent here, and the sourceId in the reply decides whether an Alipay
        // source counts as linked.
        ParseCloud.callFunctionInBackground("stripeAttachAlipay", params, (HashMap response, ParseException e) -> {
            if (null == getIView()) {
                return;
            }

            getIView().showContent();
            // A cloud error is reported like a missing reply.
            if (e != null) {
                getIView().orderPlaceFailed(e.getLocalizedMessage());
                return;
            }
            if (response == null) {
                getIView().orderPlaceFailed(mContext.getResources().getString(R.string.data_load_failed));
                return;
            }
            // String.valueOf turns a missing or null sourceId into the text "null", so both that
            // and an empty id count as not linked.
            String sourceId = String.valueOf(response.get("sourceId"));
            if (sourceId.equals("null") || sourceId.equals("")) {
                getIView().checkLinkAlipayFailed();
                return;
            }
            getIView().checkLinkAlipaySuccess(sourceId);
        });
    }

    @Override
    public void attachStripeAndAlipay(String userId, String sourceId) {
        if (null == getIView()) {
            return;
        }
        Map<String, Object> params = new TreeMap<>();
        params.put("userId", userId);
        params.put("sourceId", sourceId);

        getIView().showLoading();
        ParseCloud.callFunctionInBackground("stripeAttachAlipay", params, (HashMap response, ParseException e) -> {
            if (null == getIView()) {
                return;
            }
            getIView().showContent();
            // As in checkStripeLinkAlipay, a cloud error is reported like a missing reply.
            if (e != null) {
                getIView().orderPlaceFailed(e.getLocalizedMessage());
                return;
            }
            if (response == null) {
                getIView().orderPlaceFailed(mContext.getResources().getString(R.string.data_load_failed));
                return;
            }

            // The same test as in the check: "null" or an empty id means binding failed. Otherwise
            // the id returned by the server, not the one sent, goes to the view.
            String sourceIdReturn = String.valueOf(response.get("sourceId"));
            if (sourceIdReturn.equals("null") || sourceIdReturn.equals("")) {
                getIView().bindAlipayFailed();
                return;
            }
            getIView().bindAlipaySuccess(sourceIdReturn);
        });
    }

    @Override
    public void detachStripeAndAlipay(String userId, String sourceId) {
        // This method has no view check before sending, so the request goes out even with no view;
        // only the reply needs one.
        Map<String, Object> params = new TreeMap<>();
        params.put("userId", userId);
        params.put("sourceId", sourceId);

        // No loading is shown. On an error the source stays attached, and the view keeps its id.
        ParseCloud.callFunctionInBackground("stripeDetachAlipay", params, (HashMap response, ParseException e) -> {
            // Only an error-free reply reaches the view, and its content is not read.
            if (null == getIView() || e != null) {
                return;
            }
            getIView().unbindAlipaySuccess();
        });
    }

}
