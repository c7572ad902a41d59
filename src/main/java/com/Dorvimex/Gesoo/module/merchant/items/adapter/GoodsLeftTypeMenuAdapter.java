/*
 * Renders the merchant's left-hand category menu from KeyValueBean items, painting the selected
 * entry white with the main colour and the rest grey. select changes which entries are flagged and
 * redraws the list, and getPosition maps a category name to its index.
 */
package com.Dorvimex.Gesoo.module.merchant.items.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.items.bean.KeyValueBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * description: 商家界面左侧菜单类型adapter
 */
public class GoodsLeftTypeMenuAdapter extends BaseQuickAdapter<KeyValueBean, BaseViewHolder> {
    public GoodsLeftTypeMenuAdapter(List<KeyValueBean> data) {
        super(R.layout.item_goods_menu, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, KeyValueBean item) {
        holder.setText(R.id.item_goods_classify_text,item.getMenuTypeName())
                .addOnClickListener(R.id.item_main)
                .setTextColor(R.id.item_goods_classify_text,item.isSelected() ? ContextCompat.getColor(mContext,R.color.main_color) :ContextCompat.getColor(mContext,R.color.txt_gray))
                .setBackgroundColor(R.id.item_main, item.isSelected() ? Color.WHITE :ContextCompat.getColor(mContext,R.color.type_gray));
    }

    /**
     * Flags every entry whose name equals menu and clears all others, so nothing stays selected
     * when no name matches; the whole list is then redrawn.
     */
    public void select(String menu) {
        List<KeyValueBean> data = getData();
        for (KeyValueBean item : data) {
            if (item.getMenuTypeName().equals(menu)) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public int getPosition(String menu) {
        int i = 0;
        // The loop does not stop at a match, so the last matching index wins; with no match the
        // result is 0, the same as a match on the first entry.
        for (int index = 0; index < getData().size(); index++) {
            KeyValueBean item = getData().get(index);
            if (item.getMenuTypeName().equals(menu)) {
                i = index;
            }
        }
        return i;
    }
}
