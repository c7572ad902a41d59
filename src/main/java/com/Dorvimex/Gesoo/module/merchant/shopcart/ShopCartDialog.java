/*
 * Shows the shared shopping cart as a dialog, with a list of items that have plus and minus
 * buttons, a total count and price, and clear, close and checkout actions. It holds no item list
 * of its own: every refresh rereads ShoppingCart.getInstance(), and quantity changes and removals
 * are written to that cart's items. After each change notifyDataSetChanged recomputes the totals
 * and onUpdateShopcartUI tells the owner to refresh its own cart display. Building the dialog only
 * sets up views, so the list stays empty until notifyDataSetChanged is called, and an empty cart
 * dismisses the dialog.
 */
package com.Dorvimex.Gesoo.module.merchant.shopcart;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.shopcart.adapter.ShopCartAdapter;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShopCartItem;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShoppingCart;
import com.Dorvimex.Gesoo.util.GesooViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrania.common.util.CommonUtils;

import java.util.List;

public class ShopCartDialog extends Dialog implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private TextView mTvNum;//显示共多少商品
    private TextView mTvTotalMoney;//购物车里商品的总价格
    private TextView btnSelected;

    private ShopCartAdapter shopcartAdapter;
    private ShoppingCart shoppingCart;

    private Context mContext;
    /**
     * Only the first constructor sets this; the other two leave it null, which is why every call
     * is guarded.
     */
    public OnUpdateUIListener listener;

    public ShopCartDialog(Context context, OnUpdateUIListener _listener){
        super(context);
        mContext = context;
        listener = _listener;
        initSheetDialog(context);
    }

    public ShopCartDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initSheetDialog(context);
    }

    protected ShopCartDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initSheetDialog(context);
    }

    /**
     * The context must be an AppCompatActivity, because it is cast to one below to read the
     * display height.
     */
    private void initSheetDialog(Context context){
        shoppingCart = ShoppingCart.getInstance();

        // The transparent window background lets the inflated layout's own background show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_shopcart_view, null);
        setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();
        if(window != null){
            window.setWindowAnimations(R.style.main_menu_animstyle);//添加动画
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;//新位置x坐标
            // lp.y is set to the full display height read from the activity's window manager.
            lp.y = ((AppCompatActivity)context).getWindowManager().getDefaultDisplay().getHeight(); //新位置Y坐标
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            // Applies the changed attributes (animation, offset and size) to this dialog's window.
            onWindowAttributesChanged(lp);
        }
        // 设置可以取消
        setCancelable(true);
        // 点击外部取消
        setCanceledOnTouchOutside(true);

        RelativeLayout rl_shopcart_close = (RelativeLayout) view.findViewById(R.id.rl_shopcart_close);
        rl_shopcart_close.setOnClickListener(this);

        mTvNum = (TextView) view.findViewById(R.id.im_tv_pop_num);
        view.findViewById(R.id.btn_clear_shopcar).setOnClickListener(this);
        mTvTotalMoney = (TextView) view.findViewById(R.id.text_total_price);
        btnSelected = (TextView) view.findViewById(R.id.btn_selected);
        btnSelected.setOnClickListener(this);

        RelativeLayout close_shopcart_rel = (RelativeLayout) view.findViewById(R.id.close_shopcart_rel);
        close_shopcart_rel.setOnClickListener(this);

        RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview_shopcar);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        shopcartAdapter = new ShopCartAdapter();
        shopcartAdapter.bindToRecyclerView(recyclerview);
        shopcartAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shopcart_close:
            case R.id.close_shopcart_rel:
                dismiss();
                break;
            case R.id.btn_clear_shopcar:
                // Clearing happens only in the confirmation callback passed to
                // GesooViewUtils.showClearCart, not directly on the tap.
                GesooViewUtils.showClearCart(mContext, (dialog, which) -> clearCart());
                break;
            case R.id.btn_selected://选定了，结算
                // The dialog is dismissed before onSelectedOk, so the owner's checkout step runs
                // with the cart closed.
                dismiss();
                if(listener != null){
                    listener.onSelectedOk();
                }
                break;
        }
    }

    //确定清空购物车
    private void clearCart() {
        // After the cart is emptied, notifyDataSetChanged sees an empty list and switches to the
        // empty state before the owner is told.
        shoppingCart.clearShopcart();
        notifyDataSetChanged();

        if(listener != null){
            listener.onUpdateShopcartUI();
        }
        dismiss();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is the adapter's entry at that position, which came from the cart's list in the
        // last refresh.
        ShopCartItem item = this.shopcartAdapter.getItem(position);
        switch (view.getId()){
            case R.id.btn_add:
                item.setNumber(item.getNumber() + 1);
                break;
            case R.id.btn_subtract:
                // Minus at quantity 1 removes the item from the cart instead of reaching 0:
                // quantity 3 becomes 2, while quantity 1 removes the item.
                if(item.getNumber() == 1){
                    shoppingCart.removeShopcart(item);
                }else {
                    item.setNumber(item.getNumber() - 1);
                }
                break;
        }
        // Runs for every child click, so totals and the list always reflect the change; if the
        // last item was removed the dialog closes.
        notifyDataSetChanged();

        if(listener != null){
            listener.onUpdateShopcartUI();
        }
    }

    /**
     * Rereads the shared cart each time; a null or empty list takes the empty-state path below.
     */
    public final void notifyDataSetChanged(){
        String subtotalFormat = mContext.getResources().getString(R.string.subtotal);
        String empty_shopcart = mContext.getResources().getString(R.string.empty_shopcart);
        List<ShopCartItem> list = shoppingCart.getShopCartItemList();
        if(list != null && list.size() != 0){
            shopcartAdapter.setNewData(list);
            //更新购物车商品数量
            int goods_num = getGoodsNum(list);
            mTvNum.setVisibility(View.VISIBLE);
            mTvNum.setText(String.valueOf(goods_num));

            double goods_price = getGoodsTotalMoney(list);
            mTvTotalMoney.setText(String.format(subtotalFormat, goods_price));
            btnSelected.setVisibility(View.VISIBLE);
            // The return skips the empty-state block, so the dialog stays open while the cart has
            // items.
            return;
        }
        shopcartAdapter.setNewData(null);

        mTvNum.setVisibility(View.GONE);
        mTvNum.setText("0");
        mTvTotalMoney.setText(empty_shopcart);
        btnSelected.setVisibility(View.GONE);

        // An empty cart always closes the dialog, including after a clear or after removing the
        // last item.
        dismiss();
    }

    /**
     * Sums the quantities, not the entries: two items with quantities 2 and 3 give 5.
     */
    private int getGoodsNum(List<ShopCartItem> list){
        int num = 0;
        if(list == null){
            return num;
        }else if(list.size() == 0){
            return num;
        }else{
            for(ShopCartItem scItem : list){
                num += scItem.getNumber();
            }
            return num;
        }
    }

    /**
     * Adds each item's getTotalMoney, for example 12.5 + 3.25 = 15.75, then passes the sum to
     * CommonUtils.round with 2 before it is formatted into the subtotal string.
     */
    private double getGoodsTotalMoney(List<ShopCartItem> list){
        double goods_price = 0.0;
        if(list == null){
            return goods_price;
        }else if(list.size() == 0){
            return goods_price;
        }else{
            for(ShopCartItem scItem : list){
                goods_price += scItem.getTotalMoney();
            }
            return CommonUtils.round(goods_price, 2);
        }
    }


    /**
     * Callbacks to the dialog's owner: onSelectedOk after checkout, and onUpdateShopcartUI after
     * any change to the cart.
     */
    public interface OnUpdateUIListener{
        void onSelectedOk();
        void onUpdateShopcartUI();
    }
}
