package com.Dorvimex.Gesoo.module.home.view;

import com.Dorvimex.Gesoo.module.home.bean.ZoneBean;

import java.util.List;

/**
 * The home screen's zone list. showLoading/showContent switch the title's spinner and region
 * button; a failure still lets the home feed load.
 */
public interface HomeActivityView {

    void showLoading();

    void showContent();

    void getZonesSuccess(List<ZoneBean> data);

    void getZonesFailed(String errorMsg);
}
