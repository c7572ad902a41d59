/*
 * Shows the current Parse user's saved addresses and lets them add, edit, delete or pick a default
 * address. The screen delegates loading, deleting and default changes to
 * AddressManagePresenterImpl, which reports back through the AddressManageView callbacks; those
 * refill the adapter and switch the ProgressLayout and pull-to-refresh spinner between loading,
 * content, empty and error states. Adding and editing open CreateAddressActivity with request code
 * 1001, and an OK result for that code reloads the list. When opened with the "select" extra set
 * to true, tapping an address returns it to the caller as the activity result.
 */
package com.Dorvimex.Gesoo.module.mine.address;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.mine.address.adapter.AddressManageAdapter;
import com.Dorvimex.Gesoo.module.mine.address.bean.AddressBean;
import com.Dorvimex.Gesoo.module.mine.address.presenter.impl.AddressManagePresenterImpl;
import com.Dorvimex.Gesoo.module.mine.address.view.AddressManageView;
import com.Dorvimex.Gesoo.widget.NormalTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrania.common.commonwidget.ProgressLayout;
import com.velrania.common.util.ToastyUtils;
import com.velrania.common.util.XgoLog;
import com.parse.ParseUser;

import java.util.List;

/**
 * <pre>
 *     desc    : 地址管理
 * </pre>
 */

