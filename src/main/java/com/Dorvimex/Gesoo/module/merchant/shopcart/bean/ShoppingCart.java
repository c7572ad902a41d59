package com.Dorvimex.Gesoo.module.merchant.shopcart.bean;

import android.support.annotation.NonNull;

import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionBean;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionGroupBean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Process-wide cart, shared by every screen through getInstance.
 */
public class ShoppingCart {
    private static volatile ShoppingCart cart;
    private List<ShopCartItem> shopCartItemList;

    private ShoppingCart() {
    }

    /**
     * Double-checked locking. The volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static ShoppingCart getInstance() {
        if (cart == null) {
            synchronized (ShoppingCart.class) {
                if (cart == null) {
                    cart = new ShoppingCart();
                }
            }
        }
        return cart;
    }

    /**
     * Returns the live list, not a copy. It is null until the first item is added.
     */
    public List<ShopCartItem> getShopCartItemList() {
        return shopCartItemList;
    }

    public void removeShopcart(ShopCartItem item) {
        if (shopCartItemList != null && shopCartItemList.size() != 0) {
            shopCartItemList.remove(item);
        }
    }

    public void clearShopcart() {
        if (shopCartItemList != null && shopCartItemList.size() != 0) {
            shopCartItemList.clear();
        }
    }

    /**
     * A matching goods id with an identical set of option ids adds one to the existing line.
     * Anything else becomes a new line. Every group must have a non-null option list.
     */
    public void addGoodsInToShopcart(@NonNull ShopCartItem item) {
        List<OptionGroupBean> groups = item.getGroups();
        // An empty list is replaced by a new one, so a reference taken earlier from
        // getShopCartItemList stops tracking the cart.
        if (shopCartItemList == null || shopCartItemList.size() == 0) {
            shopCartItemList = new ArrayList<>();
            shopCartItemList.add(item);
            return;
        }

        boolean flag = false;
        for (ShopCartItem shopCartItem : shopCartItemList) {
            if (!shopCartItem.getGoodsId().equals(item.getGoodsId())) continue;
            if (groups == null) groups = new ArrayList<>();
            List<OptionGroupBean> groups1 = shopCartItem.getGroups();
            if (groups1 == null) groups1 = new ArrayList<>();

            int number1 = groups1.size();
            int number2 = groups.size();
            if (number1 == 0 && number2 == 0) {
                shopCartItem.setNumber(shopCartItem.getNumber() + 1);
                flag = true;
                break;
            } else if (number1 == number2) {
                List<OptionBean> list0 = new ArrayList<>();
                for (OptionGroupBean bean : groups1) {
                    list0.addAll(bean.getOptions());
                }
                List<OptionBean> list1 = new ArrayList<>();
                for (OptionGroupBean bean : groups) {
                    list1.addAll(bean.getOptions());
                }
                // Ids {Large, Spicy} and {Spicy, Large} merge to 4 and collapse to 2, which
                // equals size0, so it is the same line. {Large, Mild} collapses to 3, so it is a
                // new line.
                int size0 = list0.size();
                int size1 = list1.size();
                if (size0 == size1) {
                    list0.addAll(list1);
                    List<OptionBean> list = removalDupOptions(list0);
                    if (list.size() == size0) {
                        shopCartItem.setNumber(shopCartItem.getNumber() + 1);
                        flag = true;
                    }
                }
            }
            if (flag) break;
        }

        if (!flag) shopCartItemList.add(item);
    }

    /**
     * Keeps one option per distinct id, sorted by id. Ids must be non-null for compareTo.
     */
    private List<OptionBean> removalDupOptions(List<OptionBean> list0) {
        Comparator<OptionBean> comparator = (o1, o2) -> o1.getId().compareTo(o2.getId());
        Set<OptionBean> sets = new TreeSet<>(comparator);
        sets.addAll(list0);
        return new ArrayList<>(sets);
    }
}
