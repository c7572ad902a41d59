/*
 * Screen that lists the current user's vouchers and, when opened in selection mode, returns the
 * picked voucher to its caller. afterCreated reads the store id and the selection flag from the
 * intent extras, sets up the title bar and list, then starts the first load. The presenter calls
 * back into the show and load methods as its cloud request progresses. In selection mode, tapping
 * an item or the right title button finishes with RESULT_OK and the extras "value" and
 * "voucher_id".
 */
package com.Dorvimex.Gesoo.module.mine.voucher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.mine.voucher.adapter.VouchersAdapter;
import com.Dorvimex.Gesoo.module.mine.voucher.bean.VoucherBean;
import com.Dorvimex.Gesoo.module.mine.voucher.presenter.impl.VouchersPresenterImpl;
import com.Dorvimex.Gesoo.module.mine.voucher.view.VouchersView;
import com.Dorvimex.Gesoo.widget.NormalTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrania.common.commonwidget.ProgressLayout;
import com.velrania.common.util.ToastyUtils;

import java.util.List;

public class VouchersActivity extends BaseActivity<VouchersPresenterImpl> implements VouchersView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSRefreshLayout;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Optional store filter passed to the presenter; it stays null when the extra is absent.
     */
    private String storeId;
    /**
     * Selection mode flag; it stays false unless the launching intent sets "only_available".
     */
    private boolean onlyAvailable;
    private VouchersAdapter mAdapter;

    @Override
    protected VouchersPresenterImpl loadPresenter() {
        return new VouchersPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_titlebar_list;
    }

    @Override
    protected void afterCreated() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, both fields keep their defaults, so the list shows every voucher and
        // taps do nothing.
        if (bundle != null) {
            storeId = bundle.getString("store_id");
            onlyAvailable = bundle.getBoolean("only_available");
        }
        ntb.setTitleText(R.string.vouchers);
        ntb.setBackVisibility(true);
        ntb.setOnBackListener(v -> onBackPressed());
        if (onlyAvailable) {
            ntb.setRightTitle(R.string.btn_cancel);
            ntb.setRightTitleVisibility(true);
            ntb.setOnRightTextListener(v -> {
                if (!onlyAvailable) {
                    return;
                }
                // Clearing the choice: the caller receives a value of 0 and an empty voucher id.
                Bundle bundle1 = new Bundle();
                bundle1.putDouble("value", 0);
                bundle1.putString("voucher_id", "");
                Intent resultData = new Intent();
                resultData.putExtras(bundle1);
                this.setResult(RESULT_OK, resultData);
                onBackPressed();
            });
        }
        // The adapter has to exist before onRefresh, because the presenter's callback writes its
        // results into mAdapter.
        initRecyclerView();
        onRefresh();
    }

    private void initRecyclerView() {
        mSRefreshLayout.setOnRefreshListener(this);
        mSRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSRefreshLayout.setDistanceToTriggerSync(400);
        mAdapter = new VouchersAdapter(this);
        // Item taps are handled only in selection mode; otherwise the list is read-only.
        if (onlyAvailable) {
            mAdapter.setOnItemClickListener(this);
        }
        mAdapter.bindToRecyclerView(recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
    }

    @Override
    public void onRefresh() {
        // Serves both pull-to-refresh and the error view's retry button, so each reload repeats
        // the same filter.
        mPresenter.loadVouchers(onlyAvailable, storeId);
    }

    @Override
    public void loadVoucherListSuccess(List<VoucherBean> responseList) {
        // setNewData replaces the whole list; the presenter has already switched the page state
        // before calling this.
        mAdapter.setNewData(responseList);
    }

    @Override
    public void loadVoucherListFailed(String msg) {
        ToastyUtils.showShort(msg);
        showError();
    }

    @Override
    public void showEmptyContentView() {
        // Posting queues the spinner change on the view's message queue rather than changing it
        // from inside the current call.
        mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(false));
        progressLayout.showEmptyContent(R.drawable.voucher_empty, R.string.no_has_coupon, v -> onBackPressed());
    }

    @Override
    public void showLoading() {
        // When content is already on screen, a reload shows only the swipe spinner instead of
        // covering the list with the full-page loader.
        if (progressLayout.isContent()) {
            mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(true));
        } else {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showContent() {
        if (progressLayout.isContent()) {
            mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(false));
        } else {
            progressLayout.showContent();
        }
    }

    @Override
    public void showError() {
        mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(false));
        // Tapping the error view retries the same request.
        progressLayout.showError(v -> onRefresh());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!onlyAvailable) {
            return;
        }
        // Returns early if no item exists at the tapped position.
        VoucherBean bean = mAdapter.getItem(position);
        if (bean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putDouble("value", bean.getValue());
        bundle.putString("voucher_id", bean.getObjectId());
        Intent resultData = new Intent();
        resultData.putExtras(bundle);
        this.setResult(RESULT_OK, resultData);
        onBackPressed();
    }
}
