/*
 * Binds each cart line to an item_shopcart row. It shows the line total to two decimals and the
 * quantity, and registers the add and subtract buttons as child clicks for the host to handle. It
 * then puts the goods name into one of two layouts, depending on whether the line carries option
 * groups. When it has groups, a one-line description is built from each group's name and its
 * chosen option names.
 */
package com.Dorvimex.Gesoo.module.merchant.shopcart.adapter;

import android.annotation.SuppressLint;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionBean;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionGroupBean;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShopCartItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopCartAdapter extends BaseQuickAdapter<ShopCartItem, BaseViewHolder> {

    public ShopCartAdapter() {
        // Every row inflates this same layout, so the adapter has a single view type.
        super(R.layout.item_shopcart);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, ShopCartItem item) {
        helper.setText(R.id.text_goods_total_money, String.format("$ %.2f", item.getTotalMoney()))
                .setText(R.id.text_goods_num, String.valueOf(item.getNumber()))
                .addOnClickListener(R.id.btn_add)
                .addOnClickListener(R.id.btn_subtract);

        List<OptionGroupBean> groups = item.getGroups();
        // A null or empty group list uses the plain layout in the else branch, where the name sits
        // in a separate text view.
        if (groups != null && groups.size() != 0) {
            helper.setVisible(R.id.item_shopcart_goods_name, true);
            helper.setVisible(R.id.rel_dot_name, true);
            helper.setVisible(R.id.rel_dot_name_1, false);
            helper.setText(R.id.item_shopcart_goods_name, item.getGoodsName());
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < groups.size(); i++) {
                List<OptionBean> options = groups.get(i).getOptions();
                // A group with no options adds neither its name nor a separator. For Size [Large]
                // and Extras [Cheese, Bacon] the text becomes "Size: Large | Extras: Cheese,
                // Bacon".
                if (options == null || options.size() == 0) continue;
                builder.append(groups.get(i).getName()).append(": ");
                for (int j = 0; j < options.size(); j++) {
                    OptionBean option = options.get(j);
                    if (j == options.size() - 1) {
                        builder.append(option.getName());
                    } else {
                        builder.append(option.getName()).append(", ");
                    }
                }
                if (i == groups.size() - 1) {
                    builder.append("");
                } else {
                    builder.append(" | ");
                }
            }
            // A skipped last group leaves the separator of the one before.
            if (builder.toString().endsWith(" | ")) builder.setLength(builder.length() - 3);
            helper.setText(R.id.item_shopcart_goods_description, builder.toString());
        } else {
            helper.setVisible(R.id.item_shopcart_goods_name, false);
            helper.setVisible(R.id.rel_dot_name, false);
            helper.setVisible(R.id.rel_dot_name_1, true);
            helper.setText(R.id.item_shopcart_goods_name1, item.getGoodsName());
        }
    }
}
