/*
 * Shows the order-placed confirmation layout with no presenter and no setup after creation. Its
 * only behaviour is the back button, which acts like the system back press.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder;

import butterknife.OnClick;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.base.BasePresenter;

public class OrderPlaceSuccessActivity extends BaseActivity<BasePresenter> {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_place_success;
    }

    @Override
    protected BasePresenter loadPresenter() {
        return null;
    }

    @Override
    protected void afterCreated() {

    }

    @OnClick(R.id.btn_back)
    void onback(){
        onBackPressed();
    }
}
