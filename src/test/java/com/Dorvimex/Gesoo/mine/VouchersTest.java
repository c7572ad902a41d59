/*
 * Tests the voucher screen in its two uses. Plain, it lists every voucher of the user with its
 * availability and store limit. Opened with a store id and the only-available flag, it lets the
 * user pick one voucher, whose value and id come back as the activity result. Vouchers are seeded
 * as backend rows, and each screen is polled until its list holds the expected number of rows.
 */
package com.Dorvimex.Gesoo.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.mine.voucher.VouchersActivity;
import com.Dorvimex.Gesoo.testing.Backend;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.Dorvimex.Gesoo.testing.Backend.object;
import static com.Dorvimex.Gesoo.mine.MineRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VouchersTest {

    /**
     * One day in milliseconds, 86,400,000; the long literal makes the last multiplication long.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Creates a Voucher row that expires expiresIn milliseconds from now, or in the past when
     * negative, and returns its id. Only a non-null store id limits the voucher to that store.
     */
    private static String voucher(String userId, double value, boolean redeemed, long expiresIn, String storeId) {
        JSONObject row = object("user", MineRows.user(userId), "value", value, "redeemed", redeemed, "expiresAt", MineRows.date(System.currentTimeMillis() + expiresIn));
        if (storeId != null) row.put("stores", new JSONArray(Collections.singletonList(Backend.pointer("Store", storeId))));
        return Backend.create("Voucher", row);
    }

    private static VouchersActivity open(Intent intent, int rows) {
        VouchersActivity screen = Robolectric.buildActivity(VouchersActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // The adapter fills asynchronously, and its item count must equal rows exactly.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return screen;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEveryVoucherWithItsState() {
        String userId = Backend.loginNewUser().getObjectId();
        voucher(userId, 5, true, DAY, null);
        voucher(userId, 3, false, DAY, MineRows.store("Noodle Bar"));

        RecyclerView list = open(new Intent(RuntimeEnvironment.getApplication(), VouchersActivity.class), 2)
                .findViewById(R.id.recyclerview);
        // The available voucher limited to a store is listed first and the redeemed one second.
        View limited = MineRows.row(list, 0);
        // The available voucher shows its ll_01 block, while the redeemed one below shows ll_02.
        assertTrue(limited.findViewById(R.id.ll_01).isShown());
        assertEquals("Available", text(limited, R.id.btnDesc1));
        assertEquals("Only for: Noodle Bar", text(limited, R.id.include_text));
        View anyStore = MineRows.row(list, 1);
        assertTrue(anyStore.findViewById(R.id.ll_02).isShown());
        assertEquals("Redeemed", text(anyStore, R.id.btnDesc2));
    }

    @Test
    public void picksAnAvailableVoucherForTheStore() {
        String userId = Backend.loginNewUser().getObjectId();
        String storeId = MineRows.store("Noodle Bar");
        String good = voucher(userId, 5, false, DAY, storeId);
        // An expired voucher without a store and a voucher limited to another store must both be
        // left out.
        voucher(userId, 8, false, -DAY, null);
        voucher(userId, 4, false, DAY, MineRows.store("Other Place"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VouchersActivity.class)
                .putExtra("store_id", storeId).putExtra("only_available", true);
        // Only the valid voucher for this store remains, so exactly one row is expected.
        VouchersActivity screen = open(intent, 1);
        // In picking mode a row tap sets RESULT_OK with the voucher's value and id as extras.
        MineRows.click(MineRows.row(screen.findViewById(R.id.recyclerview), 0));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(5.0, shadowOf(screen).getResultIntent().getDoubleExtra("value", 0), 0.001);
        assertEquals(good, shadowOf(screen).getResultIntent().getStringExtra("voucher_id"));
    }
}
