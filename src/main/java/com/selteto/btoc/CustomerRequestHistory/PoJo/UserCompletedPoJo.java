/*
 * Extends a history request with the order amount, delivery charge and total payable, each held as
 * a string, so callers parse them before any arithmetic.
 */
package com.selteto.btoc.CustomerRequestHistory.PoJo;

public class UserCompletedPoJo extends RequestPojo {
    private String order_amount;
    private String delivery_charge;
    private String total_payble_amount;

    public String getOrder_amount() {
        return order_amount;
    }

    public String getDelivery_charge() {
        return delivery_charge;
    }

    public String getTotal_payble_amount() {
        return total_payble_amount;
    }
}
