/*
 * Draws an order's product lines. Each line shows the name in the preferred language, the quantity
 * as "x" plus the number, the price with two decimals and, when option groups exist, a summary of
 * the chosen options. The language code is read once at construction. For product, group and
 * option names alike, cn, en and tw pick the matching text and any other value falls back to cn.
 * Products without groups show their name in one view; products with groups use a second name view
 * plus the options line.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.ONamesBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.OProductBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.O_OptionBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.O_OptionGroupBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrania.common.util.SharePrefUtils;

import java.util.List;

/**
 * 订单中的商品列表
 */

public class OrderDetailAdapter extends BaseQuickAdapter<OProductBean, BaseViewHolder> {
    /**
     * 当前语言区域标识
     */
    private String languageType;

    /**
     * 构造
     * @param context
     */
    public OrderDetailAdapter(Context context) {
        super(R.layout.item_order_detail_list);
        languageType = SharePrefUtils.getLanguageLocal(context);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, OProductBean item) {
        ONamesBean names = item.getNames();
        if(names == null){
            // A product with no names returns here before quantity or price are set, so the row
            // keeps what it showed before.
            return;
        }
        //名称
        String nameStr = null;
        switch (languageType){
            case "cn":
                nameStr = names.getCn();
                break;
            case "en":
                nameStr = names.getEn();
                break;
            case "tw":
                nameStr = names.getTw();
                break;
            default:
                nameStr = names.getCn();
        }
        //数量
        helper.setText(R.id.item_order_detail_goods_quantity,String.format("x%s",item.getQuantity()));
        //价格
        helper.setText(R.id.item_order_detail_goods_price,String.format("$%.2f",item.getPrice()));
        //选项组
        List<O_OptionGroupBean> optionGroups = item.getOptionGroups();
        //选项列表
        if(optionGroups == null || optionGroups.size() == 0){
            // Without option groups, only the single-line name view stays visible.
            helper.setVisible(R.id.item_order_detail_goods_name1,false);
            helper.setVisible(R.id.item_order_detail_goods_options,false);
            helper.setVisible(R.id.item_order_detail_goods_name2,true);
            helper.setText(R.id.item_order_detail_goods_name2,nameStr);
        }else {
            //名称
            helper.setVisible(R.id.item_order_detail_goods_name1,true);
            helper.setVisible(R.id.item_order_detail_goods_options,true);
            helper.setVisible(R.id.item_order_detail_goods_name2,false);
            helper.setText(R.id.item_order_detail_goods_name1,nameStr);
            StringBuilder builder = new StringBuilder();
            //有选项组的参数
            for (int i = 0; i < optionGroups.size(); i++) {
                List<O_OptionBean> options = optionGroups.get(i).getOptions();
                if(options == null || options.size() == 0){
                    continue;
                }
                //选项组名称
                ONamesBean optionGroupsNames = optionGroups.get(i).getNames();
                if(optionGroupsNames == null){
                    continue;
                }
                //组名称
                String groupName = null;
                switch (languageType){
                    case "cn":
                        groupName = optionGroupsNames.getCn();
                        break;
                    case "en":
                        groupName = optionGroupsNames.getEn();
                        break;
                    case "tw":
                        groupName = optionGroupsNames.getTw();
                        break;
                    default:
                        groupName = optionGroupsNames.getCn();
                }
                builder.append(groupName);
                builder.append(": ");
                //循环遍历选项列表
                for (int j = 0; j < options.size(); j++) {
                    // An option with no names is skipped, but its place in the list still decides
                    // whether a comma follows.
                    ONamesBean optionsNames = options.get(j).getNames();
                    if(optionsNames == null){
                        continue;
                    }
                    String optionsName = null;
                    switch (languageType){
                        case "cn":
                            optionsName = optionsNames.getCn();
                            break;
                        case "en":
                            optionsName = optionsNames.getEn();
                            break;
                        case "tw":
                            optionsName = optionsNames.getTw();
                            break;
                        default:
                            optionsName = optionsNames.getCn();
                    }
                    // Every option but the last is followed by ", ".
                    if(j == options.size() -1){
                        //拼接至末尾
                        builder.append(optionsName);
                    }else {
                        //拼接至末尾并加一个逗号
                        builder.append(optionsName);
                        builder.append(", ");
                    }
                }
                // A skipped last option leaves the comma of the one before.
                if (builder.toString().endsWith(", ")) builder.setLength(builder.length() - 2);
                // Every group but the last is followed by " | ".
                if(i == optionGroups.size() -1){
                    builder.append("");
                }else {
                    builder.append(" | ");
                }
            }
            // A skipped last group leaves the separator of the one before.
            if (builder.toString().endsWith(" | ")) builder.setLength(builder.length() - 3);
            //设置商品选项组参数
            helper.setText(R.id.item_order_detail_goods_options,builder.toString());
        }
    }
}
