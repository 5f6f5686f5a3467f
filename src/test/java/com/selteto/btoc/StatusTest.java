package com.selteto.btoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selteto.btoc.ApplicationAuth.DBHelpers.LocalDbManager;
import com.selteto.btoc.CustomerRequestHistory.RequestDetails;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The STATUS tab's lists, details, tracking and cancel. */
public class StatusTest extends AppTestBase {

    private JSONObject addLiveRequest(String id) throws Exception {
        JSONObject request = new JSONObject().put("user_request_id", id).put("user_id", "1").put("vendor_id", "12")
                .put("assin_id", "12").put("vendor_name", "Meena").put("phone", "9822222222")
                .put("photo", "http://dropby.example/images/vendor.png").put("status", "pend")
                .put("effective_from", "2026-12-16 10:00:00");
        server.store.getJSONArray("requests").put(request);
        return request;
    }

    /** Starts logged in and opens one of the STATUS tiles. */
    private static TestActivity openStatus(int tile) {
        TestActivity activity = DropByTest.startAt(12.8952088, 77.6249732);
        TestActivity.buttonBar.getChildAt(1).performClick();
        waitFor(() -> activity.findViewById(tile) != null);
        activity.findViewById(tile).performClick();
        waitFor(() -> activity.findViewById(R.id.request_list) != null);
        return activity;
    }

    private static ListView waitForRows(TestActivity activity, int rows) {
        ListView list = (ListView) activity.findViewById(R.id.request_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private static String row(ListView list, int position) {
        return textOf(list.getAdapter().getView(position, null, list));
    }

    private static void openRow(TestActivity activity, ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.cointainer) instanceof RequestDetails
                && activity.findViewById(R.id.details_ref_no) != null);
    }

    @Test
    public void liveRequestShowsTheAssistantCallsAndTracksTheDropie() throws Exception {
        addLiveRequest("104");
        TestActivity activity = openStatus(R.id.live_req);
        // tracking the dropie needs no location permission of the user's
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ListView list = waitForRows(activity, 1);
        assertEquals("L\nYour request on 2026-12-16 10:00:00 has been assigned to Meena\nYour request is InProgress\n", row(list, 0));
        openRow(activity, list, 0);
        assertEquals("Your personal assistant name is Meena", shown(activity, R.id.dropee_name));
        assertEquals("Your reference number is 104", shown(activity, R.id.details_ref_no));
        assertEquals(View.GONE, activity.findViewById(R.id.details_breakdown).getVisibility());
        TextView phone = (TextView) activity.findViewById(R.id.dropee_phone);
        assertEquals("CALL TO:9822222222", phone.getText().toString());
        waitFor(() -> shown(activity, R.id.map).equals("Meena @ 12.905,77.63\n"));

        phone.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        phone.performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9822222222", call.getDataString());

        server.store.getJSONArray("vendors").getJSONObject(1).put("lat", "12.91").put("lng", "77.64");
        idleFor(15000);
        waitFor(() -> shown(activity, R.id.map).equals("Meena @ 12.91,77.64\n"));

        // the user goes back while a poll's answer is on its way: nothing fails when it comes
        idleFor(15000);
        activity.onBackPressed();
        waitForRows(activity, 1);
        Thread.sleep(500);
        idleFor(0);
    }

    @Test
    public void cancelSendsTheReasonAndMovesTheRequestToCancelled() throws Exception {
        JSONObject request = addLiveRequest("104");
        addLiveRequest("105");
        TestActivity activity = openStatus(R.id.live_req);
        openRow(activity, waitForRows(activity, 2), 0);
        activity.findViewById(R.id.dropee_cancel).performClick();
        android.app.Dialog reason = waitForDialog("Are you sure?");
        reason.findViewById(R.id.mind_change).performClick();
        ((EditText) reason.findViewById(R.id.comments)).setText("ordered elsewhere");
        reason.findViewById(R.id.btn_procees).performClick();
        waitForDialog("CANCELLED!!");
        assertEquals("cancel", request.getString("status"));
        assertEquals("Changed my mind", request.getString("reason"));
        assertEquals("ordered elsewhere", request.getString("comments"));

        activity.onBackPressed();
        openRow(activity, waitForRows(activity, 1), 0);
        assertEquals("Your reference number is 105", shown(activity, R.id.details_ref_no));
        waitFor(() -> shown(activity, R.id.map).startsWith("Meena"));
        activity.onBackPressed();
        waitForRows(activity, 1);
        activity.onBackPressed();
        waitFor(() -> activity.findViewById(R.id.canceled_req) != null);
        activity.findViewById(R.id.canceled_req).performClick();
        waitFor(() -> activity.findViewById(R.id.request_list) != null);
        assertTrue(row(waitForRows(activity, 2), 1).contains("assigned to Meena"));
    }

