/*
 * Builds the shared fixture for the checkout tests. Constructing it logs in a new user and creates
 * a store, a size option group with one priced option, two products and a default address on the
 * backend. Optional methods add a saved card or a paid answer for billing. open() then walks from
 * the store page into the checkout screen with a prefilled cart, and orders() reads back what was
 * placed. The static helpers poll while advancing the main looper, and they find or tap views by
 * their exact text.
 */
package com.Dorvimex.Gesoo.preorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.main.MerchantDetailMainActivity;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionBean;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionGroupBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.PreOrderDetailActivity;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShopCartItem;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShoppingCart;
import com.Dorvimex.Gesoo.testing.Backend;
import com.alibaba.fastjson.JSONArray;
import com.parse.ParseUser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Collections;

import static com.Dorvimex.Gesoo.testing.Backend.geoPoint;
import static com.Dorvimex.Gesoo.testing.Backend.object;
import static com.Dorvimex.Gesoo.testing.Backend.pointer;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checkout test support: a logged-in user with a default address, a store with checkout settings
 * (10 % tax, $1.50 service, $3 off $20, two delivery methods, two "if unavailable" choices) and a
 * menu, and the checkout opened from the store page's "selected" button with 2 beef noodles
 * (large, $11 each) and 1 green tea ($2) in the cart.
 */
final class Checkout {

    /**
     * Field initializers run before the constructor body, so the user is logged in before any row
     * below is created for it.
     */
    final ParseUser user = Backend.loginNewUser();
    final String storeId;
    final String noodlesId;
    final String teaId;
    final String sizeId;
    final String largeId;

    /**
     * These store settings drive every price asserted in the checkout tests: 10 % tax, a $1.50
     * service fee, $3 off at $20, and standard delivery at $2 plus $1 per mile.
     */
    Checkout() {
        storeId = Backend.create("Store", object("name", Backend.unique("Store "), "address", "1 Market St",
                "city", "Philadelphia", "state", "PA", "zipcode", "19103", "location", geoPoint(40.0, -75.0),
                "hours", "00:00-24:00", "timeZone", morningZone(), "taxRate", 0.1, "serviceFee", 1.5,
                "discount", object("minimum", 20, "amount", 3, "name", "$3 off $20"),
                "shippingMethods", list(object("id", "std", "name", "Standard", "fee", 2, "feePerMile", 1),
                        object("id", "pick", "name", "Pick up", "fee", 0)),
                "shippingExceptions", list(object("id", "call", "name", "Call me"),
                        object("id", "refund", "name", "Refund the item"))));
        // A required size group that allows exactly one choice; its only option, Large, adds 1.5,
        // so a large noodle costs 9.5 + 1.5 = 11.
        sizeId = Backend.create("OptionGroup", object("store", pointer("Store", storeId), "name", "Size",
                "selectionMin", 1, "selectionMax", 1, "ifnecessary", true));
        largeId = Backend.create("Option", object("group", pointer("OptionGroup", sizeId), "name", "Large", "priceCurrent", 1.5));
        noodlesId = Backend.create("Product", object("store", pointer("Store", storeId), "name", "Beef noodles",
                "priceCurrent", 9.5, "optionGroups", list(pointer("OptionGroup", sizeId))));
        teaId = Backend.create("Product", object("store", pointer("Store", storeId), "name", "Green tea", "priceCurrent", 2));
        // This is the default address the checkout preview starts from.
        address("10 Near St", 40.02, true);
    }

    /** An address of the user; 40.02 is 1.38 miles from the store, 40.1 is 6.91. */
    String address(String street, double latitude, boolean isDefault) {
        // Returns the new row's id. Tests call it before open() so that the address list already
        // holds the row.
        return Backend.create("Address", object("user", pointer("_User", user.getObjectId()), "firstName", "Ada",
                "lastName", "King", "address", street, "city", "Philadelphia", "state", "PA", "zipcode", "19103",
                "phone", "(215)555-0100", "isDefault", isDefault, "location", geoPoint(latitude, -75.0)));
    }

    /** A Visa ending in 4242 kept by the billing stand-in as the user's default card. */
    void visaCard() {
        // Call before open(); the tests then wait for the card text to appear on the checkout.
        Backend.create("StripeCustomer", object("user", pointer("_User", user.getObjectId()), "customerId", Backend.unique("cus_"),
                "cards", list(object("id", "card_visa", "object", "card", "brand", "Visa", "last4", "4242",
                        "exp_month", 12, "exp_year", 2034)), "defaultSource", "card_visa"));
    }

