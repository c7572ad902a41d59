package com.Dorvimex.Gesoo.mine;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.testing.Backend;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.time.Duration;
import java.time.Instant;
import java.util.function.BooleanSupplier;

import static com.Dorvimex.Gesoo.testing.Backend.geoPoint;
import static com.Dorvimex.Gesoo.testing.Backend.object;
import static com.Dorvimex.Gesoo.testing.Backend.pointer;
import static org.robolectric.Shadows.shadowOf;

/** Rows of the "mine" tests made through the backend, and small steps on the app's views. */
final class MineRows {

    private MineRows() {
    }

    static JSONObject user(String id) {
        return pointer("_User", id);
    }

    static JSONObject date(long millis) {
        return object("__type", "Date", "iso", Instant.ofEpochMilli(millis).toString());
    }

    static String address(String userId, String street, boolean isDefault) {
        return Backend.create("Address", object("user", user(userId), "firstName", "Ada", "lastName", "King",
                "address", street, "city", "Boston", "state", "MA", "zipcode", "02101", "phone", "(617)555-0100",
                "isDefault", isDefault));
    }

    static String store(String name) {
        return Backend.create("Store", object("name", name, "address", "1 Main St", "city", "Boston", "state", "MA",
                "zipcode", "02101", "location", geoPoint(42.36, -71.06)));
    }

    /** The rows of a class matching where (a JSON object). */
    static com.alibaba.fastjson.JSONArray find(String className, JSONObject where) {
        try {
            return Backend.rest("GET", "classes/" + className + "?where=" + URLEncoder.encode(where.toJSONString(), "UTF-8"), null)
                    .getJSONArray("results");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets queued work and view layout run (the main looper's clock moves on a little). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitFor(BooleanSupplier condition) {
        Backend.waitFor(() -> {
            settle();
            return condition.getAsBoolean();
        });
    }

    /** A tap, then the queued work (ButterKnife takes clicks again only after its posted reset). */
    static void click(View view) {
        view.performClick();
        settle();
    }

    /** The laid-out row at position of the list. */
    static View row(RecyclerView list, int position) {
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position);
        return holder.itemView;
    }

    /** Taps the digit keys of the keypad (pay-pass or phone keyboard) shown in the dialog. */
    static void typeDigits(Dialog keypad, String digits) {
        GridView grid = keypad.findViewById(R.id.gv_pass);
        for (char c : digits.toCharArray()) {
            int position = c == '0' ? 10 : c - '1';
            grid.getAdapter().getView(position, null, grid).findViewById(R.id.btNumber).performClick();
        }
    }

    /** Turns the options picker's wheel to the item with this text and confirms. */
    static void pick(View root, String text) {
        NumberPicker wheel = wheel(root);
        String[] items = wheel.getDisplayedValues();
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(text)) wheel.setValue(i);
        }
        click(root.findViewById(R.id.tv_confirm));
    }

    private static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker && v.isShown()) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = wheel(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }
}
