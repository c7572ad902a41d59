// Stand-in for the Stripe Android SDK (billing service, not rebuilt): the card entry widget, four
// fields (number, MM/YY, CVC, postal code) from layout card_multiline_widget; getCard() gives the
// typed card, or null while an entry is incomplete or malformed.
package com.stripe.android.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.R;
import com.stripe.android.model.Card;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardMultilineWidget extends LinearLayout {

    private static final Pattern EXPIRY = Pattern.compile("(\\d{1,2})\\s*/?\\s*(\\d{2}|\\d{4})");
    private final EditText mNumber;
    private final EditText mExpiry;
    private final EditText mCvc;
    private final EditText mPostalCode;
    private boolean mShouldShowPostalCode;

    public CardMultilineWidget(Context context) {
        this(context, null);
    }

    public CardMultilineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.card_multiline_widget, this);
        mNumber = findViewById(R.id.et_add_source_card_number_ml);
        mExpiry = findViewById(R.id.et_add_source_expiry_ml);
        mCvc = findViewById(R.id.et_add_source_cvc_ml);
        mPostalCode = findViewById(R.id.et_add_source_postal_ml);
        setShouldShowPostalCode(false);
    }

    public void setShouldShowPostalCode(boolean shouldShowPostalCode) {
        mShouldShowPostalCode = shouldShowPostalCode;
        mPostalCode.setVisibility(shouldShowPostalCode ? VISIBLE : GONE);
    }

    @Nullable
    public Card getCard() {
        String number = mNumber.getText().toString().replaceAll("[\\s-]", "");
        Matcher expiry = EXPIRY.matcher(mExpiry.getText().toString().trim());
        String cvc = mCvc.getText().toString().trim();
        String postalCode = mPostalCode.getText().toString().trim();
        // Only digits and lengths are checked here; the Stripe SDK widget also rejects a card
        // number that fails the Luhn check and an expiry date already in the past.
        if (!number.matches("\\d{12,19}") || !expiry.matches() || !cvc.matches("\\d{3,4}")
                || (mShouldShowPostalCode && postalCode.isEmpty())) {
            return null;
        }
        int month = Integer.parseInt(expiry.group(1));
        int year = Integer.parseInt(expiry.group(2));
        if (month < 1 || month > 12) {
            return null;
        }
        Card card = new Card(number, month, year < 100 ? 2000 + year : year, cvc);
        if (mShouldShowPostalCode) {
            card.setAddressZip(postalCode);
        }
        return card;
    }
}
