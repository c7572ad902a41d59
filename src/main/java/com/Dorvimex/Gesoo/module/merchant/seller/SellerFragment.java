/*
 * Shows a merchant's seller details: a header with review score, hours, address, phone and
 * description, above a list of store links. The values travel through the arguments bundle built
 * by newInstance, are read back into fields in onCreate, and are rendered in afterViewCreated,
 * first the header and then the links. Tapping the address starts navigation, tapping the phone
 * asks for call permissions before dialing, and tapping a link opens CommonWebActivity with that
 * link's name and URL. No presenter is used, so loadPresenter returns null.
 */
package com.Dorvimex.Gesoo.module.merchant.seller;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseFragment;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.common.CommonWebActivity;
import com.Dorvimex.Gesoo.module.merchant.main.bean.StoreLinkBean;
import com.Dorvimex.Gesoo.module.merchant.seller.adapter.LinksAdapter;
import com.Dorvimex.Gesoo.util.AMapUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrania.common.util.CommonUtils;
import com.velrania.common.util.ToastyUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.Serializable;
import java.util.List;

public class SellerFragment extends BaseFragment<BasePresenter> implements BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Raw rating from the arguments; the header shows it halved.
     */
    private int rating;
    private String hours;
    private String address;
    /**
     * If either coordinate is exactly zero, no navigation listener is attached to the address.
     */
    private double lat;
    private double lnt;
    private String phone;
    private String description;
    /**
     * Read back with an unchecked cast from the Serializable stored by newInstance.
     */
    private List<StoreLinkBean> links;

    private LinksAdapter mAdapter;
    /**
     * Null until afterViewCreated inflates it, and updateHeaderview does nothing while it is null.
     */
    private View headerview;

    /**
     * Created on the first phone tap and reused for later requests.
     */
    private RxPermissions rxPermissions;

    /**
     * The list passed as links must be Serializable, or the cast below throws ClassCastException;
     * each key here must match the key onCreate reads.
     */
    public static SellerFragment newInstance(int rating,
                                             String hours,
                                             String address,
                                             double lat,
                                             double lnt,
                                             String phone,
                                             String description,
                                             List<StoreLinkBean> links) {
        SellerFragment fragment = new SellerFragment();
        Bundle args = new Bundle();
        args.putInt("rating", rating);
        args.putString("hours", hours);
        args.putString("address", address);
        args.putDouble("lat", lat);
        args.putDouble("lnt", lnt);
        args.putString("phone", phone);
        args.putString("description", description);
        args.putSerializable("links", (Serializable) links);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments every field keeps its default (0 or null), so the header texts are
        // empty and no links are shown.
        Bundle bundle = getArguments();
        if(bundle != null){
            rating      = bundle.getInt("rating");
            hours       = bundle.getString("hours");
            address     = bundle.getString("address");
            lat         = bundle.getDouble("lat");
            lnt         = bundle.getDouble("lnt");
            phone       = bundle.getString("phone");
            description = bundle.getString("description");
            links       = (List<StoreLinkBean>)bundle.getSerializable("links");
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_merchant_seller;
    }

    @Override
    protected void afterViewCreated() {
        mAdapter = new LinksAdapter();
        mAdapter.setOnItemClickListener(this);
        // The adapter is bound first so the header below can be added to an adapter that already
        // has its RecyclerView.
        mAdapter.bindToRecyclerView(recyclerview);

        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter takes ownership through addHeaderView.
        headerview = LayoutInflater.from(mParentActivity).inflate(R.layout.layout_merchant_seller_headerview, (ViewGroup) recyclerview.getParent(), false);
        mAdapter.addHeaderView(headerview);

        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setLayoutManager(new LinearLayoutManager(mParentActivity, LinearLayoutManager.VERTICAL, false));
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);

        // Runs after headerview is assigned, because updateHeaderview returns early while it is
        // null.
        updateHeaderview();
        updateLinkList();
    }

    private void updateHeaderview(){
        if(headerview == null){
            return ;
        }
        TextView text_reviews = (TextView) headerview.findViewById(R.id.text_reviews);
        // The rating is divided by 2 as a float and passed to the user_reviews format string, so a
        // rating of 7 gives 3.5.
        text_reviews.setText(String.format(getResources().getString(R.string.user_reviews), rating / 2f));
        TextView text_hours = (TextView) headerview.findViewById(R.id.text_hours);
        text_hours.setText(TextUtils.isEmpty(hours) ? "" : hours);
        TextView text_address = (TextView) headerview.findViewById(R.id.text_address);
        text_address.setText(TextUtils.isEmpty(address) ? "" : address);
        // A coordinate of exactly 0 counts as missing, so the address stays plain text unless both
        // lat and lnt are nonzero.
        if((lat == 0) || (lnt == 0)){

        }else{
            text_address.setOnClickListener(v -> AMapUtils.startNaviGoogle(mParentActivity, lat, lnt));
        }

        TextView text_phone = (TextView) headerview.findViewById(R.id.text_phone);
        // An empty phone hides the row, and the click listener below is attached only when a
        // number is present.
        text_phone.setVisibility(TextUtils.isEmpty(phone) ? View.GONE: View.VISIBLE);
        text_phone.setText(TextUtils.isEmpty(phone) ? "" : phone);
        if(TextUtils.isEmpty(phone)){

        }else{
            text_phone.setOnClickListener(v -> requestCallPhonePermission(phone));
        }
        LinearLayout ll_desc = (LinearLayout) headerview.findViewById(R.id.ll_desc);
        TextView text_desc = (TextView) headerview.findViewById(R.id.text_desc);
        // The whole description block is hidden when there is no description, not just its text.
        if(TextUtils.isEmpty(description)){

            ll_desc.setVisibility(View.GONE);
        }else{
            ll_desc.setVisibility(View.VISIBLE);
            text_desc.setText(description);
        }

    }

    private void requestCallPhonePermission(@NonNull final String phone){
        if(rxPermissions == null){
            rxPermissions = new RxPermissions(this);
        }
        // Both permissions are asked for in one request; the call goes ahead only when the emitted
        // flag is true, otherwise a denial toast is shown.
        rxPermissions.request(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if(granted){
                        CommonUtils.launchCall(mParentActivity, phone);
                    }else{
                        ToastyUtils.showShort(R.string.toast_permission_denied);
                    }
                });
    }

    private void updateLinkList(){
        // A null or empty list leaves the adapter with no items, so only the header is visible.
        if((links == null) || (links.size() == 0)){

        }else{
            mAdapter.setNewData(links);
        }
    }

    @Override
    protected BasePresenter loadPresenter() {
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The bundle keys title_name and link_url are the values handed to CommonWebActivity for
        // the tapped link.
        StoreLinkBean item = mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("title_name", item.getName());
        bundle.putString("link_url", item.getUrl());
        startNextActivity(bundle, CommonWebActivity.class);
    }
}
