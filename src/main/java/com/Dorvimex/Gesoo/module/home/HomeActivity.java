/*
 * Hosts the main screen: a home fragment, a left drawer holding a menu fragment, and a popup list
 * of zones. On start it asks for fine-location permission, takes a single location fix,
 * reverse-geocodes it into the title on a background task, and then has the presenter load zones;
 * if permission is denied, zones load without a fix. Zone results fill the popup and pass the
 * stored coordinates to the home fragment. The chosen zone is kept as JSON under the
 * shared-preference key "region_select", which notifyRegionList, the item-click handler and
 * getLocalZone read or write.
 */
package com.Dorvimex.Gesoo.module.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.home.adapter.RegionAdapter;
import com.Dorvimex.Gesoo.module.home.bean.LngLat;
import com.Dorvimex.Gesoo.module.home.bean.SortDisBean;
import com.Dorvimex.Gesoo.module.home.bean.ZoneBean;
import com.Dorvimex.Gesoo.module.home.interfaces.OnMyLocationSuccessListener;
import com.Dorvimex.Gesoo.module.home.presenter.impl.HomeActivityPresenterImpl;
import com.Dorvimex.Gesoo.module.home.view.HomeActivityView;
import com.Dorvimex.Gesoo.module.mine.LeftMenuFragment;
import com.Dorvimex.Gesoo.module.qrcode.CaptureActivity;
import com.Dorvimex.Gesoo.module.shop.SearchShopActivity;
import com.Dorvimex.Gesoo.util.AMapUtils;
import com.Dorvimex.Gesoo.util.GesooViewUtils;
import com.Dorvimex.Gesoo.util.JsonUtils;
import com.Dorvimex.Gesoo.widget.SpinnerPopupWindow;
import com.alibaba.fastjson.JSONObject;
import com.velrania.common.util.SharePrefUtils;
import com.velrania.common.util.ToastyUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 主界面
 *
 */
public class HomeActivity extends BaseActivity<HomeActivityPresenterImpl> implements HomeActivityView {

    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;//侧滑整体view
    @Bind(R.id.ic_refresh)
    ProgressBar pbarRefresh;//title旁边的加载...
    @Bind(R.id.btn_region)
    ImageView btnRegion;//选择区域
    @Bind(R.id.home_title)
    TextView titleText;//定位text
    @Bind(R.id.view_line)
    View viewLine;
    /**
     * This container holds the menu fragment, and the drawer listener compares views against it by
     * identity to track the open state.
     */
    @Bind(R.id.left_drawer)
    FrameLayout left_drawer;

    private SpinnerPopupWindow popRegionMenu;
    private RegionAdapter regionAdapter;
    private HomeFragment homeFragment;

    /**
     * Set to the home fragment when that fragment is first added; it receives the coordinates
     * after every zone load, whether it succeeds or fails.
     */
    private OnMyLocationSuccessListener locationSuccessListener;
    /**
     * Both stay 0 until the first location fix; the zone click handler treats a zero in either one
     * as meaning no fix yet.
     */
    public double latitude = 0;
    public double longitude = 0;

    private LocationManager locationManager;
    private Criteria criteria;

    /**
     * Created lazily and shared by the location and camera permission requests.
     */
    private RxPermissions rxPermissions;
    /**
     * Time in ms of the last back press that showed the exit hint; it starts at 0, so the first
     * press always shows the hint.
     */
    private long newTime;

    /**
     * True while the left drawer is open, as kept by DrawerLayoutStateListener; it decides whether
     * the nav button and the back press close the drawer.
     */
    private boolean isDirection_left = false;

    @Override
    protected HomeActivityPresenterImpl loadPresenter() {
        return new HomeActivityPresenterImpl(this);
    }

    @Override
    protected void afterCreated() {
        // The swipe-back gesture is turned off for this screen.
        mSwipeBackLayout.setEnableGesture(false);
        // Order matters here: the permission callback may run initLocation or loadZones, which
        // need the location manager and the region adapter. The home fragment is added first so
        // that locationSuccessListener is set before zone results arrive.
        addFragmentToStack();
        initRegionListMenu();
        initLocationSettings();
        requestAllLocationPermission();
        initLeftDrawer();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_home;
    }

