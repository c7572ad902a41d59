/*
 * Shows a web page passed in the launching intent inside a WebView, with a progress bar and a
 * title taken from the page. When a store ID is also passed, it asks the presenter for that
 * store's info. The success callback fills in and reveals a bottom bar, and that bar's button
 * opens the merchant detail screen. Back first walks the WebView's history before closing the
 * activity, and the WebView is stopped and destroyed on destroy.
 */
package com.Dorvimex.Gesoo.module.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.common.bean.StoreInfoBean;
import com.Dorvimex.Gesoo.module.common.listener.MyWebViewDownLoadListener;
import com.Dorvimex.Gesoo.module.common.presenter.impl.GetStoreInfoPresenterImpl;
import com.Dorvimex.Gesoo.module.common.view.GetStoreInfoView;
import com.Dorvimex.Gesoo.module.merchant.main.MerchantDetailMainActivity;
import com.Dorvimex.Gesoo.util.ImageLoaderUtils;

/**
 * 通用webview
 */

public class CommonWebActivity extends BaseActivity<GetStoreInfoPresenterImpl> implements GetStoreInfoView {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.rel_bottom_order_now)
    RelativeLayout relBottomOrderNow;
    @Bind(R.id.order_now_iv)
    ImageView ivOrderNow;
    @Bind(R.id.order_now_name)
    TextView tvNameOrderNow;

    /**
     * Both come from the extras "link_url" and "store_id" and stay null when the intent has no
     * extras.
     */
    private String urlLink;
    private String storeID;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_link;
    }

    @Override
    protected GetStoreInfoPresenterImpl loadPresenter() {
        return new GetStoreInfoPresenterImpl(this);
    }

    /**
     * Relies on the bound view fields. initWebview must set up settings and clients before
     * loadUrl, or the first load would run without JavaScript or the progress and title hooks. The
     * store request is sent first, but its answer arrives asynchronously.
     */
    @Override
    protected void afterCreated() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            urlLink = bundle.getString("link_url");
            storeID = bundle.getString("store_id");
        }
        ivBack.setOnClickListener(v -> onBackPressed());
        initWebview();
        loadData();
        webview.loadUrl(urlLink);
    }
    
    /**
     * A null or empty store ID sends no request, so getStoreInfoSuccess never runs and the bottom
     * bar is never made visible here.
     */
    private void loadData() {
        if (TextUtils.isEmpty(storeID)) {
            return;
        }
        mPresenter.getStoreInfo(storeID);
    }

    private void initWebview() {
        // Fails fast if called before the view was bound.
        if (webview == null) {
            throw new NullPointerException("Must init webview before invoking initwebview()!!!");
        }
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        // File URLs stay readable, but scripts loaded from file URLs may not reach other files or
        // other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs 0 to 100. At 100 the bar hides, and any lower value shows it
                // again, so a new navigation after a finished one brings the bar back.
                if (newProgress >= 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    if (progressbar.getVisibility() == View.GONE)
                        progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The toolbar title follows the page's own title each time the page reports one.
                tvTitle.setText(title);
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Downloads the page starts go to MyWebViewDownLoadListener.
        webview.setDownloadListener(new MyWebViewDownLoadListener(this));
    }

    @OnClick(R.id.btn_order_now)
    void onOrderNow() {
        if (TextUtils.isEmpty(storeID)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("store_id", storeID);
        startNextActivity(bundle, MerchantDetailMainActivity.class);
    }
    
    @Override
    public void getStoreInfoSuccess(StoreInfoBean bean) {
        // A null bean leaves the bar as it was. Otherwise the name and small image are set before
        // the bar becomes visible.
        if (bean == null) {
            return;
        }
        tvNameOrderNow.setText(bean.getName());
        ImageLoaderUtils.display(this, ivOrderNow, bean.getImageSmallUrl());
        relBottomOrderNow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Walks back through the WebView's history first. The activity closes only when there is
        // no page to go back to.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Stops loading and destroys the WebView before the base destroy, so page work and its
        // callbacks end with the activity.
        if (webview != null) {
            webview.stopLoading();
            webview.destroy();
        }
        super.onDestroy();
    }

}
