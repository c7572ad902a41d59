package com.Dorvimex.Gesoo.module.home.presenter;

/**
 * Loads the home feed for a position (0, 0 = unknown) and a zone code ("" = let the server
 * choose).
 */
public interface IHomeFragmentPresenter {

    void loadHomeData(double latitude, double longitude, String zone);
}
