/*
 * Request record whose text form is its vendor name, returned by toString.
 */
package com.selteto.btoc.CustomerRequestHistory.PoJo;

public class UserLivePoJo extends RequestPojo {

    @Override
    public String toString(){
        return vendor_name;
    }
}
