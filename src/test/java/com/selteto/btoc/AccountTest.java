/*
 * Drives the account screens through Robolectric against the test server that AppTestBase starts,
 * checking both what the app shows and what it leaves behind: the server's JSON store of users and
 * the app's shared preferences. Each test types into real views, clicks real buttons and waits on
 * the main looper until dialogs appear or close, then inspects started activities through the
 * shadow's queue of intents.
 */
package com.selteto.btoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.selteto.btoc.ApplicationAuth.Activities.Login;
import com.selteto.btoc.ApplicationAuth.Activities.Registration;
import com.selteto.btoc.MoreModule.ProfileLayout;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Register, log in, forgot password, log out. */
public class AccountTest extends AppTestBase {

    /**
     * The private preferences file where login stores the user.
     */
    private static SharedPreferences stored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("DROPBYSHARED", 0);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Takes the next queued started intent off the shadow, so two calls return two different
     * launches; null means nothing was started.
     */
    private static Class<?> nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : shadowOf(next).getIntentClass();
    }

    /**
     * Every registration uses the same password; only name, phone and email vary.
     */
    private static void register(Registration activity, String name, String phone, String email) {
        type(activity, R.id.user_name, name);
        type(activity, R.id.password, "pw1");
        type(activity, R.id.user_phone, phone);
        type(activity, R.id.user_email, email);
        activity.findViewById(R.id.register).performClick();
    }

    @Test
    public void registerWelcomesANewUserAndRefusesATakenPhoneOrEmail() throws Exception {
        Registration activity = Robolectric.setupActivity(Registration.class);
        register(activity, "ravi", "9700000009", "ravi@mail.example");
        AlertDialog welcome = (AlertDialog) waitForDialog("Welcome");
        welcome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !welcome.isShowing());
        assertEquals(Login.class, nextStarted(activity));
        // The new user lands at index 1, after the one seeded user.
        assertEquals("ravi", server.store.getJSONArray("users").getJSONObject(1).getString("user_name"));

        // The second and third attempts reuse the new user's email and then the seeded user's
        // phone; each is refused and the store still holds two users.
        register(activity, "other", "9700000001", "ravi@mail.example");
        waitForDialog("Phone no or Email Exist!!").dismiss();
        register(activity, "other", "9800000001", "other@mail.example");
        waitForDialog("Phone no or Email Exist!!");
        assertEquals(2, server.store.getJSONArray("users").length());
    }

    @Test
    public void loginStoresTheUserOrSaysInvalidCredential() {
        Login activity = Robolectric.setupActivity(Login.class);
        type(activity, R.id.user_name, "asha");
        type(activity, R.id.password, "wrong");
        activity.findViewById(R.id.login).performClick();
        waitForDialog("Invalid Credential");
        // A refused login stores nothing and opens no screen.
        assertFalse(stored().contains("user_id"));
        assertEquals(null, nextStarted(activity));

        type(activity, R.id.password, "asha123");
        activity.findViewById(R.id.login).performClick();
        waitFor(() -> stored().contains("user_id"));
        assertEquals("1", stored().getString("user_id", null));
        assertEquals("9800000001", stored().getString("phone", null));
        // Login keeps the id and phone but not the password.
        assertFalse(stored().contains("password"));
        assertEquals(TestActivity.class, nextStarted(activity));
    }

    @Test
    public void forgotPasswordNeedsAnEmailThenShowsTheServersMessage() throws Exception {
        Login activity = Robolectric.setupActivity(Login.class);
        activity.findViewById(R.id.forgot_password).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText email = popup.findViewById(R.id.user_email);
        // With the email field empty, the click only marks the field and the popup stays open.
        popup.findViewById(R.id.forgot_password).performClick();
        assertEquals("*", email.getError().toString());
        assertTrue(popup.isShowing());

        email.setText("asha@mail.example");
        popup.findViewById(R.id.forgot_password).performClick();
        // A filled email closes the popup at once, before the server's reply is shown.
        assertFalse(popup.isShowing());
        waitForDialog("A link to reset your password has been sent to asha@mail.example");

        // a server that refuses the request: the wait ends instead of the request being sent again and again
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Port 0 lets the system pick a free port; the reply is a 403 whose two-byte body is an
        // empty JSON object.
        refusing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(403, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        refusing.start();
        // Overrides the server address for this test only; AppTestBase sets it again before the
        // next test.
        System.setProperty("dropby.server", "http://127.0.0.1:" + refusing.getAddress().getPort());
        try {
            activity.findViewById(R.id.forgot_password).performClick();
            popup = ShadowDialog.getLatestDialog();
            ((EditText) popup.findViewById(R.id.user_email)).setText("asha@mail.example");
            popup.findViewById(R.id.forgot_password).performClick();
            // The newest dialog here is the progress dialog the request shows.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            waitFor(() -> !progress.isShowing());
        } finally {
            refusing.stop(0);
        }
    }

    @Test
    public void logoutForgetsTheUserAndTheNextStartRoutesToLogin() {
        logIn();
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        // Advances the looper clock by 2.1 s so start-up tasks posted with a delay run.
        idleFor(2100);
        // Child 3 of the bottom bar opens the More tab with its profile tile.
        TestActivity.buttonBar.getChildAt(3).performClick();
        waitFor(() -> activity.findViewById(R.id.profile) != null);
        activity.findViewById(R.id.profile).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.cointainer) instanceof ProfileLayout);
        activity.findViewById(R.id.logout).performClick();
        assertFalse(stored().contains("user_id"));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(Login.class, shadowOf(login).getIntentClass());
        // Login starts with the task cleared, so back can't return to the logged-out screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // With no stored user, a fresh start finishes itself and sends the user to login.
        TestActivity next = Robolectric.setupActivity(TestActivity.class);
        assertTrue(next.isFinishing());
        assertEquals(Login.class, nextStarted(next));
    }
}