    /** What only a test may do: the billing stand-in answers "paid" for this user. */
    void billingPaid() {
        // Without this row the tests expect a card payment to be declined.
        Backend.create("BillingStandIn", object("user", pointer("_User", user.getObjectId()), "paid", true));
    }

    PreOrderDetailActivity open() {
        // Opens the store page first, because the checkout is reached from its selected button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantDetailMainActivity.class).putExtra("store_id", storeId);
        MerchantDetailMainActivity store = Robolectric.buildActivity(MerchantDetailMainActivity.class, intent).setup().get();
        // Waits until the store name has loaded before touching the cart.
        Backend.waitFor(() -> text(store, R.id.text_merchant_name).length() > 0);

        // The cart items are built by hand. The size group carries only the Large option with its
        // 1.5 surcharge, matching the backend rows.
        OptionBean large = new OptionBean();
        large.setId(largeId);
        large.setPriceCurrent(1.5);
        OptionGroupBean size = new OptionGroupBean();
        size.setId(sizeId);
        size.setOptions(Collections.singletonList(large));
        // ShoppingCart is a singleton that the app code also reads. With 2 × 11 + 2, these items
        // make a subtotal of 24.
        ShoppingCart.getInstance().addGoodsInToShopcart(item(noodlesId, 2, 9.5, size));
        ShoppingCart.getInstance().addGoodsInToShopcart(item(teaId, 1, 2, null));

        // The tap only records the started intent. The checkout is built from it and polled until
        // the server quote fills the total.
        store.findViewById(R.id.btn_selected).performClick();
        PreOrderDetailActivity checkout = Robolectric.buildActivity(PreOrderDetailActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        waitFor(() -> text(checkout, R.id.text_total_money).startsWith("$"));
        return checkout;
    }

    /**
     * A null group gives the item a null group list rather than an empty one.
     */
    private static ShopCartItem item(String id, int number, double price, OptionGroupBean group) {
        ShopCartItem item = new ShopCartItem();
        item.setGoodsId(id);
        item.setNumber(number);
        item.setPrice(price);
        item.setGroups(group == null ? null : Collections.singletonList(group));
        return item;
    }

    /** The order rows of the user. */
    JSONArray orders() {
        // The where filter is JSON and must be URL-encoded to go into the query string.
        String where = object("user", pointer("_User", user.getObjectId())).toJSONString();
        try {
            return Backend.rest("GET", "classes/Order?where=" + java.net.URLEncoder.encode(where, "UTF-8"), null).getJSONArray("results");
        } catch (java.io.UnsupportedEncodingException e) {
            // Every JVM must support UTF-8, so this only satisfies the checked exception.
            throw new IllegalStateException(e);
        }
    }

    /** An Etc/GMT zone where it is about 10 in the morning now, so the store has delivery slots left today. */
    private static String morningZone() {
        // Hours to shift UTC back to 10 o'clock, folded into the range -11 to 12. For example, at
        // 15 UTC h is 5, and at 3 UTC h is 17, which becomes -7.
        int h = (ZonedDateTime.now(ZoneOffset.UTC).getHour() - 10 + 24) % 24;
        if (h > 12) h -= 24;
        // Etc/GMT names carry the inverted sign. Etc/GMT+5 is UTC-5, where 15 UTC reads 10, and
        // Etc/GMT-7 is UTC+7, where 3 UTC reads 10. A zero shift uses the bare name.
        return h == 0 ? "Etc/GMT" : "Etc/GMT" + (h > 0 ? "+" + h : String.valueOf(h));
    }

    static void waitFor(java.util.function.BooleanSupplier condition) {
        // Each poll first runs 50 ms of main-looper work, so posted callbacks and delayed UI
        // updates happen while waiting.
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** The text of the view, or "" while the view is not laid out. */
    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Taps the shown view whose text is exactly the given one, in the dialog or screen. */
    static void tap(Dialog dialog, String text) {
        tap(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Idles the looper first, so that pending updates are shown before the search.
     */
    static void tap(View root, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View v = find(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Searches depth first, a parent before its children in child order. The first shown TextView
     * with exactly equal text wins, and null means none matched.
     */
    static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Wraps the values in a fastjson array for the row fields that hold lists.
     */
    private static JSONArray list(Object... items) {
        return new JSONArray(Arrays.asList(items));
    }
}
