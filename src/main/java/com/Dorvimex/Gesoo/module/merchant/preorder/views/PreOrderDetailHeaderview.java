/*
 * Custom LinearLayout showing the editable header of a pre-order: address, delivery time, shipping
 * method, shipping exception, tip, payment, vouchers, tableware and remarks. updateHeaderviewUI
 * fills the rows from a PreOrderDetailBean. It shows the first entry of each list in the saved
 * language, and it creates each picker dialog once and afterwards only refreshes that dialog's
 * data. Picks made in the dialogs are stored in fields such as deliveryPeriodIndex,
 * shippingMethodId and shippingExceptionIndex, while getTipMoney and getNotes read the tip and
 * notes back from the text views. Address, voucher and remarks rows start activities for result
 * and payment rows call the host directly, so the context must be the hosting Activity.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.preorder.AddOrderNotesActivity;
import com.Dorvimex.Gesoo.module.merchant.preorder.PreOrderDetailActivity;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.DeliveryPeriodBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.ONamesBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.OPriceBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.PreOrderDetailBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.ShippingExceptionBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.ShippingMethodBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.dialog.DelivTimeDialog;
import com.Dorvimex.Gesoo.module.merchant.preorder.dialog.ShippingExceptionDialog;
import com.Dorvimex.Gesoo.module.merchant.preorder.dialog.ShippingMethodDialog;
import com.Dorvimex.Gesoo.module.mine.address.AddressManageActivity;
import com.Dorvimex.Gesoo.module.mine.address.bean.AddressBean;
import com.Dorvimex.Gesoo.module.mine.voucher.VouchersActivity;
import com.velrania.common.util.CommonUtils;
import com.velrania.common.util.KeyBordUtils;
import com.velrania.common.util.SharePrefUtils;
import com.wevey.selector.dialog.MDEditDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PreOrderDetailHeaderview extends LinearLayout implements View.OnClickListener {

    /**
     * Context given to the constructor; onClick casts it to Activity, and several calls also check
     * for PreOrderDetailActivity before reaching host methods.
     */
    private Context mContext;

    // 地址
    private TextView mHeaderviewAddressText;
    private TextView mHeaderviewCityText;
    private TextView mHeaderviewNameText;
    private RelativeLayout mHeaderviewAddressContent;

    // 配送方式
    private TextView mHeaderviewDeliveryMethodText;
    // 配送时间
    private TextView mHeaderviewDeliveryPeriodText;

    /**
     * Text of the delivery time picked in DelivTimeDialog; it is written by the dialog callback
     * and cleared at the start of each updateHeaderviewUI.
     */
    private String mDeliveryTime;
    /**
     * This and mShippingMethod hold names picked in their dialogs; they are never cleared, so once
     * set they replace the first entry's name after every later update.
     */
    private String mShippingException;
    private String mShippingMethod;

    public LinearLayout mHeaderviewRequestFocus;
    private LinearLayout mHeaderviewTipLinLayout;
    public RadioGroup mHeaderviewRgTip;
    // 是否有无法送达错误
    public String deliveryError;
    private AppCompatRadioButton radioA;
    private AppCompatRadioButton radioB;
    private AppCompatRadioButton radioC;
    /**
     * Holds radio_A, radio_B and radio_C so cancelTipRadionOnChecked can uncheck them together.
     */
    private List<AppCompatRadioButton> tipsRadioList = new ArrayList<>();
    public TextView mHeaderviewTipMoneyInputText;

    public AppCompatRadioButton mHeaderviewPayMethodCard;

    public TextView mHeaderviewVouchersText;

    public TextView mHeaderviewTablewareText;

    public TextView mHeaderviewRemarksText;

    private LinearLayout mHeaderviewIfItemSoldOutLayout;
    private TextView mHeaderviewIfItemSoldOutText;

    /**
     * Position last chosen in DelivTimeDialog; 0 stands for the first period, which is what the
     * row shows right after an update.
     */
    public int deliveryPeriodIndex = 0;

    /**
     * Id from the last ShippingMethodDialog pick; it stays null until the user picks, because
     * showing the first method by default does not set it.
     */
    public String shippingMethodId;
    // 快递异常的序号
    public int shippingExceptionIndex = -1;

    /**
     * The three dialogs are created on the first update that has data for them and then reused, so
     * the callbacks bound at creation stay in place and later updates only push new lists.
     */
    private DelivTimeDialog delivTimeDialog;
    private ShippingMethodDialog shippingMethodDialog;
    private ShippingExceptionDialog shippingExceptionDialog;

    /**
     * Set by updateHeaderviewUI and sent to the voucher screen; it is null if that row is tapped
     * before the first update.
     */
    private String store_id;
    /**
     * Tableware count dialog, built on the first tap of the tableware row.
     */
    private MDEditDialog mdEditDialog;

    private TextView mHeaderviewStoreNameText;


    /**
     * Every constructor stores the context and builds the child views at once, so all views exist
     * before updateHeaderviewUI is called.
     */
    public PreOrderDetailHeaderview(@NonNull Context context) {
        super(context);
        this.mContext = context;
        createView();
    }

    public PreOrderDetailHeaderview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        createView();
    }

    public PreOrderDetailHeaderview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        createView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PreOrderDetailHeaderview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        createView();
    }


    /**
     * Inflates the header layout without a parent, looks up each row, registers this view as click
     * listener on the tappable rows and finally adds the inflated tree as the single child.
     */
    private void createView() {
        View view = inflate(getContext(), R.layout.layout_order_detail_headerview, null);

        //收货地址
        mHeaderviewAddressContent = view.findViewById(R.id.content);
        mHeaderviewAddressContent.setOnClickListener(this);

        mHeaderviewAddressText = view.findViewById(R.id.item_text_address);
        mHeaderviewCityText = view.findViewById(R.id.item_text_city);
        mHeaderviewNameText = view.findViewById(R.id.item_text_name);
        RelativeLayout mPreOrderSelectAddress = view.findViewById(R.id.select_address);
        mPreOrderSelectAddress.setOnClickListener(this);


        // 配送方式
        RelativeLayout mHeaderviewDeliveryMethodLayout = view.findViewById(R.id.rel_delivery_method);
        mHeaderviewDeliveryMethodLayout.setOnClickListener(this);
        mHeaderviewDeliveryMethodText = view.findViewById(R.id.text_delivery_method);

        // 配送时间
        RelativeLayout mHeaderviewDeliveryPeriodLayout = view.findViewById(R.id.rel_delivery_period);
        mHeaderviewDeliveryPeriodLayout.setOnClickListener(this);
        mHeaderviewDeliveryPeriodText = view.findViewById(R.id.text_delivery_period);

        mHeaderviewRequestFocus = view.findViewById(R.id.ll_header);
        mHeaderviewTipLinLayout = view.findViewById(R.id.ll_layout_select_tip);
        mHeaderviewRgTip = view.findViewById(R.id.rg_tip);

        radioA = view.findViewById(R.id.radio_A);
        tipsRadioList.add(radioA);
        radioB = view.findViewById(R.id.radio_B);
        tipsRadioList.add(radioB);
        radioC = view.findViewById(R.id.radio_C);
        tipsRadioList.add(radioC);

        mHeaderviewTipMoneyInputText = view.findViewById(R.id.edit_tip_money);

        // 支付方式：信用卡付款
        mHeaderviewPayMethodCard = view.findViewById(R.id.pay_method_card);
        mHeaderviewPayMethodCard.setOnClickListener(this);

        // 支付方式：支付宝付款
        AppCompatRadioButton headerviewPayMethodAlipay = view.findViewById(R.id.pay_method_alipay);
        headerviewPayMethodAlipay.setOnClickListener(this);

        // 优惠券
        RelativeLayout mHeaderviewVouchersLayout = view.findViewById(R.id.rel_vouchers);
        mHeaderviewVouchersLayout.setOnClickListener(this);
        mHeaderviewVouchersText = view.findViewById(R.id.text_vouchers);

        // 餐具
        RelativeLayout mHeaderviewTablewareLayout = view.findViewById(R.id.rel_tableware);
        mHeaderviewTablewareLayout.setOnClickListener(this);
        mHeaderviewTablewareText = view.findViewById(R.id.text_tableware);

        // 备注
        RelativeLayout mHeaderviewRemarksLayout = view.findViewById(R.id.rel_remarks);
        mHeaderviewRemarksLayout.setOnClickListener(this);
        mHeaderviewRemarksText = view.findViewById(R.id.text_remarks);

        // 是否有取消的商品
        mHeaderviewIfItemSoldOutLayout = view.findViewById(R.id.ll_layout_shipping_exception);
        RelativeLayout mHeaderviewItemSoldOutLayout = view.findViewById(R.id.rel_shipping_exception);
        mHeaderviewItemSoldOutLayout.setOnClickListener(this);
        mHeaderviewIfItemSoldOutText = view.findViewById(R.id.text_shipping_exception);
        mHeaderviewStoreNameText = view.findViewById(R.id.order_detail_store_name);

        addView(view);
    }

    /**
     * 初始化界面
     *
     * @param detailBean            订单数据
     * @param storeName             商店姓名
     */
    public void updateHeaderviewUI(@NonNull PreOrderDetailBean detailBean, String storeName,String store_id) {
        this.store_id = store_id;
        mHeaderviewStoreNameText.setText(storeName);
        // The periods are new on every refresh, so the choice resets to the first one.
        deliveryPeriodIndex = 0;
        mDeliveryTime = null;

        //收货地址
        AddressBean address = detailBean.getDeliveryAddress();
        // The address card is hidden when the order has no address, and its texts are rewritten
        // only when one exists.
        mHeaderviewAddressContent.setVisibility(address != null ? View.VISIBLE : View.GONE);
        if (address != null) updateAddressInfo(address);

        // The saved language picks which localized name is used below: cn, tw or en, with any
        // other value falling back to cn.
        String language = SharePrefUtils.getLanguageLocal(mContext);
        // 配送时间
        deliveryError = detailBean.getDeliveryError();
        // An empty or null delivery error means periods can be chosen: the row returns to its
        // normal color and shows the first period's description.
        if (TextUtils.isEmpty(deliveryError)){

            mHeaderviewDeliveryPeriodText.setTextColor(mContext.getResources().getColor(R.color.black_light));

            List<DeliveryPeriodBean> deliveryPeriods = detailBean.getDeliveryPeriods();
            if (deliveryPeriods != null && deliveryPeriods.size() > 0) {

                DeliveryPeriodBean bean = deliveryPeriods.get(0);
                if (bean != null) {

                    ONamesBean descriptions = bean.getDescriptions();
                    String deliveryPeriod = "";
                    switch (language) {
                        case "cn":
                            deliveryPeriod = descriptions.getCn();
                            break;
                        case "tw":
                            deliveryPeriod = descriptions.getTw();
                            break;
                        case "en":
                            deliveryPeriod = descriptions.getEn();
                            break;
                        default:
                            deliveryPeriod = descriptions.getCn();
                            break;
                    }
                    mHeaderviewDeliveryPeriodText.setText(deliveryPeriod);
                }
                if (!TextUtils.isEmpty(mDeliveryTime)) {
                    mHeaderviewDeliveryPeriodText.setText(mDeliveryTime);
                }
                if (null == delivTimeDialog) {
                    // The callback records the chosen position and text, so deliveryPeriodIndex
                    // and the row text always match the last pick.
                    delivTimeDialog = new DelivTimeDialog(mContext, (deliTiemBean, delivTimeStr, position) -> {
                        deliveryPeriodIndex = position;
                        mDeliveryTime = delivTimeStr;
                        mHeaderviewDeliveryPeriodText.setText(mDeliveryTime);
                    });
                }
                delivTimeDialog.notifyDataSetChanged(deliveryPeriods);
            }
        }else {
            // With a delivery error the period list is not read and the error text is shown in red
            // instead.
            mHeaderviewDeliveryPeriodText.setTextColor(mContext.getResources().getColor(R.color.txt_red));
            mHeaderviewDeliveryPeriodText.setText(deliveryError);
        }


        // 配送方式
        List<ShippingMethodBean> shippingMethods = detailBean.getShippingMethods();
        // With no shipping methods the row keeps its previous text and the dialog is neither
        // created nor updated; if it was never created, tapping the row does nothing.
        if (shippingMethods != null && shippingMethods.size() > 0) {

            ShippingMethodBean shippingMethodBean = shippingMethods.get(0);
            if (shippingMethodBean != null) {
                ONamesBean names = shippingMethodBean.getNames();
                String shippingMethod = "";
                switch (language) {
                    case "cn":
                        shippingMethod = names.getCn();
                        break;
                    case "tw":
                        shippingMethod = names.getTw();
                        break;
                    case "en":
                        shippingMethod = names.getEn();
                        break;
                    default:
                        shippingMethod = names.getCn();
                        break;
                }
                mHeaderviewDeliveryMethodText.setText(shippingMethod);
            }

            // A name picked earlier in the dialog takes precedence over the first method's name,
            // even after a refresh.
            if (!TextUtils.isEmpty(mShippingMethod)) {
                mHeaderviewDeliveryMethodText.setText(mShippingMethod);
            }
            if (null == shippingMethodDialog) {
                // After a pick the id and name are stored, and when the host is
                // PreOrderDetailActivity its getPreOrderToken is called.
                shippingMethodDialog = new ShippingMethodDialog(mContext, (shippingMethodBean1, shippingMethodName, shippingMethodId1, shippingMethodIndex) -> {
                    this.shippingMethodId = shippingMethodId1;
                    mShippingMethod = shippingMethodName;
                    mHeaderviewDeliveryMethodText.setText(mShippingMethod);
                    if(mContext instanceof PreOrderDetailActivity){
                        ((PreOrderDetailActivity) mContext).getPreOrderToken();
                    }
                });
            }
            shippingMethodDialog.notifyDataSetChanged(shippingMethods);
        }

        // 是否有不能配送（不能配送，就显示此条目）
        List<ShippingExceptionBean> shippingExceptions = detailBean.getShippingExceptions();
        // The exception row is shown only when the order lists shipping exceptions; otherwise it
        // is hidden and the dialog keeps whatever data it last had.
        if (shippingExceptions != null && shippingExceptions.size() > 0) {

            mHeaderviewIfItemSoldOutLayout.setVisibility(View.VISIBLE);
            ShippingExceptionBean bean = shippingExceptions.get(0);
            if (bean != null) {
                ONamesBean names = bean.getNames();
                String shippingException = "";
                switch (language) {
                    case "cn":
                        shippingException = names.getCn();
                        break;
                    case "tw":
                        shippingException = names.getTw();
                        break;
                    case "en":
                        shippingException = names.getEn();
                        break;
                    default:
                        shippingException = names.getCn();
                        break;
                }
                mHeaderviewIfItemSoldOutText.setText(shippingException);
            }
            if (!TextUtils.isEmpty(mShippingException)) {
                mHeaderviewIfItemSoldOutText.setText(mShippingException);
            }
            if (null == shippingExceptionDialog) {
                shippingExceptionDialog = new ShippingExceptionDialog(mContext, (shippingExceptionBean, shippingExceptionName, shippingExceptionIndex1) -> {
                    shippingExceptionIndex = shippingExceptionIndex1;
                    mShippingException = shippingExceptionName;
                    mHeaderviewIfItemSoldOutText.setText(mShippingException);
                });
            }
            shippingExceptionDialog.notifyDataSetChanged(shippingExceptions);
        }else {
            mHeaderviewIfItemSoldOutLayout.setVisibility(View.GONE);
        }

        // 小费
        boolean isTip = detailBean.isTip();
        // Without tips the field is set to 0.0 and the tip row is hidden, so getTipMoney returns
        // 0.0.
        if (!isTip) {
            mHeaderviewTipMoneyInputText.setText("0.0");
        } else {
            OPriceBean prices = detailBean.getPrices();
            // If prices is null the method returns here, before the tip row visibility at the end
            // is set.
            if (prices == null) return;
            double calcTipMoney = calcTipMoney(prices);
            // Locale.US keeps a dot as the decimal separator so getTipMoney can parse the text
            // back with Double.parseDouble; a tip of 6.5 shows as 6.50.
            mHeaderviewTipMoneyInputText.setText(String.format(Locale.US, "%.2f",calcTipMoney));
        }
        mHeaderviewTipLinLayout.setVisibility(isTip ? View.VISIBLE : View.GONE);
    }

    /**
     * The default tip is 15% of the subtotal, rounded to two places by CommonUtils.round; a
     * subtotal of 40.00 gives 6.00, and 33.33 gives 4.9995 before rounding.
     */
    private double calcTipMoney(OPriceBean prices) {
        if (null == prices) return 0;
        double tipMoney = prices.getSubtotal() * 0.15;
        return CommonUtils.round(tipMoney,2);
    }

    // 更新收件人信息
    private void updateAddressInfo(@NonNull AddressBean address) {
        mHeaderviewAddressText.setText(address.getAddress());
        // The city line reads city, state zip and the name line reads first last, two spaces,
        // phone; a null part is printed as the text null.
        mHeaderviewCityText.setText(String.format("%s, %s %s", address.getCity(), address.getState(), address.getZipcode()));
        mHeaderviewNameText.setText(String.format("%s %s  %s", address.getFirstName(), address.getLastName(), address.getPhone()));
    }

    @Override
    public void onClick(View v) {

        // Row taps are routed by view id. Activity launches use the host's request codes so
        // results arrive in the host activity, and mContext must be an Activity for the casts
        // here.
        switch (v.getId()) {
            case R.id.content://地址
            case R.id.select_address://收货地址
                Intent intents = new Intent(mContext, AddressManageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("select", true);
                intents.putExtras(bundle);
                ((Activity) mContext).startActivityForResult(intents, PreOrderDetailActivity.REQUEST_CODE_ADDRESS);
                break;
            case R.id.pay_method_card://选择支付方式：信用卡

                // The card option asks the host presenter for an ephemeral key with argument 1;
                // under any other context the tap does nothing.
                if(mContext instanceof PreOrderDetailActivity){
                    ((PreOrderDetailActivity) mContext).mPresenter.stripeGenerateEphemeralKey(1);
                }
                break;
            case R.id.pay_method_alipay://选择支付方式：支付宝
                if(mContext instanceof PreOrderDetailActivity){
                    ((PreOrderDetailActivity) mContext).checkLinkAlipay();
                }
                break;
            case R.id.rel_delivery_method://就餐方式
                // The dialog exists only after an update that had shipping methods, it is not
                // shown twice, and it is not shown while the activity is finishing.
                if (null != shippingMethodDialog && !shippingMethodDialog.isShowing() && !((Activity)mContext).isFinishing()) {
                    shippingMethodDialog.show();
                }
                break;
            case R.id.rel_delivery_period://配送时间
                // Period choices are blocked while a delivery error is set.
                if (!TextUtils.isEmpty(deliveryError)) {
                    return;
                }

                if (null != delivTimeDialog && !delivTimeDialog.isShowing() && !((Activity)mContext).isFinishing()) {
                    delivTimeDialog.show();
                }
                break;
            case R.id.rel_vouchers://优惠券
                Intent intent = new Intent(mContext, VouchersActivity.class);
                bundle = new Bundle();
                bundle.putString("store_id",store_id);
                bundle.putBoolean("only_available",true);
                intent.putExtras(bundle);
                ((Activity) mContext).startActivityForResult(intent, PreOrderDetailActivity.REQUEST_CODE_SELECT_VOUCHER);
                break;
            case R.id.rel_tableware://开启输入餐具弹窗
                // The dialog is built once; each tap preloads the current tableware text so the
                // dialog edits the shown value.
                if (null == mdEditDialog) {
                    initInputTablewareNumberDialog();
                }
                //默认餐具
                mdEditDialog.setInitContent(mHeaderviewTablewareText.getText().toString().trim());
                //显示
                if(!((Activity) mContext).isFinishing()){
                    mdEditDialog.show();
                }

                break;
            case R.id.rel_remarks://备注
                Intent intent1 = new Intent(mContext, AddOrderNotesActivity.class);
                String notes = mHeaderviewRemarksText.getText().toString().trim();
                // Existing remarks are passed as the notes extra only when non-empty; otherwise
                // the notes screen opens with no extras.
                if (!TextUtils.isEmpty(notes)) {
                    bundle = new Bundle();
                    bundle.putString("notes", notes);
                    intent1.putExtras(bundle);
                }
                ((Activity) mContext).startActivityForResult(intent1, PreOrderDetailActivity.REQUEST_CODE_NOTES);
                break;
            case R.id.rel_shipping_exception://部分物品不配送
                if (null != shippingExceptionDialog && !shippingExceptionDialog.isShowing() && !((Activity)mContext).isFinishing()) {
                    shippingExceptionDialog.show();
                }
                break;
        }
    }

    /**
     * On confirm, the entered text is written into the tableware row, which getNotes later puts
     * before the remarks. Cancel only closes the dialog, and both buttons hide the keyboard first.
     */
    private void initInputTablewareNumberDialog() {

        mdEditDialog = new MDEditDialog.Builder(mContext)
                //设置宽度
                .setWidth(0.7f)
                //设置最小高度
                .setMinHeight(.13f)
                //设置显示标题
                .setTitleVisible(true)
                //设置标题内容
                .setTitleText(mContext.getResources().getString(R.string.add_tableware_number))
                //设置标题的颜色
                .setTitleTextColor(R.color.txt_gray)
                //设置内容的颜色
                .setContentTextColor(R.color.txt_gray)
                //设置左边按钮的文字
                .setLeftButtonText(mContext.getResources().getString(R.string.btn_cancel))
                //设置左边按钮的文字颜色
                .setLeftButtonTextColor(R.color.txt_gray)
                //设置右边按钮的文字
                .setRightButtonText(mContext.getResources().getString(R.string.btn_confirm))
                //设置右边按钮的文字颜色
                .setRightButtonTextColor(R.color.txt_gray)
                //设置标题字体大小
                .setTitleTextSize(16)
                //设置内容字体大小
                .setContentTextSize(14)
                //按钮的字体大小
                .setButtonTextSize(14)
                .setCanceledOnTouchOutside(false)
                .setOnclickListener(new MDEditDialog.OnClickEditDialogListener() {
                    @Override
                    public void clickLeftButton(View view, EditText editText, String content) {
                        //取消隐藏输入法
                        KeyBordUtils.hideSoftKeyboard(editText);
                        mdEditDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view, EditText editText, String content) {
                        //取消隐藏输入法
                        KeyBordUtils.hideSoftKeyboard(editText);
                        mdEditDialog.dismiss();
                        mHeaderviewTablewareText.setText(content);
                    }
                })
                .build();
        mdEditDialog.setInputTypeNumber();
    }

    //填写备注
    public void showNotes(String notes) {
        // Null and empty notes both clear the remarks text.
        mHeaderviewRemarksText.setText(TextUtils.isEmpty(notes) ? "" : notes);
    }

    // 显示信用卡尾号
    public void showCreditCardLast4(String last4){
        // The card label is the credit_card_end_number string formatted with last4; unlike
        // setDefaultCreditCardShow, an empty or null value is still formatted here.
        String credit_card_end_number = mContext.getResources().getString(R.string.credit_card_end_number);
        String cardNum = String.format(credit_card_end_number, last4);
        mHeaderviewPayMethodCard.setText(cardNum);
    }

    //return 输入的小费金额
    public double getTipMoney() {
        // An empty field gives 0.0, and text that does not parse, such as abc, also gives 0.0
        // because the exception is caught and money keeps its initial value.
        String tip = mHeaderviewTipMoneyInputText.getText().toString().trim();
        if (TextUtils.isEmpty(tip)) {
            return 0.0;
        }
        double money = 0.0;
        try {
             money = Double.parseDouble(tip);
        } catch (NumberFormatException e) {
        }
        return money;
    }

    //小费
    public void showTips(String tips) {
        // Text is set as given; getTipMoney reads 0.0 back if it is not a plain number.
        mHeaderviewTipMoneyInputText.setText(tips);
    }

    //由餐具数量和备注拼装而成的 notes
    public String getNotes() {
        // If tableware is empty only the remarks are returned. Otherwise tableware 2 with remarks
        // no onion gives Tablewares: 2. no onion, and with empty remarks the result ends in a
        // period and a space.
        String tableware = mHeaderviewTablewareText.getText().toString().trim();
        String notes = mHeaderviewRemarksText.getText().toString().trim();
        String temp = "";
        if (TextUtils.isEmpty(tableware)) {
            temp = notes;
        } else {
            temp = "Tablewares: " + tableware + ". " + notes;
        }

        return temp;
    }

    // 设置默认的信用卡
    public void setDefaultCreditCardShow(String last4){
        // Empty or null last4 keeps the current card label.
        if(TextUtils.isEmpty(last4)){
            return;
        }
        String credit_card_end_number = mContext.getResources().getString(R.string.credit_card_end_number);
        String cardNum = String.format(credit_card_end_number, last4);
        mHeaderviewPayMethodCard.setText(cardNum);
    }

    // 取消小费的选中状态
    public void cancelTipRadionOnChecked(){
        if(tipsRadioList == null || tipsRadioList.size() == 0){
            return;
        }
        // Each tip radio button is unchecked directly rather than through the RadioGroup.
        for (AppCompatRadioButton radioButton : tipsRadioList) {
            radioButton.setChecked(false);
        }
    }
}
