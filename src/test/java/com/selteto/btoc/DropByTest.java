/*
 * Tests the DROP BY screen end to end: with a logged-in user, granted location permissions, a set
 * last GPS fix and a geocoder shadow returning one canned address, TestActivity is launched and
 * the vendors the server reports are checked as lines of the map view's text. The server's JSON
 * store is edited mid-test and the looper clock pushed a minute ahead to drive the periodic
 * refresh, while dialogs, toasts and the store show the results of estimates, bookings and
 * unaccepted requests.
 */
package com.selteto.btoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selteto.btoc.CustomerRequestHistory.UserLiveRequest;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Nearby dropies, estimate, booking, on the DROP BY screen. */
@Config(shadows = DropByTest.GeocoderAt.class)
public class DropByTest extends AppTestBase {

    /** The device's geocoder: it knows the one address the test gives it. */
    @Implements(Geocoder.class)
    public static class GeocoderAt {
        /**
         * Static so a test can change the answer between refreshes; startAt sets it only when
         * given a place.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    /** Starts the app logged in, with the device at the given place (no place: no fix at all). */
    static TestActivity startAt(Double lat, Double lng) {
        // Logs in first, so the launched activity opens the main screen rather than login.
        logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (lat != null) {
            moveTo(lat, lng);
            // The address has one line and a country; the screen shows them joined.
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "4th Cross, HSR Layout");
            address.setCountryName("India");
            GeocoderAt.addresses = Collections.singletonList(address);
        }
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        // Moves the clock 2.1 s ahead so work the activity posts with a delay has run before the
        // test looks.
        idleFor(2100);
        return activity;
    }

