/*
 * List adapter that inflates item_user_faq for each row and fills its question and answer text
 * views from one FAQBean; the base adapter calls convert once for each row it binds.
 */
package com.Dorvimex.Gesoo.module.settings.adapter;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.settings.bean.FAQBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserFAQAdapter extends BaseQuickAdapter <FAQBean, BaseViewHolder> {



    public UserFAQAdapter() {
        super(R.layout.item_user_faq);

    }

    @Override
    protected void convert(BaseViewHolder helper, FAQBean item) {

        helper.setText(R.id.text_question, item.getQuestion())
                .setText(R.id.text_answer, item.getAnswer());

    }
}
