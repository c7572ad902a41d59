/*
 * Backs the address form. It supplies the state picker list from a local table and sends new or
 * edited addresses to Parse Cloud functions. Both submits follow one pattern: return if no view is
 * attached, put every form field plus the language into a sorted map, show loading, and call the
 * cloud function in the background. The callback then checks the view again, restores the content
 * view, and reports the result. A non-null response map is parsed as AddressOperateResultBean for
 * the success method; a null map or a cloud exception goes to the failure method. The update
 * differs from the create only by sending addressId and calling userUpdateAddress.
 */
package com.Dorvimex.Gesoo.module.mine.address.presenter.impl;

import android.content.Context;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.mine.address.CreateAddressActivity;
import com.Dorvimex.Gesoo.module.mine.address.bean.AddressOperateResultBean;
import com.Dorvimex.Gesoo.module.mine.address.bean.StateBean;
import com.Dorvimex.Gesoo.module.mine.address.presenter.ICreateAddressPresenter;
import com.Dorvimex.Gesoo.util.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CreateAddressPresenterImpl extends BasePresenter<CreateAddressActivity> implements ICreateAddressPresenter {
    public CreateAddressPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void loadStateList() {
        if(getIView()==null){
            return;
        }
        // The state list is built locally with no network call and no loading view, and is
        // delivered synchronously. Ids run as strings from "1" to "49" in list order, and "50" for
        // NH. Codes are passed exactly as written.
        List<StateBean> stateList=new ArrayList<>();
       stateList.add(new StateBean("1","AL"));
        stateList.add(new StateBean("2","Ak"));
        stateList.add(new StateBean("3","Az"));
        stateList.add(new StateBean("4","Ar"));
        stateList.add(new StateBean("5","CA"));
        stateList.add(new StateBean("6","CO"));
        stateList.add(new StateBean("7","CT"));
        stateList.add(new StateBean("8","DE"));
        stateList.add(new StateBean("9","FL"));
        stateList.add(new StateBean("10","GA"));
        stateList.add(new StateBean("11","HI"));
        stateList.add(new StateBean("12","ID"));
        stateList.add(new StateBean("13","IL"));
        stateList.add(new StateBean("14","IN"));
        stateList.add(new StateBean("15","IA"));
        stateList.add(new StateBean("16","KS"));
        stateList.add(new StateBean("17","KY"));
        stateList.add(new StateBean("18","LA"));
        stateList.add(new StateBean("19","ME"));
        stateList.add(new StateBean("20","MD"));
        stateList.add(new StateBean("21","MA"));
        stateList.add(new StateBean("22","MI"));
        stateList.add(new StateBean("23","MN"));
        stateList.add(new StateBean("24","MS"));
        stateList.add(new StateBean("25","MO"));
        stateList.add(new StateBean("26","MT"));
        stateList.add(new StateBean("27","NE"));
        stateList.add(new StateBean("28","NV"));
        // NH sits between NV and NJ but carries id "50", so from here on list position and id no
        // longer line up. Before NH the id is the index plus one: NV is at index 27 with id "28".
        // After NH the id equals the index: NJ is at index 29 with id "29".
        stateList.add(new StateBean("50","NH"));
        stateList.add(new StateBean("29","NJ"));
        stateList.add(new StateBean("30","NM"));
        stateList.add(new StateBean("31","NY"));
        stateList.add(new StateBean("32","NC"));
        stateList.add(new StateBean("33","ND"));
        stateList.add(new StateBean("34","OH"));
        stateList.add(new StateBean("35","OK"));
        stateList.add(new StateBean("36","OR"));
        stateList.add(new StateBean("37","PA"));
        stateList.add(new StateBean("38","RI"));
        stateList.add(new StateBean("39","SC"));
        stateList.add(new StateBean("40","SD"));
        stateList.add(new StateBean("41","TN"));
        stateList.add(new StateBean("42","TX"));
        stateList.add(new StateBean("43","UT"));
        stateList.add(new StateBean("44","VT"));
        stateList.add(new StateBean("45","VA"));
        stateList.add(new StateBean("46","WA"));
        stateList.add(new StateBean("47","WV"));
        stateList.add(new StateBean("48","WI"));
        stateList.add(new StateBean("49","WY"));
        // A new list is built on every call, and it is delivered without toggling loading or
        // content views.
        getIView().loadStateListSuccess(stateList);
    }

    @Override
    public void createNewAddress(String userId, String firstName, String lastName, String phone, String address, String city, String state, String zipcode) {
        if(getIView()==null){
            return;
        }
        // No field is validated here; empty or null values are sent to the server as given.
        Map<String,Object> params=new TreeMap<String, Object>();
        params.put("userId",userId);
        params.put("firstName",firstName);
        params.put("lastName",lastName);
        params.put("phone",phone);
        params.put("address",address);
        params.put("city",city);
        params.put("state",state);
        params.put("zipcode",zipcode);
        params.put("language",getLanguageType());
        getIView().showLoading();
        // The response is expected as a map, which is parsed into the operation result before the
        // view sees it.
        ParseCloud.callFunctionInBackground("userAddAddress", params, new FunctionCallback<HashMap>() {
            public void done(HashMap object, ParseException e) {
                if(getIView()==null){
                    return;
                }
                // The content view is restored before branching, so the loading state clears for
                // success and failure alike.
                getIView().showContent();
                if (e == null) {
                    if(object!=null) {
                        // The map is converted to a JSON string with fastjson and parsed into the
                        // result bean, which is handed to the view as is.
                        AddressOperateResultBean resultBean = JsonUtils.fromJson(JSONObject.toJSONString(object), AddressOperateResultBean.class);
                        getIView().createNewAddressSuccess(resultBean);
                    }else{
                        // A call that succeeds but returns no map is treated as a load failure,
                        // using the generic data-load-failed string.
                        getIView().createNewAddressFailed(mContext.getResources().getString(R.string.data_load_failed));
                    }
                } else {
                    // A cloud exception's localized message is shown as the failure reason,
                    // whatever the error code is.
                    getIView().createNewAddressFailed(e.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    public void updateOldAddress(String userId, String addressId, String firstName, String lastName, String phone, String address, String city, String state, String zipcode) {
        if(getIView()==null){
            return;
        }
        // This is the same parameter set as createNewAddress plus addressId, which identifies the
        // record being edited.
        Map<String,Object> params=new TreeMap<String, Object>();
        params.put("userId",userId);
        params.put("addressId",addressId);
        params.put("firstName",firstName);
        params.put("lastName",lastName);
        params.put("phone",phone);
        params.put("address",address);
        params.put("city",city);
        params.put("state",state);
        params.put("zipcode",zipcode);
        params.put("language",getLanguageType());
        getIView().showLoading();
        ParseCloud.callFunctionInBackground("userUpdateAddress", params, new FunctionCallback<HashMap>() {
            public void done(HashMap object, ParseException e) {
                if(getIView()==null){
                    return;
                }
                // As in create, the content view is restored before the outcome is known, so both
                // branches leave the loading state.
                getIView().showContent();
                if (e == null) {
                    if(object!=null) {
                        AddressOperateResultBean resultBean = JsonUtils.fromJson(JSONObject.toJSONString(object), AddressOperateResultBean.class);
                        getIView().updateOldAddressSuccess(resultBean);
                    }else{
                        // A null map on an otherwise successful call is reported with the generic
                        // data-load-failed string.
                        getIView().updateOldAddressFailed(mContext.getResources().getString(R.string.data_load_failed));
                    }
                } else {
                    // Cloud errors of any code go straight to updateOldAddressFailed with their
                    // localized message.
                    getIView().updateOldAddressFailed(e.getLocalizedMessage());
                }
            }
        });
    }
}
