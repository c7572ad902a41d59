/*
 * Lists the signed-in user's orders with pull-to-refresh and load-more paging, and opens a detail
 * screen for a tapped order. Paging is driven by the ids already shown: each request passes the
 * growing previousOrderIds list to the presenter, and mCurrentPage only tells a first page from
 * later ones. The presenter answers through getOrdersSuccess, getOrdersFailed and the view hooks,
 * and each reply path ends any running refresh or load-more indicator.
 */
package com.Dorvimex.Gesoo.module.mine.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.mine.order.adapter.OrdersAdapter;
import com.Dorvimex.Gesoo.module.mine.order.bean.Orders;
import com.Dorvimex.Gesoo.module.mine.order.presenter.impl.OrdersPresenterImpl;
import com.Dorvimex.Gesoo.module.mine.order.view.OrderListView;
import com.Dorvimex.Gesoo.widget.NormalTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrania.common.commonwidget.ProgressLayout;
import com.velrania.common.util.ToastyUtils;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity<OrdersPresenterImpl> implements OrderListView,
		SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
		BaseQuickAdapter.OnItemClickListener {

	@Bind(R.id.ntb)
	NormalTitleBar ntb;
	@Bind(R.id.progressLayout)
	ProgressLayout progressLayout;
	@Bind(R.id.refreshLayout)
	SwipeRefreshLayout mSRefreshLayout;
	@Bind(R.id.recyclerview)
	RecyclerView recyclerview;

	private OrdersAdapter mAdapter;
	private int mCurrentPage = 1;
	/**
	 * Stays null when no user is signed in, and is still passed to the presenter in that case.
	 */
	private String userId;
	private List<String> previousOrderIds = new ArrayList<>();

	@Override
	protected OrdersPresenterImpl loadPresenter() {
		return new OrdersPresenterImpl(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_list;
	}

	@Override
	protected void afterCreated() {
		ntb.setBackVisibility(true);
		ntb.setTitleText(R.string.orders);
		ntb.setOnBackListener(view -> onBackPressed());
		ParseUser currentUser = ParseUser.getCurrentUser();
		if (currentUser != null) {
			userId = currentUser.getObjectId();
		}
		initRecyclerView();
		// The first page is loaded right after setup, reusing the pull-to-refresh path.
		onRefresh();
	}

	private void initRecyclerView() {
		mSRefreshLayout.setOnRefreshListener(this);
		mSRefreshLayout.setColorSchemeResources(R.color.main_color);
		mSRefreshLayout.setDistanceToTriggerSync(400);
		mAdapter = new OrdersAdapter();
		mAdapter.bindToRecyclerView(recyclerview);
		mAdapter.setEnableLoadMore(true);
		mAdapter.openLoadAnimation();
		// Keeps load-more from firing when the first page does not fill the screen.
		mAdapter.disableLoadMoreIfNotFullPage();
		mAdapter.setOnLoadMoreListener(this, recyclerview);
		mAdapter.setOnItemClickListener(this);
		recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerview.setHasFixedSize(true);
	}

	@Override
	public void onRefresh() {
		// Resets paging so the next reply replaces the list rather than appending to it.
		mCurrentPage = 1;
		previousOrderIds.clear();
		mPresenter.loadOrders(userId, previousOrderIds);
	}

	@Override
	public void onLoadMoreRequested() {
		mPresenter.loadOrders(userId, previousOrderIds);
	}

	@Override
	public void getOrdersSuccess(List<Orders> orderList) {
		this.showContent();
		// An empty first page shows the empty view; an empty later page ends load-more with its
		// footer hidden.
		if (orderList == null || orderList.size() == 0) {
			if (mCurrentPage == 1) {
				showEmptyContentView();
				mAdapter.setNewData(null);
			} else {
				mAdapter.loadMoreEnd(true);
			}
			return;
		}
		if (mCurrentPage == 1) {
			mAdapter.setNewData(orderList);
			// Clearing here keeps the id list matching exactly what the adapter shows after a
			// replace.
			previousOrderIds.clear();
		} else {
			mAdapter.addData(orderList);
		}
		for (Orders order : orderList) {
			previousOrderIds.add(order.getId());
		}
		// Worked example: 10 orders on refresh leave 10 ids and page 2; 5 more leave 15 ids and
		// page 3; an empty reply after that ends load-more.
		mCurrentPage++;
	}

	@Override
	public void getOrdersFailed(String message) {
		ToastyUtils.showShort(message);
		this.showContent();
	}

	@Override
	public void showEmptyContentView() {
		this.loadComplete();
		progressLayout.showEmptyContent(R.drawable.order_empty, R.string.no_has_order, view -> onBackPressed());
	}

	@Override
	public void showLoading() {
		// The loading view is shown only while content is not displayed, so a refresh over an
		// existing list keeps the list visible.
		if (!progressLayout.isContent()) {
			progressLayout.showLoading();
		}
	}

	@Override
	public void showContent() {
		this.loadComplete();
		if (!progressLayout.isContent()) {
			progressLayout.showContent();
		}
	}

	@Override
	public void showError() {
		ToastyUtils.showShort(R.string.toast_network_failure);
		this.loadComplete();
		progressLayout.showError(view -> onRefresh());
	}

	private void loadComplete() {
		mSRefreshLayout.setRefreshing(false);
		mAdapter.loadMoreComplete();
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		Orders order = mAdapter.getItem(position);
		if (order == null) {
			return;
		}
		// The order is handed over through an application-level cache rather than the intent,
		// since no bundle is passed.
		gesooApplication.setTempOrderCache(order);
		startNextActivity(null, OrderDetailActivity.class);
	}
}
