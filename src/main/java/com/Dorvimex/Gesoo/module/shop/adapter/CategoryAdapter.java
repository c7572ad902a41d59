/*
 * Shows sub-categories as checkbox rows in a BaseQuickAdapter list and keeps at most one row
 * selected. A tap on a row's checkbox clears every item's flag, marks the tapped position and
 * redraws the whole list. getWhichOneSelected returns the first flagged item, or null when none is
 * flagged.
 */
package com.Dorvimex.Gesoo.module.shop.adapter;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.shop.bean.SubCategoryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<SubCategoryBean, BaseViewHolder> {

    public CategoryAdapter() {
        super(R.layout.item_shop_category, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubCategoryBean item) {
        helper.setText(R.id.item_category_checkbox, item.getName())
                .setChecked(R.id.item_category_checkbox, item.isSelected())
                .setOnClickListener(R.id.item_category_checkbox, v -> switchSelect(helper.getAdapterPosition()));
    }

    /**
     * Deselects all items, then selects the item at index. An index outside the list, such as -1
     * from a detached holder, leaves nothing selected.
     */
    private void switchSelect(int index) {
        if(getData() == null || getData().size() == 0){
            return;
        }
        for (SubCategoryBean bean : getData()) {
            bean.setSelected(false);
        }
        for(int i = 0; i < getData().size(); i ++){
            if(i == index){
                getData().get(i).setSelected(true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public SubCategoryBean getWhichOneSelected(){
        List<SubCategoryBean> datas = getData();
        if(datas.size() == 0){
            return null;
        }
        for(SubCategoryBean bean : datas){
            if(bean.isSelected()){
                return bean;
            }
        }
        return null;
    }

}
