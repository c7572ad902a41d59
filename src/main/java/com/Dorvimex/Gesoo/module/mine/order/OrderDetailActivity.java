/*
 * Shows one order taken from the application's temporary order cache: the store header, a
 * four-step progress track, delivery data, products, a price breakdown, a receipt image and Google
 * map markers. afterCreated reads the cache first, and the display and menu setup return early
 * when that order is null. Two results arrive asynchronously. onMapReady marks the shipping
 * address, and getDriverDetailSuccess answers the presenter's getDriverDetail by filling in the
 * driver's name and phone and possibly marking the driver. A drop-down menu offers navigation, a
 * support call after a permission request, and a driver rating dialog. onDestroy clears the cache
 * entry.
 */
package com.Dorvimex.Gesoo.module.mine.order;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.mine.order.adapter.OrderDetailProductListAdapter;
import com.Dorvimex.Gesoo.module.mine.order.bean.DeliveryAddress;
import com.Dorvimex.Gesoo.module.mine.order.bean.DriverDetail;
import com.Dorvimex.Gesoo.module.mine.order.bean.History;
import com.Dorvimex.Gesoo.module.mine.order.bean.Orders;
import com.Dorvimex.Gesoo.module.mine.order.bean.Prices;
import com.Dorvimex.Gesoo.module.mine.order.bean.ShippingAddress;
import com.Dorvimex.Gesoo.module.mine.order.dialog.DriverScoreDialog;
import com.Dorvimex.Gesoo.module.mine.order.presenter.impl.OrderDetailPresenterImpl;
import com.Dorvimex.Gesoo.module.mine.order.view.OrderDetailView;
import com.Dorvimex.Gesoo.module.mine.order.views.OrderDetailListView;
import com.Dorvimex.Gesoo.util.AMapUtils;
import com.Dorvimex.Gesoo.util.ImageLoaderUtils;
import com.Dorvimex.Gesoo.widget.NormalTitleBar;
import com.velrania.common.commonwidget.LoadingDialog;
import com.velrania.common.util.CommonUtils;
import com.velrania.common.util.ScreenUtils;
import com.velrania.common.util.ToastyUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.parse.ParseUser;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenterImpl> implements OrderDetailView,
        OnMapReadyCallback, View.OnClickListener {
    /**
     * mMap is only set in onMapReady, so it stays null until the asynchronous map load finishes.
     */
    private GoogleMap mMap;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.view_line)
    View viewLine;

    // 商店信息
    @Bind(R.id.item_orders_store_name_text)
    TextView storeNameText; // 商店名称
    @Bind(R.id.item_orders_store_address_text)
    TextView addressText;   // 商店地址
    @Bind(R.id.item_orders_order_num_text)
    TextView orderIdText;   // 订单编号
    @Bind(R.id.item_orders_deliv_time_text)
    TextView delivTimeText; // 配送时间
    @Bind(R.id.item_orders_total_money_text)
    TextView headerTotalMoneyText;  // 商店订单总金额

    // 订单配送状态View
    @Bind(R.id.date_text_0)
    TextView nodeDateText0; // 下单时间
    @Bind(R.id.date_text_1)
    TextView nodeDateText1; // 审核时间
    @Bind(R.id.date_text_2)
    TextView nodeDateText2; // 运送时间
    @Bind(R.id.date_text_3)
    TextView nodeDateText3; // 送达时间
    @Bind(R.id.status_view_1)
    View viewLine1;
    @Bind(R.id.status_view_2)
    View viewLine2;
    @Bind(R.id.status_view_3)
    View viewLine3;
    @Bind(R.id.status_text_1)
    TextView nodeStatusText1;
    @Bind(R.id.status_text_2)
    TextView nodeStatusText2;
    @Bind(R.id.status_text_3)
    TextView nodeStatusText3;

    @Bind(R.id.status_node_1)
    ImageView ivNode1;
    @Bind(R.id.status_node_2)
    ImageView ivNode2;
    @Bind(R.id.status_node_3)
    ImageView ivNode3;

    // 配送信息
    @Bind(R.id.method)
    TextView delivMethodText;   // 配送方式
    @Bind(R.id.driver)
    TextView delivDriverText;   // 司机
    @Bind(R.id.phone)
    TextView delivPhoneText;    // 司机电话
    @Bind(R.id.address)
    TextView delivAddressText;  // 用户地址
    @Bind(R.id.juli)
    TextView delivJuliText;     // 故索距离用户的距离

    @Bind(R.id.order_list_view)
    OrderDetailListView orderDetailListView;    // 购物车列表
    @Bind(R.id.notes)
    TextView storeNotesText;     // 备注

    //计算金额界面
    @Bind(R.id.xiaoji)
    TextView xiaojiText;    // 小记

    @Bind(R.id.has_discount_rel)
    RelativeLayout hasDiscountNameRel;   // 有折扣包布局
    @Bind(R.id.no_has_discount_name)
    TextView noHasDiscountNameText;     // 没有折扣包，显示“无”
    @Bind(R.id.discount_name_text)
    TextView discountNameText;          // 折扣包名称

    @Bind(R.id.yunfei)
    TextView yunfeiText;    // 运费
    @Bind(R.id.service_fee)
    TextView serviceFeeText;    // 手续费
    @Bind(R.id.tips)
    TextView tipsText;          // 小费

    @Bind(R.id.vouchers)
    TextView vouchersText;  // 优惠券
    @Bind(R.id.zongjia)
    TextView zongjiaText;   // 总金额

    @Bind(R.id.payment_method)
    TextView paymentMethodText; // 支付方式

    @Bind(R.id.img_receipt_url)
    AppCompatImageView receiptUrlImg; // 收据图片

    /**
     * order is the cached object read once in afterCreated. It may be null, which turns off the
     * display, the menu and the rating upload.
     */
    private Orders order;

    private PopupWindow navPopMenu;     // 导航栏的pop
    /**
     * rxPermissions is created on first use in requestCallPhonePermission and then reused.
     */
    private RxPermissions rxPermissions;

    /**
     * driverScoreDialog is created on the first rating tap, and that same instance is shown again
     * on later taps.
     */
    private DriverScoreDialog driverScoreDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected OrderDetailPresenterImpl loadPresenter() {
        return new OrderDetailPresenterImpl(this);
    }

    /**
     * The order must be read before initNavMenuPop and showOrderDetail, since both skip their work
     * when it is null. The map request starts before the views are filled, but its callback can
     * arrive at any later time.
     */
    @Override
    protected void afterCreated() {
        // 获取缓存的“订单”信息
        order = gesooApplication.getTempOrderCache();

        // 初始化导航栏的pop
        initNavMenuPop();

        // 设置导航栏
        ntb.setTitleText(R.string.order_detail);
        ntb.setBackVisibility(true);
        ntb.setOnBackListener(view -> onBackPressed());
        ntb.setRightImageVisibility(true);
        ntb.setRightImageSrc(R.drawable.nav_btn_more);
        ntb.setOnRightImagListener(view -> {
            // 没有订单时不会创建pop
            if (navPopMenu != null) {
                navPopMenu.showAsDropDown(viewLine);
            }
        });

        // 初始化地图
        initMap();
        // 初始化订单信息
        showOrderDetail();
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // 获取显示地图的fragment
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Without a fragment with id map in the layout, getMapAsync is never called, so onMapReady
        // never runs and mMap stays null; the driver marker is then skipped as well.
        if(mapFragment !=null ){
            // 执行获取地图的异步操作，结果回调执行onMapReady函数
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * 地图加载完毕，会回调到这个函数
     *
     * @param googleMap 谷歌地图
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mMap = googleMap;
        // The minimum zoom is set before the order checks, so it applies even when no marker is
        // added.
        this.mMap.setMinZoomPreference(14.0f);
        if (order == null) {
            return;
        }

        // 设置地图上的用户收货地址位置
        ShippingAddress shippingAddress = order.getShippingAddress();
        if (shippingAddress == null) {
            return;
        }

        // 设置定位的标记点
        LatLng latLng = new LatLng(shippingAddress.getLatitude(), shippingAddress.getLongitude());  // 定义一个二维坐标
        MarkerOptions markerOptions = new MarkerOptions();          // 设置定义点的配置
        this.mMap.addMarker(markerOptions.position(latLng).title(shippingAddress.getCity()));
        MapsInitializer.initialize(this);                                       // 使用类MapsInitializer初始化Maps SDK组件
        this.mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));  // 将地图移动到定位点
    }

    /**
     * 显示订单详情
     */
    private void showOrderDetail() {
        if (order == null) {
            return;
        }
        // 商店信息
        showStoreDetail(order);
        // 配送信息
        showDeliveryDetail(order);
        // 商品列表
        showGoodsList(order);
        // 计算金额
        showPrices(order);

        // 支付的收据图片
        if (!TextUtils.isEmpty(order.getReceiptUrl())) {
            // The receipt is loaded only for a non-empty URL. Its height is set to four thirds of
            // the screen width; for example, a 1080-pixel-wide screen gives 1440 pixels.
            ImageLoaderUtils.display(this, receiptUrlImg, order.getReceiptUrl());
            // 设置该收据图片的比例
            receiptUrlImg.getLayoutParams().height = ScreenUtils.getScreenWidth(this) * 4 / 3;
        }

        // 获取司机信息
        if (!order.isHasDriver()) {
            return;
        }
        String driverId = order.getDriverId();
        if (TextUtils.isEmpty(driverId)) {
            return;
        }
        mPresenter.getDriverDetail(driverId);
    }

    /**
     * 显示商店信息
     *
     * @param order 订单
     */
    private void showStoreDetail(@NonNull Orders order) {
        // 配送地址
        ShippingAddress shippingAddress = order.getShippingAddress();
        if (shippingAddress != null) {
            // 商店名称
            storeNameText.setText(shippingAddress.getName());
            // The parts are joined as "address, city, state zipcode" by string concatenation,
            // which writes a null part as the text null.
            String fullAddress = shippingAddress.getAddress() + ", " + shippingAddress.getCity() + ", " +
                    shippingAddress.getState() + " " + shippingAddress.getZipcode();
            // 地址
            addressText.setText(fullAddress);
        }
        // 订单ID
        orderIdText.setText(order.getOrderId());
        // 配送时间
        delivTimeText.setText(order.getDeliveryPeriod());
        // 总金额
        headerTotalMoneyText.setText("$" + String.format("%.2f", order.getAmount()));

        // 下单时间
        String orderTime = getNodeDateTimeByStatus(order.getHistories(), 0);
        // Step zero is filled for every order from the history entry with status 0. When there is
        // no such entry, getNodeDateTimeByStatus returns null and the text shows empty.
        nodeDateText0.setText(orderTime);

        // 配送过程状态
        switch (order.getStatus()) {
            // Each case paints the reached track segments with main_color and the order_status
            // image, and shows their status text and date. Status 1 reaches step one, 3 reaches
            // step two, and 4 reaches all three with the delivered label. Status 10 greys steps
            // one and two and shows the cancelled label and date on step three. Any other status,
            // including 2, leaves the track as laid out.
            case 1:          // 审核通过
                viewLine1.setBackgroundColor(getResources().getColor(R.color.main_color));
                nodeStatusText1.setVisibility(View.VISIBLE);
                String auditTime = getNodeDateTimeByStatus(order.getHistories(), 1);
                nodeDateText1.setText(auditTime);
                ivNode1.setImageDrawable(getResources().getDrawable(R.drawable.order_status));

                viewLine2.setBackgroundColor(getResources().getColor(R.color.common_bg_color));
                nodeStatusText2.setVisibility(View.INVISIBLE);
                nodeDateText2.setVisibility(View.INVISIBLE);
                ivNode2.setImageDrawable(getResources().getDrawable(R.drawable.bg_d9d9d9_circular));
                viewLine3.setBackgroundColor(getResources().getColor(R.color.common_bg_color));
                nodeStatusText3.setVisibility(View.INVISIBLE);
                nodeDateText3.setVisibility(View.INVISIBLE);
                ivNode3.setImageDrawable(getResources().getDrawable(R.drawable.bg_d9d9d9_circular));
                break;
            case 3: // 派单中
                viewLine1.setBackgroundColor(getResources().getColor(R.color.main_color));
                nodeStatusText1.setVisibility(View.VISIBLE);
                String auditTime1 = getNodeDateTimeByStatus(order.getHistories(), 1);
                nodeDateText1.setText(auditTime1);
                ivNode1.setImageDrawable(getResources().getDrawable(R.drawable.order_status));

                viewLine2.setBackgroundColor(getResources().getColor(R.color.main_color));
                nodeStatusText2.setVisibility(View.VISIBLE);
                // Step two takes its date from the history entry with status 3, both here and in
                // the delivered case.
                String dispatchTime = getNodeDateTimeByStatus(order.getHistories(), 3);
                nodeDateText2.setText(dispatchTime);
                ivNode2.setImageDrawable(getResources().getDrawable(R.drawable.order_status));

                nodeStatusText3.setVisibility(View.INVISIBLE);
                nodeDateText3.setVisibility(View.INVISIBLE);
                ivNode3.setImageDrawable(getResources().getDrawable(R.drawable.bg_d9d9d9_circular));
                break;
            case 4:  // 已送达
                viewLine1.setBackgroundColor(getResources().getColor(R.color.main_color));
                nodeStatusText1.setVisibility(View.VISIBLE);
                String auditTime2 = getNodeDateTimeByStatus(order.getHistories(), 1);
                nodeDateText1.setText(auditTime2);
                ivNode1.setImageDrawable(getResources().getDrawable(R.drawable.order_status));

                viewLine2.setBackgroundColor(getResources().getColor(R.color.main_color));
                nodeStatusText2.setVisibility(View.VISIBLE);
                String dispatchTime2 = getNodeDateTimeByStatus(order.getHistories(), 3);
                nodeDateText2.setText(dispatchTime2);
                ivNode2.setImageDrawable(getResources().getDrawable(R.drawable.order_status));

                viewLine3.setBackgroundColor(getResources().getColor(R.color.main_color));
                nodeStatusText3.setVisibility(View.VISIBLE);
                nodeStatusText3.setText(R.string.delivered);
                // Step three's date comes from the status 4 entry here, and from the status 10
                // entry in the cancelled case.
                String deliveredTime = getNodeDateTimeByStatus(order.getHistories(), 4);
                nodeDateText3.setText(deliveredTime);
                ivNode3.setImageDrawable(getResources().getDrawable(R.drawable.order_status));
                break;

            case 10:      // 已取消
                viewLine1.setBackgroundColor(getResources().getColor(R.color.common_bg_color));
                nodeStatusText1.setVisibility(View.INVISIBLE);
                nodeDateText1.setVisibility(View.INVISIBLE);
                ivNode1.setImageDrawable(getResources().getDrawable(R.drawable.bg_d9d9d9_circular));

                viewLine2.setBackgroundColor(getResources().getColor(R.color.common_bg_color));
                nodeStatusText2.setVisibility(View.INVISIBLE);
                nodeDateText2.setVisibility(View.INVISIBLE);
                ivNode2.setImageDrawable(getResources().getDrawable(R.drawable.bg_d9d9d9_circular));

                viewLine3.setBackgroundColor(getResources().getColor(R.color.common_bg_color));
                nodeStatusText3.setVisibility(View.VISIBLE);
                nodeStatusText3.setText(R.string.cancelled);
                String cancelTime = getNodeDateTimeByStatus(order.getHistories(), 10);
                nodeDateText3.setText(cancelTime);
                ivNode3.setImageDrawable(getResources().getDrawable(R.drawable.order_status));

                break;
            default:
                break;
        }
    }

    /**
     * 显示配送信息
     *
     * @param order 订单信息
     */
    private void showDeliveryDetail(@NonNull Orders order) {
        // 配送方式
        delivMethodText.setText(order.getShippingMethodName());
        // 用户地址
        DeliveryAddress deliveryAddress = order.getDeliveryAddress();
        // Without a delivery address, the address text keeps its layout value; when there is one,
        // the parts are joined the same way as the store address.
        if (deliveryAddress != null) {
            String fullAddress = deliveryAddress.getAddress() + ", " + deliveryAddress.getCity() + ", " +
                    deliveryAddress.getState() + " " + deliveryAddress.getZipcode();
            delivAddressText.setText(fullAddress);
        }
        // 故索到用户的距离
        delivJuliText.setText(String.format("%.1f Mile(s)", order.getDistance()));

    }

    /**
     * 显示商品列表
     *
     * @param order 订单信息
     */
    private void showGoodsList(@NonNull Orders order) {
        // 显示购物车的列表
        OrderDetailProductListAdapter adapter = new OrderDetailProductListAdapter(this);
        // A new adapter is built on each call and given the order's product list before it is
        // attached to orderDetailListView.
        adapter.setDatas(order.getProducts());
        orderDetailListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        String no_use = getResources().getString(R.string.no_use);
        // An empty or null note shows the no_use string instead.
        storeNotesText.setText(TextUtils.isEmpty(order.getNote()) ? no_use : order.getNote());
    }

    /**
     * 显示订单的“小计”、“运费”、“送达服务费”、“收货服务费”
     *
     * @param order 订单信息
     */
    private void showPrices(@NonNull Orders order) {
        Prices prices = order.getPrices();
        // Without a prices object, the whole price section, including the payment method, keeps
        // its layout values.
        if (prices == null) {
            return;
        }
        // 小记
        double subTotal = CommonUtils.round(prices.getSubtotal() + prices.getTax(), 2);
        // xiaojiText shows subtotal plus tax rounded to cents; for example, subtotal 10.00 and tax
        // 0.80 give $10.80.
        xiaojiText.setText(String.format("$%.2f", subTotal));

        // 折扣名称
        String discountName = order.getDiscountName();
        // An empty or null discount name shows noHasDiscountNameText and hides the discount row;
        // otherwise the row is shown with the name.
        if (TextUtils.isEmpty(discountName)) {
            noHasDiscountNameText.setVisibility(View.VISIBLE);
            hasDiscountNameRel.setVisibility(View.GONE);
        }else{
            noHasDiscountNameText.setVisibility(View.GONE);
            hasDiscountNameRel.setVisibility(View.VISIBLE);
            discountNameText.setText(discountName);
        }

        // 运费
        yunfeiText.setText(String.format("$%.2f", prices.getShipping()));
        // 服务费
        serviceFeeText.setText(String.format("$%.2f", prices.getService()));
        tipsText.setText(String.format("$%.2f", prices.getTip()));

        // 优惠券，总金额
        if (prices.getVoucher() == 0) {
            vouchersText.setText(String.format("-$%.2f", 0.00));
        } else {
            // 优惠券金额超出总金额则总金额为0
            double totalMoney = calcTotalMoney(prices);
            // The voucher line is capped at the computed total.
            if (prices.getVoucher() >= totalMoney) {
                // Example: with a total of 17.00, a voucher of 20.00 prints -$17.00, while a
                // voucher of 5.00 falls to the else branch and prints -$5.00.
                vouchersText.setText(String.format("-$%.2f", totalMoney));
            } else {
                vouchersText.setText(String.format("-$%.2f", prices.getVoucher()));
            }
        }


        // 总金额
        // 优惠券,折扣 时都可能支付完成
        double zongjia = calcTotalMoney(prices) - prices.getVoucher();
        // The final total is the computed total minus the full voucher, clamped at zero. For
        // example, 17.00 - 20.00 = -3.00 prints $0.00, while 17.00 - 5.00 prints $12.00.
        if (zongjia <= 0) {
            zongjiaText.setText(String.format("$%.2f", 0.00));
        } else {
            zongjiaText.setText(String.format("$%.2f", zongjia));
        }

        String paymentMethod = order.getPaymentMethod();
        // Only free, alipay and card get a label; any other method leaves paymentMethodText
        // unchanged. For card, the credit_card_end_number format string receives the card's last
        // four digits.
        switch (paymentMethod) {
            case "free":  // 免费订单
                paymentMethodText.setText(R.string.vouchers);
                break;
            case "alipay": // 支付宝
                paymentMethodText.setText(R.string.alipay);
                break;
            case "card": // 银行卡
                String creditCardEndNumber = getResources().getString(R.string.credit_card_end_number);
                paymentMethodText.setText(String.format(creditCardEndNumber, order.getCardLast4()));
                break;
            default:
                break;
        }
    }

    /**
     * 计算总金额
     *
     * @param prices 金额信息
     */
    private double calcTotalMoney(@NonNull Prices prices) {
        // 总金额
        double totalMoney = prices.getTax() + prices.getSubtotal() + prices.getService() + prices.getShipping()
                - prices.getDiscount() + prices.getTip();

        // The total adds tax, subtotal, service, shipping and tip, subtracts the discount, and
        // rounds to two places. For example, tax 1, subtotal 10, service 2, shipping 3, discount 1
        // and tip 2 give 17.00. Vouchers are not included here; showPrices subtracts them.
        return CommonUtils.round(totalMoney, 2);
    }

    /**
     * 获取订单“配送进度”上的时间
     *
     * @param histories 配送历史信息
     * @param status    配送的状态
     * @return 订单在这个状态下的时间
     */
    private String getNodeDateTimeByStatus(List<History> histories, int status) {
        // A null or empty history list yields null, which the callers pass straight to setText.
        if (histories == null || histories.size() == 0) {
            return null;
        }

        // 判断配送进度信息里是否有此状态，有则返回对应时间
        boolean exist = false;
        History destHistory = null;
        // Only the first history entry with a matching status is used, so later entries with the
        // same status are ignored. When nothing matches, the method returns null.
        for (History history : histories) {
            if (history.getStatus() == status) {
                exist = true;
                destHistory = history;
                break;
            }
        }

        if (exist) {
            return destHistory.getPeriod();
        } else {
            return null;
        }
    }

    @Override
    public void getDriverDetailSuccess(DriverDetail driverDetail) {
        // A null driver leaves the driver name and phone unchanged.
        if (driverDetail == null) {
            return;
        }

        //司机
        delivDriverText.setText(driverDetail.getName());
        //司机电话
        delivPhoneText.setText(driverDetail.getPhone());

        // 地图上显示配送员的位置
        switch (order.getStatus()) {
            // A driver marker is added only for statuses 1, 2 and 3, and only when both
            // coordinates are nonzero, since a zero latitude or longitude is treated as no
            // position. The marker has an empty title.
            case 1:      // 审核通过
            case 2:
            case 3:    // 配送中
                if (driverDetail.getLatitude() == 0 || driverDetail.getLongitude() == 0) {
                    return;
                }
                // The driver's reply can come before the map is ready; then no marker is added.
                if (mMap == null) {
                    return;
                }
                LatLng latLng = new LatLng(driverDetail.getLatitude(), driverDetail.getLongitude());  // 定义一个二维坐标
                MarkerOptions markerOptions = new MarkerOptions();          // 设置定义点的配置
                mMap.addMarker(markerOptions.position(latLng).title(""));
                break;
            default:
                break;
        }
    }

    /**
     * showLoading and showContent are the OrderDetailView hooks that open and close the shared
     * loading dialog.
     */
    @Override
    public void showLoading() {
        LoadingDialog.showDialogForLoading(this);
    }

    @Override
    public void showContent() {
        LoadingDialog.cancelDialogForLoading();
    }

    /**
     * 初始化导航栏的pop
     */
    private void initNavMenuPop() {
        // Returning here leaves navPopMenu null for the whole life of the screen.
        if(order == null){
            return;
        }
        // The menu view is inflated with the application context and no parent. Each of its three
        // rows sends clicks to this activity's onClick, which tells them apart by id.
        View moreView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_order_detail_more, null);
        LinearLayout navToStore = (LinearLayout) moreView.findViewById(R.id.o_ll_01);
        TextView navToStoreText = (TextView) moreView.findViewById(R.id.o_txt_01);
        navToStoreText.setText(getString(R.string._nav_to_store));
        navToStore.setOnClickListener(this);

        LinearLayout contatctService = (LinearLayout) moreView.findViewById(R.id.o_ll_02);
        TextView contatctServiceText = (TextView) moreView.findViewById(R.id.o_txt_02);
        contatctServiceText.setText(getString(R.string._contact_service));
        contatctService.setOnClickListener(this);

        LinearLayout delivRate = (LinearLayout) moreView.findViewById(R.id.o_ll_03);
        TextView delivRateText = (TextView) moreView.findViewById(R.id.o_txt_03);
        delivRateText.setText(getString(R.string._deliv_rating));
        delivRate.setOnClickListener(this);

        // The rating row is shown only for orders that have a driver.
        delivRate.setVisibility(order.isHasDriver() ? View.VISIBLE : View.GONE);

        navPopMenu = new PopupWindow(moreView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The empty BitmapDrawable background, together with outside-touchable and focusable, lets
        // a tap outside the popup or the back key close it.
        navPopMenu.setBackgroundDrawable(new BitmapDrawable());
        navPopMenu.setOutsideTouchable(true);
        navPopMenu.setFocusable(true);
    }

    /**
     * 导航栏的导航到商家
     * 联系客服
     * 送餐评分
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // onClick is only registered on the three popup rows, so navPopMenu exists whenever it
        // runs. The menu is dismissed after each case, except after the two early returns in the
        // navigation case.
        switch (v.getId()) {
            case R.id.o_ll_01:      // 导航到商家
                if(order==null){
                    return;
                }
                ShippingAddress storeAddress = order.getShippingAddress();
                if (storeAddress == null) {
                    return;
                }
                // Navigation targets the shipping address coordinates, the same point marked on
                // the map.
                AMapUtils.startNaviGoogle(this,storeAddress.getLatitude(),
                        storeAddress.getLongitude());
                break;
            case R.id.o_ll_02:      // 联系客服
                requestCallPhonePermission();
                break;
            case R.id.o_ll_03:      // 送餐评分
                if (driverScoreDialog == null) {
                    driverScoreDialog = new DriverScoreDialog(this);
                }
                driverScoreDialog.show();
                break;
        }

        navPopMenu.dismiss();
    }

    /**
     * 配置拨打电话的权限
     */
    private void requestCallPhonePermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // CALL_PHONE and READ_PHONE_STATE are requested together, and the callback gets a single
        // result that is true only when both are granted. The fixed support number is dialed in
        // that case; otherwise a denial toast is shown.
        rxPermissions.request(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE).subscribe(granted -> {
            if (granted) {
                CommonUtils.launchCall(OrderDetailActivity.this, "+1(555)555-0100");
            } else {
                ToastyUtils.showShort(R.string.toast_permission_denied);
            }
        });
    }

    /**
     * 给司机评分
     *
     * @param score 评分
     */
    public void appraiseToDriver(int score) {
        ParseUser currentUser = ParseUser.getCurrentUser();
        if (currentUser == null) {
            return;
        }
        if (order == null) {
            return;
        }
        // Scores outside 1 to 5 are dropped, as are calls without a logged-in Parse user or
        // without an order. The presenter receives the user's object id, the order id, the driver
        // id and the score.
        if (score <= 0 || score > 5) {
            return;
        }

        mPresenter.appraiseDriver(currentUser.getObjectId(), order.getId(), order.getDriverId(), score);
    }


    @Override
    protected void onDestroy() {
        // The cached order is cleared before the parent teardown, so a later order detail screen
        // only shows an order if one is cached again.
        gesooApplication.setTempOrderCache(null);
        super.onDestroy();
    }
}
