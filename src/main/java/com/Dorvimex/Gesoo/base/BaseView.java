/*
 * Screen states that presenters switch a view between: loading, content and error.
 */
package com.Dorvimex.Gesoo.base;

public interface BaseView {

    void showLoading();

    void showContent();

    void showError();
}
