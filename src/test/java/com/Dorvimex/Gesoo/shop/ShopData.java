package com.Dorvimex.Gesoo.shop;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;
import com.Dorvimex.Gesoo.testing.Backend;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import static com.Dorvimex.Gesoo.testing.Backend.pointer;
import static org.robolectric.Shadows.shadowOf;

/** Rows for the shop tests (stores, products, categories) and lookups in the lists they show. */
final class ShopData {

    static final String OPEN_ALL_DAY = "00:00-23:59";

    private ShopData() {
    }

    static JSONArray pointers(String className, List<String> ids) {
        JSONArray list = new JSONArray();
        for (String id : ids) list.add(pointer(className, id));
        return list;
    }

    /** A store with these review count, rating and hours ("" = closed); returns its id. */
    static String store(String name, int review, int rating, String hours) {
        JSONObject store = new JSONObject();
        store.put("name", name);
        store.put("city", "Testville");
        store.put("review", review);
        store.put("rating", rating);
        store.put("hours", hours);
        return Backend.create("Store", store);
    }

    /** A category listing these stores, under parent (or a top one when null); returns its id. */
    static String category(String name, String parent, int order, List<String> storeIds) {
        JSONObject category = new JSONObject();
        category.put("name", name);
        category.put("order", order);
        if (parent != null) category.put("parent", pointer("Category", parent));
        category.put("stores", pointers("Store", storeIds));
        return Backend.create("Category", category);
    }

    /** The names of the stores or products the list holds, in order. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((ContentsBean) item).getName());
        }
        return names;
    }

    /** The shown row of the list that has a TextView with this text, or null. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Plays the view's running animation to its end, as the frames of a screen would (Robolectric
     * draws none), then lets the main looper run.
     */
    static void playAnimation(View view) {
        Animation animation = view.getAnimation();
        Transformation frame = new Transformation();
        long start = AnimationUtils.currentAnimationTimeMillis();
        animation.getTransformation(start, frame);
        animation.getTransformation(start + animation.getStartOffset() + animation.getDuration(), frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a shown TextView under root has this text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
