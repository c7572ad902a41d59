// Replacement for the youth Banner image carousel (com.youth.banner): click listener of a page.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
