package com.Dorvimex.Gesoo.module.home.bean;

/**
 * A zone code with its distance from the user; sorts nearest first.
 */
public class SortDisBean implements Comparable<SortDisBean> {

    private String code;
    private double distance;

    public SortDisBean(String code, double distance) {
        this.code = code;
        this.distance = distance;
    }

    public String getCode() {
        return code;
    }

    @Override
    public int compareTo(SortDisBean o) {
        return Double.compare(distance, o.distance);
    }
}
