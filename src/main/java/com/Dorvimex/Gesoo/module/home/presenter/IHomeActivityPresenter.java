package com.Dorvimex.Gesoo.module.home.presenter;

/**
 * Loads the delivery zones for the region choice.
 */
public interface IHomeActivityPresenter {

    void getZones();
}
