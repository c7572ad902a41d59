/*
 * Runs the checkout step of a merchant order. It turns the shared ShoppingCart into a product
 * payload, asks the presenter for a priced pre-order and token, shows the result in a RecyclerView
 * with a fee header and footer, and then places the order. afterCreated must build the list before
 * calling getPreOrderToken, because that request is skipped while the header view is null. Tip,
 * voucher and address changes all lead to updateBottomCartviewAmount or to a new token request,
 * and sub-screen results come back through onActivityResult by request code. Payment uses either a
 * Stripe card sourceId or a linked Alipay source (paymentType 1).
 */
package com.Dorvimex.Gesoo.module.merchant.preorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionBean;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionGroupBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.adapter.OrderDetailAdapter;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.OPriceBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.OProductBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.PreOrderDetailBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.dialog.MoneyKeyboardViewDialog;
import com.Dorvimex.Gesoo.module.merchant.preorder.presenter.impl.OrderDetailPresenterImpl;
import com.Dorvimex.Gesoo.module.merchant.preorder.service.CreateStripeAlipaySourceService;
import com.Dorvimex.Gesoo.module.merchant.preorder.view.OrderDetailView;
import com.Dorvimex.Gesoo.module.merchant.preorder.views.PreOrderDetailHeaderview;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShopCartItem;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShoppingCart;
import com.Dorvimex.Gesoo.module.mine.address.bean.AddressBean;
import com.Dorvimex.Gesoo.widget.NormalTitleBar;
import com.velrania.common.commonwidget.LoadingDialog;
import com.velrania.common.commonwidget.ProgressLayout;
import com.velrania.common.phonelibrary.MoneyKeyboardView;
import com.velrania.common.util.AndroidWorkaround;
import com.velrania.common.util.CommonUtils;
import com.velrania.common.util.SharePrefUtils;
import com.velrania.common.util.ToastyUtils;
import com.velrania.common.util.XgoLog;
import com.parse.ParseUser;
import com.stripe.android.CustomerSession;
import com.stripe.android.PaymentSession;
import com.stripe.android.PaymentSessionConfig;
import com.stripe.android.PaymentSessionData;
import com.stripe.android.model.Card;
import com.stripe.android.model.Customer;
import com.stripe.android.model.CustomerSource;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceCardData;
import com.wevey.selector.dialog.NormalAlertDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;

/**
 * Acts as the presenter's OrderDetailView: the success and failure callbacks below fill the fields
 * that onStartOrderPlace later sends.
 */
public class PreOrderDetailActivity extends BaseActivity<OrderDetailPresenterImpl> implements OrderDetailView, RadioGroup.OnCheckedChangeListener {

