/*
 * Screen for editing order notes: it shows any text passed in under the "notes" extra in a
 * length-counting edit view and, when the title bar's right "finish" text is tapped, returns the
 * edited text under the same key with RESULT_OK. The back action closes it without setting a
 * result.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.widget.NormalTitleBar;
import com.velrania.common.commonwidget.CalcEditLenView;
import com.velrania.common.util.KeyBordUtils;

public class AddOrderNotesActivity extends BaseActivity<BasePresenter> {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.calc_edit)
    CalcEditLenView calcEditLenView;

    @Override
    protected BasePresenter loadPresenter() {
        // This screen has no presenter; the base class must tolerate a null one.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_notes_add;
    }

    @Override
    protected void afterCreated() {
        // The "notes" extra is optional; without extras the editor starts empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String content = bundle.getString("notes");
            calcEditLenView.setInitContent(content);
        }

        ntb.setBackVisibility(true);
        ntb.setTitleText(R.string.order_remarks);
        // Back hides the keyboard first, then closes without setResult, so the caller gets the
        // default cancelled result.
        ntb.setOnBackListener(view -> {
            KeyBordUtils.hideSoftKeyboard(calcEditLenView);
            onBackPressed();
        });
        ntb.setRightTitle(R.string.finish);
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(view -> {
            KeyBordUtils.hideSoftKeyboard(calcEditLenView);
            // The current text is returned even when unchanged or empty, under the same "notes"
            // key the caller used to pass it in.
            String content = calcEditLenView.getCalcuEditContentText();
            Intent intentSelf = new Intent();
            Bundle bundleToSelf = new Bundle();
            bundleToSelf.putString("notes", content);
            intentSelf.putExtras(bundleToSelf);
            setResult(RESULT_OK, intentSelf);
            onBackPressed();
        });
    }
}
