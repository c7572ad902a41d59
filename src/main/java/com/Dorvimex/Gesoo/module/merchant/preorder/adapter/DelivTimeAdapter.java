/*
 * Lists delivery periods, showing each period's description in the language stored in preferences.
 * The codes cn, tw and en pick the matching text, and any other value falls back to cn. A null
 * item or a null description leaves the row as it is.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.adapter;

import android.content.Context;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.DeliveryPeriodBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.ONamesBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrania.common.util.SharePrefUtils;

/**
 * 送货时间adapter
 */

public class DelivTimeAdapter extends BaseQuickAdapter<DeliveryPeriodBean,BaseViewHolder>{
    /**
     * 当前语言
     */
    private String languageType;
    public DelivTimeAdapter(Context context) {
        super(R.layout.item_deliv_time);
        // The language is read once here, so a later change in preferences shows only in a newly
        // built adapter.
        languageType = SharePrefUtils.getLanguageLocal(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliveryPeriodBean item) {
        if(item == null){
            return;
        }
        ONamesBean descriptions = item.getDescriptions();
        if(descriptions == null){
            return;
        }
        switch (languageType){
            case "cn":
                helper.setText(R.id.text_deliv_time,descriptions.getCn());
                break;
            case "tw":
                helper.setText(R.id.text_deliv_time,descriptions.getTw());
                break;
            case "en":
                helper.setText(R.id.text_deliv_time,descriptions.getEn());
                break;
            default:
                helper.setText(R.id.text_deliv_time,descriptions.getCn());
        }
    }
}
