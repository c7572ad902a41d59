/*
 * Reports to the screen whether adding a credit card succeeded, or why it failed.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.view;

import com.Dorvimex.Gesoo.base.BaseView;

/**
 * <pre>
 *     desc   : 添加信用卡
 * </pre>
 */

public interface AddCreditCardView extends BaseView{

    void addCreditCardSuccess();

    void addCreditCardFailed(String reason);
}
