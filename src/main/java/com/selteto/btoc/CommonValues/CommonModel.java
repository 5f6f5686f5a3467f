/*
 * Holds string fields for one named entry and its location (display_name, mgmt_name, address,
 * city, state, dist, sub_dist, pincode and two ids) as plain getter and setter pairs. Nothing is
 * validated, trimmed or derived, so each getter returns exactly the reference its setter last
 * stored.
 */
package com.selteto.btoc.CommonValues;

public class CommonModel {
    /**
     * Every field starts null, so a getter returns null until its setter has run, and callers
     * reading a partly filled model must handle that.
     */
    private String navratri_db_id=null;
    private String display_name=null;
    private String mgmt_name=null;
    private String address=null;
    private String india_location_db_id=null;
    private String city=null;
    private String state=null;
    private String dist=null;
    private String sub_dist=null;
    private String pincode=null;

    public String getNavratri_db_id() {
        return navratri_db_id;
    }

    public void setNavratri_db_id(String navratri_db_id) {
        this.navratri_db_id = navratri_db_id;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getMgmt_name() {
        return mgmt_name;
    }

    public void setMgmt_name(String mgmt_name) {
        this.mgmt_name = mgmt_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIndia_location_db_id() {
        return india_location_db_id;
    }

    public void setIndia_location_db_id(String india_location_db_id) {
        this.india_location_db_id = india_location_db_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getSub_dist() {
        return sub_dist;
    }

    public void setSub_dist(String sub_dist) {
        this.sub_dist = sub_dist;
    }

    public String getPincode() {
        return pincode;
    }

    /**
     * pincode is a String, so a value keeps whatever form it arrives in, including leading zeros,
     * and nothing checks its length or digits.
     */
    public void setPincode(String pincode) {
        this.pincode = pincode;
    }
}
