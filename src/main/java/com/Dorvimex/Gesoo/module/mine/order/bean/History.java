package com.Dorvimex.Gesoo.module.mine.order.bean;

/**
 * One reached step of an order: its status code and the display time text.
 */
public class History {

    private int status;
    private String period;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
