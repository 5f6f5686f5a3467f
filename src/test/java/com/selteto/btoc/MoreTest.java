/*
 * Tests the RECOMMENDATION and MORE tabs and the push notification service: each UI test starts
 * logged in at a fixed place via DropByTest.startAt, opens a tab from the bottom bar, then checks
 * grids, detail screens and profile updates against the server's JSON store, with native graphics
 * so images can be sampled by pixel. Editing the store between visits shows that recommendations
 * are fetched again rather than reused.
 */
package com.selteto.btoc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.selteto.btoc.ApplicationServices.FirebaseMessagingService;
import com.selteto.btoc.MoreModule.RecommedationDetails;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The RECOMMENDATION and MORE tabs, and push notifications. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreTest extends AppTestBase {

    /**
     * Bottom-bar children used here: 0 for DROP BY, 1 for live requests, 2 for recommendations and
     * 3 for More, as the tests show.
     */
    private static TestActivity openTab(int tab, int waitForId) {
        TestActivity activity = DropByTest.startAt(12.8952088, 77.6249732);
        TestActivity.buttonBar.getChildAt(tab).performClick();
        waitFor(() -> activity.findViewById(waitForId) != null);
        return activity;
    }

    private static void openTile(TestActivity activity, int tile, int waitForId) {
        activity.findViewById(tile).performClick();
        waitFor(() -> activity.findViewById(waitForId) != null);
    }

    /**
     * Samples the middle pixel of the image's bitmap; the drawable must be a BitmapDrawable, or
     * the cast fails.
     */
    private static int centre(ImageView image) {
        android.graphics.Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static GridView waitForGrid(TestActivity activity, int cells) {
        waitFor(() -> {
            GridView grid = (GridView) activity.findViewById(R.id.request_list1);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == cells;
        });
        // Looked up again, since the grid found inside the wait is not kept.
        return (GridView) activity.findViewById(R.id.request_list1);
    }

    @Test
    public void recommendationsShowAGridThenDetailsWithMenuImagesAndCall() throws Exception {
        // The second recommendation gets an empty img_url, so it has no logo.
        server.store.getJSONArray("recommendations").getJSONObject(1).put("img_url", "");
        TestActivity activity = openTab(2, R.id.request_list1);
        GridView grid = waitForGrid(activity, 2);
        idleFor(100);
        // After a short idle the grid sits at the top and takes its parent's full height.
        assertEquals(0, grid.getTop());
        assertEquals(((View) grid.getParent()).getHeight(), grid.getHeight());
        View cafe = grid.getAdapter().getView(0, null, grid);
        ImageView image = (ImageView) cafe.findViewById(R.id.img);
        // The first cell's logo loads in the background; the wait ends when its centre shows the
        // expected colour.
        waitFor(() -> centre(image) == Color.rgb(198, 40, 40));
        // the cafe's cell reused for the bakery, which has no logo, does not show the cafe's logo
        assertEquals(cafe, grid.getAdapter().getView(1, cafe, grid));
        assertNotEquals(Color.rgb(198, 40, 40), centre(image));
        // A cell's text is the name line, then the phone line.
        assertEquals("Green Leaf Cafe\n9844444444\n", textOf(grid.getAdapter().getView(0, null, grid)));

        // Tapping the first cell swaps the container to the details screen for that place.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.cointainer) instanceof RecommedationDetails);
        assertEquals("Green Leaf Cafe", shown(activity, R.id.lbl_name));
        assertEquals("27th Main, HSR Layout", shown(activity, R.id.lbl_add));
        assertEquals("South Indian breakfast and filter coffee.", shown(activity, R.id.lbl_desc));
        LinearLayout menu = (LinearLayout) activity.findViewById(R.id.menu_images);
        // Two menu images are added as children, each loaded separately.
        assertEquals(2, menu.getChildCount());
        waitFor(() -> centre((ImageView) menu.getChildAt(0)) == Color.rgb(93, 64, 55)
                && centre((ImageView) menu.getChildAt(1)) == Color.rgb(57, 73, 171));

        // Granted first, so tapping the phone places a direct call with the number in a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.lbl_phone).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9844444444", call.getDataString());

        // The More tab's recommendation tile opens the same grid of two.
        TestActivity.buttonBar.getChildAt(3).performClick();
        waitFor(() -> activity.findViewById(R.id.frg_recom) != null);
        openTile(activity, R.id.frg_recom, R.id.request_list1);
        waitForGrid(activity, 2);

        // With the first place removed and the other's menu_images emptied, leaving and reopening
        // the tab shows one cell and a details screen without menu images.
        server.store.getJSONArray("recommendations").remove(0);
        server.store.getJSONArray("recommendations").getJSONObject(0).put("menu_images", "");
        TestActivity.buttonBar.getChildAt(0).performClick();
        TestActivity.buttonBar.getChildAt(2).performClick();
        GridView fresh = waitForGrid(activity, 1);
        fresh.performItemClick(fresh.getAdapter().getView(0, null, fresh), 0, 0);
        waitFor(() -> activity.findViewById(R.id.lbl_name) != null);
        assertEquals("Daily Bread Bakery", shown(activity, R.id.lbl_name));
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.menu_images)).getChildCount());
    }

    @Test
    public void aboutUsAndTermsShowTheirText() {
        TestActivity activity = openTab(3, R.id.about_us);
        openTile(activity, R.id.about_us, R.id.txt_abt);
        assertTrue(shown(activity, R.id.txt_abt).startsWith("We are a team of highly motivated individuals"));
        // Back returns to the More tiles before the terms tile is opened.
        activity.onBackPressed();
        waitFor(() -> activity.findViewById(R.id.terms) != null);
        openTile(activity, R.id.terms, R.id.txt_abt);
        assertTrue(shown(activity, R.id.txt_abt).startsWith("Please read the terms and conditions"));
    }

    @Test
    public void profileShowsTheStoredUserAndUpdatesItOrRefusesAnotherUsersPhone() throws Exception {
        TestActivity activity = openTab(3, R.id.profile);
        openTile(activity, R.id.profile, R.id.logout);
        // The profile fields start with the stored user's name, phone and email.
        assertEquals("asha", shown(activity, R.id.user_name));
        assertEquals("9800000001", shown(activity, R.id.user_phone));
        assertEquals("asha@mail.example", shown(activity, R.id.user_email));

        ((EditText) activity.findViewById(R.id.user_phone)).setText("9800000099");
        // register saves the edited phone both locally and on the server's first user.
        activity.findViewById(R.id.register).performClick();
        waitForDialog("Your Details Hasbeen Updated!!!").dismiss();
        JSONObject stored = com.selteto.btoc.ApplicationAuth.DBHelpers.LocalDbManager.getUserData();
        assertEquals("9800000099", stored.getString("phone"));
        assertEquals("9800000099", server.store.getJSONArray("users").getJSONObject(0).getString("phone"));

        // A second user is added holding the phone about to be entered, so the update is refused.
        server.store.getJSONArray("users").put(new JSONObject().put("user_id", "2").put("user_name", "ravi")
                .put("password", "pw").put("phone", "9700000002").put("email", "ravi@mail.example"));
        ((EditText) activity.findViewById(R.id.user_phone)).setText("9700000002");
        activity.findViewById(R.id.register).performClick();
        // The refusal shows this message and leaves the stored phone unchanged.
        waitForDialog("Unable to reach server!!");
        assertEquals("9800000099", com.selteto.btoc.ApplicationAuth.DBHelpers.LocalDbManager.getUserData().getString("phone"));

        // the user leaves the screen before the answer comes: the new details are still stored
        ((EditText) activity.findViewById(R.id.user_phone)).setText("9800000077");
        activity.findViewById(R.id.register).performClick();
        activity.onBackPressed();
        // Reads the preferences file directly, since the profile screen is already gone.
        waitFor(() -> "9800000077".equals(RuntimeEnvironment.getApplication().getSharedPreferences("DROPBYSHARED", 0).getString("phone", null)));
    }

    @Test
    public void reachUsStartsAnEmailToSupport() {
        TestActivity activity = openTab(3, R.id.reach_us);
        // Starts a send intent to the support address with a subject that includes the stored
        // user's name.
        activity.findViewById(R.id.reach_us).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"hello@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("DropBy User asha", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void pushMessagePostsANotificationThatOpensTheApp() {
        FirebaseMessagingService service = Robolectric.setupService(FirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // A message with no title or body posts no notification.
        service.onMessageReceived(new RemoteMessage());
        assertNull(shadowOf(manager).getNotification(0));
        // A titled message posts notification id 0, whose title and text come from the message and
        // whose tap intent opens TestActivity.
        service.onMessageReceived(new RemoteMessage("Your dropie is near", "Meena is two minutes away"));
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Your dropie is near", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Meena is two minutes away", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TestActivity.class.getName(), open.getComponent().getClassName());
    }
}
