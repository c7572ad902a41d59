/*
 * Fills one item_orders row for each Orders item through BaseQuickAdapter's convert. It sets the
 * store name and address, the order id, the delivery period, the amount and a three-step progress
 * track. Each bind first resets the track to grey, then the order's status code decides which
 * steps are lit. Each lit step takes its date from getNodeDateTimeByStatus, which looks up
 * histories by status code: step 1 uses status 1, step 2 uses 3, and step 3 uses 4 or 10.
 */
package com.Dorvimex.Gesoo.module.mine.order.adapter;

import android.annotation.SuppressLint;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.mine.order.bean.History;
import com.Dorvimex.Gesoo.module.mine.order.bean.Orders;
import com.Dorvimex.Gesoo.module.mine.order.bean.ShippingAddress;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrdersAdapter extends BaseQuickAdapter<Orders, BaseViewHolder> {

    public OrdersAdapter() {
        // The row layout id goes to BaseQuickAdapter, which inflates it for each new holder.
        super(R.layout.item_orders);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, Orders item) {
        if (item == null) return;

        ShippingAddress shippingAddress = item.getShippingAddress();
        // The address line is built as "address, city, state zipcode", so parts A, B, C and D show
        // as "A, B, C D". With no shipping address these two views are not set.
        if (shippingAddress != null) {

            helper.setText(R.id.item_orders_store_name_text, shippingAddress.getName());
            helper.setText(R.id.item_orders_store_address_text, String.format("%s, %s, %s %s",
                    shippingAddress.getAddress(), shippingAddress.getCity(), shippingAddress.getState(), shippingAddress.getZipcode()));
        }

        helper.setText(R.id.item_orders_order_num_text, item.getOrderId());
        helper.setText(R.id.item_orders_deliv_time_text, item.getDeliveryPeriod());
        // The amount is rounded to two decimals, then the dollar sign is added, so 19.999 becomes
        // "$20.00" and 7 becomes "$7.00".
        helper.setText(R.id.item_orders_total_money_text, String.format("$%s", String.format("%.2f", item.getAmount())));

        // The first date uses the history entry with status 0; with no such entry the value passed
        // is null.
        helper.setText(R.id.date_text_0, getNodeDateTimeByStatus(item.getHistories(), 0));

        // Every row starts from "placed" (a recycled holder keeps the last order's progress); only
        // codes 1, 3, 4 and 10 then change the progress views.
        int[][] steps = {{R.id.status_view_1, R.id.status_node_1, R.id.status_text_1, R.id.date_text_1},
                {R.id.status_view_2, R.id.status_node_2, R.id.status_text_2, R.id.date_text_2},
                {R.id.status_view_3, R.id.status_node_3, R.id.status_text_3, R.id.date_text_3}};
        // Each row of steps lists, in order, the ids of the track bar, node icon, label and date
        // for one step.
        for (int[] step : steps) {
            helper.setBackgroundColor(step[0], mContext.getResources().getColor(R.color.common_bg_color));
            helper.setImageDrawable(step[1], mContext.getResources().getDrawable(R.drawable.bg_d9d9d9_circular));
            helper.setVisible(step[2], false);
            helper.setVisible(step[3], true);
            helper.setText(step[3], null);
        }
        // Case 1 lights step 1, case 3 lights steps 1 and 2, case 4 lights all three with a
        // delivered label, and case 10 lights only the third node with a cancelled label.
        switch (item.getStatus()) {
            case 1:
                helper.setBackgroundColor(R.id.status_view_1, mContext.getResources().getColor(R.color.main_color));
                helper.setImageDrawable(R.id.status_node_1, mContext.getResources().getDrawable(R.drawable.order_status));
                helper.setVisible(R.id.status_text_1, true);
                helper.setText(R.id.date_text_1, getNodeDateTimeByStatus(item.getHistories(), 1));

                // After the reset, steps 2 and 3 are set to grey again, and their dates are hidden
                // rather than shown blank.
                helper.setBackgroundColor(R.id.status_view_2, mContext.getResources().getColor(R.color.common_bg_color));
                helper.setVisible(R.id.status_text_2, false);
                helper.setImageDrawable(R.id.status_node_2, mContext.getResources().getDrawable(R.drawable.bg_d9d9d9_circular));
                helper.setVisible(R.id.date_text_2, false);

                helper.setBackgroundColor(R.id.status_view_3, mContext.getResources().getColor(R.color.common_bg_color));
                helper.setVisible(R.id.status_text_3, false);
                helper.setImageDrawable(R.id.status_node_3, mContext.getResources().getDrawable(R.drawable.bg_d9d9d9_circular));
                helper.setVisible(R.id.date_text_3, false);
                break;

            case 3:
                helper.setBackgroundColor(R.id.status_view_1, mContext.getResources().getColor(R.color.main_color));
                helper.setImageDrawable(R.id.status_node_1, mContext.getResources().getDrawable(R.drawable.order_status));
                helper.setVisible(R.id.status_text_1, true);
                helper.setText(R.id.date_text_1, getNodeDateTimeByStatus(item.getHistories(), 1));
                helper.setBackgroundColor(R.id.status_view_2, mContext.getResources().getColor(R.color.main_color));
                helper.setImageDrawable(R.id.status_node_2, mContext.getResources().getDrawable(R.drawable.order_status));
                helper.setVisible(R.id.status_text_2, true);
                // The second step's date comes from the history entry with status 3, not 2.
                helper.setText(R.id.date_text_2, getNodeDateTimeByStatus(item.getHistories(), 3));

                // The third bar is not set here, so it keeps the grey colour from the reset.
                helper.setVisible(R.id.status_text_3, false);
                helper.setImageDrawable(R.id.status_node_3, mContext.getResources().getDrawable(R.drawable.bg_d9d9d9_circular));
                helper.setVisible(R.id.date_text_3, false);
                break;

            case 4: //delivered
                helper.setBackgroundColor(R.id.status_view_1, mContext.getResources().getColor(R.color.main_color));
                helper.setImageDrawable(R.id.status_node_1, mContext.getResources().getDrawable(R.drawable.order_status));
                helper.setVisible(R.id.status_text_1, true);
                helper.setText(R.id.date_text_1, getNodeDateTimeByStatus(item.getHistories(), 1));

                helper.setBackgroundColor(R.id.status_view_2, mContext.getResources().getColor(R.color.main_color));
                helper.setImageDrawable(R.id.status_node_2, mContext.getResources().getDrawable(R.drawable.order_status));
                helper.setVisible(R.id.status_text_2, true);
                helper.setText(R.id.date_text_2, getNodeDateTimeByStatus(item.getHistories(), 3));

                helper.setBackgroundColor(R.id.status_view_3, mContext.getResources().getColor(R.color.main_color));
                helper.setImageDrawable(R.id.status_node_3, mContext.getResources().getDrawable(R.drawable.order_status));
                helper.setVisible(R.id.status_text_3, true);
                // The label is set from a string resource id, not a literal string.
                helper.setText(R.id.status_text_3, R.string.delivered);
                helper.setText(R.id.date_text_3, getNodeDateTimeByStatus(item.getHistories(), 4));
                break;

            case 10: //cancelled
                // For a cancelled order only the third node takes the order_status icon and label.
                // Steps 1 and 2 and the third bar stay grey, and dates 1 and 2 are hidden.
                helper.setImageDrawable(R.id.status_node_3, mContext.getResources().getDrawable(R.drawable.order_status));
                helper.setVisible(R.id.status_text_3, true);
                helper.setText(R.id.status_text_3, R.string.cancelled);
                helper.setText(R.id.date_text_3, getNodeDateTimeByStatus(item.getHistories(), 10));

                helper.setBackgroundColor(R.id.status_view_1, mContext.getResources().getColor(R.color.common_bg_color));
                helper.setVisible(R.id.status_text_1, false);
                helper.setImageDrawable(R.id.status_node_1, mContext.getResources().getDrawable(R.drawable.bg_d9d9d9_circular));
                helper.setVisible(R.id.date_text_1, false);

                helper.setBackgroundColor(R.id.status_view_2, mContext.getResources().getColor(R.color.common_bg_color));
                helper.setVisible(R.id.status_text_2, false);
                helper.setImageDrawable(R.id.status_node_2, mContext.getResources().getDrawable(R.drawable.bg_d9d9d9_circular));
                helper.setVisible(R.id.date_text_2, false);

                helper.setBackgroundColor(R.id.status_view_3, mContext.getResources().getColor(R.color.common_bg_color));

                break;
        }

    }

    /**
     * Scans histories in list order and returns the period of the first entry whose status equals
     * the given code. For statuses [1, 3, 3] and code 3 it returns the first 3's period. It
     * returns null for a null or empty list or when no entry matches.
     */
    private String getNodeDateTimeByStatus(List<History> historyList, int status) {
        if (historyList == null || historyList.size() == 0)
            return null;

        boolean isNodeFound = false;
        History history = null;
        for (History h : historyList) {
            if (h.getStatus() == status) {
                history = h;
                isNodeFound = true;
                break;
            }
        }


        if (isNodeFound) {
            return history.getPeriod();
        }


        return null;
    }
}