    private static void moveTo(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static String map(TestActivity activity) {
        // R.id.map is read as a TextView here: one line per marker, the name then its coordinates.
        return shown(activity, R.id.map);
    }

    private static Dialog openBooking(TestActivity activity) {
        activity.findViewById(R.id.request_dropee).performClick();
        return waitForDialog("You are about to book Dropie!!");
    }

    private static String estimate(Dialog booking, String value) {
        TextView result = booking.findViewById(R.id.lbl_estimate_amount);
        // Cleared first, so the wait below sees this click's answer and not the one left from the
        // previous estimate.
        result.setText("");
        ((EditText) booking.findViewById(R.id.input_estimate)).setText(value);
        booking.findViewById(R.id.get_estimate).performClick();
        waitFor(() -> result.getText().length() > 0);
        return result.getText().toString();
    }

    @Test
    public void nearbyDropiesBecomeMarkersAndTheAddressShows() throws Exception {
        TestActivity activity = startAt(12.8952088, 77.6249732);
        waitFor(() -> map(activity).contains("Ravi"));
        // Two vendors are within range, each printed with at most three decimals per coordinate.
        assertEquals("Ravi @ 12.898,77.627\nMeena @ 12.905,77.63\n", map(activity));
        // The address line and country are joined by a space, with one more space after.
        assertEquals("4th Cross, HSR Layout India ", shown(activity, R.id.address));
        assertTrue(activity.findViewById(R.id.request_dropee).isEnabled());

        // Moving the second vendor far north and advancing a minute triggers the periodic refresh,
        // which drops its marker.
        server.store.getJSONArray("vendors").getJSONObject(1).put("lat", "14.0");
        idleFor(60000);
        waitFor(() -> map(activity).equals("Ravi @ 12.898,77.627\n"));

        // back on the tab at a place the geocoder doesn't know: no address, not the last place's
        GeocoderAt.addresses = Collections.emptyList();
        // The device moves, and the tab is left for the live-requests tab (child 1) and reopened,
        // which reloads the markers and reads the address again.
        moveTo(12.8985, 77.6275);
        TestActivity.buttonBar.getChildAt(1).performClick();
        waitFor(() -> activity.findViewById(R.id.live_req) != null);
        TestActivity.buttonBar.getChildAt(0).performClick();
        waitFor(() -> activity.findViewById(R.id.map) != null && map(activity).contains("Ravi"));
        assertEquals("", shown(activity, R.id.address));
    }

    /** The colour the button shows on its rim, outside its icon. */
    private static int rim(View button) {
        // Draws the button into a bitmap of its own size and samples the pixel at half its width
        // and a fifth of its height, such as (50, 10) on a 100 by 50 button; this needs the native
        // graphics mode the test sets.
        Bitmap bitmap = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        return bitmap.getPixel(button.getWidth() / 2, button.getHeight() / 5);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void noDropieNearbyDisablesBooking() throws Exception {
        // No vendor is near this place, so the first load shows a toast and draws nothing.
        TestActivity activity = startAt(12.5, 77.0);
        waitFor(() -> "No Dropie Nearby".equals(ShadowToast.getTextOfLatestToast()));
        // leaving the tab and coming back keeps one refresh a minute, not one more each time
        for (int visit = 2; visit <= 3; visit++) {
            TestActivity.buttonBar.getChildAt(1).performClick();
            waitFor(() -> activity.findViewById(R.id.live_req) != null);
            TestActivity.buttonBar.getChildAt(0).performClick();
            // The first load gave toast 1, so after visit 2 there are two toasts and after visit 3
            // three.
            int toasts = visit;
            waitFor(() -> ShadowToast.shownToastCount() == toasts);
        }
        // After a minute the refresh adds toast 4; the sleep and zero-length idle let any later
        // toast land before the count is checked.
        idleFor(60000);
        waitFor(() -> ShadowToast.shownToastCount() >= 4);
        Thread.sleep(500);
        idleFor(0);
        assertEquals(4, ShadowToast.shownToastCount());
        View book = activity.findViewById(R.id.request_dropee);
        assertFalse(book.isEnabled());
        assertEquals("", map(activity));
        int disabled = rim(book);

        // Moving the first vendor onto the device's place makes the next refresh find it and
        // enable booking.
        server.store.getJSONArray("vendors").getJSONObject(0).put("lat", "12.5").put("lng", "77.0");
        idleFor(60000);
        waitFor(() -> map(activity).contains("Ravi"));
        assertTrue(book.isEnabled());
        assertNotEquals(disabled, rim(book));
    }

    @Test
    public void noLocationAsksToTurnOnGps() {
        startAt(null, null);
        waitForDialog("Please turn on your GPS");

        // the user leaves the tab while the GPS is polled: nothing fails once the poll ends
        Throwable[] failed = {null};
        // Catches exceptions thrown on any thread, including background ones a plain test failure
        // wouldn't see; the array lets the lambda store into it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failed[0] = e);
        try {
            // Clicks the current tab again and then leaves for the live-requests tab while the GPS
            // poll is still running.
            TestActivity.buttonBar.getChildAt(0).performClick();
            idleFor(0);
            TestActivity.buttonBar.getChildAt(1).performClick();
            // Idles the looper for six real seconds so delayed work from the poll can run.
            long end = System.currentTimeMillis() + 6000;
            waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(null, failed[0]);
    }

    @Test
    public void estimateFollowsTheModeAndItsLimits() {
        TestActivity activity = startAt(12.8952088, 77.6249732);
        waitFor(() -> map(activity).contains("Ravi"));
        Dialog booking = openBooking(activity);
        // In the default mode the input is an order amount: 5001 is over the limit and 450 gives a
        // charge of 45.
        assertTrue(textOf(booking.findViewById(R.id.hint_text)).startsWith("We pick & deliver items from nearest shops"));
        assertEquals("Max order should be below 5001.", estimate(booking, "5001"));
        assertEquals("Your delivery charges will be 45", estimate(booking, "450"));
        // The pickup mode reads the input as kilometres: 5 gives 50, 6 gives 100, 30 gives 300 and
        // 31 is over the 30 km cap.
        booking.findViewById(R.id.req_pickup).performClick();
        assertEquals("Approx convenient charge is 50", estimate(booking, "5"));
        assertEquals("Approx convenient charge is 100", estimate(booking, "6"));
        assertEquals("Approx convenient charge is 300", estimate(booking, "30"));
        assertEquals("Max km allowed is 30.", estimate(booking, "31"));
    }

    @Test
    public void bookingAsksForAnAddressThenADropieAcceptsAndTheLiveListShowsIt() throws Exception {
        TestActivity activity = startAt(12.8952088, 77.6249732);
        waitFor(() -> map(activity).contains("Ravi"));
        ((TextView) activity.findViewById(R.id.address)).setText("");
        // With the shown address blanked, booking asks for an address first.
        activity.findViewById(R.id.request_dropee).performClick();
        AlertDialog ask = (AlertDialog) waitForDialog("Sorry we are unable to get your address!");
        ((AutoCompleteTextView) ask.findViewById(R.id.custom_address)).setText("12 Lake Road");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog booking = waitForDialog("You are about to book Dropie!!");
        ((AutoCompleteTextView) booking.findViewById(R.id.custom_list)).setText("milk, eggs");
        booking.findViewById(R.id.procsss_forward).performClick();

        AlertDialog thanks = (AlertDialog) waitForDialog(activity.getString(R.string.accept_msg));
        // The newest request in the store carries the typed address, the items as comments and the
        // name of the first listed vendor.
        JSONArray requests = server.store.getJSONArray("requests");
        JSONObject created = requests.getJSONObject(requests.length() - 1);
        assertEquals("12 Lake Road", created.getString("address"));
        assertEquals("milk, eggs", created.getString("comments"));
        assertEquals("Ravi", created.getString("vendor_name"));
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming switches the container to the live-request list, which loads one request in
        // progress.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.cointainer) instanceof UserLiveRequest);
        ListView list = (ListView) activity.findViewById(R.id.request_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(textOf(list.getAdapter().getView(0, null, list)).contains("Your request is InProgress"));

        // A second booking offers the earlier address and item list as the first suggestions, so
        // the app keeps what was typed.
        TestActivity.buttonBar.getChildAt(0).performClick();
        waitFor(() -> map(activity).contains("Ravi"));
        ((TextView) activity.findViewById(R.id.address)).setText("");
        activity.findViewById(R.id.request_dropee).performClick();
        ask = (AlertDialog) waitForDialog("Sorry we are unable to get your address!");
        AutoCompleteTextView offered = (AutoCompleteTextView) ask.findViewById(R.id.custom_address);
        assertEquals("12 Lake Road", offered.getAdapter().getItem(0));
        offered.setText("12 Lake Road");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        booking = waitForDialog("You are about to book Dropie!!");
        assertEquals("milk, eggs", ((AutoCompleteTextView) booking.findViewById(R.id.custom_list)).getAdapter().getItem(0));
    }

    @Test
    public void bookingNobodyAcceptsLogsAMailAndSaysNoDropeeNearby() throws Exception {
        TestActivity activity = startAt(12.8952088, 77.6249732);
        waitFor(() -> map(activity).contains("Ravi"));
        // All vendors are moved away after the map has loaded, so no one can accept.
        JSONArray vendors = server.store.getJSONArray("vendors");
        for (int i = 0; i < vendors.length(); i++)
            vendors.getJSONObject(i).put("lat", "14.0");
        Dialog booking = openBooking(activity);
        booking.findViewById(R.id.procsss_forward).performClick();
        waitForDialog("Contacting Dropies. . .");
        // Advancing 61 s ends the wait for an answer; the app then logs exactly one mail naming
        // the user and says no dropie is nearby.
        idleFor(61000);
        waitForDialog(activity.getString(R.string.no_dropee_nearby));
        JSONArray mails = server.store.getJSONArray("mails");
        assertEquals(1, mails.length());
        assertTrue(mails.getJSONObject(0).getString("subject").startsWith("Request Not Accepted id "));
        assertTrue(mails.getJSONObject(0).getString("body").contains("User Name asha"));
    }
}
