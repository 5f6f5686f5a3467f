/*
 * Shared table of fixed values: server endpoint URLs, the action names those URLs carry, JSON keys
 * for request and response fields, status strings, numeric result codes with user-facing messages,
 * TITLE_ strings and a default coordinate. All members are static and are read directly as
 * Constants.NAME; the class has no instance state or logic.
 */
package com.selteto.btoc.CommonValues;

public class Constants {

    /**
     * Unlike every other member, these two are not final, so any code can reassign them at runtime
     * and every later reader sees the new value.
     */
    public static double DEFAULT_LAT = 12.8952088;
    public static double DEFAULT_LNG = 77.6249732;

    /**
     * Lower-case values serve as JSON field names in request bodies; RequestDetails, for example,
     * puts USER_REQUEST_ID, VENDOR_ID and USER_ID into its cancel request.
     */
    public static final String USERID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String PHONE = "phone";
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
    public static final String ADDRESS = "address";
    /**
     * Each full URL points at the same controller script and differs only in its action parameter,
     * whose value matches an action-name constant below. For instance, CANCEL_REQUEST ends in
     * user_cancel_request, the value of USER_CANCEL_REQUEST, and FIREBASE_URL ends in the value of
     * ACTION_FCM_UPDATE.
     */
    public static final String CREATE_REQUEST_URL = "https://dropby.example/controller.php?action=create_request";
    public static final String LIVE_REQUEST_URL = "https://dropby.example/controller.php?action=get_user_live_request";
    public static final String CANCEL_REQUEST = "https://dropby.example/controller.php?action=user_cancel_request";
    public static final String SEND_MAIL_URL = "https://dropby.example/controller.php?action=send_mail";
    public static final String FIREBASE_URL = "https://dropby.example/controller.php?action=fcm_cust_update";
    public static final String DROPY_URL = "https://dropby.example/controller.php?action=get_near_by_vendors";
    public static final String DROPIE_LOCATION_URL = "https://dropby.example/controller.php?action=vendor_get_location";
    public static final String PROFILE_UPDATE_URL = "https://dropby.example/controller.php?action=update_user";
    public static final String GET_DELIVERY_CHARGES_URL = "https://dropby.example/controller.php?action=get_delivery_charges";


    public static final String ALTERNATE_PHONE = "alternate_phone";
    public static final String USER_REQUEST_ID = "user_request_id";
    public static final String ACTION = "action";
    public static final String ISACTIVE="is_active";
    /**
     * Upper-case keys name fields of server replies: RequestDetails reads CODE as an int to judge
     * a cancel, and reads DATA as the nested object holding LAT and LNG.
     */
    public static final String MSG="MSG";
    public static final String GENDER="gender";
    public static final String LAT="lat";
    public static final String LNG="lng";
    public static final String TBL_USERS="users";
    public static final String STATUS="STATUS";
    public static final String STATUS_FAIL="fail";
    public static final String STATUS_SUCESS="sucess";
    public static final String STATUS_PEND="pend";
    public static final String STATUS_CANCEL="cancel";

    public static final String DATA="DATA";
    public static final String REASON="reason";
    public static final String COMMENTS="comments";
    public static final String CODE="CODE";
    public static final String DROPBY="DROP BY";

    /**
     * RequestDetails compares a reply's CODE to COMMONSUCESS: 9999 counts as a successful cancel,
     * and any other value, 999 included, counts as failure.
     */
    public static final int COMMONFAIL=999;
    public static final int COMMONSUCESS=9999;

    public static final String TITLE_LIVE="LIVE";
    public static final String TITLE_RECOM="RECOM";
    public static final String TITLE_PROFILE="PROFILE";
    public static final String TITLE_MORE="MORE";
    public static final String TITLE_COMPLETED="COMPLETED";
    public static final String TITLE_CANCELED="CANCELED";
    public static final String LOGOUT="LOGOUT";
    public static final String VENDOR_ID="vendor_id";
    public static final String PHOTO="photo";
    public static final String CALL_FROM="call_from";
    public static final String BUNDLE_DATA="bundle_data";

