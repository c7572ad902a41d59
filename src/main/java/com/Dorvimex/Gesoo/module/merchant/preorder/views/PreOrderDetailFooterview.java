/*
 * Footer for the order amount list that inflates its own layout on construction and then shows a
 * pre-order's prices. Every constructor calls createView, so the label fields exist before
 * updateFooterviewUI fills them from the bean's price object. The total label comes from
 * calcTotalMoney.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.OPriceBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.PreOrderDetailBean;
import com.velrania.common.util.CommonUtils;
import com.velrania.common.util.SharePrefUtils;

import java.math.BigDecimal;

/**
 * <pre>
 *     desc   : 下单金额详情列表footerview
 * </pre>
 */

public class PreOrderDetailFooterview extends LinearLayout {



    /**
     * Kept to read the saved language setting when picking the discount name.
     */
    private Context mContext;
    private TextView mFooterviewDiscountText;//折扣金额
    private TextView mFooterviewFreightDistanceText;//配送距离
    private TextView mFooterviewDiscountContentText;//折扣详细内容
    private TextView mFooterviewDiscountOriginPriceText;
    private TextView mFooterviewSaleTaxText;
    private TextView mFooterviewFreightText;
    private TextView mFooterviewServiceText;
    private TextView mFooterviewTipText;
    private TextView mFooterviewVouchersText;
    private TextView mFooterviewTotalMoney;

    public PreOrderDetailFooterview(@NonNull Context context) {
        super(context);
        mContext = context;
        createView();
    }

    public PreOrderDetailFooterview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        createView();
    }

    public PreOrderDetailFooterview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        createView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PreOrderDetailFooterview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        createView();
    }

    /**
     * With a null root the inflated layout's own layout attributes are not applied, and addView
     * then gives it this LinearLayout's default params.
     */
    private void createView(){
        View view = inflate(getContext(), R.layout.layout_order_detail_footerview,null);
        mFooterviewDiscountText = view.findViewById(R.id.text_discount_money);
        mFooterviewDiscountContentText = view.findViewById(R.id.discount_content_text);
        mFooterviewDiscountOriginPriceText = view.findViewById(R.id.text_discount_origin_money);
        mFooterviewSaleTaxText = view.findViewById(R.id.text_excise_tax_money);
        mFooterviewFreightText = view.findViewById(R.id.text_freight_money);
        mFooterviewFreightDistanceText = view.findViewById(R.id.text_freight_distance);
        mFooterviewServiceText = view.findViewById(R.id.text_service_money);
        mFooterviewTipText = view.findViewById(R.id.edit_tip_money);
        mFooterviewVouchersText = view.findViewById(R.id.text_vouchers_money);
        mFooterviewTotalMoney = view.findViewById(R.id.text_total_money);
        addView(view);
    }

    public void updateFooterviewUI(@NonNull PreOrderDetailBean preOrderDetailBean){
        OPriceBean priceBean = preOrderDetailBean.getPrices();
        // Without prices the method returns early, so every label, the distance included, keeps
        // its earlier text.
        if (priceBean == null){
            return;
        }
        double distance = preOrderDetailBean.getDistance();
        // %s prints the full double, so 2.5 gives "(2.5mi)" and 3.0 gives "(3.0mi)".
        mFooterviewFreightDistanceText.setText(String.format("(%smi)",distance));

        // Only a positive discount touches the original-price and discount-name views; at zero
        // they are left as they were.
        if (priceBean.getSubtotalDiscount() > 0) {
            mFooterviewDiscountOriginPriceText.setVisibility(View.VISIBLE);
            mFooterviewDiscountOriginPriceText.setText(String.format("$%.2f", priceBean.getSubtotalBasic()));
            mFooterviewDiscountOriginPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            String local = SharePrefUtils.getLanguageLocal(mContext);
            // "cn", "en" and "tw" pick the matching translated name; any other value leaves the
            // discount text unchanged.
            switch (local){
                case "cn":
                    mFooterviewDiscountContentText.setText(preOrderDetailBean.getDiscountNames().getCn());
                    break;
                case "en":
                    mFooterviewDiscountContentText.setText(preOrderDetailBean.getDiscountNames().getEn());
                    break;
                case "tw":
                    mFooterviewDiscountContentText.setText(preOrderDetailBean.getDiscountNames().getTw());
                    break;

            }
        }


        //消费税
        BigDecimal bigDecimal = new BigDecimal(priceBean.getService()).add(new BigDecimal(priceBean.getTax()));
        // Shows service plus tax rounded half-up to two places. new BigDecimal(double) takes the
        // exact binary value, so service 0.5 and tax 1.125 give 1.625 and show "$1.63".
        mFooterviewSaleTaxText.setText(String.format("$%.2f",bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)));
        // %s prints the raw double, so shipping 3.5 shows "$3.5", not "$3.50".
        mFooterviewFreightText.setText(String.format("$%s",priceBean.getShipping()));
        mFooterviewServiceText.setText(String.format("$%s",priceBean.getService()));
        // Tip and vouchers always show "$0.0" here, whatever the bean holds.
        mFooterviewTipText.setText(String.format("$%s", 0.0));
        mFooterviewVouchersText.setText(String.format("$%s", 0.0));
        mFooterviewTotalMoney.setText(String.format("$%s",calcTotalMoney(priceBean)));
    }

    /**
     * A null bean gives 0.0. Otherwise tax, subtotal, service and shipping are summed once and
     * passed to CommonUtils.round with 2. For example, 1.0 + 20.0 + 0.5 + 3.0 = 24.5, shown as
     * "$24.5". Service is counted once here even though the tax label above also includes it.
     */
    public double calcTotalMoney(OPriceBean priceBean){
        if (priceBean == null){
            return 0.0;
        }
        double subtotal = priceBean.getTax() + priceBean.getSubtotal() + priceBean.getService() + priceBean.getShipping();
        return CommonUtils.round(subtotal,2);
    }
}
