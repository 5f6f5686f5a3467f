/*
 * Holds one customer request from the history: request, vendor and assignment ids, the vendor's
 * name, phone and photo, a status and an effective-from value, all as strings behind read-only
 * getters.
 */
package com.selteto.btoc.CustomerRequestHistory.PoJo;

public class RequestPojo {
    /**
     * Protected so the completed-request subclass can reuse these fields.
     */
    protected String user_request_id;
    protected String vendor_id;
    protected String assin_id;
    protected String vendor_name;
    protected String phone;
    protected String photo;
    protected String status;
    protected String effective_from;

    public String getUser_request_id() {
        return user_request_id;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public String getAssin_id() {
        return assin_id;
    }

    public String getVendor_name() {
        return vendor_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getStatus() {
        return status;
    }

    public String getEffective_from() {
        return effective_from;
    }
}
