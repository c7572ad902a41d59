/*
 * Sends the card details entered on the add-card screen to the stripeCreateCard Parse cloud
 * function for the signed-in user, and reports the outcome to AddCreditCardActivity. The method
 * checks for a user and then a view, shows loading and makes the background call. Its callback
 * checks the view again and passes a cloud error on as a failure message, or the reply "Success"
 * on as a success call.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.presenter.impl;

import android.content.Context;

import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.merchant.preorder.AddCreditCardActivity;
import com.Dorvimex.Gesoo.module.merchant.preorder.presenter.IAddCreditCardPresenter;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.Map;
import java.util.TreeMap;

public class AddCreditCardPresenterImpl extends BasePresenter<AddCreditCardActivity> implements IAddCreditCardPresenter {

    public AddCreditCardPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void addANewCreditCard(String cardNumber, String cardMonth, String cardYear, String cardCvc, String cardZipcode) {
        // With no signed-in user there is no userId to send, so the method ends before any loading
        // or callback.
        ParseUser currentUser = ParseUser.getCurrentUser();
        if (null == currentUser) {
            return;
        }
        Map<String, Object> params = new TreeMap<>();
        params.put("userId", currentUser.getObjectId());
        params.put("cardNumber", cardNumber);
        params.put("cardMonth", cardMonth);
        params.put("cardYear", cardYear);
        params.put("cardCvc", cardCvc);
        params.put("cardZipcode", cardZipcode);

        // The view is checked only after the parameters are built; without a view, nothing is
        // sent.
        if (null == getIView()) {
            return;
        }
        getIView().showLoading();
        ParseCloud.callFunctionInBackground("stripeCreateCard", params, (String result, ParseException e) -> {
            if (null == getIView()) {
                return;
            }
            // The server's localized message is handed to the view as the failure reason.
            if (e != null) {
                getIView().addCreditCardFailed(e.getLocalizedMessage());
                return;
            }

            if (result != null) {
                // Only the exact text "Success" counts as an added card.
                if (result.equals("Success")) {
                    getIView().addCreditCardSuccess();
                }
            }
        });
    }
}
