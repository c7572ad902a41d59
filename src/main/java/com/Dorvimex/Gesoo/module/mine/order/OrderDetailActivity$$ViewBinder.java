/*
 * Connects each widget field of OrderDetailActivity to the view with the matching id in the tree
 * reached through source, and later drops those references. bind looks up every id through the
 * Finder, which fails with the quoted field description when an id is missing. It then casts the
 * view to the field's declared type. unbind sets the same fields back to null. bind must run after
 * the layout is in place and before activity code reads the fields; after unbind every listed
 * field is null, so activity code that touches a view then would hit a null reference.
 */
package com.Dorvimex.Gesoo.module.mine.order;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.mine.order.views.OrderDetailListView;
import com.Dorvimex.Gesoo.widget.NormalTitleBar;

/**
 * The type parameter lets this binder fill any subclass of OrderDetailActivity, because it only
 * assigns the package-visible fields declared there.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup, and each lookup pair only touches its own
   * field. The first missing id stops binding at that point and leaves the later fields
   * unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    // viewLine is declared as a plain View, so the found view is stored directly without castView;
    // the status_view lines below are handled the same way.
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.item_orders_store_name_text, "field 'storeNameText'");
    target.storeNameText = finder.castView(view, R.id.item_orders_store_name_text, "field 'storeNameText'");
    view = finder.findRequiredView(source, R.id.item_orders_store_address_text, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.item_orders_store_address_text, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.item_orders_order_num_text, "field 'orderIdText'");
    target.orderIdText = finder.castView(view, R.id.item_orders_order_num_text, "field 'orderIdText'");
    view = finder.findRequiredView(source, R.id.item_orders_deliv_time_text, "field 'delivTimeText'");
    target.delivTimeText = finder.castView(view, R.id.item_orders_deliv_time_text, "field 'delivTimeText'");
    view = finder.findRequiredView(source, R.id.item_orders_total_money_text, "field 'headerTotalMoneyText'");
    target.headerTotalMoneyText = finder.castView(view, R.id.item_orders_total_money_text, "field 'headerTotalMoneyText'");
    // The four date texts, together with the three status lines, status texts and node images that
    // follow, make up the stepped progress track that the activity recolors for each order status.
    view = finder.findRequiredView(source, R.id.date_text_0, "field 'nodeDateText0'");
    target.nodeDateText0 = finder.castView(view, R.id.date_text_0, "field 'nodeDateText0'");
    view = finder.findRequiredView(source, R.id.date_text_1, "field 'nodeDateText1'");
    target.nodeDateText1 = finder.castView(view, R.id.date_text_1, "field 'nodeDateText1'");
    view = finder.findRequiredView(source, R.id.date_text_2, "field 'nodeDateText2'");
    target.nodeDateText2 = finder.castView(view, R.id.date_text_2, "field 'nodeDateText2'");
    view = finder.findRequiredView(source, R.id.date_text_3, "field 'nodeDateText3'");
    target.nodeDateText3 = finder.castView(view, R.id.date_text_3, "field 'nodeDateText3'");
    // status_view_1 to status_view_3 fill viewLine1 to viewLine3 as plain Views, with no cast
    // needed.
    view = finder.findRequiredView(source, R.id.status_view_1, "field 'viewLine1'");
    target.viewLine1 = view;
    view = finder.findRequiredView(source, R.id.status_view_2, "field 'viewLine2'");
    target.viewLine2 = view;
    view = finder.findRequiredView(source, R.id.status_view_3, "field 'viewLine3'");
    target.viewLine3 = view;
    view = finder.findRequiredView(source, R.id.status_text_1, "field 'nodeStatusText1'");
    target.nodeStatusText1 = finder.castView(view, R.id.status_text_1, "field 'nodeStatusText1'");
    view = finder.findRequiredView(source, R.id.status_text_2, "field 'nodeStatusText2'");
    target.nodeStatusText2 = finder.castView(view, R.id.status_text_2, "field 'nodeStatusText2'");
    view = finder.findRequiredView(source, R.id.status_text_3, "field 'nodeStatusText3'");
    target.nodeStatusText3 = finder.castView(view, R.id.status_text_3, "field 'nodeStatusText3'");
    view = finder.findRequiredView(source, R.id.status_node_1, "field 'ivNode1'");
    target.ivNode1 = finder.castView(view, R.id.status_node_1, "field 'ivNode1'");
    view = finder.findRequiredView(source, R.id.status_node_2, "field 'ivNode2'");
    target.ivNode2 = finder.castView(view, R.id.status_node_2, "field 'ivNode2'");
    view = finder.findRequiredView(source, R.id.status_node_3, "field 'ivNode3'");
    target.ivNode3 = finder.castView(view, R.id.status_node_3, "field 'ivNode3'");
    // The method, driver, phone, address and juli ids feed the delivery section; the activity
    // fills the driver and phone texts only after its later driver lookup returns.
    view = finder.findRequiredView(source, R.id.method, "field 'delivMethodText'");
    target.delivMethodText = finder.castView(view, R.id.method, "field 'delivMethodText'");
    view = finder.findRequiredView(source, R.id.driver, "field 'delivDriverText'");
    target.delivDriverText = finder.castView(view, R.id.driver, "field 'delivDriverText'");
    view = finder.findRequiredView(source, R.id.phone, "field 'delivPhoneText'");
    target.delivPhoneText = finder.castView(view, R.id.phone, "field 'delivPhoneText'");
    view = finder.findRequiredView(source, R.id.address, "field 'delivAddressText'");
    target.delivAddressText = finder.castView(view, R.id.address, "field 'delivAddressText'");
    view = finder.findRequiredView(source, R.id.juli, "field 'delivJuliText'");
    target.delivJuliText = finder.castView(view, R.id.juli, "field 'delivJuliText'");
    // castView here requires the layout element with this id to be an OrderDetailListView or a
    // subclass of it; any other widget type makes binding fail with this field's description.
    view = finder.findRequiredView(source, R.id.order_list_view, "field 'orderDetailListView'");
    target.orderDetailListView = finder.castView(view, R.id.order_list_view, "field 'orderDetailListView'");
    view = finder.findRequiredView(source, R.id.notes, "field 'storeNotesText'");
    target.storeNotesText = finder.castView(view, R.id.notes, "field 'storeNotesText'");
    view = finder.findRequiredView(source, R.id.xiaoji, "field 'xiaojiText'");
    target.xiaojiText = finder.castView(view, R.id.xiaoji, "field 'xiaojiText'");
    // hasDiscountNameRel and noHasDiscountNameText are a pair the activity switches between, so
    // both ids must exist in the layout even though only one is visible at a time.
    view = finder.findRequiredView(source, R.id.has_discount_rel, "field 'hasDiscountNameRel'");
    target.hasDiscountNameRel = finder.castView(view, R.id.has_discount_rel, "field 'hasDiscountNameRel'");
    view = finder.findRequiredView(source, R.id.no_has_discount_name, "field 'noHasDiscountNameText'");
    target.noHasDiscountNameText = finder.castView(view, R.id.no_has_discount_name, "field 'noHasDiscountNameText'");
    view = finder.findRequiredView(source, R.id.discount_name_text, "field 'discountNameText'");
    target.discountNameText = finder.castView(view, R.id.discount_name_text, "field 'discountNameText'");
    view = finder.findRequiredView(source, R.id.yunfei, "field 'yunfeiText'");
    target.yunfeiText = finder.castView(view, R.id.yunfei, "field 'yunfeiText'");
    view = finder.findRequiredView(source, R.id.service_fee, "field 'serviceFeeText'");
    target.serviceFeeText = finder.castView(view, R.id.service_fee, "field 'serviceFeeText'");
    view = finder.findRequiredView(source, R.id.tips, "field 'tipsText'");
    target.tipsText = finder.castView(view, R.id.tips, "field 'tipsText'");
    view = finder.findRequiredView(source, R.id.vouchers, "field 'vouchersText'");
    target.vouchersText = finder.castView(view, R.id.vouchers, "field 'vouchersText'");
    view = finder.findRequiredView(source, R.id.zongjia, "field 'zongjiaText'");
    target.zongjiaText = finder.castView(view, R.id.zongjia, "field 'zongjiaText'");
    view = finder.findRequiredView(source, R.id.payment_method, "field 'paymentMethodText'");
    target.paymentMethodText = finder.castView(view, R.id.payment_method, "field 'paymentMethodText'");
    // receiptUrlImg is declared as AppCompatImageView, so the view with this id must be of that
    // type for the cast to succeed.
    view = finder.findRequiredView(source, R.id.img_receipt_url, "field 'receiptUrlImg'");
    target.receiptUrlImg = finder.castView(view, R.id.img_receipt_url, "field 'receiptUrlImg'");
  }

  /**
   * unbind clears exactly the fields bind assigned, in the same order. A newly bound field
   * therefore has to be added to both methods, or the activity keeps holding that view after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.viewLine = null;
    target.storeNameText = null;
    target.addressText = null;
    target.orderIdText = null;
    target.delivTimeText = null;
    target.headerTotalMoneyText = null;
    target.nodeDateText0 = null;
    target.nodeDateText1 = null;
    target.nodeDateText2 = null;
    target.nodeDateText3 = null;
    target.viewLine1 = null;
    target.viewLine2 = null;
    target.viewLine3 = null;
    target.nodeStatusText1 = null;
    target.nodeStatusText2 = null;
    target.nodeStatusText3 = null;
    target.ivNode1 = null;
    target.ivNode2 = null;
    target.ivNode3 = null;
    target.delivMethodText = null;
    target.delivDriverText = null;
    target.delivPhoneText = null;
    target.delivAddressText = null;
    target.delivJuliText = null;
    target.orderDetailListView = null;
    target.storeNotesText = null;
    target.xiaojiText = null;
    target.hasDiscountNameRel = null;
    target.noHasDiscountNameText = null;
    target.discountNameText = null;
    target.yunfeiText = null;
    target.serviceFeeText = null;
    target.tipsText = null;
    target.vouchersText = null;
    target.zongjiaText = null;
    target.paymentMethodText = null;
    target.receiptUrlImg = null;
  }
}
