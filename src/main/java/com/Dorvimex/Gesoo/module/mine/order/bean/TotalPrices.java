package com.Dorvimex.Gesoo.module.mine.order.bean;

/**
 * Part of an order that the app carries but never reads; its keys are left unparsed.
 */
public class TotalPrices {
}
