/*
 * Subclasses Firebase's instance-ID service without overriding anything, so the inherited
 * behaviour applies unchanged.
 */
package com.selteto.btoc.ApplicationServices;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceIDService
        extends FirebaseInstanceIdService {

}
