/*
 * Runs the store page's main flows on a fresh seeded store. These cover the header and tabs,
 * adding a plain dish versus opening a dish that has options, searching the store's dishes,
 * editing lines in the cart sheet and clearing it, and checkout handing the store and kept cart to
 * the pre-order screen.
 */
package com.Dorvimex.Gesoo.merchant;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.goods.GoodsDetailActivity;
import com.Dorvimex.Gesoo.module.merchant.items.SearchFoodsActivity;
import com.Dorvimex.Gesoo.module.merchant.main.MerchantDetailMainActivity;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionGroupBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.PreOrderDetailActivity;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShopCartItem;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShoppingCart;
import com.Dorvimex.Gesoo.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.Dorvimex.Gesoo.merchant.StorePage.cartUnits;
import static com.Dorvimex.Gesoo.merchant.StorePage.findText;
import static com.Dorvimex.Gesoo.merchant.StorePage.inRow;
import static com.Dorvimex.Gesoo.merchant.StorePage.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Laid out on StorePage's tall screen, so every menu row exists and can be found by text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StorePage.SCREEN)
public class StorePageTest {

    @Test
    public void storePageShowsTheStoreWithItsTabsAndAnEmptyCart() {
        StorePage page = new StorePage();
        MerchantDetailMainActivity activity = page.open();
        // The header joins the store name with its city in parentheses.
        assertEquals(page.name + " (Testville)", text(activity, R.id.text_merchant_name));
        // The two seeded tags are joined with " | ".
        assertEquals("Chinese | Noodles", text(activity, R.id.text_merchant_tags));
        assertEquals("Open", text(activity, R.id.text_merchant_status));
        // Shows the name of the seeded discount.
        assertEquals("$5 off $30", text(activity, R.id.text_merchant_free));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("Items", tabs.getTabAt(0).getText());
        assertEquals("Seller", tabs.getTabAt(2).getText());
        // The subtotal field shows this text while the cart holds nothing.
        assertEquals("Cart is empty", text(activity, R.id.text_subtotal_money));
    }

    @Test
    public void plusAddsAPlainDishAndOpensTheDetailOfADishWithOptions() {
        StorePage page = new StorePage();
        MerchantDetailMainActivity activity = page.open();
        View menu = activity.findViewById(R.id.recyclerview_goods_list);

        // Green tea has no options, so one tap adds it. The badge shows 1 and the subtotal shows
        // the tea's price, 2, as $2.00.
        inRow(menu, "Green tea", R.id.btn_add_goods).performClick();
        assertEquals("1", text(activity, R.id.im_tv_pop_num));
        assertEquals("Subtotal $2.00", text(activity, R.id.text_subtotal_money));

        // The noodles have the required Size group, so the plus opens GoodsDetailActivity with the
        // dish id and its option groups instead of adding to the cart.
        inRow(menu, "Beef noodles", R.id.btn_add_goods).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(page.noodlesId, detail.getStringExtra("goods_id"));
        @SuppressWarnings("unchecked")
        List<OptionGroupBean> groups = (List<OptionGroupBean>) detail.getSerializableExtra("goods_option_list");
        assertEquals("Large", groups.get(0).getOptions().get(0).getName());
        // Still only the tea, which shows that the noodles tap added nothing.
        assertEquals(1, cartUnits());
    }

    @Test
    public void searchFindsThisStoresDishesAndAddsThemToTheCart() {
        MerchantDetailMainActivity activity = new StorePage().open();
        activity.findViewById(R.id.btn_search).performClick();
        // The search screen is built from the intent the store page started.
        SearchFoodsActivity search = Robolectric.buildActivity(SearchFoodsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        ((EditText) search.findViewById(R.id.et_search)).setText("tea");
        View results = search.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> findText(results, "Green tea") != null);
        // Searching "tea" matches Green tea but not Lemonade.
        assertNull(findText(results, "Lemonade"));
        inRow(results, "Green tea", R.id.btn_add_goods).performClick();
        // Adding from the search screen must reach the store page's badge, so the test waits on
        // that activity.
        Backend.waitFor(() -> "1".equals(text(activity, R.id.im_tv_pop_num)));
    }

    @Test
    public void cartSheetChangesQuantitiesRemovesLinesAndClears() {
        MerchantDetailMainActivity activity = new StorePage().open();
        View menu = activity.findViewById(R.id.recyclerview_goods_list);
        inRow(menu, "Green tea", R.id.btn_add_goods).performClick();
        // The cart now holds one tea at $2.00 and one lemonade at $3.25.
        inRow(menu, "Lemonade", R.id.btn_add_goods).performClick();

        // The cart bar opens a sheet dialog that lists the lines.
        activity.findViewById(R.id.rel_shopcart).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View lines = sheet.findViewById(R.id.recyclerview_shopcar);
        Backend.waitFor(() -> findText(lines, "Lemonade") != null);
        // Lemonade drops from 1 to 0, which removes its line. The tea rises to 2.
        inRow(lines, "Lemonade", R.id.btn_subtract).performClick();
        inRow(lines, "Green tea", R.id.btn_add).performClick();
        Backend.waitFor(() -> findText(lines, "Lemonade") == null);
        // 2 teas × $2.00 = $4.00, with no lemonade left.
        assertEquals("Subtotal $4.00", text(sheet.getWindow().getDecorView(), R.id.text_total_price));
        assertEquals("2", text(activity, R.id.im_tv_pop_num));

        // Clearing asks for confirmation first. Tapping its positive button empties the cart and
        // closes the sheet.
        sheet.findViewById(R.id.btn_clear_shopcar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> cartUnits() == 0);
        assertFalse(sheet.isShowing());
        assertEquals("Cart is empty", text(activity, R.id.text_subtotal_money));
    }

    @Test
    public void checkoutHandsTheStoreToThePreOrderWithTheCartKept() {
        StorePage page = new StorePage();
        MerchantDetailMainActivity activity = page.open();
        inRow(activity.findViewById(R.id.recyclerview_goods_list), "Green tea", R.id.btn_add_goods).performClick();

        // The checkout button starts PreOrderDetailActivity with the store's id and name.
        activity.findViewById(R.id.btn_selected).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page.storeId, next.getStringExtra("store_id"));
        assertEquals(page.name, next.getStringExtra("store_name"));
        // The cart is not cleared by checkout: its single line is still the tea.
        List<ShopCartItem> cart = ShoppingCart.getInstance().getShopCartItemList();
        assertEquals(page.teaId, cart.get(0).getGoodsId());
        assertEquals(1, cart.size());
    }
}