    /**
     * URL_PREFIX followed by action= and an action name yields the matching full URL above; for
     * example, prefix + action= + USER_CANCEL_REQUEST equals CANCEL_REQUEST.
     */
    public static final String URL_PREFIX="https://dropby.example/controller.php?";
    public static final String SERVER_NAME="localhost";
    public static final String DBUSER="root";
    public static final String DBPASSWORD="";
    public static final String DBNAME="app_db";

    public static final String LOGIN_USER="login_user";
    public static final String LOGIN_VENDOR="login_vendor";
    public static final String REGISTER_USER="register_user";
    public static final String REGISTER_VENDOR="register_vendor";
    public static final String CRETE_REQUEST="create_request";
    public static final String UPDATE_USER="update_user";
    public static final String UPDATE_VENDOR="update_vendor";
    public static final String GET_NEAR_BY_VENDORS="get_near_by_vendors";
    public static final String GET_USER_COMPLETED_REQUEST="get_user_completed_request";
    public static final String GET_USER_LIVE_REQUEST="get_user_live_request";
    public static final String GET_USER_LIVE_AND_PEND_REQUEST="get_user_live_and_pend_request";
    public static final String GET_USER_CANCELED_REQUEST="get_user_canceled_request";
    public static final String VENDOR_GET_LOCATION="vendor_get_location";
    public static final String VENDOR_SET_LOCATION="vendor_set_location";
    public static final String VENDOR_GET_AVAIL="vendor_get_avail";
    public static final String VENDOR_SET_AVAIL="vendor_set_avail";
    public static final String USER_CANCEL_REQUEST="user_cancel_request";
    public static final String GET_DELIVERY_CHARGES="get_delivery_charges";

    /**
     * ACTION_FCM_UPDATE is the action inside FIREBASE_URL, and FCM_TOKEN is the name of the token
     * field.
     */
    public static final String ACTION_FCM_UPDATE="fcm_cust_update";
    public static final String FCM_TOKEN="fcm_token";

    public static final String DROPY_AMOUNT="dropy_amount";
    public static final String ITEM_LIST="item_list";
    public static final String AMOUNT="amount";
    public static final String REQUEST_TYPE="request_type";

    public static final String RECOMMENDATION="RECOMMENDATION";
    /**
     * These two point at separate scripts rather than at controller.php with an action, so
     * URL_PREFIX does not apply to them.
     */
    public static final String USER_RECOM="https://dropby.example/Services/recomm.php";

    public static final String FORGOT_PWD="https://dropby.example/Services/forgot.php";
    public static final String APPNAME="Drop By";

    public static final String SUBJECT="subject";
    public static final String BODY="body";
    /**
     * Result codes follow a pattern: failures run from 1001 to 1004 and each has a message
     * constant, while successes run from 2001 to 2003 and only 2001 has one.
     */
    public static final int UPDATEFAILCODE = 1004;
    public static final String UPDATEFAILMSG="You are trying to enter duplicate phone or email.";
    public static final int UPDATESUCESSCODE = 2003;
    /**
     * USER_ID and USERID hold the same string, so either gives the same JSON key.
     */
    public static final String USER_ID="user_id";


    public static final int DUPLICATECODE = 1002;
    public static final String DUPLICATEMSG="Phone Number or Email already registered.";

    public static final int LOGINFAILCODE = 1003;
    public static final String LOGINFAILMSG="Please Check Credential.";

    public static final int LOGINSUCESSCODE = 2002;

    public static final int REGISTRATIONSUCESSCODE = 2001;
    public static final String REGISTRATIONSUCESSMSG="Registration Sucessful.";

    public static final int INSERTFAILCODE = 1001;
    public static final String INSERTFAILMSG="DATA INSERT FAIL";

    /**
     * The vendor request-assignment results use their own pair, 5555 and 7777, outside the 1000s
     * and 2000s ranges.
     */
    public static final int VENDOR_REQUEST_ASSIN_FAIL_CODE = 5555;
    public static final int VENDOR_REQUEST_ASSIN_SUCESS_CODE = 7777;

}
