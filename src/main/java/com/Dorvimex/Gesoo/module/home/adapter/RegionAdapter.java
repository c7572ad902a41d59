/*
 * Lists selectable zones, showing each zone's name in the language stored in shared preferences.
 * The selected zone gets main_color text and the others get white text.
 */
package com.Dorvimex.Gesoo.module.home.adapter;

import android.content.Context;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.home.bean.ZoneBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrania.common.util.SharePrefUtils;

public class RegionAdapter extends BaseQuickAdapter<ZoneBean, BaseViewHolder> {
    /**
     * Read once in the constructor, so a later language change shows only in a new adapter
     * instance.
     */
    private String languageType;

    public RegionAdapter(Context mContext) {
        super(R.layout.item_region);
        this.mContext = mContext;
        languageType = SharePrefUtils.getLanguageLocal(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZoneBean item) {
        ZoneBean.NamesBean namesBean = item.getNames();
        // Items without names show an empty name.
        String name = "";
        // Only tw, en and cn map to a name; any other stored value leaves the name empty.
        if (namesBean != null) switch (languageType) {
            case "tw"://"繁体"
                name = namesBean.getTw();
                break;
            case "en"://英文
                name = namesBean.getEn();
                break;
            case "cn"://"简体"
                name = namesBean.getCn();
                break;
        }
        helper.setText(R.id.region_text, name);
        if (item.isIfSelected()) {
            helper.setTextColor(R.id.region_text, mContext.getResources().getColor(R.color.main_color));
            helper.setGone(R.id.region_dot, true);
        } else {
            helper.setTextColor(R.id.region_text, mContext.getResources().getColor(R.color.white));
            helper.setGone(R.id.region_dot, false);
        }
    }
}
