/*
 * Fetches the current user's vouchers from the userGetVouchers Parse cloud function and drives the
 * voucher screen's states from the result. loadVouchers stops silently when there is no view or no
 * logged-in user; otherwise it shows loading and calls the function in the background. The
 * callback converts the returned list into VoucherBean objects by serialising it to JSON and
 * parsing it back. It then reports failure, an empty result or content before handing the data to
 * the view.
 */
package com.Dorvimex.Gesoo.module.mine.voucher.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.mine.voucher.VouchersActivity;
import com.Dorvimex.Gesoo.module.mine.voucher.bean.VoucherBean;
import com.Dorvimex.Gesoo.module.mine.voucher.presenter.IVouchersPresenter;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VouchersPresenterImpl extends BasePresenter<VouchersActivity> implements IVouchersPresenter {

    public VouchersPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void loadVouchers(boolean onlyAvailable, String storeId) {
        if (getIView() == null) {
            return;
        }

        // With no logged-in user, no request is sent and no loading indicator appears, so the
        // screen keeps its current state.
        ParseUser parseUser = ParseUser.getCurrentUser();
        if (parseUser == null) {
            return;
        }

        Map<String, Object> params = new TreeMap<>();
        params.put("userId", parseUser.getObjectId());
        params.put("scale", 2);
        params.put("onlyAvailable", onlyAvailable);
        // A null or empty storeId leaves the key out of the parameters entirely instead of sending
        // it blank.
        if (!TextUtils.isEmpty(storeId)) {
            params.put("storeId", storeId);
        }
        params.put("language", getLanguageType());
        getIView().showLoading();
        ParseCloud.callFunctionInBackground("userGetVouchers", params, (FunctionCallback<ArrayList>) (list, e) -> {
            // The view may be gone by the time the background call returns, so it is checked again
            // before any callback.
            if (getIView() == null) {
                return;
            }

            if (e != null) {
                getIView().loadVoucherListFailed(e.getLocalizedMessage());
                return;
            }

            if (list == null) {
                getIView().loadVoucherListFailed(mContext.getResources().getString(R.string.data_load_failed));
                return;
            }

            // The JSON round trip maps the untyped cloud result onto VoucherBean fields.
            String json = JSONObject.toJSONString(list);
            List<VoucherBean> data = JSONObject.parseObject(json, new TypeReference<List<VoucherBean>>() {
            });
            // The page state is set before the data, and loadVoucherListSuccess still runs for an
            // empty result, so earlier rows are replaced.
            if (data == null || data.size() == 0) {
                getIView().showEmptyContentView();
            } else {
                getIView().showContent();
            }
            getIView().loadVoucherListSuccess(data);
        });
    }
}
