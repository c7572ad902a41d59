/*
 * Shows the customer's saved cards in a list and lets the user pick one as the default, then
 * returns the choice to the caller. afterCreated first sets up the list, which has an add-card
 * footer. It then starts a Stripe PaymentSession, whose data-changed callback reads the cached
 * customer and passes its card sources to the adapter. Tapping a row remembers it in
 * customerSource, marks it in the adapter and asks CustomerSession to make it the default. The
 * activity then finishes with that source's JSON as its result. An add-card screen returning OK
 * triggers a fresh customer fetch, which rebuilds the list.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.merchant.preorder.adapter.CreditCardAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrania.common.util.ToastyUtils;
import com.stripe.android.CustomerSession;
import com.stripe.android.PaymentSession;
import com.stripe.android.PaymentSessionConfig;
import com.stripe.android.PaymentSessionData;
import com.stripe.android.StripeError;
import com.stripe.android.model.Customer;
import com.stripe.android.model.CustomerSource;
import com.stripe.android.model.Source;
import com.stripe.android.view.AddSourceActivity;
import com.stripe.android.view.i18n.TranslatorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用卡管理页面
 */

public class CreditCardManageActivity extends BaseActivity<BasePresenter> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Both add-card paths (the footer and createANewCreditCard) use this code, so onActivityResult
     * handles them the same way.
     */
    private static final int REQUEST_CODE_ADD_CARD = 700;
    private PaymentSession mPaymentSession;
    /**
     * The last customer seen; set by the session callback, by onRefresh and by the default-source
     * update, and read by handleCreditCardData and finishWithSelection.
     */
    private Customer mCustomer;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * 适配器
     */
    private CreditCardAdapter creditCardAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_card_manage;
    }

    @Override
    protected void afterCreated() {
        // The list must be set up first, because handleCreditCardData writes into
        // creditCardAdapter.
        initRecyclerview();
        loadAllCreditCardData();
    }

    /**
     * 加载所有信用卡信息
     */
    private void loadAllCreditCardData() {
        mPaymentSession = new PaymentSession(this);
        mPaymentSession.init(new PaymentSession.PaymentSessionListener() {
            @Override
            public void onCommunicatingStateChanged(boolean isCommunicating) {
                // The spinner follows the session's network activity; this is what hides it after
                // the first load.
                if (isCommunicating) {
                    progressbar.setVisibility(View.VISIBLE);
                } else {
                    progressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable String errorMessage) {

            }

            @Override
            public void onPaymentSessionDataChanged(@NonNull PaymentSessionData paymentSessionData) {
                // Reads the cached customer instead of paymentSessionData; with no customer or no
                // sources the list stays as it was.
                mCustomer = CustomerSession.getInstance().getCachedCustomer();
                if (mCustomer == null) {
                    return;
                }
                List<CustomerSource> sources = mCustomer.getSources();
                if (sources.size() == 0) {
                    return;
                }
                handleCreditCardData(sources);
            }
        }, new PaymentSessionConfig.Builder().build());

    }

    /**
     * 当页面加载信息的时候
     */
    private void onRefresh() {
        // The card was added by the backend, outside the SDK, so the customer is fetched anew
        // rather than read from the cache.
        progressbar.setVisibility(View.VISIBLE);
        CustomerSession.getInstance().updateCurrentCustomer(new CustomerSession.CustomerRetrievalListener() {
            @Override
            public void onCustomerRetrieved(@NonNull Customer customer) {
                mCustomer = customer;
                // On success the fresh customer replaces mCustomer before the list is rebuilt,
                // since handleCreditCardData reads the default id from mCustomer. On error only
                // the spinner is hidden.
                handleCreditCardData(customer.getSources());
            }

            @Override
            public void onError(int httpCode, @Nullable String errorMessage, @Nullable StripeError stripeError) {
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 处理信用卡信息
     *
     * @param sources
     */
    private void handleCreditCardData(List<CustomerSource> sources) {
        // The spinner is hidden before the null check, so every caller's spinner stops even when
        // there is nothing to show.
        progressbar.setVisibility(View.GONE);
        if (mCustomer == null) {
            return;
        }
        String defaultSourceId = mCustomer.getDefaultSource();
        List<CustomerSource> customerSources = new ArrayList<>();
        // Null entries are skipped and only sources whose type equals Source.CARD are kept. For
        // example, three sources of which one is null and one is not a card leave a list of one.
        // The default id goes with the list so the adapter can mark that row.
        for (CustomerSource source : sources) {
            if (source == null) {
                continue;
            }
            if (source.getSourceType().equals(Source.CARD)) {
                customerSources.add(source);
            }
        }
        creditCardAdapter.setMyNewData(customerSources, defaultSourceId);
    }

    private void initRecyclerview() {
        // The footer is inflated with the list's parent so it gets layout params, but it is not
        // attached there; the adapter adds it after the last card.
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_credit_card_bottom_view, (ViewGroup) recyclerview.getParent(), false);
        LinearLayout add_card_layout = (LinearLayout) footView.findViewById(R.id.add_card_layout);
        add_card_layout.setOnClickListener(view -> startNextActivityForResult(null, AddCreditCardActivity.class, REQUEST_CODE_ADD_CARD));
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setHasFixedSize(true);
        creditCardAdapter = new CreditCardAdapter();
        creditCardAdapter.setOnItemClickListener(this);
        creditCardAdapter.bindToRecyclerView(recyclerview);
        creditCardAdapter.addFooterView(footView);
    }

    /**
     * Opens the SDK add-source screen with the same request code, so an OK result there also
     * refreshes the list.
     */
    public void createANewCreditCard() {
        Intent intent = AddSourceActivity.newIntent(this, true, true);
        intent.putExtra("payment_session_active", true);
        startActivityForResult(intent, REQUEST_CODE_ADD_CARD);
    }

    @OnClick({R.id.btn_back, R.id.btn_fin})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_fin:
                // With no row tapped yet, finishing cancels.
                setSelectionAndFinish();
                break;
        }
    }

    private void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 设置替换过的默认卡
     */
    private void setSelectionAndFinish() {
        // With no tapped row or no id, the screen closes with RESULT_CANCELED. Otherwise the
        // tapped source is sent as the new default.
        if (customerSource == null || customerSource.getId() == null) {
            cancelAndFinish();
        } else {
            CustomerSession.CustomerRetrievalListener customerRetrievalListener = new CustomerSession.CustomerRetrievalListener() {

                @Override
                public void onCustomerRetrieved(@NonNull Customer customer) {
                    // The returned customer's default source is the one just set, so
                    // finishWithSelection returns the tapped card.
                    CreditCardManageActivity.this.mCustomer = customer;
                    finishWithSelection(customer.getDefaultSource());
                    progressbar.setVisibility(View.GONE);
                }

                @Override
                public void onError(int httpCode, @Nullable String errorMessage,
                                    @Nullable StripeError stripeError) {
                    // On failure a translated message is shown and the screen stays open, so the
                    // user can pick again.
                    ToastyUtils.showShort(TranslatorManager.getErrorMessageTranslator().translate(httpCode, errorMessage, stripeError));
                    progressbar.setVisibility(View.GONE);
                }
            };
            if (customerSource != null && customerSource.getId() != null) {
                CustomerSession.getInstance().setCustomerDefaultSource(
                        this,
                        customerSource.getId(),
                        customerSource.getSourceType(),
                        customerRetrievalListener
                );
                // The spinner is shown after the request is sent; both callbacks hide it.
                progressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void finishWithSelection(String selectedSourceId) {
        // The id is looked up among mCustomer's sources. If found, the result is RESULT_OK with
        // the source's JSON under "selected_payment"; if not found, RESULT_CANCELED. Either way
        // the screen finishes.
        CustomerSource selectedSource = mCustomer.getSourceById(selectedSourceId);
        if (selectedSource != null) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(
                    "selected_payment",
                    selectedSource.toJson().toString());
            setResult(RESULT_OK, returnIntent);
        } else {
            setResult(RESULT_CANCELED);
        }

        finish();
    }

    /**
     * The row tapped last; it stays null until a tap, and setSelectionAndFinish cancels in that
     * case.
     */
    private CustomerSource customerSource;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A single tap completes the choice: it remembers the row, moves the checkmark, then sets
        // the default and finishes.
        customerSource = creditCardAdapter.getItem(position);
        if (customerSource == null) {
            return;
        }
        creditCardAdapter.resetSourceId(customerSource.getId());
        setSelectionAndFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from an add-card screen refreshes the list; a cancelled one leaves it
        // as it was.
        if (requestCode == REQUEST_CODE_ADD_CARD) {
            if (resultCode == RESULT_OK) {
                onRefresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The session exists only once afterCreated has run, hence the null check.
        if (mPaymentSession != null) {
            mPaymentSession.onDestroy();
        }
    }

    @Override
    protected BasePresenter loadPresenter() {
        // No presenter is used; this screen calls CustomerSession directly.
        return null;
    }


}
