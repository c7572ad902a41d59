/*
 * Holds the app-wide state and start-up of the process: onCreate applies the saved language,
 * connects the Parse SDK with the app id, client key and server URL from string resources, then
 * starts the HTTP and common helpers. Screens join a shared activity list as they are created and
 * leave it when destroyed, which lets finishAllActivity close every open screen at once. The
 * goods-detail option groups, a cached order, a location, a product group list and one background
 * executor live here, so any screen can reach them through getApplication().
 */
package com.Dorvimex.Gesoo.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionGroupBean;
import com.Dorvimex.Gesoo.module.merchant.main.bean.ProductGroupBean;
import com.Dorvimex.Gesoo.module.mine.order.bean.Orders;
import com.lzy.okhttputils.OkHttpUtils;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.velrania.common.util.CommonUtils;
import com.velrania.common.util.SharePrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GesooApplication extends Application {

    public static IWXAPI wx_api;

    /**
     * Live screens in creation order; BaseActivity adds each one in onCreate and removes it in
     * onDestroy.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Option groups picked on the goods-detail screen, kept without repeats until
     * clearGoodsDetailInfo empties the list.
     */
    private final List<OptionGroupBean> groups = new ArrayList<>();
    private Location aMapLocation;
    private Orders tempOrderCache;
    private List<ProductGroupBean> productGroupList;
    private ExecutorService singleThreadPool;

    @Override
    public void onCreate() {
        super.onCreate();
        applyLanguage(getResources());
        // Parse must be ready before any ParseUser, ParseCloud or ParseInstallation call that the
        // screens make.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
        OkHttpUtils.init(this);
        CommonUtils.init(this);
    }

    /** Applies the language chosen in LanguageActivity ("cn", "tw", else English) to these resources. */
    public void applyLanguage(Resources resources) {
        String language = SharePrefUtils.getLanguageLocal(this);
        // Comparing from the literal keeps a null preference from failing: null, "en" or any
        // unknown value falls to English, while "tw" gives Traditional Chinese.
        Locale locale = "cn".equals(language) ? Locale.SIMPLIFIED_CHINESE
                : "tw".equals(language) ? Locale.TRADITIONAL_CHINESE : Locale.ENGLISH;
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Loops over a copy so the walk is not disturbed if the list changes while screens finish;
        // clearing afterwards leaves the list empty even before their onDestroy runs.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** Ties this device's installation to the user who is logged in, or unties it after a logout. */
    public void updateInstallation() {
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        ParseUser user = ParseUser.getCurrentUser();
        if (user != null) {
            installation.put("user", user);
        } else {
            installation.remove("user");
        }
        // The language is stored whether or not anyone is logged in; the save runs in the
        // background and this method does not wait for it.
        installation.put("language", SharePrefUtils.getLanguageLocal(this));
        installation.saveInBackground();
    }

    /** Keeps the chosen options of one group of the goods-detail screen and asks it to show the new price. */
    public void addToGroupForOptions(OptionGroupBean group) {
        // contains goes by equals, so adding the same group again changes nothing here, but the
        // price broadcast below still goes out each time.
        if (!groups.contains(group)) {
            groups.add(group);
        }
        sendBroadcast(new Intent("goodsDetailPriceChange"));
    }

    public List<OptionGroupBean> getGroups() {
        return groups;
    }

    public void clearGoodsDetailInfo() {
        groups.clear();
    }

    public Orders getTempOrderCache() {
        return tempOrderCache;
    }

    public void setTempOrderCache(Orders tempOrderCache) {
        this.tempOrderCache = tempOrderCache;
    }

    public Location getaMapLocation() {
        return aMapLocation;
    }

    public void setaMapLocation(Location aMapLocation) {
        this.aMapLocation = aMapLocation;
    }

    public List<ProductGroupBean> getProductGroupList() {
        return productGroupList;
    }

    public void setProductGroupList(List<ProductGroupBean> productGroupList) {
        this.productGroupList = productGroupList;
    }

    public ExecutorService getSingleThreadPool() {
        // Made on first use and reused after that, so every task handed to it runs one at a time,
        // in the order it was submitted.
        if (singleThreadPool == null) {
            singleThreadPool = Executors.newSingleThreadExecutor();
        }
        return singleThreadPool;
    }
}
