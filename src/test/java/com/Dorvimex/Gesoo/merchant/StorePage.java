/*
 * Test support for the store page. Constructing it writes a new store to the backend, with full
 * address, contact, rating, tag, discount and link fields, and a menu of two product groups. In
 * that menu, one dish needs a required Size choice and two drinks need none. open() then launches
 * the store page with that store's id and blocks until its tabs and menu are filled. The static
 * helpers read texts, count cart units, and find views by shown text, walking up from a match to
 * the enclosing list row or to the row's view with a given id.
 */
package com.Dorvimex.Gesoo.merchant;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.main.MerchantDetailMainActivity;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShoppingCart;
import com.Dorvimex.Gesoo.testing.Backend;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.Dorvimex.Gesoo.testing.Backend.geoPoint;
import static com.Dorvimex.Gesoo.testing.Backend.object;
import static com.Dorvimex.Gesoo.testing.Backend.pointer;

/**
 * Store page test support: a new store with a two-group menu (one dish with a required option
 * group), and the store page opened the way the shop list opens it.
 */
final class StorePage {

    /** A tall screen, so that every row of the small test menu is laid out. */
    static final String SCREEN = "w400dp-h1600dp";

    /**
     * Built by Backend.unique from the prefix "Store ". The tests compare the page's header and
     * the checkout extras against this value.
     */
    final String name = Backend.unique("Store ");
    final String storeId;
    final String noodlesId;
    final String teaId;

    /**
     * Each created row is linked to the store by a pointer. Products also point at their group,
     * and the noodles point at their option group.
     */
    StorePage() {
        JSONObject store = new JSONObject();
        store.put("name", name);
        store.put("city", "Testville");
        store.put("state", "IL");
        store.put("zipcode", "62701");
        store.put("address", "12 Main St");
        store.put("location", geoPoint(39.78, -89.65));
        store.put("phone", "2175550100");
        store.put("description", "Hand-pulled noodles");
        store.put("hours", "00:00-24:00");
        store.put("rating", 9);
        store.put("tags", Arrays.asList("Chinese", "Noodles"));
        store.put("discounts", new JSONArray(Arrays.asList(object("name", "$5 off $30"))));
        store.put("links", new JSONArray(Arrays.asList(object("name", "Our menu", "url", "https://example.org/menu"))));
        // The backend's objectId of the new store. It is passed as store_id when the page is
        // opened and used in direct REST reads.
        storeId = Backend.create("Store", store);

        String mains = Backend.create("ProductGroup", object("store", pointer("Store", storeId), "name", "Mains", "order", 1));
        String drinks = Backend.create("ProductGroup", object("store", pointer("Store", storeId), "name", "Drinks", "order", 2));
        // Min and max of 1, plus ifnecessary true, make Size a required single choice. Because of
        // this, the plus button on the noodles opens the detail screen instead of adding to the
        // cart.
        String size = Backend.create("OptionGroup", object("store", pointer("Store", storeId), "name", "Size",
                "selectionMin", 1, "selectionMax", 1, "ifnecessary", true));
        Backend.create("Option", object("group", pointer("OptionGroup", size), "name", "Large", "priceCurrent", 1.5, "order", 1));
        noodlesId = Backend.create("Product", object("store", pointer("Store", storeId), "group", pointer("ProductGroup", mains),
                "name", "Beef noodles", "priceCurrent", 9.5, "priceOriginal", 12, "order", 1,
                "optionGroups", new JSONArray(Arrays.asList(pointer("OptionGroup", size)))));
        // A plain dish with no option groups, so its plus adds one unit priced $2.00 directly to
        // the cart.
        teaId = Backend.create("Product", object("store", pointer("Store", storeId), "group", pointer("ProductGroup", drinks),
                "name", "Green tea", "priceCurrent", 2, "order", 1));
        // Has no "tea" in its name, so the store search for "tea" must leave it out. Priced at
        // 3.25, it also feeds the cart sums.
        Backend.create("Product", object("store", pointer("Store", storeId), "group", pointer("ProductGroup", drinks),
                "name", "Lemonade", "priceCurrent", 3.25, "order", 2));
    }

    /** Opens the store page as ShopListAdapter does and waits until its tabs are filled. */
    MerchantDetailMainActivity open() {
        // Starts the page with only the store_id extra. setup() runs the activity through create,
        // start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantDetailMainActivity.class);
        intent.putExtra("store_id", storeId);
        MerchantDetailMainActivity activity = Robolectric.buildActivity(MerchantDetailMainActivity.class, intent).setup().get();
        // Blocks until the tab bar has tabs and "Green tea" is shown in the pager, meaning the
        // menu has loaded.
        Backend.waitFor(() -> ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount() > 0
                && findText(activity.findViewById(R.id.viewPager), "Green tea") != null);
        return activity;
    }

    static void selectTab(MerchantDetailMainActivity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(index).select();
        // The condition is always true, so the wait ends at its first check.
        Backend.waitFor(() -> true);
    }

    /**
     * Sums each line's quantity, so two lines of 1 count as 2. A null line list counts as 0.
     */
    static int cartUnits() {
        int n = 0;
        if (ShoppingCart.getInstance().getShopCartItemList() != null) {
            for (com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShopCartItem i : ShoppingCart.getInstance().getShopCartItemList()) {
                n += i.getNumber();
            }
        }
        return n;
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown TextView under root whose text is exactly the given one, or null. */
    static TextView findText(View root, String text) {
        // Only a view that is shown and whose text matches exactly counts. Hidden views and
        // partial matches are skipped.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Depth-first in child order, so the first match in that order wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view with the id inside the list row that shows the text. */
    static View inRow(View list, String text, int id) {
        View v = findText(list, text);
        while (v != null && v.findViewById(id) == null) v = (View) v.getParent();
        return v == null ? null : v.findViewById(id);
    }

    /** The row of a list (a direct child of the RecyclerView) that shows the text. */
    static View row(View list, String text) {
        View v = findText(list, text);
        while (v != null && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
