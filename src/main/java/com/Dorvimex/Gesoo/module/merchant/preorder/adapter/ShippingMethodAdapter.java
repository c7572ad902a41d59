/*
 * Binds each shipping method into a quick-adapter row, using the same layout and text view id as
 * ShippingExceptionAdapter. The row shows the method's name in the language taken from
 * SharePrefUtils at construction.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.adapter;

import android.content.Context;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.ONamesBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.ShippingMethodBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrania.common.util.SharePrefUtils;

public class ShippingMethodAdapter extends BaseQuickAdapter<ShippingMethodBean, BaseViewHolder> {

    /**
     * Captured once in the constructor; convert switches on it, so it must not be null.
     */
    private String languageType ;

    public ShippingMethodAdapter(Context context) {
        super(R.layout.item_deliv_time);
        languageType = SharePrefUtils.getLanguageLocal(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShippingMethodBean item) {
        // Null items, and items lacking names, return early and leave text_deliv_time unset for
        // that binding.
        if (item == null) {
            return ;
        }
        ONamesBean names = item.getNames();
        if (names == null){
            return ;
        }
        String content = null;
        // Language codes other than cn, en and tw show the cn name.
        switch (languageType) {
            case "cn":
                content = names.getCn();
                break;
            case "en":
                content = names.getEn();
                break;
            case "tw":
                content = names.getTw();
                break;
            default:
                content = names.getCn();
                break;
        }
        helper.setText(R.id.text_deliv_time, content);

    }
}
