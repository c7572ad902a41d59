package com.Dorvimex.Gesoo.module.settings.bean;

/**
 * The userGetAgreement reply: the agreement text.
 */
public class AgreementBean {

    private String agreement;

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }
}
