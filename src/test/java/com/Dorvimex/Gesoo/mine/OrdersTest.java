/*
 * Drives the order history screens against the test backend. Rows are seeded through the REST
 * helper, then the list and detail activities are built with Robolectric and polled until their
 * asynchronous loads show the expected text. The first test checks the paging order. The second
 * follows a list tap into the detail screen, reads the driver block and a price line, and rates
 * the driver through the overflow menu, then checks both stored rows.
 */
package com.Dorvimex.Gesoo.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.mine.order.OrderDetailActivity;
import com.Dorvimex.Gesoo.module.mine.order.OrderListActivity;
import com.Dorvimex.Gesoo.testing.Backend;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.Dorvimex.Gesoo.testing.Backend.geoPoint;
import static com.Dorvimex.Gesoo.testing.Backend.object;
import static com.Dorvimex.Gesoo.mine.MineRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Creates one Order row for the user and store and returns the id that Backend.create gives
     * back. The order was placed an hour ago, and its price lines add up to the amount: 18 + 1.5 +
     * 3 + 1 + 2 - 0 - 2 = 23.5.
     */
    private static String order(String userId, String storeId, String number, int status, String driverId) {
        long placed = System.currentTimeMillis() - 3600000;
        JSONArray histories = new JSONArray();
        // History holds one entry per reached status out of 0, 1, 3 and 4, each s × 10 minutes
        // after placement. Status 3 gives entries 0, 1 and 3 at 0, 10 and 30 minutes, and status 4
        // gives all four.
        for (int s : new int[]{0, 1, 3, 4}) {
            if (s <= status) histories.add(object("status", s, "time", MineRows.date(placed + s * 600000)));
        }
        JSONObject row = object("user", MineRows.user(userId), "store", Backend.pointer("Store", storeId),
                "orderId", number, "status", status, "histories", histories, "amount", 23.5,
                "prices", object("subtotal", 18, "tax", 1.5, "shipping", 3, "service", 1, "tip", 2, "discount", 0, "voucher", 2),
                "products", new JSONArray(Arrays.asList(object("name", "Noodles", "price", 9, "quantity", 2))),
                "shippingMethodName", "Delivery", "deliveryPeriod", "ASAP", "distance", 1.2, "paymentMethod", "card",
                "cardLast4", "4242", "deliveryAddress", object("address", "1 Home Rd", "city", "Boston", "state", "MA",
                        "zipcode", "02101", "latitude", 42.35, "longitude", -71.07));
        // Only a non-null driver id adds the pointer, so the detail screen has a driver to load;
        // null leaves the field out.
        if (driverId != null) row.put("driver", Backend.pointer("Driver", driverId));
        return Backend.create("Order", row);
    }

    /**
     * Reads the list's adapter afresh on each call, so the lambdas polled by waitFor see the
     * current data after later pages arrive.
     */
    private static BaseQuickAdapter<?, ?> adapter(OrderListActivity screen) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter();
    }

    @Test
    public void listsTheOrdersNewestFirstAndLoadsTheNextPage() {
        String userId = Backend.loginNewUser().getObjectId();
        String storeId = MineRows.store("Noodle Bar");
        // Twelve rows, numbered N1 to N12 in creation order, are two more than the first page the
        // wait below expects.
        for (int i = 1; i <= 12; i++) order(userId, storeId, "N" + i, 4, null);

        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // The first load stops at 10 rows, and the newest order, N12, comes first.
        waitFor(() -> adapter(screen).getData().size() == 10);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        assertEquals("N12", ((TextView) MineRows.row(list, 0).findViewById(R.id.item_orders_order_num_text)).getText().toString());
        assertEquals("Noodle Bar", ((TextView) MineRows.row(list, 0).findViewById(R.id.item_orders_store_name_text)).getText().toString());

        // Scrolling to the last shown row is what asks for the next page. That page holds the
        // remaining two, ending with the oldest, N1, at index 11.
        list.scrollToPosition(adapter(screen).getItemCount() - 1);
        waitFor(() -> adapter(screen).getData().size() == 12);
        assertEquals("N1", ((com.Dorvimex.Gesoo.module.mine.order.bean.Orders) adapter(screen).getItem(11)).getOrderId());
    }

    @Test
    public void detailShowsTheDriverAndStoresTheRating() {
        String userId = Backend.loginNewUser().getObjectId();
        String driverId = Backend.create("Driver", object("name", "Bob Rider", "phone", "(617)555-0199",
                "location", geoPoint(42.355, -71.065)));
        // Status 3 with a driver pointer gives the detail screen a driver block to fill.
        String orderId = order(userId, MineRows.store("Noodle Bar"), "D1", 3, driverId);

        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        waitFor(() -> adapter(list).getData().size() == 1);
        MineRows.click(MineRows.row(list.findViewById(R.id.recyclerview), 0));
        // The list tap only records the started intent, so the detail activity is built from it by
        // hand.
        Intent open = shadowOf(list).getNextStartedActivity();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();

        TextView driver = detail.findViewById(R.id.driver);
        // Driver details load asynchronously, so the name is polled before the phone is read.
        waitFor(() -> "Bob Rider".equals(driver.getText().toString()));
        assertEquals("(617)555-0199", ((TextView) detail.findViewById(R.id.phone)).getText().toString());
        // The voucher price of 2 from the seeded prices shows as a negative amount.
        assertEquals("-$2.00", ((TextView) detail.findViewById(R.id.vouchers)).getText().toString());
        // The map fragment's view is read as a TextView, and it must name the delivery city and
        // the driver's latitude.
        String map = ((TextView) detail.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
        assertTrue(map, map.contains("Boston") && map.contains("42.355"));

        // Rating takes three taps: the title bar's right icon opens a popup menu, its o_ll_03
        // entry opens a dialog, and driver_score_4 picks the score.
        MineRows.click(detail.findViewById(R.id.ntb_iv_right));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MineRows.click(menu.findViewById(R.id.o_ll_03));
        MineRows.click(ShadowDialog.getLatestDialog().findViewById(R.id.driver_score_4));
        // The driver's rating is polled because the save is asynchronous; once it reads 4.0, the
        // order row must hold the same score as driverRating.
        waitFor(() -> Backend.rest("GET", "classes/Driver/" + driverId, null).getDoubleValue("rating") == 4.0);
        assertEquals(4, Backend.rest("GET", "classes/Order/" + orderId, null).getIntValue("driverRating"));
    }
}
