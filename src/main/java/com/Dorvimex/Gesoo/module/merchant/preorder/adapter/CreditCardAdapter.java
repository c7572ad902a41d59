/*
 * Draws each customer card source as a row showing brand and last four digits, with a tinted brand
 * icon, and marks the row whose id equals sourceId. The activity supplies rows and the default id
 * together through setMyNewData, and resetSourceId moves the mark and redraws every row. A row is
 * read first as a Source with card data and, failing that, as a Card.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ImageView;

import com.Dorvimex.Gesoo.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stripe.android.model.Card;
import com.stripe.android.model.CustomerSource;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceCardData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditCardAdapter extends BaseQuickAdapter<CustomerSource, BaseViewHolder> {


    /**
     * Maps brand names to icon drawables and is filled in the static block. A brand not in the map
     * leaves the icon view unchanged.
     */
    static final Map<String, Integer> TEMPLATE_RESOURCE_MAP = new HashMap<>();
    /**
     * Id of the marked row. It must be set before rows are drawn, since convert calls equals on
     * it.
     */
    private String sourceId;

    public CreditCardAdapter() {
        super(R.layout.item_credit_card);
    }
    public void setMyNewData(@Nullable List<CustomerSource> data, String sourceId) {
        this.sourceId = sourceId;
        super.setNewData(data);
    }
    public void resetSourceId(String sourceId){
        this.sourceId = sourceId;
        // Every row is redrawn, so the old mark is cleared and the new one drawn.
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, CustomerSource item) {
        if(item == null){
            return;
        }
        // The check icon's visibility depends on whether this row's id equals sourceId.
        helper.setGone(R.id.iv_fin,sourceId.equals(item.getId()));
        Source sourceObject = item.asSource();
        // Source objects holding card data take this branch; anything else is tried as a Card, and
        // if that is null the row keeps its previous text and icon.
        if (sourceObject != null && sourceObject.getSourceTypeModel() != null &&
                Source.CARD.equals(sourceObject.getType()) &&
                sourceObject.getSourceTypeModel() instanceof SourceCardData) {
            SourceCardData sourceCardData = (SourceCardData) sourceObject.getSourceTypeModel();
            helper.setText(R.id.credit_card_name_text,sourceCardData.getBrand() + " - " + sourceCardData.getLast4());
            updateBrandIcon(sourceCardData.getBrand(), (ImageView) helper.getView(R.id.iv_card), mContext,sourceId.equals(item.getId()));
        }else {
            //Card 类型的信用卡信息
            Card mCard = item.asCard();
            if(mCard != null){
                helper.setText(R.id.credit_card_name_text,mCard.getBrand() + " - " + mCard.getLast4());
                updateBrandIcon(mCard.getBrand(), (ImageView) helper.getView(R.id.iv_card), mContext,sourceId.equals(item.getId()));
            }
        }
    }

    private void updateBrandIcon(String brand, ImageView icon, Context context,boolean select) {
        if (brand != null && TEMPLATE_RESOURCE_MAP.containsKey(brand)) {
            Drawable iconReference = ContextCompat.getDrawable(
                    context,
                    TEMPLATE_RESOURCE_MAP.get(brand));
            // The marked row's icon is tinted with the accent colour and the others with the
            // normal control colour.
            int tintColorResId = select ?
                    R.color.accent_color_default :
                    R.color.control_normal_color_default;
            int tintColor = ContextCompat.getColor(context, tintColorResId);
            Drawable compatIcon = DrawableCompat.wrap(iconReference);
            // mutate keeps this tint from spreading to other users of the same drawable.
            DrawableCompat.setTint(compatIcon.mutate(), tintColor);
            icon.setImageDrawable(compatIcon);
        }
    }

    static {
        // Keys must match the brand string exactly; for example "Visa" gets an icon but "VISA"
        // would not.
        TEMPLATE_RESOURCE_MAP.put("American Express", R.drawable.ic_amex_template_32);
        TEMPLATE_RESOURCE_MAP.put("Diners Club", R.drawable.ic_diners_template_32);
        TEMPLATE_RESOURCE_MAP.put("Discover", R.drawable.ic_discover_template_32);
        TEMPLATE_RESOURCE_MAP.put("JCB", R.drawable.ic_jcb_template_32);
        TEMPLATE_RESOURCE_MAP.put("MasterCard", R.drawable.ic_mastercard_template_32);
        TEMPLATE_RESOURCE_MAP.put("Visa", R.drawable.ic_visa_template_32);
        TEMPLATE_RESOURCE_MAP.put("UnionPay", R.drawable.ic_unionpay_template_32);
        TEMPLATE_RESOURCE_MAP.put("Unknown", R.drawable.ic_unknown);
    }

}
