/*
 * Holds one nearby vendor's id, name, phone and position as strings; only the name and the two
 * coordinates have getters.
 */
package com.selteto.btoc.CustomerRequest.PoJo;

public class DropyDetailsList {
    private String vendor_id;
    private String vendor_name;
    private String phone;
    private String lat;
    private String lng;

    public String getVendor_name() {
        return vendor_name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
