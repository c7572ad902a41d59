/*
 * Shows the options of one group as rows with a name, a price surcharge and a check image, and
 * handles taps on them. A limit pair of min 1 and max 1, or min 0 and max 1, makes the list
 * single-choice; any other pair toggles each option on its own. After every tap the group's option
 * list is replaced with the options that are now chosen and the group is passed to the application
 * through addToGroupForOptions. The option beans themselves carry the selection flag, so a
 * selection stays with the option objects rather than in this adapter.
 */
package com.Dorvimex.Gesoo.module.goods.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.app.GesooApplication;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionBean;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionGroupBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailSelectChildAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder>{
    private GesooApplication gesooApplication;

    private OptionGroupBean group;

    private  int minNum;
    private  int maxNum;

    GoodsDetailSelectChildAdapter(Context mContext, @NonNull OptionGroupBean group,
                                  @NonNull List<OptionBean> array, int minNum, int maxNum) {
        super(R.layout.layout_goods_detail_select_list_child, array);
        this.mContext = mContext;
        // The application context must be a GesooApplication, or this cast throws
        // ClassCastException.
        this.gesooApplication = (GesooApplication) mContext.getApplicationContext();
        this.group = group;
        this.minNum = minNum;
        this.maxNum = maxNum;
    }

    @Override
    protected void convert(BaseViewHolder helper,final OptionBean item) {
        // The label is the name followed by the surcharge, for example an option "Cheese" with
        // price 1.5 reads "Cheese (+$1.5)".
        helper.setText(R.id.i_option_name,item.getName() +  " (+$" + item.getPriceCurrent() + ")");
        // An option that is not selectable always shows the selected image and its click listener
        // is removed, so it cannot be toggled.
        if (!item.isSelectable()){
            helper.setImageDrawable(R.id.i_option_img,mContext.getResources().getDrawable(R.drawable.store_option_selected));
            helper.setOnClickListener(R.id.item_layout, null);
        }else{
            if (item.isIfSelected())
                helper.setImageDrawable(R.id.i_option_img,mContext.getResources().getDrawable(R.drawable.store_option_selected));
            else
                helper.setImageDrawable(R.id.i_option_img,mContext.getResources().getDrawable(R.drawable.store_option));
            // The listener captures this row's item and holder, so the position it uses is read at
            // click time.
            helper.setOnClickListener(R.id.item_layout, v->{
                if (minNum == 1 && maxNum == 1){
                    // 单选
                    selectedOneItem(item);
                }else if(minNum == 0 && maxNum == 1){
                    // 单选
                    selectedOneItem(item);
                }else {
                    setThisItemSelected(item,helper.getLayoutPosition());
                }
            });
        }
    }

    /**
     * Toggles the tapped option and clears every other one; tapping the chosen option again leaves
     * none chosen. Matching is by id, and each id must be non-null because equals is called on it.
     */
    private void selectedOneItem(@NonNull OptionBean item){
        List<OptionBean> data = getData();
        for (OptionBean bean: data
             ) {
            if (bean.getId().equals(item.getId())){
                bean.setIfSelected(!bean.isIfSelected());
            }else{
                bean.setIfSelected(false);
            }
        }
        // Several rows may change at once, so the whole list is redrawn.
        notifyDataSetChanged();
        addToGroups();
    }

    /**
     * Toggles only the first option whose id matches; later options with the same id are left as
     * they are.
     */
    private void setThisItemSelected(@NonNull OptionBean item, int posiiton){
        List<OptionBean> data = getData();
        for (OptionBean bean: data
                ) {
            if (bean.getId().equals(item.getId())){
                bean.setIfSelected(!bean.isIfSelected());
                break;
            }
        }
        // Only the tapped row changed, so only its position is redrawn.
        notifyItemChanged(posiiton);
        addToGroups();
    }

    /**
     * setOptions replaces the group's list with a fresh list of chosen options, which is why the
     * parent adapter keeps its own copy of the full list.
     */
    private void addToGroups(){
        if (group == null)
            return;
        group.setOptions(getAllSelectedOptions());
        gesooApplication.addToGroupForOptions(group);
    }

    private List<OptionBean> getAllSelectedOptions(){
        List<OptionBean> optionBeans = new ArrayList<>();
        // The chosen options keep their order in the displayed list; with nothing chosen the
        // result is an empty list.
        for (OptionBean option : getData()) {
            if (option.isIfSelected())
                optionBeans.add(option);
        }
        return optionBeans;
    }
}
