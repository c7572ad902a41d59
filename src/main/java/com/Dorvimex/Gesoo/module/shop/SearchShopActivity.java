/*
 * Lets the user search shops by typed text and shows the results in one list. Each edit of the
 * ClearEditText reaches onDataChanged, which either empties the list on blank input or asks the
 * presenter to search. The presenter answers through the SearchShopView callbacks, which fill the
 * ShopListAdapter and switch the ProgressLayout between loading, content and error. afterCreated
 * must create the adapter before any text arrives, because onDataChanged and the result callbacks
 * both use it.
 */
package com.Dorvimex.Gesoo.module.shop;

import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;
import com.Dorvimex.Gesoo.module.shop.adapter.ShopListAdapter;
import com.Dorvimex.Gesoo.module.shop.presenter.impl.SearchShopPresenterImpl;
import com.Dorvimex.Gesoo.module.shop.view.SearchShopView;
import com.velrania.common.commonwidget.ClearEditText;
import com.velrania.common.commonwidget.ProgressLayout;
import com.velrania.common.util.KeyBordUtils;
import com.velrania.common.util.ToastyUtils;

import java.util.List;

/**
 * 搜索商家列表
 */
public class SearchShopActivity extends BaseActivity<SearchShopPresenterImpl> implements SearchShopView, ClearEditText.OnMyAfterTextChangedListener {
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.et_search)
    ClearEditText mEditSearch;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    private ShopListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_search;
    }

    @Override
    protected SearchShopPresenterImpl loadPresenter() {
        return new SearchShopPresenterImpl(this);
    }

    @Override
    protected void afterCreated() {
        // 禁用右滑退出当前页动作
        mSwipeBackLayout.setEnableGesture(false);

        // Cancel leaves through the overridden onBackPressed, so it also drops the exit
        // transition.
        mTvCancel.setOnClickListener(v -> onBackPressed());
        mEditSearch.setListener(this);
        initRecyclerView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // SDK>=28 时延迟弹出EditText输入框的键盘
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The task runs on the Handler of the thread calling onStart, which is the main
            // thread. On lower API levels nothing here focuses the field or opens the keyboard.
            new Handler().postDelayed(() -> {
                mEditSearch.setFocusable(true);
                mEditSearch.setFocusableInTouchMode(true);
                mEditSearch.requestFocus();
                // 显示软体键盘
                KeyBordUtils.showSoftKeyboard(mEditSearch);
            }, 200);
        }
    }

    private void initRecyclerView() {
        mAdapter = new ShopListAdapter();
        mAdapter.bindToRecyclerView(recyclerview);
        int padding = (int) getResources().getDimension(R.dimen.qb_px_10);
        recyclerview.setPadding(padding, padding, padding, padding);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setHasFixedSize(true);
    }

    @Override
    public void onDataChanged(Editable s) {
        // Blank input sends no request: "  " trims to "" and only empties the list. Each non-blank
        // edit sends its own search, so typing "ab" searches "a" and then "ab".
        String searchStr = s.toString().trim();
        if (TextUtils.isEmpty(searchStr)) {
            mAdapter.setNewData(null);
            return;
        }
        // search
        mPresenter.searchShop(searchStr);
    }

    @Override
    public void searchShopDataSuccess(List<ContentsBean> datas) {
        showContent();
        // An empty result also clears the old rows, so rows from an earlier query do not remain.
        if (datas == null || datas.size() == 0) {
            mAdapter.setNewData(null);
        } else {
            mAdapter.setNewData(datas);
        }
    }

    @Override
    public void searchShopDataFailed(String msg) {
        // A failure keeps whatever rows are already in the list and only leaves the loading state.
        ToastyUtils.showShort(msg);
        showContent();
    }

    @Override
    public void showLoading() {
        progressLayout.showLoading();
    }

    @Override
    public void showContent() {
        if (!progressLayout.isContent()) {
            progressLayout.showContent();
        }
    }

    @Override
    public void showError() {
        ToastyUtils.showShort(R.string.toast_network_failure);
        // Retry reads the field when it is tapped, so it searches the current text. It does
        // nothing if that text is blank.
        progressLayout.showError(v -> {
            String searchStr = mEditSearch.getText().toString().trim();
            if (TextUtils.isEmpty(searchStr)) {
                return;
            }
            mPresenter.searchShop(searchStr);
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 for both animations turns off the activity's exit transition.
        overridePendingTransition(0, 0);
    }
}
