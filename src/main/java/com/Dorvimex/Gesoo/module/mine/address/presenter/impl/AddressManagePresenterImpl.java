/*
 * Drives the address-list screen by calling three Parse Cloud functions and routing each outcome
 * to the attached view. Each method returns silently if no view is attached. It then builds a
 * sorted parameter map with userId, any addressId and the current language, shows the loading
 * state, and runs the cloud function in the background. Each callback checks the view again,
 * because it may have detached while the request was running, and reports through the view's
 * paired success and failure methods. Only the list load parses its response, turning the returned
 * map into JSON and reading it as AddressResultBean.
 */
package com.Dorvimex.Gesoo.module.mine.address.presenter.impl;

import android.content.Context;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.mine.address.AddressManageActivity;
import com.Dorvimex.Gesoo.module.mine.address.bean.AddressBean;
import com.Dorvimex.Gesoo.module.mine.address.bean.AddressResultBean;
import com.Dorvimex.Gesoo.module.mine.address.presenter.IAddressManagePresenter;
import com.Dorvimex.Gesoo.util.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AddressManagePresenterImpl extends BasePresenter<AddressManageActivity> implements IAddressManagePresenter {

    public AddressManagePresenterImpl(Context context) {
        super(context);
    }

    //获取用户有关的地址列表
    @Override
    public void loadAddressList(String userId) {
        if(getIView()==null){
            return;
        }
        // TreeMap keeps the parameter keys in sorted order; null values are accepted and sent as
        // given.
        Map<String,Object> params=new TreeMap<String, Object>();
        params.put("userId",userId);
        params.put("language",getLanguageType());
        getIView().showLoading();
        ParseCloud.callFunctionInBackground("userGetAddresses", params, new FunctionCallback<HashMap>() {
            public void done(HashMap object, ParseException e) {
                // The callback runs after the request finishes, by which time the screen may be
                // gone, so the view is checked again here.
                if(getIView()==null){
                    return;
                }
                if (e == null) {
                    //获取地址成功
                    if(object!=null){
                        // The response map is converted back to a JSON string with fastjson and
                        // parsed into the result bean; a null bean is reported as a no-data
                        // failure.
                        AddressResultBean resultBean= JsonUtils.fromJson(JSONObject.toJSONString(object), AddressResultBean.class);
                        if(resultBean!=null){
                            List<AddressBean> addressBeans = resultBean.getAddresses();
                            // An empty or missing list still reaches loadAddressListSuccess after
                            // the empty view is shown, so that method can receive null or an empty
                            // list.
                            if(addressBeans==null||addressBeans.size()==0){
                                getIView().showEmptyContentView();
                            }else{
                                getIView().showContent();
                            }
                            getIView().loadAddressListSuccess(resultBean.getAddresses());
                        }else{
                            getIView().loadAddressListFailed(mContext.getResources().getString(R.string.no_data));
                        }
                    }else{
                        getIView().loadAddressListFailed(mContext.getResources().getString(R.string.data_load_failed));
                    }
                } else {
                    // A connection failure shows the error view. An invalid session token triggers
                    // no view call at all here. Any other code passes the exception's localized
                    // message to the failure method.
                    switch (e.getCode()) {
                        case ParseException.CONNECTION_FAILED:
                            getIView().showError();
                            break;
                        case ParseException.INVALID_SESSION_TOKEN:
                            break;
                        default:
                            getIView().loadAddressListFailed(e.getLocalizedMessage());
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void deleteAddress(String userId, String addressId) { //删除一个地址
        if(getIView()==null){
            return;
        }
        Map<String,Object> params=new TreeMap<String, Object>();
        params.put("userId",userId);
        params.put("addressId",addressId);
        params.put("language",getLanguageType());
        getIView().showLoading();
        // The delete result comes back as a String and is passed to the view unparsed. No
        // showContent call is made in this callback, unlike the list load on success.
        ParseCloud.callFunctionInBackground("userDeleteAddress", params, new FunctionCallback<String>() {
            public void done(String object, ParseException e) {
                if(getIView()==null){
                    return;
                }
                if (e == null) {
                    //删除成功
                    getIView().deleteAddressSuccess(object);
                } else {
                        getIView().deleteAddressFailed(e.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    public void changeDefaultAddress(String userId, String addressId) { //修改默认地址
        if(getIView()==null){
            return;
        }
        Map<String,Object> params=new TreeMap<String, Object>();
        params.put("userId",userId);
        params.put("addressId",addressId);
        params.put("language",getLanguageType());
        getIView().showLoading();
        // This works the same way as delete: the String result is passed through as it arrives,
        // and errors carry the exception's localized message.
        ParseCloud.callFunctionInBackground("userSetDefaultAddress", params, new FunctionCallback<String>() {
            public void done(String object, ParseException e) {
                if(getIView()==null){
                    return;
                }
                if (e == null) {
                    getIView().changeDefaultAddressSuccess(object);
                } else {
                    getIView().changeDefaultAddressFailed(e.getLocalizedMessage());
                }
            }
        });
    }
}