    @Test
    public void cancelRefusedByTheServerSaysSomethingWentWrong() throws Exception {
        JSONObject request = addLiveRequest("104");
        TestActivity activity = openStatus(R.id.live_req);
        openRow(activity, waitForRows(activity, 1), 0);
        request.put("status", "sucess");
        activity.findViewById(R.id.dropee_cancel).performClick();
        waitForDialog("Are you sure?").findViewById(R.id.btn_procees).performClick();
        waitForDialog("SOMETHING WENT WRONG!!");
        assertEquals("sucess", request.getString("status"));
    }

    @Test
    public void completedRequestsShowWhatWasPaidFilterByDayAndBreakDownThePayment() {
        TestActivity activity = openStatus(R.id.completed_req);
        ListView list = waitForRows(activity, 2);
        idleFor(100);
        assertEquals(((View) list.getParent()).getHeight(), list.getHeight());
        assertTrue(row(list, 0).endsWith("Your request is sucess\nYou paid 495\n"));
        assertTrue(row(list, 1).endsWith("Your request is sucess\nYou paid 1320\n"));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.fabmyrequest).getVisibility());
        activity.findViewById(R.id.fabmyrequest).performClick();
        android.app.Dialog filter = waitForDialog("FILTER");
        ((DatePicker) filter.findViewById(R.id.date_picker)).updateDate(2026, 10, 20);
        filter.findViewById(R.id.action_filter).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(row(list, 0).endsWith("You paid 1320\n"));

        openRow(activity, list, 0);
        assertEquals("Your reference number is 102", shown(activity, R.id.details_ref_no));
        assertEquals(" 1200\t\t Order amount  \n120\t\t Convenient Charge\n--------------------------------\n1320 \t\t Your Total",
                shown(activity, R.id.details_payment));
        assertEquals("Your personal assistant was Meena", shown(activity, R.id.dropee_name));
        assertEquals(View.GONE, activity.findViewById(R.id.map_frg).getVisibility());
    }

    @Test
    public void cancelledRequestsListAndShowDetails() {
        TestActivity activity = openStatus(R.id.canceled_req);
        ListView list = waitForRows(activity, 1);
        assertEquals("C\nYour request on 2026-11-25 09:05:00 has been assigned to Ravi\nYour request is cancel\n", row(list, 0));
        openRow(activity, list, 0);
        assertEquals("Your request cancel", shown(activity, R.id.details_transaction));
        assertEquals("Your reference number is 103", shown(activity, R.id.details_ref_no));
        assertEquals(View.GONE, activity.findViewById(R.id.live_details).getVisibility());
    }

    @Test
    public void listsWithoutDataOrNetworkSaySo() {
        TestActivity activity = DropByTest.startAt(12.8952088, 77.6249732);
        LocalDbManager.saveLocalForLogin("7", "new", "pw", "9700000007", "new@mail.example");
        String[][] tiles = {{"live", "YOU DON'T HAVE ANY LIVE REQUEST!!"}, {"completed", "There are no transactions!!"},
                {"canceled", "CHEERS YOU DIN CANCELLED ANY REQUEST!!"}};
        int[] ids = {R.id.live_req, R.id.completed_req, R.id.canceled_req};
        for (int i = 0; i < ids.length; i++) {
            TestActivity.buttonBar.getChildAt(1).performClick();
            int tile = ids[i];
            waitFor(() -> activity.findViewById(tile) != null);
            activity.findViewById(tile).performClick();
            String text = tiles[i][1];
            waitFor(() -> activity.findViewById(R.id.error_msg) != null && textOf(activity.findViewById(R.id.error_msg)).equals(text + "\n"));
        }

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int dialogs = ShadowDialog.getShownDialogs().size();
        TestActivity.buttonBar.getChildAt(1).performClick();
        waitFor(() -> activity.findViewById(R.id.live_req) != null);
        activity.findViewById(R.id.live_req).performClick();
        waitFor(() -> activity.findViewById(R.id.error_msg) != null && textOf(activity.findViewById(R.id.error_msg)).equals("No internet connection\n"));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
