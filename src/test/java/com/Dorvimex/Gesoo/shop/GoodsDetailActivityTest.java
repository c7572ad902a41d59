/*
 * Tests the dish detail page with option groups passed the way the store page passes them. open()
 * parses a JSON group list with fastjson, puts it with the dish fields into the intent, and sets
 * the activity up. The first test checks several things in turn: the base price, the image
 * counter, that a required group blocks adding to the cart, the price after picking options, and
 * what the ShoppingCart singleton holds afterwards. The second test builds twelve groups to check
 * that option rows come back after scrolling recycles their group.
 */
package com.Dorvimex.Gesoo.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.goods.GoodsDetailActivity;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionBean;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionGroupBean;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShopCartItem;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShoppingCart;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    // Option groups as storeGetDetail sends them: a required single choice and an optional extra.
    private static final String GROUPS = "["
            + "{id:'g1',name:'Size',selectionMin:1,selectionMax:1,ifnecessary:true,options:["
            + "{id:'o1',name:'Large',priceCurrent:1.5,selectable:true},{id:'o2',name:'Small',priceCurrent:0,selectable:true}]},"
            + "{id:'g2',name:'Extras',selectionMin:0,selectionMax:2,ifnecessary:false,options:["
            + "{id:'o3',name:'Egg',priceCurrent:1,selectable:true},{id:'o4',name:'Cheese',priceCurrent:0.75,selectable:true}]}]";

    /**
     * Searches only the option lists of the group rows currently laid out, returning the first row
     * that shows text, or null if none does.
     */
    private static View option(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView options = list.getChildAt(i).findViewById(R.id.recyclerview);
            View found = options == null ? null : ShopData.row(options, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The detail page as the store page's dish row opens it. */
    private static ActivityController<GoodsDetailActivity> open(String groupsJson) {
        // fastjson accepts the unquoted keys and single quotes used in these JSON strings.
        List<OptionGroupBean> groups = JSON.parseObject(groupsJson, new TypeReference<List<OptionGroupBean>>() {
        });
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", "p1");
        bundle.putString("goods_name", "Beef noodles");
        // The two-image list is what makes the image counter show 1 of 2.
        bundle.putString("imageFullUrl", "");
        bundle.putStringArrayList("imageFullUrls", new ArrayList<>(Arrays.asList("https://example.com/1.jpg", "https://example.com/2.jpg")));
        bundle.putInt("sold", 12);
        bundle.putDouble("priceCurrent", 9.5);
        bundle.putSerializable("goods_option_list", (Serializable) groups);
        return Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtras(bundle)).setup();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void chosenOptionsAddToThePriceAndGoIntoTheCart() {
        // The cart is a singleton that outlives a test, so it is emptied first.
        ShoppingCart.getInstance().clearShopcart();
        ActivityController<GoodsDetailActivity> controller = open(GROUPS);
        GoodsDetailActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        TextView price = activity.findViewById(R.id.goods_price);
        // The base price 9.5 is shown as $9.50 before any option is chosen.
        assertEquals("$9.50", price.getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.c_txt_position)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.t_txt_count)).getText().toString());

        // The size is required.
        activity.findViewById(R.id.btn_add_goods_to_cart).performClick();
        // Adding without a size is refused, and the toast names the missing required group.
        assertEquals("Size", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        option(list, "Large (+$1.5)").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 9.50 plus 1.50 for Large gives 11.00.
        assertEquals("$11.00", price.getText().toString());
        option(list, "Egg (+$1.0)").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 11.00 plus 1.00 for Egg gives 12.00.
        assertEquals("$12.00", price.getText().toString());

        activity.findViewById(R.id.btn_add_goods_to_cart).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "handleCart".equals(i.getAction())));
        // The activity is torn down before the cart is read, so the checks see what remains after
        // the screen is gone.
        controller.pause().stop().destroy();

        List<ShopCartItem> cart = ShoppingCart.getInstance().getShopCartItemList();
        assertEquals(1, cart.size());
        // The item keeps the base price 9.5, not the 12.00 shown with options.
        assertEquals(9.5, cart.get(0).getPrice(), 0);
        List<String> chosen = new ArrayList<>();
        for (OptionGroupBean group : cart.get(0).getGroups()) {
            for (OptionBean o : group.getOptions()) chosen.add(o.getName());
        }
        // Only the chosen options are kept, in group order; Small and Cheese are absent.
        assertEquals(Arrays.asList("Large", "Egg"), chosen);
    }

    @Test
    public void aGroupListsAllItsOptionsAgainAfterScrollingBack() {
        // Twelve groups G0 to G11 of four options each, named O followed by group and option
        // digits, so O01 is group 0's second option.
        StringBuilder groups = new StringBuilder("[");
        for (int g = 0; g < 12; g++) {
            groups.append(g == 0 ? "{" : ",{").append("id:'g").append(g).append("',name:'G").append(g).append("',options:[");
            for (int o = 0; o < 4; o++) {
                groups.append(o == 0 ? "{" : ",{").append("id:'o").append(g).append(o).append("',name:'O")
                        .append(g).append(o).append("',priceCurrent:1,selectable:true}");
            }
            groups.append("]}");
        }
        GoodsDetailActivity activity = open(groups.append("]").toString()).get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Selects an option in the first group before it is scrolled away.
        option(list, "O01 (+$1.0)").performClick();
        // Scrolling to positions 3, 6, 9 and 12 pushes the first group's row off screen so it gets
        // recycled.
        for (int position = 3; position <= 12; position += 3) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Back at the top, the first group must again list an option other than the selected one.
        assertNotNull(option(list, "O02 (+$1.0)"));
    }
}
