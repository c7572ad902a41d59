// Stand-in for the Stripe Android SDK (billing service, not rebuilt): only the intent builder is
// called, from a path nothing starts (CreditCardManageActivity.createANewCreditCard).
package com.stripe.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AddSourceActivity extends Activity {

    public static Intent newIntent(Context context, boolean requirePostalField, boolean updatesCustomer) {
        return new Intent(context, AddSourceActivity.class)
                .putExtra("require_postal", requirePostalField)
                .putExtra("update_customer", updatesCustomer);
    }
}