    private void initLocationSettings() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        //设置为粗略精度、低功耗
        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

    }

    @SuppressLint("CheckResult")
    private void requestAllLocationPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // Only fine location is requested. A grant starts a location fix; a denial still loads
        // zones, so the popup fills without coordinates.
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        initLocation();
                    } else {
                        ToastyUtils.showShort(R.string.toast_permission_denied);
                        loadZones();
                    }
                });
    }

    private void initLocation() {
        // With neither the network nor the GPS provider enabled, this offers the system location
        // settings. Returning with request code 1001 goes back into requestAllLocationPermission
        // through onActivityResult.
        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) &&
                !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // 没有可用的位置提供器，提示打开定位设置
            if (isFinishing()) {
                return;
            }
            GesooViewUtils.showOpenSettingsGps(this,
                    (dialog, which) -> {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 1001);
                    });
            return;
        }
        //获取最优的定位方式
        String provider = locationManager.getBestProvider(criteria, true);
        // Returns quietly when neither fine nor coarse location is granted, because the platform
        // update request below needs one of them.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Asks for updates at most every 1000 ms with no minimum distance from the best enabled
        // provider for the coarse, low-power criteria. handleLocation removes the listener after
        // the first fix, so only one location is used.
        locationManager.requestLocationUpdates(provider, 1000, 0, locationListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed before the first fix: stops the updates handleLocation would have stopped.
        locationManager.removeUpdates(locationListener);
    }

    /**
     * Only onLocationChanged acts; status and provider changes are ignored.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            handleLocation(location);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    };

    private void handleLocation(Location location) {
        // Stores the fix in the public fields that getZonesSuccess, getZonesFailed and the zone
        // click handler read. It then starts reverse geocoding, stops the updates, hands the
        // location to the application object, and loads zones.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        getLocationAddress(latitude, longitude);
        locationManager.removeUpdates(locationListener);//定位一次后停止更新
        gesooApplication.setaMapLocation(location);
        loadZones();
    }

    private void getLocationAddress(double latitude, double longitude) {
        // A new task is made on each call; the coordinates go through its constructor, not through
        // execute's arguments.
        new GetLocationForGeocoderService(latitude, longitude).execute();
    }

    private void loadZones() {
        mPresenter.getZones();
    }

    private void initLeftDrawer() {
        //加载侧边栏
        LeftMenuFragment leftMenuFragment = LeftMenuFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.left_drawer, leftMenuFragment).commit();
        // The lock stops only user swipes; openLeftDrawer and hideLeftDrawer still open and close
        // the drawer from code.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, left_drawer);//禁止手势划出左侧抽屉
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);//设置侧滑打开阴影
        //侧滑状态的监听
        mDrawerLayout.setDrawerListener(new DrawerLayoutStateListener());
    }

    private void addFragmentToStack() {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides any current fragment. On the first call it adds the home fragment and registers it
        // as the location listener; after that it shows the existing one.
        hideFragments(transaction);
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
            locationSuccessListener = homeFragment;
            transaction.add(R.id.home_frame_container, homeFragment);
        } else {
            transaction.show(homeFragment);
        }
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
    }

    /**
     * 隐藏侧边抽屉
     */
    private void hideLeftDrawer() {
        mDrawerLayout.closeDrawer(left_drawer);
    }

    @OnClick(R.id.left_slide)
    void openLeftDrawer() {
        // Toggles by the tracked flag rather than asking the layout, so it relies on
        // DrawerLayoutStateListener having updated isDirection_left.
        if (!isDirection_left) {
            mDrawerLayout.openDrawer(left_drawer);
        } else {
            mDrawerLayout.closeDrawer(left_drawer);
        }
    }

    @Override
    public void onBackPressed() {
        if (isDirection_left) {
            hideLeftDrawer();
        } else {
            // Example: a first press at t=10000 ms (newTime 0) shows the hint and sets newTime to
            // 10000. A second press at 11500 ms (difference 1500) closes every activity. A press
            // at 12500 ms instead (difference 2500) would show the hint again.
            if (System.currentTimeMillis() - newTime > 2000) {
                // 大于2000ms
                newTime = System.currentTimeMillis();
                Snackbar snackbar = Snackbar.make(mDrawerLayout,
                        R.string.one_again, Snackbar.LENGTH_SHORT);
                View sView = snackbar.getView();
                sView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                snackbar.show();
            } else {
                gesooApplication.finishAllActivity();
                super.onBackPressed();
            }
        }
    }

    @Override
    public void showLoading() {
        // The progress bar and the region button swap places; showContent swaps them back.
        pbarRefresh.setVisibility(View.VISIBLE);
        btnRegion.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        pbarRefresh.setVisibility(View.GONE);
        btnRegion.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_region)
    void onRegionSelect() {
        // There is nothing to pick before zones load, and a popup that is already visible is not
        // shown a second time.
        if (regionAdapter.getItemCount() == 0)
            return;
        if (!popRegionMenu.isShowing()) {
            //弹出区域选择框
            popRegionMenu.showPopWindowCenter(viewLine);
        }
    }

    /**
     * 获取区域列表
     */
    @Override
    public void getZonesSuccess(List<ZoneBean> data) {
        notifyRegionList(data);
        // The coordinates are passed even when no fix was obtained, in which case both are 0.
        if (locationSuccessListener != null) {
            locationSuccessListener.getLocationSuccess(latitude, longitude);
        }
    }

    @Override
    public void getZonesFailed(String errorMsg) {
        // A failure still forwards the coordinates; the error message is not shown here.
        if (locationSuccessListener != null) {
            locationSuccessListener.getLocationSuccess(latitude, longitude);
        }
    }

    private void initRegionListMenu() {
        // The adapter is created before the popup that is built around it; onRegionSelect and
        // notifyRegionList both use it.
        regionAdapter = new RegionAdapter(this);
        popRegionMenu = new SpinnerPopupWindow.Builder(this)
                .setmLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                .setmAdapter(regionAdapter)//初始化item的形式由定制决定
                .setmWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setmHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)//是否获得焦点 ?
                .setOutsideTouchable(true)//设置外部是否可以点击
                .build();
        // A click is ignored until a fix has set both coordinates to nonzero values, and also when
        // the position has no item. Otherwise the zone is saved as JSON, the list is re-marked
        // from that saved value, the home fragment is told to reload, and the popup is closed.
        regionAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (latitude == 0 || longitude == 0) {
                return;
            }
            final ZoneBean selectZone = regionAdapter.getItem(position);
            if (selectZone == null) {
                return;
            }
            SharePrefUtils.setSharedStringData(HomeActivity.this, "region_select", JSONObject.toJSONString(selectZone));
            notifyRegionList(regionAdapter.getData());
            // 通知fragment 切换区域并刷新
            if (homeFragment == null) {
                return;
            }
            homeFragment.changeZoneAndReloadData();
            popRegionMenu.dismissPopWindow();
        });
    }

    private void notifyRegionList(@NonNull List<ZoneBean> newData) {
        // Each entry whose code equals the saved zone's code is marked selected and every other
        // entry unselected, changing the given list in place before it goes to the adapter. If no
        // selection is saved, or it does not parse, the list goes in unchanged.
        final String regionSelectJson = SharePrefUtils.getSharedStringData(HomeActivity.this, "region_select");
        final ZoneBean regionSelect = !TextUtils.isEmpty(regionSelectJson) ? JsonUtils.fromJson(regionSelectJson, ZoneBean.class) : null;
        if (regionSelect == null) {
            regionAdapter.setNewData(newData);
        } else {
            for (ZoneBean region : newData) {
                if (region.getCode().equals(regionSelect.getCode())) {
                    region.setIfSelected(true);
                } else {
                    region.setIfSelected(false);
                }
            }
            regionAdapter.setNewData(newData);
        }
    }

    public String getLocalZone(@NonNull LngLat myLngLat) {
        // Returns "" when nothing is saved, when the saved JSON does not parse, or when the saved
        // code is absent from the adapter's current list. A selection that no longer matches the
        // loaded zones is therefore ignored.
        final String regionSelectJson = SharePrefUtils.getSharedStringData(HomeActivity.this, "region_select");
        if (TextUtils.isEmpty(regionSelectJson)) {
            return "";
        }
        final ZoneBean regionSelect = JsonUtils.fromJson(regionSelectJson, ZoneBean.class);
        if (regionSelect == null) {
            return "";
        }
        final List<ZoneBean> regionList = regionAdapter.getData();
        boolean isFind = false;
        for (ZoneBean region : regionList) {
            if (region.getCode().equals(regionSelect.getCode())) {
                isFind = true;
                break;
            }
        }
        if (!isFind) {
            return "";
        }
        //选择的区域为自动的情况
        if ("Auto".equals(regionSelect.getCode())) {
            //找出离当前位置最近的地区
            List<SortDisBean> disList = new ArrayList<>();
            // Index 0 is left out of the ranking. Each remaining zone becomes a SortDisBean
            // holding its code and its straight-line distance from myLngLat.
            for (int i = 0; i < regionList.size(); i++) {
                if (i == 0) {
                    continue;
                }
                // The LngLat arguments go longitude first.
                final LngLat latLng = new LngLat(regionList.get(i).getLongitude(), regionList.get(i).getLatitude());
                disList.add(new SortDisBean(regionList.get(i).getCode(), AMapUtils.calculateLineDistance(myLngLat, latLng)));
            }
            // Example: distances A=1200, B=300 and C=800 sort to B, C, A, so B is returned. A list
            // holding only its first entry leaves disList empty and yields "".
            if (disList.size() > 0) {
                // 根据距离从小到大 排序
                Collections.sort(disList);
                return disList.get(0).getCode();
            } else {
                return "";
            }
        } else {
            // Any code other than "Auto" is returned as saved.
            return regionSelect.getCode();
        }
    }

    /**
     * 返回当前位置逆编码  的监听类
     */
    @SuppressLint("StaticFieldLeak")
    private class GetLocationForGeocoderService extends AsyncTask<Location, Void, String> {

        /**
         * The coordinates come from the constructor; execute() is called with no Location
         * arguments, and doInBackground ignores its params.
         */
        private double locPointLat = 0;
        private double locPointLng = 0;

        GetLocationForGeocoderService(double lat, double lng) {
            super();
            locPointLat = lat;
            locPointLng = lng;
        }

        @Override
        protected String doInBackground(Location... params) {
            // The geocoder locale follows the saved app language: "cn" and "tw" map to the Chinese
            // and Taiwan locales, and anything else maps to US English.
            final String language = SharePrefUtils.getLanguageLocal(HomeActivity.this);
            Geocoder geocoder;
            switch (language) {
                case "cn":
                    geocoder = new Geocoder(HomeActivity.this, Locale.CHINA);
                    break;
                case "tw":
                    geocoder = new Geocoder(HomeActivity.this, Locale.TAIWAN);
                    break;
                default:
                    geocoder = new Geocoder(HomeActivity.this, Locale.US);
                    break;
            }
            try {
                // Asks for at most one result; an IOException from the geocoder yields "".
                List<Address> gcs = geocoder.getFromLocation(locPointLat, locPointLng, 1);
                if (gcs == null || gcs.size() == 0) {//解析地址失败
                    return "";
                }
                Address gc = gcs.get(0);
                if (gc == null) {
                    return "";
                }
                String address = gc.getAddressLine(0);//详细地址
                if (!TextUtils.isEmpty(address)) {
                    // Keeps the first comma-separated segment, so "12 Main St, Springfield"
                    // becomes "12 Main St". A line made only of commas splits into an empty array,
                    // and then the whole line is returned.
                    String addr[] = address.split(",");
                    if (addr.length == 0) {
                        return address;
                    }
                    return addr[0];//获取第一段地址
                } else {
                    //getFeatureName()返回的是一个建筑名称，但是不一定具备该属性
                    address = gc.getFeatureName();
                    // This may be null; onPostExecute ignores null or empty results.
                    return address;
                }
            } catch (IOException ex) {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread. titleText is null after unbind, so the check keeps the text
            // off a released view, and nothing is written once the activity is finishing.
            if (!TextUtils.isEmpty(result) && titleText != null && !isFinishing()) {
                titleText.setText(result);
            }
        }
    }

    @OnClick(R.id.nav_btn_scan)
    void onScan() {
        requestCameraPermission();
    }

    @SuppressLint("CheckResult")
    private void requestCameraPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // The single boolean is true only when both camera and storage are granted; the shared
        // RxPermissions instance is reused.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                startNextActivity(null, CaptureActivity.class);
            } else {
                ToastyUtils.showShort(R.string.toast_permission_denied);
            }
        });
    }

    @OnClick(R.id.nav_btn_search)
    void onSearch() {
        startNextActivity(null, SearchShopActivity.class);
        // Passing 0, 0 turns off the transition animation into the search screen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used when initLocation opens the location settings; on return,
        // the permission and location flow starts again.
        if (requestCode == 1001) {
            requestAllLocationPermission();
        }
    }

    private class DrawerLayoutStateListener extends DrawerLayout.SimpleDrawerListener {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            super.onDrawerSlide(drawerView, slideOffset);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            // Only the left drawer view changes the flag.
            if (drawerView == left_drawer) {
                isDirection_left = true;
            }
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            if (drawerView == left_drawer) {
                isDirection_left = false;
            }
        }
    }

}
