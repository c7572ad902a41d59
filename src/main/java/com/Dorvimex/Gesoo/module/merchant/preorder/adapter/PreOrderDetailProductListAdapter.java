/*
 * Builds one row view per product of a pre-order and adds the rows to a PreOrderDetailListView by
 * hand, like a minimal adapter with no view recycling. Callers supply data through a constructor
 * or setDatas, attach the container with bindListView, then call notifyDataSetChanged. That call
 * clears the container and rebuilds every row through getView. Each row shows the product name in
 * the language read from SharePrefUtils at construction, plus its selected option names, quantity
 * and price.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.ONamesBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.OProductBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.O_OptionBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.O_OptionGroupBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.views.PreOrderDetailListView;
import com.velrania.common.util.SharePrefUtils;

import java.util.ArrayList;
import java.util.List;

public class PreOrderDetailProductListAdapter {
    private Context mContext;
    private List<OProductBean> mDatas;
    /**
     * Container that notifyDataSetChanged fills; it stays null until bindListView is called.
     */
    private PreOrderDetailListView mListview;
    /**
     * Read once in the constructor, so a later language change is not picked up by this instance;
     * getView switches on it as a String, so it must not be null when rows are built.
     */
    private String languageType ;

    public PreOrderDetailProductListAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
        languageType = SharePrefUtils.getLanguageLocal(context);
    }

    public PreOrderDetailProductListAdapter(Context context, List<OProductBean> data) {
        mContext = context;
        languageType = SharePrefUtils.getLanguageLocal(context);
        // Goes through setDatas so a null list becomes an empty one, matching the other
        // constructor.
        setDatas(data);
    }

    /**
     * 绑定要展示的listview
     * @param listview
     */
    public void bindListView(PreOrderDetailListView listview) {
        // Fails at bind time instead of later, when notifyDataSetChanged would need the container.
        if(listview == null) {
            throw new IllegalArgumentException("CommentListView is null....");
        }
        this.mListview = listview;
    }

    /**
     * 更新数据
     * @param datas
     */
    public void setDatas(List<OProductBean> datas) {
        if(datas == null) {
            mDatas = new ArrayList<>();
        }else {
            // The caller's list is kept, not copied, so later edits to it show up at the next
            // notifyDataSetChanged; this method does not redraw by itself.
            mDatas = datas;
        }
    }

    public List<OProductBean> getDatas() {
        return mDatas;
    }

    /**
     * 获取datas的数量
     */
    public int getCount() {
        if(mDatas == null) {
            return 0;
        }else {
            return mDatas.size();
        }
    }


    /**
     * 获取index位置的对象
     * @param index
     */
    public OProductBean getItem(int index) {
        if(mDatas == null) {
            return null;
        }else {
            // An index equal to or above the size throws ArrayIndexOutOfBoundsException here; a
            // negative index reaches List.get and fails there.
            if(index >= mDatas.size()) {
                throw new ArrayIndexOutOfBoundsException();
            }else {
                return mDatas.get(index);
            }
        }
    }

    /**
     * 加载index位置的条目的view
     * @param index
     */
    private View getView(int index) {
        final OProductBean ele = mDatas.get(index);
        // A null product, or one without names, returns null, and notifyDataSetChanged leaves it
        // out.
        if(ele == null) {
            return null;
        }

        View rootView = View.inflate(mContext, R.layout.item_order_detail_list,null);
        TextView goodsName1View = (TextView) rootView.findViewById(R.id.item_order_detail_goods_name1);
        TextView goodsName2View = (TextView) rootView.findViewById(R.id.item_order_detail_goods_name2);
        TextView goodsOptionsView = (TextView) rootView.findViewById(R.id.item_order_detail_goods_options);
        TextView goodsPriceView = (TextView) rootView.findViewById(R.id.item_order_detail_goods_price);
        TextView goodsQuantityView = (TextView) rootView.findViewById(R.id.item_order_detail_goods_quantity);

        ONamesBean names = ele.getNames();
        if (names == null){
            return  null;
        }
        // "cn", "en" and "tw" pick the matching name, and any other language value falls back to
        // the cn name, so a languageType of "fr" shows getCn().
        String goodsName = null;
        switch (languageType) {
            case "cn":
                goodsName = names.getCn();
                break;
            case "en":
                goodsName = names.getEn();
                break;
            case "tw":
                goodsName = names.getTw();
                break;
            default:
                goodsName = names.getCn();
                break;
        }

        List<O_OptionGroupBean> optionGroups = ele.getOptionGroups();
        // With no option groups the name goes in the second name view and the options view keeps
        // what the layout gives it; otherwise the name goes in the first name view and the options
        // line is filled.
        if (optionGroups ==null || optionGroups.size() == 0){
            goodsName2View.setText(goodsName);
        }else {
            goodsName1View.setText(goodsName);
            StringBuilder builder = new StringBuilder();
            // Option names from all groups are joined in order, each followed by ", ", so options
            // black and XL give "black, XL, ". Options without names are skipped, and null or
            // empty option lists add nothing.
            for (O_OptionGroupBean bean : optionGroups) {
                List<O_OptionBean> options = bean.getOptions();
                if (options != null && options.size() != 0) {
                    for (O_OptionBean optionBean : options) {
                        ONamesBean optionNames = optionBean.getNames();
                        if (optionNames == null) {
                            continue;
                        }
                        String name = null;
                        // Same language choice as for the product name, with cn as the fallback.
                        switch (languageType) {
                            case "cn":
                                name = optionNames.getCn();
                                break;
                            case "en":
                                name = optionNames.getEn();
                                break;
                            case "tw":
                                name = optionNames.getTw();
                                break;
                            default:
                                name = optionNames.getCn();
                                break;
                        }
                        builder.append(name);
                        builder.append(", ");
                    }
                }
            }
            // The joined names are prefixed with the has_selected string resource and one space.
            goodsOptionsView.setText(mContext.getResources().getString(R.string.has_selected) + " " + builder.toString());
        }
        // %s uses each value's string form, so a quantity that prints as 2 shows as "x2" and a
        // price that prints as 100 shows as "$100".
        goodsQuantityView.setText(String.format("x%s", ele.getQuantity()));
        goodsPriceView.setText(String.format("$%s", ele.getPrice()));
        return rootView;
    }

    /**
     * 更新ListView
     */
    public void notifyDataSetChanged() {
        // Rows cannot be added until bindListView has supplied the container.
        if(mListview == null) {
            throw new NullPointerException("listview is null, please bindListView first...");
        }
        // Clearing first means a repeated call rebuilds the rows rather than adding duplicates; a
        // null or empty list leaves the container empty.
        mListview.removeAllViews();
        if(null == mDatas || mDatas.size() == 0) {
            return;
        }else {
            // One params object is shared by every row: full width, with height wrapping the
            // content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            for(int i = 0; i < mDatas.size(); i++) {
                View itemView = getView(i);
                if(itemView == null) {
                    continue;
                }else {
                    // The container was emptied above; rows are appended in order.
                    mListview.addView(itemView, params);
                }
            }
        }
    }

}
