/*
 * Hosts the login and sign-up pages in a pager, with swipe-back turned off, and switches between
 * them when a fragment calls getData. It also listens on a local broadcast for a WeChat login code
 * and hands it to the login page. The receiver is registered in afterCreated and removed in
 * onDestroy, so it lives as long as the activity does.
 */
package com.Dorvimex.Gesoo.module.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.system.adapter.MyFragmentPagerAdapter;
import com.Dorvimex.Gesoo.module.system.fragment.LoginFragment;
import com.Dorvimex.Gesoo.module.system.fragment.SignupFragment;
import com.velrania.common.callback.CommonDataCallBack;
import com.velrania.common.commonwidget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class SystemActivity extends BaseActivity<BasePresenter> implements CommonDataCallBack<Integer, String> {

    @Bind(R.id.viewpager)
    NoScrollViewPager viewPager;

    private LoginFragment loginFragment;

    /**
     * Reacts only to the WeChat code action. The extras are forwarded as they are, so
     * LoginFragment does the reading and the null check.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("notify_get_wechat_login_code".equals(intent.getAction())) {

                if (loginFragment == null) return;

                Bundle bundle = intent.getExtras();
                loginFragment.handleWechatLoginCode(bundle);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activty_system;
    }

    @Override
    protected BasePresenter loadPresenter() {
        // No presenter is used; this screen only hosts fragments and routes between them.
        return null;
    }

    @Override
    protected void afterCreated() {

        mSwipeBackLayout.setEnableGesture(false);

        // The adapter is set first, because the pager has no page 0 to select until it has one.
        setUpViewPager();
        viewPager.setCurrentItem(0);

        IntentFilter intentFilter = new IntentFilter("notify_get_wechat_login_code");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Page order matters: index 0 is the login page and index 1 is sign-up, which are the two
     * targets getData accepts.
     */
    private void setUpViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        loginFragment = LoginFragment.newInstance();
        fragmentList.add(loginFragment);



        fragmentList.add(SignupFragment.newInstance());

        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(myFragmentPagerAdapter);
    }

    @Override
    public void getData(Integer target, String api, int code, String... data) {
        // Only target is read. 0 and 1 select those pages, and any other value is ignored. A null
        // target would fail when the switch unboxes it.
        switch (target) {
            case 0:
                viewPager.setCurrentItem(0);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }
}
