/*
 * Screen that collects a payment card with Stripe's CardMultilineWidget and passes it to
 * AddCreditCardPresenterImpl. Saving starts from the finish button or from the keyboard's done
 * action on any of the four card fields; onActionSave reads the Card, formats expiry month and
 * year as two-digit strings and calls addANewCreditCard. The presenter reports back through
 * addCreditCardSuccess, which returns RESULT_OK and closes, or addCreditCardFailed, which toasts
 * the message and stays open.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.merchant.preorder.presenter.impl.AddCreditCardPresenterImpl;
import com.Dorvimex.Gesoo.module.merchant.preorder.view.AddCreditCardView;
import com.velrania.common.util.ToastyUtils;
import com.velrania.common.util.XgoLog;
import com.stripe.android.model.Card;
import com.stripe.android.view.CardMultilineWidget;

public class AddCreditCardActivity extends BaseActivity<AddCreditCardPresenterImpl> implements
        AddCreditCardView {

    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.add_source_card_entry_widget)
    CardMultilineWidget mCardMultilineWidget;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;

    @Override
    protected AddCreditCardPresenterImpl loadPresenter() {
        // The presenter receives this activity as its context.
        return new AddCreditCardPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_credit_card;
    }

    @Override
    protected void afterCreated() {
        // Postal code entry is turned on so that getAddressZip has a value to send.
        if (mCardMultilineWidget != null) {
            mCardMultilineWidget.setShouldShowPostalCode(true);
        }

        initEnterListeners();
    }

    /**
     * Each of the widget's four inner text fields gets the same done-key listener; the lookups
     * assume those ids exist inside the widget, otherwise the cast views are null and setting the
     * listener throws.
     */
    private void initEnterListeners() {
        if (mCardMultilineWidget == null) {
            return;
        }

        TextView cardNumberEditText = (TextView)
                mCardMultilineWidget.findViewById(R.id.et_add_source_card_number_ml);
        cardNumberEditText.setOnEditorActionListener(mOnEditorActionListener);

        TextView expiryDateEditText = (TextView)
                mCardMultilineWidget.findViewById(R.id.et_add_source_expiry_ml);
        expiryDateEditText.setOnEditorActionListener(mOnEditorActionListener);

        TextView cvcNumberEditText = (TextView) mCardMultilineWidget
                .findViewById(R.id.et_add_source_cvc_ml);
        cvcNumberEditText.setOnEditorActionListener(mOnEditorActionListener);

        TextView postalCodeEditText = (TextView) mCardMultilineWidget
                .findViewById(R.id.et_add_source_postal_ml);
        postalCodeEditText.setOnEditorActionListener(mOnEditorActionListener);

    }

    /**
     * Shared by all four fields; returning true for done consumes the action, and any other action
     * returns false so the default handling still runs.
     */
    @NonNull
    private final TextView.OnEditorActionListener mOnEditorActionListener =
            new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // 软件盘消失
                        if (mCardMultilineWidget != null
                                && mCardMultilineWidget.getCard() != null) {
                            InputMethodManager imm = (InputMethodManager)
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);
                        }

                        // 保存信息
                        onActionSave();
                        return true;
                    }
                    return false;
                }
            };

    @OnClick({R.id.btn_back, R.id.btn_fin})
    void onclick(View view) {
        // Both buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_fin:
                onActionSave();
                break;
            default:
                break;
        }
    }


    // 点击右上角完成按钮（提交信息）
    private void onActionSave() {
        if (mCardMultilineWidget == null) {
            return;
        }

        // getCard returns null while the entered data is incomplete or invalid, in which case
        // saving is skipped with no message.
        Card card = mCardMultilineWidget.getCard();

        if (card == null) {
            return;
        }

        String cardNum = card.getNumber();
        String cvcNum = card.getCVC();
        Integer monthInt = card.getExpMonth();
        Integer yearInt = card.getExpYear();
        String postalCodeNum = card.getAddressZip();
        XgoLog.logd("有效月份：" + monthInt + "，有效年份：" + yearInt + "，邮编：" + postalCodeNum);

        // The month is zero-padded to two digits, e.g. 3 becomes "03" and 11 stays "11"; a null
        // month leaves an empty string.
        StringBuilder monthStr = new StringBuilder();
        // 提取出月份和年份
        if (monthInt != null) {
            monthStr.append(monthInt);
            if (monthInt < 10) {
                monthStr.insert(0, 0);
            }
        }
        // A four-digit year keeps only its last two digits, e.g. 2031 becomes "31"; any other
        // length is sent as is.
        String yearStr = String.valueOf(yearInt);
        if (yearStr.length() == 4) {
            // 年份只要两位
            yearStr = yearStr.substring(yearStr.length() - 2);
        }

        XgoLog.logd("有效月份：" + monthStr.toString() + "，有效年份：" + yearStr + "，邮编：" + postalCodeNum);

        // Arguments are number, month, year, CVC and postal code, in that order.
        mPresenter.addANewCreditCard(cardNum, monthStr.toString(), yearStr, cvcNum, postalCodeNum);
    }


    @Override
    public void addCreditCardSuccess() {
        showContent();
        // RESULT_OK tells the calling screen a card was added; onBackPressed then closes this one.
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void addCreditCardFailed(String msg) {
        // The progress bar is hidden before the message so the form is usable again for another
        // try.
        showContent();
        ToastyUtils.showShort(msg);
    }

    @Override
    public void showLoading() {
        progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        progressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // Errors only hide the progress bar; no message is shown here.
        progressbar.setVisibility(View.GONE);
    }
}
