/*
 * Wrapper holding the FAQ entry list that UserFAQPresenterImpl parses from the cloud result.
 */
package com.Dorvimex.Gesoo.module.settings.bean;

import java.util.List;

public class FAQResultBean {

    private List<FAQBean> faq;

    public List<FAQBean> getFaq() {
        return faq;
    }

    public void setFaq(List<FAQBean> faq) {
        this.faq = faq;
    }
}
