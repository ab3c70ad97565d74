package com.billing;

/**
 * Stands in for the payment service that the recharge screen hands its order to. No payment can be
 * made here, so every order is answered unpaid and no money moves.
 */
public class Billing {
    public static final String UNPAID = "unpaid";

    public static String pay(String orderNo, String amount) {
        return UNPAID;
    }
}
