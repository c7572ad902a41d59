/*
 * Declares the single call that submits entered card details to add a new card.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.presenter;

public interface IAddCreditCardPresenter {

    void addANewCreditCard(String cardNumber, String cardMonth, String cardYear, String cardCvc, String cardZipcode);
}
