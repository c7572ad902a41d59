/*
 * Checks the product grid of a category. A store and two products are created, and a category row
 * points at both. The activity, opened with that category id, must list the products in category
 * order and show their prices. Tapping a product must open the store page with the store and
 * product ids, and the back button must close the screen.
 */
package com.Dorvimex.Gesoo.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.goods.GoodsListActivity;
import com.Dorvimex.Gesoo.module.merchant.main.MerchantDetailMainActivity;
import com.Dorvimex.Gesoo.testing.Backend;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

    /**
     * Creates a Product row for the store with its current and original prices and returns the new
     * id.
     */
    private static String product(String storeId, String name, double current, double original) {
        JSONObject product = new JSONObject();
        product.put("store", Backend.pointer("Store", storeId));
        product.put("name", name);
        product.put("priceCurrent", current);
        product.put("priceOriginal", original);
        return Backend.create("Product", product);
    }

    @Test
    public void productsOfACategoryShowTheirPricesAndOpenTheirStore() {
        String store = ShopData.store(Backend.unique("Store "), 0, 0, ShopData.OPEN_ALL_DAY);
        String special = Backend.unique("Noodles ");
        String plain = Backend.unique("Rice ");
        // special is discounted from 12 to 9.5, while plain has equal prices.
        String specialId = product(store, special, 9.5, 12);
        String plainId = product(store, plain, 5, 5);
        JSONObject category = new JSONObject();
        category.put("name", "Lunch");
        category.put("products", ShopData.pointers("Product", Arrays.asList(specialId, plainId)));
        String categoryId = Backend.create("Category", category);

        // As the home feed's product module opens it.
        Intent intent = new Intent().putExtra("title_name", "Lunch").putExtra("category_id", categoryId);
        GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        // Waits until the grid shows exactly the two names, in the order the category lists them.
        Backend.waitFor(() -> ShopData.names(grid).equals(Arrays.asList(special, plain)));
        // The row view may be laid out after the data arrives, so the test waits for it too.
        Backend.waitFor(() -> ShopData.row(grid, special) != null);
        View specialRow = ShopData.row(grid, special);
        // The discounted product shows both its current and its original price.
        assertTrue(ShopData.shows(specialRow, "$9.50") && ShopData.shows(specialRow, "$12.00"));
        assertTrue(ShopData.shows(ShopData.row(grid, plain), "$5.00"));

        // rel_content is the part of the row that takes the click.
        specialRow.findViewById(R.id.rel_content).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantDetailMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(store, next.getStringExtra("store_id"));
        assertEquals(specialId, next.getStringExtra("goods_id"));

        activity.findViewById(R.id.ntb_iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
