/*
 * Runs the checkout screen end to end on a fresh Checkout fixture in each test. It covers the
 * server-priced preview and repricing after a new delivery method or address. It also covers the
 * choices that end up in a placed order, a declined card, the card list, and paying through a
 * linked wallet app. Screens started from the checkout are built from the recorded intents, and
 * returnResult hands their results back in order. The prices asserted here follow from the
 * fixture's store settings and cart.
 */
package com.Dorvimex.Gesoo.preorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.preorder.AddCreditCardActivity;
import com.Dorvimex.Gesoo.module.merchant.preorder.AddOrderNotesActivity;
import com.Dorvimex.Gesoo.module.merchant.preorder.CreditCardManageActivity;
import com.Dorvimex.Gesoo.module.merchant.preorder.OrderPlaceSuccessActivity;
import com.Dorvimex.Gesoo.module.merchant.preorder.PreOrderDetailActivity;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShoppingCart;
import com.Dorvimex.Gesoo.module.mine.address.AddressManageActivity;
import com.Dorvimex.Gesoo.module.mine.voucher.VouchersActivity;
import com.Dorvimex.Gesoo.testing.Backend;
import com.alibaba.fastjson.JSONObject;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static com.Dorvimex.Gesoo.preorder.Checkout.find;
import static com.Dorvimex.Gesoo.testing.Backend.object;
import static com.Dorvimex.Gesoo.testing.Backend.pointer;
import static com.Dorvimex.Gesoo.preorder.Checkout.tap;
import static com.Dorvimex.Gesoo.preorder.Checkout.text;
import static com.Dorvimex.Gesoo.preorder.Checkout.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// A tall screen, so that the whole checkout list (header, items, footer) is laid out.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CheckoutTest {

    @Test
    public void previewShowsTheServerPricesOfTheCart() {
        // The cart is 2 × 11 + 2 = $24, and the $3 discount at $20 leaves $21.
        PreOrderDetailActivity screen = new Checkout().open();
        assertEquals("10 Near St", text(screen, R.id.item_text_address));
        assertEquals("Standard", text(screen, R.id.text_delivery_method));
        assertEquals("As soon as possible", text(screen, R.id.text_delivery_period));
        assertEquals("Call me", text(screen, R.id.text_shipping_exception));
        assertNotNull(find(screen.findViewById(R.id.recyclerview), "Size: Large"));
        assertNotNull(find(screen.findViewById(R.id.recyclerview), "$11.00"));
        assertEquals("$21.00", text(screen, R.id.text_discount_money));
        assertEquals("$24.00", text(screen, R.id.text_discount_origin_money));
        // Tax plus service: 10 % of 21 is 2.10, plus 1.50 gives 3.60, which the tax detail dialog
        // below splits out.
        assertEquals("$3.60", text(screen, R.id.text_excise_tax_money));
        // The default address is 1.38 miles away, shown rounded to one decimal, so freight is 2 +
        // 1 × 1.38 = 3.38.
        assertEquals("(1.4mi)", text(screen, R.id.text_freight_distance));
        assertEquals("$3.38", text(screen, R.id.text_freight_money));
        // The default tip is 15 % of the discounted 21, which is 3.15.
        assertEquals("3.15", text(screen, R.id.edit_tip_money));
        // The total is 21 + 3.60 + 3.38 + 3.15 = 31.13.
        assertEquals("To pay: $31.13", text(screen, R.id.text_subtotal_money));

        screen.findViewById(R.id.btn_see_tax_detail).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "Tax: 10% of the subtotal, $2.10. Service fee: $1.50."));
    }

    @Test
    public void theTipCountsWhereACommaSeparatesDecimals() {
        // The default locale is global, so the finally block restores it to keep later tests in
        // the same process on their own formatting.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            PreOrderDetailActivity screen = new Checkout().open();
            // The tip field keeps a dot while the total uses the locale's comma; the unchanged
            // total shows the tip was still read as 3.15.
            assertEquals("3.15", text(screen, R.id.edit_tip_money));
            assertEquals("To pay: $31,13", text(screen, R.id.text_subtotal_money));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void anotherDeliveryMethodIsPricedAnew() {
        PreOrderDetailActivity screen = new Checkout().open();
        screen.findViewById(R.id.rel_delivery_method).performClick();
        tap(ShadowDialog.getLatestDialog(), "Pick up");
        // The new quote arrives asynchronously. Pick-up has no fee, so the total drops to 21 +
        // 3.60 + 3.15 = 27.75.
        waitFor(() -> text(screen, R.id.text_freight_money).equals("$0.00"));
        assertEquals("Pick up", text(screen, R.id.text_delivery_method));
        assertEquals("To pay: $27.75", text(screen, R.id.text_subtotal_money));
    }

    @Test
    public void theChosenAddressIsPricedAnew() {
        Checkout checkout = new Checkout();
        // A second, non-default address 6.91 miles away, added before opening so that the address
        // list shows it.
        checkout.address("9 Far Rd", 40.1, false);
        PreOrderDetailActivity screen = checkout.open();
        screen.findViewById(R.id.rel_delivery_period).performClick();
        RecyclerView slots = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        // Choosing the second slot first sets a period other than the first, so the reset asserted
        // at the end can be seen.
        waitFor(() -> slots.getChildCount() > 1);
        slots.getChildAt(1).performClick();

        screen.findViewById(R.id.select_address).performClick();
        AddressManageActivity addresses = Robolectric.buildActivity(AddressManageActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        waitFor(() -> find(addresses.findViewById(R.id.recyclerview), "9 Far Rd") != null);
        tap(addresses.findViewById(R.id.recyclerview), "9 Far Rd");
        // Once the address screen finishes, its result goes back to the checkout, which then asks
        // for a new quote.
        returnResult(screen, addresses);
        waitFor(() -> text(screen, R.id.item_text_address).equals("9 Far Rd"));
        assertEquals("(6.9mi)", text(screen, R.id.text_freight_distance));
        // Freight for 6.91 miles is 2 + 1 × 6.91 = 8.91, and the distance is shown as 6.9 miles.
        assertEquals("$8.91", text(screen, R.id.text_freight_money));
        // The new quote has new delivery periods, so the time shown is its first one again.
        assertEquals("As soon as possible", text(screen, R.id.text_delivery_period));
    }

    @Test
    public void choicesGoIntoThePaidOrder() {
        Checkout checkout = new Checkout();
        checkout.visaCard();
        checkout.billingPaid();
        // A voucher with no expiry and no store limit, so it is the single row the voucher list
        // shows.
        String voucherId = Backend.create("Voucher", object("user", pointer("_User", checkout.user.getObjectId()), "value", 5));
        PreOrderDetailActivity screen = checkout.open();
        waitFor(() -> text(screen, R.id.pay_method_card).equals("Card ending in 4242"));

        screen.findViewById(R.id.rel_delivery_period).performClick();
        RecyclerView slots = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        waitFor(() -> slots.getChildCount() > 1);
        // The second slot's label is kept to compare with the saved order's deliveryPeriod.
        String period = ((TextView) slots.getChildAt(1)).getText().toString();
        slots.getChildAt(1).performClick();
        assertEquals(period, text(screen, R.id.text_delivery_period));

        screen.findViewById(R.id.rel_shipping_exception).performClick();
        tap(ShadowDialog.getLatestDialog(), "Refund the item");
        assertEquals("Refund the item", text(screen, R.id.text_shipping_exception));

        screen.findViewById(R.id.edit_tip_money).performClick();
        Dialog keypad = ShadowDialog.getLatestDialog();
        GridView keys = keypad.findViewById(R.id.gv_pass);
        keypad.findViewById(R.id.tv_clear_pass).performClick(); // it opens with the 15 % tip
        for (int position : new int[]{3, 9, 4}) { // 4 . 5
            // Key views are taken from the grid's adapter by position and clicked directly,
            // without the grid laying them out.
            keys.getAdapter().getView(position, null, keys).findViewById(R.id.btNumber).performClick();
        }
        keypad.findViewById(R.id.btn_confirm).performClick();
        assertEquals("4.5", text(screen, R.id.edit_tip_money));

        screen.findViewById(R.id.rel_tableware).performClick();
        Dialog utensils = ShadowDialog.getLatestDialog();
        ((EditText) utensils.findViewById(R.id.stub_dialog_edit)).setText("2");
        // The utensil count typed here later becomes the start of the order note.
        utensils.findViewById(R.id.stub_dialog_right).performClick();
        assertEquals("2", text(screen, R.id.text_tableware));

        screen.findViewById(R.id.rel_remarks).performClick();
        AddOrderNotesActivity notes = Robolectric.buildActivity(AddOrderNotesActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) notes.findViewById(R.id.calc_edit_text)).setText("Ring the bell");
        notes.findViewById(R.id.ntb_tv_right).performClick();
        // The notes screen must return its result before the remark shows on the checkout.
        returnResult(screen, notes);
        assertEquals("Ring the bell", text(screen, R.id.text_remarks));

        screen.findViewById(R.id.rel_vouchers).performClick();
        VouchersActivity vouchers = Robolectric.buildActivity(VouchersActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView voucherList = vouchers.findViewById(R.id.recyclerview);
        // Only the voucher created above is listed, and a tap returns its value to the checkout.
        waitFor(() -> voucherList.getChildCount() == 1);
        voucherList.getChildAt(0).performClick();
        returnResult(screen, vouchers);
        assertEquals("$5.00", text(screen, R.id.text_vouchers));
        // With a 4.5 tip and the $5 voucher, the total is 21 + 3.60 + 3.38 + 4.5 - 5 = 27.48.
        assertEquals("To pay: $27.48", text(screen, R.id.text_subtotal_money));

        // Placing the order finishes the checkout, starts the success screen and empties the
        // shared cart.
        screen.findViewById(R.id.btn_selected).performClick();
        waitFor(screen::isFinishing);
        assertEquals(OrderPlaceSuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShoppingCart.getInstance().getShopCartItemList().isEmpty());
        JSONObject order = checkout.orders().getJSONObject(0);
        assertEquals(27.48, order.getDoubleValue("amount"), 0.001);
        assertEquals(period, order.getString("deliveryPeriod"));
        assertEquals("Refund the item", order.getString("shippingException"));
        // The tableware count and the remarks are joined into one note field.
        assertEquals("Tablewares: 2. Ring the bell", order.getString("note"));
        assertEquals(4.5, order.getJSONObject("prices").getDoubleValue("tip"), 0.001);
        assertEquals(voucherId, order.getJSONObject("voucher").getString("objectId"));
        assertEquals("4242", order.getString("cardLast4"));
    }

    @Test
    public void anUnpaidCardOrderShowsTheFailure() {
        Checkout checkout = new Checkout();
        checkout.visaCard();
        PreOrderDetailActivity screen = checkout.open();
        waitFor(() -> text(screen, R.id.pay_method_card).equals("Card ending in 4242"));
        // billingPaid was not called, so the payment is declined: the screen stays open and no
        // order row is written.
        screen.findViewById(R.id.btn_selected).performClick();
        waitFor(() -> "The payment was declined".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(0, checkout.orders().size());
    }

    /** The card list as the card row opens it, loaded. */
    private static CreditCardManageActivity openCards(PreOrderDetailActivity screen) {
        screen.findViewById(R.id.pay_method_card).performClick();
        // The card screen is started asynchronously, so the test waits for an intent to be peeked
        // before taking it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        CreditCardManageActivity cards = Robolectric.buildActivity(CreditCardManageActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The list has loaded once its progress bar is hidden.
        waitFor(() -> !cards.findViewById(R.id.progressbar).isShown());
        return cards;
    }

    @Test
    public void theCardListStopsLoadingWhenNoKeyComes() {
        PreOrderDetailActivity screen = new Checkout().open();
        CreditCardManageActivity cards = openCards(screen);
        // A card was added, but the key for the new list is refused.
        cards.findViewById(R.id.add_card_layout).performClick();
        // Ending the session before the result arrives makes the request for the new list fail.
        Backend.endSession(ParseUser.getCurrentUser().getSessionToken());
        // The add-card intent is answered with RESULT_OK directly, without running that screen.
        shadowOf(cards).receiveResult(shadowOf(cards).getNextStartedActivity(), Activity.RESULT_OK, null);
        // The progress bar shows at once, and the test then waits for it to hide again after the
        // failure.
        assertTrue(cards.findViewById(R.id.progressbar).isShown());
        waitFor(() -> !cards.findViewById(R.id.progressbar).isShown());
    }

    @Test
    public void aCardAddedShowsInTheListAndATapPaysWithIt() {
        PreOrderDetailActivity screen = new Checkout().open();
        CreditCardManageActivity cards = openCards(screen);
        cards.findViewById(R.id.add_card_layout).performClick();
        AddCreditCardActivity add = Robolectric.buildActivity(AddCreditCardActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_add_source_card_number_ml)).setText("5555555555554444");
        ((EditText) add.findViewById(R.id.et_add_source_expiry_ml)).setText("12/34");
        ((EditText) add.findViewById(R.id.et_add_source_cvc_ml)).setText("123");
        ((EditText) add.findViewById(R.id.et_add_source_postal_ml)).setText("19103");
        // Submitting the card data finishes the add screen once the card is saved.
        add.findViewById(R.id.btn_fin).performClick();
        waitFor(add::isFinishing);
        // This result makes the card list reload with the new card.
        returnResult(cards, add);

        waitFor(() -> find(cards.findViewById(R.id.recyclerview), "MasterCard - 4444") != null);
        // Tapping a card in the list finishes it, with that card as the payment choice.
        tap(cards.findViewById(R.id.recyclerview), "MasterCard - 4444");
        waitFor(cards::isFinishing);
        returnResult(screen, cards);
        assertEquals("Card ending in 4444", text(screen, R.id.pay_method_card));
    }

    @Test
    public void alipayLinkedAfterTheWalletPaysTheOrder() {
        Checkout checkout = new Checkout();
        checkout.billingPaid();
        // Registering the wallet's package makes the wallet appear installed to the package
        // manager.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        PreOrderDetailActivity screen = checkout.open();

        screen.findViewById(R.id.pay_method_alipay).performClick();
        // The wallet tap starts a view intent on the wallet's own URI scheme.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent wallet = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wallet.getAction());
        assertTrue(wallet.getDataString().startsWith("alipays://"));
        // After the cancelled return a linking dialog shows and then closes. Only after that is
        // the order placed, and it records alipay as its payment method.
        shadowOf(screen).receiveResult(wallet, Activity.RESULT_CANCELED, null);
        Dialog linking = ShadowDialog.getLatestDialog();
        waitFor(() -> !linking.isShowing());

        screen.findViewById(R.id.btn_selected).performClick();
        waitFor(screen::isFinishing);
        assertEquals("alipay", checkout.orders().getJSONObject(0).getString("paymentMethod"));
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void returnResult(Activity caller, Activity finished) {
        // Waits for the finished screen first, so that its result code and data are final.
        waitFor(finished::isFinishing);
        // The finished screen's own intent is passed as the request, since Robolectric matches a
        // result to the intent that was started.
        shadowOf(caller).receiveResult(finished.getIntent(),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Polling a condition that is already true still idles the looper for 50 ms, which lets
        // the caller apply the result.
        waitFor(() -> true);
    }
}
