/*
 * Checks how the shopping cart merges added dishes into lines. A dish joins an existing line only
 * when every option group holds the same choice. Repeating a choice raises that line's count, and
 * a different choice opens a new line.
 */
package com.Dorvimex.Gesoo.merchant;

import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionBean;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionGroupBean;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShopCartItem;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShoppingCart;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The cart joins a dish to the line with the same options, and no other. */
public class CartRulesTest {

    /**
     * Cleared before every test, so lines left by an earlier test never change the counts asserted
     * here.
     */
    private final ShoppingCart cart = ShoppingCart.getInstance();

    @Before
    public void emptyCart() {
        cart.clearShopcart();
    }

    @Test
    public void aRepeatedChoiceJoinsItsOwnLineAlsoWhenItIsNotTheFirstOfTheDish() {
        cart.addGoodsInToShopcart(dish(group("Size", option("large", "Large"))));
        // The small choice comes after a large one, so the line it must join is the dish's second
        // line, not its first.
        cart.addGoodsInToShopcart(dish(group("Size", option("small", "Small"))));
        cart.addGoodsInToShopcart(dish(group("Size", option("small", "Small"))));
        List<ShopCartItem> lines = cart.getShopCartItemList();
        assertEquals(2, lines.size());
        // Two lines, large then small. The small line at index 1 holds 1 + 1 = 2.
        assertEquals(2, lines.get(1).getNumber());
    }

    @Test
    public void optionsOfTheSameNameInOtherGroupsMakeAnotherLine() {
        // Both dishes carry the names Large and Small, but crossed between Size and Drink, so they
        // have to stay on separate lines.
        cart.addGoodsInToShopcart(dish(group("Size", option("size-large", "Large")), group("Drink", option("drink-small", "Small"))));
        cart.addGoodsInToShopcart(dish(group("Size", option("size-small", "Small")), group("Drink", option("drink-large", "Large"))));
        assertEquals(2, cart.getShopCartItemList().size());
    }

    private static ShopCartItem dish(OptionGroupBean... groups) {
        ShopCartItem item = new ShopCartItem();
        item.setGoodsId("noodles");
        item.setNumber(1);
        item.setGroups(Arrays.asList(groups));
        return item;
    }

    private static OptionGroupBean group(String name, OptionBean... options) {
        OptionGroupBean group = new OptionGroupBean();
        group.setName(name);
        // The copy in an ArrayList can grow or shrink, unlike the fixed-size list that
        // Arrays.asList returns.
        group.setOptions(new ArrayList<>(Arrays.asList(options)));
        return group;
    }

    private static OptionBean option(String id, String name) {
        OptionBean option = new OptionBean();
        option.setId(id);
        option.setName(name);
        return option;
    }
}
