package com.Dorvimex.Gesoo.module.merchant.preorder.bean;

/**
 * Text in the three app languages, picked by the code from SharePrefUtils.getLanguageLocal.
 */
public class ONamesBean {
    /**
     * cn : 黑色
     * en : black
     * tw : 黑色
     */

    private String cn;
    private String en;
    private String tw;

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getTw() {
        return tw;
    }

    public void setTw(String tw) {
        this.tw = tw;
    }
}