    //订单固定费用模块
    private PreOrderDetailHeaderview mPreOrderHeaderview;
    /**
     * Footer TextViews are looked up once in initFooterview, which must run before any price
     * response, because updateFooterviewUI and updateBottomCartviewAmount write into them.
     */
    private TextView mFooterviewDiscountText, mFooterviewDiscountContentText, mFooterviewDiscountOriginPriceText, mFooterviewSaleTaxText,
            mFooterviewSeeTaxDetailButton, mFooterviewFreightText, mFooterviewFreightDistanceText, mFooterviewServiceText, mFooterviewTipText, mFooterviewVouchersText, mFooterviewTotalMoney;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    //商品数据模块
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.text_subtotal_money)
    TextView subTotalMoneyText;    //底部购物车金额
    //Other
    private OrderDetailAdapter mAdapter;
    /**
     * Request payload built by initShopCartData, with one TreeMap per cart line holding id,
     * quantity and options; when it is empty, no pre-order request is sent.
     */
    private List<Map<String, Object>> products;
    /**
     * Server prices from the last successful pre-order; they stay null until then, and while null
     * calcTotalMoney and calcTipMoney return 0.
     */
    private OPriceBean prices;             //订单各项的价格
    private String addressId;       //地址id
    /**
     * Token from createOrderGenerateTokenSuccess that orderPlace sends back; it is replaced every
     * time the pre-order is generated again, for example after an address change.
     */
    private String preOrderToken;   //请求令牌
    /**
     * Assigned only inside createKeyBoardPop, so showDialog creates the dialog before it uses this
     * view.
     */
    private MoneyKeyboardView moneyKeyboardView;
    private MoneyKeyboardViewDialog moneyKeyboardViewDialog;
    private String storeId;
    private String storeName;
    /**
     * voucherId and voucherValue come from the voucher screen's result and are reset to "" and 0
     * whenever a new pre-order is shown.
     */
    private String voucherId;
    private double voucherValue;
    /**
     * Fetched lazily in runOnQueue and then reused for each Alipay source task.
     */
    private ExecutorService singleExecutor = null;
    private NormalAlertDialog dialog;
    private PaymentSession mPaymentSession;
    /**
     * Payment source sent with the order. It is set by the card picker, the default Stripe card or
     * the Alipay flow, and it is cleared when Alipay binding fails or the source is unbound.
     */
    private String sourceId;
    /**
     * 0 for a card choice and 1 once checkLinkAlipaySuccess reports a linked Alipay source; only
     * the value 1 makes orderPlaceFailed detach the source.
     */
    private int paymentType = 0;
    /**
     * The request codes are kept distinct so that onActivityResult can route each result to its
     * own case.
     */
    public static final int REQUEST_CODE_NOTES = 1;
    public static final int REQUEST_CODE_ADDRESS = 2;
    public static final int REQUEST_CODE_SELECT_SOURCE = 3;
    public static final int REQUEST_CODE_SELECT_VOUCHER = 4;
    public static final int START_ALIPAY_REQUEST = 5;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pre_order_detail;
    }

    @Override
    protected OrderDetailPresenterImpl loadPresenter() {
        return new OrderDetailPresenterImpl(this);
    }

    @Override
    protected void afterCreated() {
        AndroidWorkaround.assistActivity(findViewById(android.R.id.content));

        // Store id and name are optional extras; without them storeId stays null and is passed on
        // unchanged to the pre-order request.
        if (getIntent().getExtras() != null) {
            storeId = getIntent().getExtras().getString("store_id");
            storeName = getIntent().getExtras().getString("store_name");
        }

        ntb.setBackVisibility(true);
        ntb.setTitleText(getResources().getString(R.string.order_payment));
        ntb.setOnBackListener(v -> onBackPressed());

        // The order matters: the recycler setup creates mPreOrderHeaderview and the cart step
        // fills products, and getPreOrderToken returns early if either one is missing.
        initRecyclerview();
        initShopCartData();
        getPreOrderToken();
        // First step of loading the default card, which requests a Stripe ephemeral key through
        // the presenter.
        getDefaultCreditCardPre();
    }

    private void initRecyclerview() {
        mAdapter = new OrderDetailAdapter(this);
        mAdapter.bindToRecyclerView(recyclerview);

        // Inflated with the recycler's parent so its layout params resolve, but not attached,
        // because the adapter adds it as a header.
        View headerview = LayoutInflater.from(this).inflate(R.layout.view_pre_order_headerview, (ViewGroup) recyclerview.getParent(), false);
        mPreOrderHeaderview = (PreOrderDetailHeaderview) headerview.findViewById(R.id.headerview_container);
        //设置小费按钮监听
        mPreOrderHeaderview.mHeaderviewRgTip.setOnCheckedChangeListener(this);
        mPreOrderHeaderview.mHeaderviewTipMoneyInputText.setOnClickListener(v -> showDialog());
        mAdapter.addHeaderView(headerview);  //添加头部

        //设置脚部视图
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_order_detail_footerview, (ViewGroup) recyclerview.getParent(), false);
        initFooterview(footerView);
        mAdapter.addFooterView(footerView);

        // With nested scrolling turned off, the list does not pass its scrolling on to an
        // enclosing scrolling parent.
        recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
    }

    //显示小费输入小键盘
    private void showDialog() {
        // The dialog is created once and reused, and each time it opens the keyboard is prefilled
        // with the current tip.
        if (moneyKeyboardViewDialog == null) {
            moneyKeyboardViewDialog = createKeyBoardPop();
        }

        moneyKeyboardView.initShowPass(String.valueOf(mPreOrderHeaderview.getTipMoney()));
        moneyKeyboardViewDialog.show();
    }

    /**
     * 创建小费输入键盘
     */
    private MoneyKeyboardViewDialog createKeyBoardPop() {
        // The dialog supplies the keyboard view. Closing only dismisses it, confirming applies the
        // typed tip, and clearing does nothing here.
        MoneyKeyboardViewDialog dialog = new MoneyKeyboardViewDialog(this);
        moneyKeyboardView = dialog.getPayViewPass();
        moneyKeyboardView.setHintText(getString(R.string.input_tip_money));
        moneyKeyboardView.setPayClickListener(new MoneyKeyboardView.OnPayClickListener() {
            @Override
            public void onPayClose() {
                dialog.dismiss();
            }

            @Override
            public void onPayConfirm(String tipText) {
                dialog.dismiss();
                // An empty entry counts as a zero tip. Text that does not parse as a number is
                // still shown in the field but counts as 0.0 in the totals.
                if (TextUtils.isEmpty(tipText)) {
                    tipText = "0.0";
                }

                //取消单选按钮选中状态
                mPreOrderHeaderview.cancelTipRadionOnChecked();
                mPreOrderHeaderview.mHeaderviewTipMoneyInputText.setText(tipText);

                double tipMoney = 0.0;
                if (!TextUtils.isEmpty(tipText)) {
                    try {
                        tipMoney = Double.parseDouble(tipText);
                    } catch (NumberFormatException e) {
                    }
                }

                //计算并显示金额信息
                updateBottomCartviewAmount(tipMoney);
            }

            @Override
            public void onPayClear() {
            }
        });

        return dialog;
    }

    private void initFooterview(View view) {
        //费用信息模块
        mFooterviewDiscountText = (TextView) view.findViewById(R.id.text_discount_money);
        mFooterviewDiscountContentText = (TextView) view.findViewById(R.id.discount_content_text);
        mFooterviewDiscountOriginPriceText = (TextView) view.findViewById(R.id.text_discount_origin_money);
        mFooterviewSaleTaxText = (TextView) view.findViewById(R.id.text_excise_tax_money);
        mFooterviewSeeTaxDetailButton = (TextView) view.findViewById(R.id.btn_see_tax_detail);
        mFooterviewFreightText = (TextView) view.findViewById(R.id.text_freight_money);
        mFooterviewFreightDistanceText = (TextView) view.findViewById(R.id.text_freight_distance);
        mFooterviewServiceText = (TextView) view.findViewById(R.id.text_service_money);
        mFooterviewTipText = (TextView) view.findViewById(R.id.edit_tip_money);
        mFooterviewVouchersText = (TextView) view.findViewById(R.id.text_vouchers_money);
        mFooterviewTotalMoney = (TextView) view.findViewById(R.id.text_total_money);
    }

    //从购物车中获取要购买的商品
    private void initShopCartData() {
        // Rebuilt from the ShoppingCart singleton. Null cart items are skipped, and an empty cart
        // leaves products empty.
        products = new ArrayList<>();
        List<ShopCartItem> shopCartItemList = ShoppingCart.getInstance().getShopCartItemList();

        if (shopCartItemList == null || shopCartItemList.size() == 0) {
            return;
        }

        for (ShopCartItem bean : shopCartItemList) {
            if (bean == null) continue;

            // The TreeMap keeps the request keys in sorted order: id, options, quantity.
            Map<String, Object> map = new TreeMap<>();

            map.put("id", bean.getGoodsId());           //商品id
            map.put("quantity", bean.getNumber());      //商品数量

            List<OptionGroupBean> optionGroup = bean.getGroups();   //该商品的被选定的组
            if (optionGroup == null || optionGroup.size() == 0) {
                map.put("options", new ArrayList<Map<String, Object>>());
                products.add(map);
                continue;
            }

            // Options from all selected groups are flattened into one list; for example, groups
            // {size: L} and {extras: cheese, bacon} give three option maps.
            List<OptionBean> targetOption = new ArrayList<>();
            for (OptionGroupBean group : optionGroup) {
                targetOption.addAll(group.getOptions());
            }

            // Groups that hold no options still produce an empty options list rather than a
            // missing key.
            if (targetOption.size() == 0) {
                map.put("options", new ArrayList<Map<String, Object>>());
                products.add(map);
                continue;
            }

            List<Map<String, Object>> options = new ArrayList<>();
            for (OptionBean option : targetOption) {
                Map<String, Object> optionMap = new TreeMap<>();
                optionMap.put("id", option.getId());
                // Each selected option is sent once, with its quantity fixed at 1.
                optionMap.put("quantity", 1);

                options.add(optionMap);
            }
            map.put("options", options);
            products.add(map);
        }
    }

    /**
     * Asks the presenter for a priced pre-order. It does nothing when there are no products, no
     * signed-in Parse user or no header yet. addressId may still be null on the first call, and
     * the response then supplies the delivery address.
     */
    public void getPreOrderToken() {
        if (products == null || products.size() == 0) {
            return;
        }

        ParseUser currentUser = ParseUser.getCurrentUser();
        if (currentUser == null) {
            return;
        }

        if (mPreOrderHeaderview == null) {
            return;
        }

        mPresenter.createOrderGenerateToken(currentUser.getObjectId(), storeId, products, addressId, mPreOrderHeaderview.shippingMethodId);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The preset buttons map to 10, 15 or 20 percent of the subtotal; any other id, such as a
        // cleared group, gives a tip of 0.
        double tipMoney = 0.0;
        switch (checkedId) {
            case R.id.radio_A: //10%
                tipMoney = calcTipMoney(0.10f);
                break;
            case R.id.radio_B: //15%
                tipMoney = calcTipMoney(0.15f);
                break;
            case R.id.radio_C: //20%
                tipMoney = calcTipMoney(0.20f);
                break;
            default:
                break;
        }

        updateMoneyShow(tipMoney);
    }

    @SuppressLint("DefaultLocale")
    private void updateMoneyShow(double tipMoney) {
        if (mPreOrderHeaderview != null) {
            // Locale.US keeps a period as the decimal separator, so the header tip reads like
            // "6.00" in every locale.
            mPreOrderHeaderview.showTips(String.format(Locale.US, "%.2f", tipMoney));
        }
        updateBottomCartviewAmount(tipMoney);
    }

    //计算总金额 总金额 = 消费 + 消费税 + 运费 + 服务费 + 小费
    private double calcTotalMoney(double tipMoney) {
        if (prices == null) {
            return 0.0;
        }
        // With tax 3.50, subtotal 40.00, service 2.00, shipping 4.99 and tip 6.00, the result is
        // 56.49; vouchers are not subtracted here.
        double result = prices.getTax() + prices.getSubtotal() + prices.getService() + prices.getShipping() + tipMoney;
        return CommonUtils.round(result, 2);
    }

    //计算小费金额
    private double calcTipMoney(float proportion) {
        if (prices == null) {
            return 0.0;
        }
        // The tip is a share of the subtotal only; for example, 0.15f of 40.00 gives 6.00 after
        // rounding to cents.
        double tipMoney = prices.getSubtotal() * proportion;

        return CommonUtils.round(tipMoney, 2);
    }

    //更新总金额
    @SuppressLint("DefaultLocale")
    private void updateBottomCartviewAmount(double tip) {
        mFooterviewTipText.setText(String.format("$%.2f", tip));
        double totalMoney = calcTotalMoney(tip);
        // The voucher is subtracted and the payable amount never goes below 0. With a total of
        // 56.49, a 10.00 voucher shows 46.49 and a 60.00 voucher shows 0.00, in both the footer
        // and the bottom bar.
        if (voucherValue > totalMoney) {
            mFooterviewTotalMoney.setText(String.format("$%.2f", 0.0));
            subTotalMoneyText.setText(String.format(getResources().getString(R.string.waiting_pay) + "$%.2f", 0.0));
        } else {
            double temp = CommonUtils.round(totalMoney - voucherValue, 2);
            mFooterviewTotalMoney.setText(String.format("$%.2f", temp));
            subTotalMoneyText.setText(String.format(getResources().getString(R.string.waiting_pay) + "$%.2f", temp));
        }
    }

    //选择支付方式，进入到信用卡管理
    public void selectPayMethods() {
        // The chosen source comes back in onActivityResult under REQUEST_CODE_SELECT_SOURCE.
        startNextActivityForResult(null, CreditCardManageActivity.class, REQUEST_CODE_SELECT_SOURCE);
    }

    private void getDefaultCreditCardPre() {
        mPresenter.stripeGenerateEphemeralKey(2);
    }

    /**
     * Starts a Stripe PaymentSession whose data callback shows the selected default card. Each
     * step returns quietly if the selected id, the cached customer or the source is missing.
     */
    public void getDefaultCreditCardLast() {
        mPaymentSession = new PaymentSession(this);
        mPaymentSession.init(
                new PaymentSession.PaymentSessionListener() {
                    @Override
                    public void onCommunicatingStateChanged(boolean isCommunicating) {

                    }

                    @Override
                    public void onError(int errorCode, @Nullable String errorMessage) {

                    }

                    @Override
                    public void onPaymentSessionDataChanged(@NonNull PaymentSessionData data) {
                        //选中的支付卡id
                        String selectedPaymentId = data.getSelectedPaymentMethodId();
                        if (TextUtils.isEmpty(selectedPaymentId)) {
                            return;
                        }

                        Customer cachedCustomer = CustomerSession.getInstance().getCachedCustomer();
                        if (cachedCustomer == null) {
                            return;
                        }

                        CustomerSource source = cachedCustomer.getSourceById(selectedPaymentId);
                        if (source == null) {
                            return;
                        }
                        // sourceId is taken before the card checks, so a source with no readable
                        // last four digits can still pay.
                        sourceId = source.getId();
                        Source finalSource = source.asSource();
                        // A card-type Source is preferred, and the older Card form is tried only
                        // if it does not match.
                        if (finalSource != null &&
                                finalSource.getSourceTypeModel() != null &&
                                "card".equals(finalSource.getType()) &&
                                finalSource.getSourceTypeModel() instanceof SourceCardData) {
                            SourceCardData sourceData = (SourceCardData) finalSource.getSourceTypeModel();
                            mPreOrderHeaderview.setDefaultCreditCardShow(sourceData.getLast4());
                            return;
                        }

                        Card card = source.asCard();
                        if (card == null) {
                            return;
                        }
                        mPreOrderHeaderview.setDefaultCreditCardShow(card.getLast4());
                    }
                }, new PaymentSessionConfig.Builder().build()
        );
    }

    @Override
    public void createOrderGenerateTokenSuccess(PreOrderDetailBean detailBean) {
        // Focus moves to a header view first, even when the bean is null.
        mPreOrderHeaderview.mHeaderviewRequestFocus.requestFocus();
        mPreOrderHeaderview.mHeaderviewRequestFocus.requestFocusFromTouch();

        if (detailBean == null) return;

        // Prices and the token are kept for totals and for placing the order; addressId changes
        // only when the server returns an address.
        prices = detailBean.getPrices();
        preOrderToken = detailBean.getToken();

        AddressBean deliveryAddress = detailBean.getDeliveryAddress();
        if (deliveryAddress != null) {
            addressId = deliveryAddress.getId();
        }

        mPreOrderHeaderview.updateHeaderviewUI(detailBean, storeName, storeId);
        updateFooterviewUI(detailBean);

        // These are the server's priced lines, separate from the request field of the same name.
        // When there are none, the list and the bottom bar keep their old content.
        List<OProductBean> products = detailBean.getProducts();
        if (products == null || products.size() == 0) {
            return;
        }

        mAdapter.setNewData(products);
        updateBottomCartviewAmount(mPreOrderHeaderview.getTipMoney());
    }

    @SuppressLint("DefaultLocale")
    private void updateFooterviewUI(@NonNull PreOrderDetailBean detailBean) {
        OPriceBean prices = detailBean.getPrices();
        // Nothing in the footer changes when the response has no prices.
        if (prices == null) {
            return;
        }

        double distance = CommonUtils.round(detailBean.getDistance(), 1);
        // The distance is rounded to one decimal and shown in miles, for example "(2.5mi)".
        mFooterviewFreightDistanceText.setText(String.format("(%.1fmi)", distance));

        mFooterviewDiscountText.setText(String.format("$%.2f", prices.getSubtotal()));
        // A positive discount shows the struck-through pre-discount subtotal and a discount name
        // in the app language (en, cn or tw). For any other language code, the name text keeps its
        // previous value but is still made visible.
        if (prices.getSubtotalDiscount() > 0) {
            mFooterviewDiscountOriginPriceText.setVisibility(View.VISIBLE);
            mFooterviewDiscountOriginPriceText.setText(String.format("$%.2f", prices.getSubtotalBasic()));
            // setFlags replaces the paint's flags with strike-through alone.
            mFooterviewDiscountOriginPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线

            //设置该金额的描述
            switch (SharePrefUtils.getLanguageLocal(this)) {
                case "en":
                    mFooterviewDiscountContentText.setText(detailBean.getDiscountNames().getEn());
                    break;

                case "cn":
                    mFooterviewDiscountContentText.setText(detailBean.getDiscountNames().getCn());
                    break;

                case "tw":
                    mFooterviewDiscountContentText.setText(detailBean.getDiscountNames().getTw());
                    break;
                default:
                    break;
            }
            mFooterviewDiscountContentText.setVisibility(View.VISIBLE);
        } else {
            mFooterviewDiscountOriginPriceText.setVisibility(View.GONE);
            mFooterviewDiscountContentText.setVisibility(View.GONE);
        }

        // The sales-tax line shows service plus tax rounded half-up to cents; for example, 2.00 +
        // 3.50 gives 5.50.
        BigDecimal decimal = new BigDecimal(prices.getService());
        decimal = decimal.add(new BigDecimal(prices.getTax()));
        mFooterviewSaleTaxText.setText(String.format("$%.2f", decimal.setScale(2, BigDecimal.ROUND_HALF_UP)));
        // The listener captures this response, so the detail dialog shows the latest price
        // description, while the dialog itself is built once and reused.
        mFooterviewSeeTaxDetailButton.setOnClickListener(v -> {
            if (dialog == null) {
                dialog = createDialogForSeeTaxDetail();
            }
            dialog.setDialogTitle(R.string.excise_tax);
            dialog.setDialogContent(detailBean.getPriceDescription());
            dialog.show();
        });
        mFooterviewFreightText.setText(String.format("$%.2f", prices.getShipping()));
        mFooterviewServiceText.setText(String.format("$%.2f", prices.getService()));
        mFooterviewTipText.setText(String.format("$%.2f", mPreOrderHeaderview.getTipMoney()));
        // A new pre-order drops any chosen voucher, so after an address change it has to be picked
        // again.
        voucherValue = 0.0;
        voucherId = "";
        mPreOrderHeaderview.mHeaderviewVouchersText.setText(R.string.no_use);
        mFooterviewVouchersText.setText(String.format("-$%.2f", voucherValue));
        // This total leaves out vouchers, which were just reset to 0.
        mFooterviewTotalMoney.setText(String.format("$%.2f", calcTotalMoney(mPreOrderHeaderview.getTipMoney())));

    }

    @OnClick(R.id.btn_selected)
    void onStartOrderPlace() {
        if (TextUtils.isEmpty(addressId)) {
            ToastyUtils.showShort("请选择配送地址");
            return;
        }

        if (!TextUtils.isEmpty(mPreOrderHeaderview.deliveryError)) {
            ToastyUtils.showShort(mPreOrderHeaderview.deliveryError);
            return;
        }

        if (TextUtils.isEmpty(sourceId)) {
            ToastyUtils.showShort("请选择支付方式");
            return;
        }

        // Sends the token, source, tip, voucher, the header's delivery choices and the notes; the
        // result arrives in orderPlaceSuccess or orderPlaceFailed.
        mPresenter.orderPlace(preOrderToken, sourceId, mPreOrderHeaderview.getTipMoney(), voucherId, voucherValue,
                mPreOrderHeaderview.deliveryPeriodIndex, mPreOrderHeaderview.shippingExceptionIndex, mPreOrderHeaderview.getNotes());
    }

    @Override
    public void createOrderGenerateTokenFailed(String message) {
        // Without a pre-order the screen cannot go on, so it closes after showing the message.
        ToastyUtils.showShort(message);
        onBackPressed();
    }

    @Override
    public void orderPlaceSuccess(String simpleOrderInfos) {
        // Empties the shared cart and broadcasts the "handleCart" action so receivers can refresh,
        // then opens the success screen and leaves this one.
        ShoppingCart.getInstance().clearShopcart();
        sendBroadcast(new Intent("handleCart"));
        startNextActivity(null, OrderPlaceSuccessActivity.class);
        onBackPressed();
    }

    @Override
    public void orderPlaceFailed(String errorMsg) {
        ToastyUtils.showShort(errorMsg);
        // A failed order paid with a linked Alipay source detaches that source again for the
        // signed-in user.
        if (paymentType == 1) {
            ParseUser currentUser = ParseUser.getCurrentUser();
            if (currentUser == null) {
                return;
            }
            mPresenter.detachStripeAndAlipay(currentUser.getObjectId(), sourceId);
        }
    }

    /**
     * Asks whether the user's Stripe customer already has an Alipay source; success reuses it, and
     * failure creates a new one.
     */
    public void checkLinkAlipay() {
        ParseUser currentUser = ParseUser.getCurrentUser();
        if (currentUser == null) {
            return;
        }
        mPresenter.checkStripeLinkAlipay(currentUser.getObjectId());
    }

    @Override
    public void checkLinkAlipaySuccess(String sourceId) {
        this.sourceId = sourceId;
        paymentType = 1;
    }

    @Override
    public void checkLinkAlipayFailed() {
        // Creating a new Alipay source needs the Alipay app installed; without it, only a toast is
        // shown.
        if (!CommonUtils.checkAliPayInstalled(this)) {
            ToastyUtils.showShort(R.string.install_alipay_client);
            return;
        }
        createStripeAlipaySource();
    }

    @Override
    public void bindAlipaySuccess(String sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public void bindAlipayFailed() {
        this.sourceId = "";
    }

    @Override
    public void unbindAlipaySuccess() {
        this.sourceId = "";
    }

    private void invokeAlipayNativeReusable(@NonNull Source source) {
        // Opens the source's native_url with ACTION_VIEW; the return lands in onActivityResult
        // under START_ALIPAY_REQUEST, which attaches the source.
        String nativeUrl = (String) source.getSourceTypeData().get("native_url");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(nativeUrl));
        startActivityForResult(intent, START_ALIPAY_REQUEST);
    }

    private void runOnQueue(Runnable runnable) {
        // The executor is taken from the application once and reused for later tasks.
        if (singleExecutor == null) {
            singleExecutor = gesooApplication.getSingleThreadPool();
        }
        singleExecutor.submit(runnable);
    }

    private void createStripeAlipaySource() {
        // The loading state opened here is closed in the callback whether or not a source was
        // created; a null source leaves sourceId unchanged.
        showLoading();

        runOnQueue(new CreateStripeAlipaySourceService(this, source -> {
            showContent();
            if (source == null) {
                return;
            }
            sourceId = source.getId();
            invokeAlipayNativeReusable(source);
        }));
    }

    /**
     * Attaches the new Alipay source to the signed-in user's Stripe customer; with no user,
     * nothing is sent.
     */
    private void bindAlipay() {
        ParseUser currentUser = ParseUser.getCurrentUser();
        if (currentUser == null) {
            return;
        }
        mPresenter.attachStripeAndAlipay(currentUser.getObjectId(), sourceId);
    }

    @Override
    public void showLoading() {
        // While content is already shown, a modal loading dialog is used; otherwise the layout's
        // own loading view is shown, and showContent undoes whichever one applied.
        if (progressLayout.isContent()) {
            LoadingDialog.showDialogForLoading(this, getString(R.string.loading), false);
        } else {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showContent() {
        if (progressLayout.isContent()) {
            LoadingDialog.cancelDialogForLoading();
        } else {
            progressLayout.showContent();
        }
    }

    @Override
    public void showError() {
        LoadingDialog.cancelDialogForLoading();
        ToastyUtils.showShort(R.string.toast_network_failure);
        // A click on the error view leaves the screen.
        progressLayout.showError(v -> onBackPressed());
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Alipay return is handled before the result-code check, so the source is attached
        // whatever code the external app returns.
        if (requestCode == START_ALIPAY_REQUEST) {
            bindAlipay();
            return;
        }

        // All other results need RESULT_OK and a data intent.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_NOTES: {
                String notes = data.getStringExtra("notes");
                mPreOrderHeaderview.showNotes(notes);
                break;
            }

            case REQUEST_CODE_ADDRESS: {
                AddressBean addressBean = (AddressBean) data.getSerializableExtra("address");
                if (addressBean == null) {
                    return;
                }
                addressId = addressBean.getId();
                // A new address changes the prices, so a fresh pre-order is requested.
                getPreOrderToken();
                break;
            }

            case REQUEST_CODE_SELECT_SOURCE: {
                // Picking a card switches away from Alipay, so a later failed order does not
                // detach anything.
                paymentType = 0;
                String stripeSourceStr = data.getStringExtra("selected_payment");
                XgoLog.logd("选中的信用卡信息：" + stripeSourceStr);
                if (TextUtils.isEmpty(stripeSourceStr)) {
                    return;
                }
                // Parsing and conversion errors are swallowed, and sourceId may already be set by
                // then.
                try {
                    CustomerSource source = CustomerSource.fromString(stripeSourceStr);
                    if (source == null) {
                        return;
                    }
                    sourceId = source.getId();

                    Source finalSource = source.asSource();
                    if (finalSource != null &&
                            finalSource.getSourceTypeModel() != null &&
                            "card".equals(finalSource.getType()) &&
                            finalSource.getSourceTypeModel() instanceof SourceCardData) {
                        SourceCardData sourceData = (SourceCardData) finalSource.getSourceTypeModel();
                        XgoLog.logd("卡号：" + sourceData.getLast4());
                        mPreOrderHeaderview.showCreditCardLast4(sourceData.getLast4());
                        return;
                    }

                    Card card = source.asCard();
                    if (card == null) {
                        return;
                    }
                    XgoLog.logd("卡号：" + card.getLast4());
                    mPreOrderHeaderview.showCreditCardLast4(card.getLast4());
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }

                break;
            }

            //选择优惠券
            case REQUEST_CODE_SELECT_VOUCHER: {
                voucherValue = data.getDoubleExtra("value", 0);
                voucherId = data.getStringExtra("voucher_id");
                // A voucher value of 0 or a missing id shows the "no use" text in the header;
                // after that, the totals and the footer deduction are refreshed.
                if (voucherValue == 0 || TextUtils.isEmpty(voucherId)) {
                    mPreOrderHeaderview.mHeaderviewVouchersText.setText(R.string.no_use);
                } else {
                    mPreOrderHeaderview.mHeaderviewVouchersText.setText(String.format("$%.2f", voucherValue));
                }
                updateBottomCartviewAmount(mPreOrderHeaderview.getTipMoney());
                showVoucher();
                break;
            }

            default:
                break;
        }
    }

    @SuppressLint("DefaultLocale")
    private void showVoucher() {
        // The footer shows the deduction actually applied: the full voucher, or the whole total
        // when the voucher covers it, so 60.00 against 56.49 shows -$56.49.
        if (voucherValue == 0) {
            mFooterviewVouchersText.setText(String.format("-$%.2f", voucherValue));
            return;
        }
        double totalMoney = calcTotalMoney(mPreOrderHeaderview.getTipMoney());
        if (voucherValue >= totalMoney) {
            mFooterviewVouchersText.setText(String.format("-$%s", String.format("%.2f", totalMoney)));
        } else {
            mFooterviewVouchersText.setText(String.format("-$%s", String.format("%.2f", voucherValue)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The PaymentSession exists only after getDefaultCreditCardLast has run.
        if (mPaymentSession != null) {
            mPaymentSession.onDestroy();
        }
    }

    /**
     * Single-button dialog whose button dismisses the dialog field, so the result must be stored
     * in that field, as the tax-detail click does.
     */
    private NormalAlertDialog createDialogForSeeTaxDetail() {
        return new NormalAlertDialog.Builder(this)
                .setWidth(0.7f)
                .setHeight(0.25f)
                .setTitleVisible(true)
                .setTitleTextColor(R.color.black_light)
                .setContentTextColor(R.color.black_light)
                .setTitleTextSize(16)
                .setContentTextSize(14)
                .setButtonTextSize(14)
                .setSingleMode(true)
                .setSingleButtonText("确定")
                .setSingleButtonTextColor(R.color.main_color)
                .setCanceled(true)
                .setCanceledOnTouchOutside(false)
                .setSingleListener(v -> this.dialog.dismiss())
                .build();
    }

}
