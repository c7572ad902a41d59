package com.Dorvimex.Gesoo.module.merchant.shopcart.bean;

import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionBean;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One cart line: a dish, its selected options per group and a quantity. price is the base price
 * without options. equals stays identity, so removing a line removes exactly that line.
 */
public class ShopCartItem {

    private String goodsId;
    private String goodsName;
    private int number;
    private double price;
    private List<OptionGroupBean> groups;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<OptionGroupBean> getGroups() {
        return groups;
    }

    /**
     * Keeps a copy: the caller may clear its list afterwards.
     */
    public void setGroups(List<OptionGroupBean> groups) {
        this.groups = groups == null ? null : new ArrayList<>(groups);
    }

    /**
     * (base price + the prices of all selected options) x quantity, unrounded.
     */
    public double getTotalMoney() {
        double unit = price;
        if (groups != null) {
            for (OptionGroupBean group : groups) {
                if (group == null || group.getOptions() == null) continue;
                for (OptionBean option : group.getOptions()) {
                    unit += option.getPriceCurrent();
                }
            }
        }
        return unit * number;
    }
}
