/*
 * Binds each voucher to a row of item_voucher, choosing one of two layout blocks. ll_02 is used
 * when the voucher has no store names, and ll_01 when it lists stores. Each block shows a status
 * label and background, checked in the order redeemed, expired, available, plus the validity
 * period. Redeemed and expired vouchers show the used image. Only the store block fills
 * include_text with the joined store names.
 */
package com.Dorvimex.Gesoo.module.mine.voucher.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.mine.voucher.bean.VoucherBean;
import com.Dorvimex.Gesoo.util.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VouchersAdapter extends BaseQuickAdapter<VoucherBean, BaseViewHolder> {

    public VouchersAdapter(Context c) {
        super(R.layout.item_voucher);
        // The layout-only super constructor takes no context, so it is stored here; convert needs
        // it for strings and image loading.
        this.mContext = c;
    }

    @Override
    protected void convert(BaseViewHolder helper, VoucherBean item) {
        List<String> stores = item.getStoreNames();
        // A null list and an empty list both take the general block.
        if (stores == null || stores.size() == 0) {
            // setGone's boolean means visible, so here ll_01 is hidden and ll_02 is shown.
            helper.setGone(R.id.ll_01, false);
            helper.setGone(R.id.ll_02, true);

            // Redeemed is checked before expired, so a voucher that is both shows as redeemed with
            // the gray background.
            if (item.isRedeemed()) {
                helper.setText(R.id.btnDesc2, mContext.getResources().getString(R.string.redeemed));
                helper.setBackgroundRes(R.id.btnDesc2, R.drawable.fill_gray_color_bg_nor);
                ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.iv_voucher), item.getImageUsed());
            } else if (item.isExpired()) {
                helper.setText(R.id.btnDesc2, mContext.getResources().getString(R.string.expired));
                helper.setBackgroundRes(R.id.btnDesc2, R.drawable.fill_gray_color_bg_nor);
                ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.iv_voucher), item.getImageUsed());
            } else {
                helper.setText(R.id.btnDesc2, mContext.getResources().getString(R.string.available));
                helper.setBackgroundRes(R.id.btnDesc2, R.drawable.fill_main_color_bg_nor);
                ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.iv_voucher), item.getImage());
            }

            // The text is the "valid" string, a space, then the period exactly as the bean
            // supplies it.
            helper.setText(R.id.expired_text2, mContext.getResources().getString(R.string.valid) + " " + item.getPeriod());
        } else {
            // The mirror case: ll_01 is shown and ll_02 is hidden, and the btnDesc1 and
            // expired_text1 views are filled instead.
            helper.setGone(R.id.ll_01, true);
            helper.setGone(R.id.ll_02, false);

            if (item.isRedeemed()) {
                helper.setText(R.id.btnDesc1, mContext.getResources().getString(R.string.redeemed));
                helper.setBackgroundRes(R.id.btnDesc1, R.drawable.fill_gray_color_bg_nor);
                ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.iv_voucher), item.getImageUsed());
            } else if (item.isExpired()) {
                helper.setText(R.id.btnDesc1, mContext.getResources().getString(R.string.expired));
                helper.setBackgroundRes(R.id.btnDesc1, R.drawable.fill_gray_color_bg_nor);
                ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.iv_voucher), item.getImageUsed());
            } else {
                helper.setText(R.id.btnDesc1, mContext.getResources().getString(R.string.available));
                helper.setBackgroundRes(R.id.btnDesc1, R.drawable.fill_main_color_bg_nor);
                ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.iv_voucher), item.getImage());
            }
            helper.setText(R.id.expired_text1, mContext.getResources().getString(R.string.valid) + " " + item.getPeriod());
            StringBuilder builder = new StringBuilder();
            // Joins the names with ", " and no trailing separator, so ["A","B","C"] becomes "A, B,
            // C" and a single name gets no comma.
            for (int i = 0; i < stores.size(); i++) {
                if (i == stores.size() - 1) {
                    builder.append(stores.get(i));
                } else {
                    builder.append(stores.get(i)).append(", ");
                }
            }
            helper.setText(R.id.include_text, mContext.getResources().getString(R.string.only_for) + " " + builder.toString());
        }
    }
}
