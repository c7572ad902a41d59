/*
 * Lists a product's option groups, each with its name, a caption built from the group's minimum
 * and maximum selection counts, and a nested vertical list of its options. For each group it
 * creates a GoodsDetailSelectChildAdapter, handing over the group, its options and the limits.
 * That child adapter overwrites the group's option list with only the chosen options after every
 * tap. The allOptions map therefore keeps each group's first, full list, so rebinding a row still
 * shows every option.
 */
package com.Dorvimex.Gesoo.module.goods.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionBean;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionGroupBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetailSelectAdapter extends BaseQuickAdapter<OptionGroupBean, BaseViewHolder>{

    // Each group's full option list, kept from its first bind: a selection replaces the group's
    // own list with the chosen options only.
    private final Map<OptionGroupBean, List<OptionBean>> allOptions = new IdentityHashMap<>();

    /**
     * The list is handed to the base adapter as its row data, one row per option group.
     */
    public GoodsDetailSelectAdapter(List<OptionGroupBean> array) {
        super(R.layout.layout_goods_detail_select_list, array);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionGroupBean item) {
        helper.setText(R.id.title_name,item.getName());

        int min = item.getSelectionMin();
        int max = item.getSelectionMax();
        // The branches are checked in order: min 0 and max 0 hides the caption; only max set shows
        // the max text; only min set shows the min text; equal positive limits show the must text;
        // two different positive limits show both, for example min 1 and max 3 give the min
        // caption followed by the max caption. The equal case must come before the last branch, or
        // min 2 and max 2 would get both captions. Each caption uses the resource text as the
        // format pattern, wrapped in full-width parentheses, with the count passed as a string
        // argument.
        if (min == 0 && max == 0){
            //select与单选 | 多选
            helper.setGone(R.id.title_name_select,false);
        }else if (min == 0 && max > 0){
            helper.setGone(R.id.title_name_select,true);
            helper.setText(R.id.title_name_select
                    //string format
                    ,String.format("（" + mContext.getResources().getString(R.string.max_select) + "）",item.getSelectionMax() + "")
            );
        }else if (min > 0 && max == 0){
            helper.setGone(R.id.title_name_select,true);
            helper.setText(R.id.title_name_select
                    //string format
                    ,String.format("（" + mContext.getResources().getString(R.string.min_select) + "）",item.getSelectionMin() + "")
            );
        }else if (max > 0 && min == max){
            helper.setGone(R.id.title_name_select,true);
            helper.setText(R.id.title_name_select
                    //string format
                    ,String.format("（" + mContext.getResources().getString(R.string.must_select) + "）",item.getSelectionMax() + "")
            );
        }else if (min > 0 && max > 0){
            helper.setGone(R.id.title_name_select,true);
            String msg = String.format("（" + mContext.getResources().getString(R.string.min_select) + "）",item.getSelectionMin() + "")
                    +  String.format("（" + mContext.getResources().getString(R.string.max_select) + "）",item.getSelectionMax() + "");
            helper.setText(R.id.title_name_select,msg);
        }

        // 绑定子控件数据
        if (!allOptions.containsKey(item)) {
            // The map is keyed by object identity, so only the first bind of a given group stores
            // its list; later binds reuse that list even after the group's own options were
            // replaced by a selection.
            allOptions.put(item, item.getOptions());
        }
        List<OptionBean> data = allOptions.get(item);

        // A group without options gets an empty nested list.
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        // The adapter is set to null so a recycled row does not keep showing the options of the
        // group it bound before.
        if (data == null || data.size() == 0) {
            recyclerView.setAdapter(null);
            return;
        }

        // Every bind makes a new layout manager and a new child adapter; nested scrolling is
        // turned off so the inner list grows inside the outer list instead of scrolling by itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        GoodsDetailSelectChildAdapter adapter = null;
        // This follows the same case order as the caption above and passes the limits that apply,
        // 0 standing for no limit. If either count is negative no branch matches, adapter stays
        // null and the row is left without a new child adapter.
        if (min == 0 && max == 0){
            //select与单选 | 多选
            // 点击任意项
            adapter = new GoodsDetailSelectChildAdapter(mContext,item,data,0,0);
        }else if (min == 0 && max > 0){
            // maxNum > 0 只能最多选max项
              adapter = new GoodsDetailSelectChildAdapter(mContext,item,data,0,max);
        }else if (min > 0 && max == 0){
            // minNum > 0 不能少于min项
            adapter = new GoodsDetailSelectChildAdapter(mContext,item,data,min,0);
        }else if (max > 0 && min == max){
            // maxNum > 0 只能且必须选maxNum项的单选 | 必存在 单选项
            adapter = new GoodsDetailSelectChildAdapter(mContext,item,data,min,max);
        }else if (min > 0 && max > 0){
            adapter = new GoodsDetailSelectChildAdapter(mContext,item,data,min,max);
        }

        if (adapter == null)
            return;

        adapter.bindToRecyclerView(recyclerView);
    }
}