public class AddressManageActivity extends BaseActivity<AddressManagePresenterImpl>
        implements AddressManageView,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemChildLongClickListener {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSRefreshLayout;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    private AddressManageAdapter mAdapter;

    /**
     * Kept as fields because each dialog's button lambdas dismiss the dialog through the field,
     * not through the dialog argument they receive.
     */
    private AlertDialog setDefaultDialog, delDialog;

    /**
     * Read from the "select" extra; when false, a row tap only shows a hint instead of returning
     * the address.
     */
    private boolean ifSelect = false; // 是否被选择


    @Override
    protected AddressManagePresenterImpl loadPresenter() {
        return new AddressManagePresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void afterCreated() {
        // Without extras, ifSelect keeps its default of false.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            ifSelect = data.getBoolean("select");
        }
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.address_management));
        ntb.setOnBackListener(v -> onBackPressed());

        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(R.string.add_address);
        ntb.setOnRightTextListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_modify",false);
            // Request code 1001 is shared with the edit button and the empty-view button, so any
            // of them reloads the list after an OK result.
            startNextActivityForResult(bundle,CreateAddressActivity.class,1001);
            overridePendingTransition(R.anim.from_bottom_enter,R.anim.fake_anim);
        });
        initRecyclerView();
        // Starts the first load; it must come after initRecyclerView because the load callbacks
        // use mAdapter.
        onRefresh();
    }

    private void initRecyclerView() {
        mSRefreshLayout.setOnRefreshListener(this);
        mSRefreshLayout.setColorSchemeResources(R.color.main_color);
        // The pull distance, in pixels, needed before onRefresh fires.
        mSRefreshLayout.setDistanceToTriggerSync(400);

        mAdapter = new AddressManageAdapter();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
        // Attaches the adapter to the RecyclerView so the item and child click listeners set above
        // receive taps from its rows.
        mAdapter.bindToRecyclerView(recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
    }

    /**
     * Also runs for pull-to-refresh, the error view's retry and returns from
     * CreateAddressActivity. With no logged-in user it returns without a request, leaving any
     * spinner as it is.
     */
    @Override
    public void onRefresh() {
        ParseUser parseUser = ParseUser.getCurrentUser();
        if (parseUser == null)
            return;

        XgoLog.logd("用户ID：" + parseUser.getObjectId());
        mPresenter.loadAddressList(parseUser.getObjectId());
    }

    @Override
    public void loadAddressListSuccess(List<AddressBean> data) {
        // A null list and an empty list are handled alike; both clear the adapter by passing null.
        if (data == null || data.size() == 0) {
            mAdapter.setNewData(null);
        } else {
            mAdapter.setNewData(data);
        }
    }

    @Override
    public void loadAddressListFailed(String error) {
        showContent();
        // Clears the list so rows from an earlier load do not stay visible after a failed reload.
        mAdapter.setNewData(null);
        ToastyUtils.showShort(error);
    }

    @Override
    public void deleteAddressSuccess(String result) {
        showContent();
        ToastyUtils.showShort(result);
        // Reloads from the presenter rather than removing the row locally, so the list matches the
        // stored data.
        onRefresh();
    }

    @Override
    public void deleteAddressFailed(String error) {
        showContent();
        ToastyUtils.showShort(error);
    }

    @Override
    public void changeDefaultAddressSuccess(String result) {
        showContent();
        ToastyUtils.showShort(result);
        // Closes the screen after a successful default change, without setting a result.
        onBackPressed();
    }

    @Override
    public void changeDefaultAddressFailed(String error) {
        showContent();
        ToastyUtils.showShort(error);
    }

    @Override
    public void showEmptyContentView() {
        // Posted so the spinner change runs on the view's message queue.
        mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(false));
        progressLayout.showEmptyContent(R.drawable.address_empty, R.string.no_has_any_address, R.string.add_address, v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_modify", false);
            startNextActivityForResult(bundle, CreateAddressActivity.class, 1001);
            overridePendingTransition(R.anim.from_bottom_enter,R.anim.fake_anim);
        });
    }

    @Override
    public void showLoading() {
        // When content is already on screen, loading shows only the pull spinner over the list;
        // otherwise the whole ProgressLayout switches to its loading state.
        if (progressLayout.isContent()) {
            mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(true));
        } else {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showContent() {
        // This mirrors showLoading: it stops the spinner if content is showing, otherwise it swaps
        // the layout back to content.
        if (progressLayout.isContent()) {
            mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(false));
        } else {
            progressLayout.showContent();
        }
    }

    @Override
    public void showError() {
        ToastyUtils.showShort(R.string.toast_network_failure);
        mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(false));
        // The error view's retry action reruns onRefresh.
        progressLayout.showError(v -> onRefresh());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result from any request is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {
            onRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In the normal management mode, a tap only explains that a long press deletes.
        if (!ifSelect) {
            ToastyUtils.showShort(R.string.long_click_deletion);
            return;
        }

        AddressBean addressBean = mAdapter.getItem(position);
        if (addressBean == null) {
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the chosen address from the result extras under the "address" key.
        bundle.putSerializable("address",addressBean);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AddressBean addressBean = mAdapter.getItem(position);
        if (addressBean == null)
            return;

        ParseUser parseUser = ParseUser.getCurrentUser();
        if (parseUser == null)
            return;

        // Only btn_edit and btn_set_default are handled; other child ids do nothing.
        switch (view.getId()) {
            case R.id.btn_edit: {
                Bundle bundle = new Bundle();
                // With is_modify true and the bean attached, CreateAddressActivity receives the
                // address to edit.
                bundle.putBoolean("is_modify", true);
                bundle.putSerializable("address", addressBean);
                startNextActivityForResult(bundle, CreateAddressActivity.class, 1001);
                overridePendingTransition(R.anim.from_bottom_enter, R.anim.fake_anim);
            }
            break;
            case R.id.btn_set_default: {
                // Tapping default on the address that is already the default opens no dialog.
                if (addressBean.isDefault()) {
                    return;
                }
                // The dialog is rebuilt on each tap so its confirm action carries this row's user
                // and address ids.
                setDefaultDialog = createSetDefaultDialog(parseUser.getObjectId(),addressBean.getId());
                setDefaultDialog.show();
            }
            break;
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        AddressBean addressBean = mAdapter.getItem(position);
        if (addressBean == null)
            return false;

        ParseUser parseUser = ParseUser.getCurrentUser();
        if (parseUser == null)
            return false;

        delDialog = createDeleteDialog(parseUser.getObjectId(), addressBean.getId());
        delDialog.show();
        // Returns false even after showing the dialog, so the long click is not reported as
        // consumed.
        return false;
    }

    private AlertDialog createSetDefaultDialog(String user, String id) {
        // The user and id parameters are captured by the confirm lambda and only sent to the
        // presenter when confirm is tapped.
        setDefaultDialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.set_default_address))
                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> {
                    setDefaultDialog.dismiss();
                    mPresenter.changeDefaultAddress(user, id);
                })
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> setDefaultDialog.dismiss())
                .create();
        return setDefaultDialog;
    }

    private AlertDialog createDeleteDialog(String user, String id) {
        // Built like the default dialog, with an extra message line; confirming calls
        // deleteAddress, whose success callback reloads the list.
        delDialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.delete_address))
                .setMessage(getResources().getString(R.string.delete_address_ok))
                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> {
                    delDialog.dismiss();
                    mPresenter.deleteAddress(user, id);
                })
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> delDialog.dismiss())
                .create();
        return delDialog;
    }

}
