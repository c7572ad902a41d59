/*
 * Turns a list of ready-made views into pager pages, one page per view, where each page's key
 * object is the view itself. instantiateItem adds the view to the container, destroyItem removes
 * it again, and isViewFromObject compares by reference.
 */
package com.Dorvimex.Gesoo.module.goods.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyPicViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    public MyPicViewPagerAdapter(List<View> views) {
        // The list is kept as given, so getCount and the page lookups always read its current
        // contents.
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = views.get(position);
        // A view that already has a parent cannot be added here; ViewGroup.addView throws
        // IllegalStateException in that case.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
