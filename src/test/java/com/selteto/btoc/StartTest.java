package com.selteto.btoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selteto.btoc.ApplicationAuth.Activities.Login;
import com.selteto.btoc.CustomerRequest.GenerateRequestFrag;
import com.selteto.btoc.StandAloneFragments.SplashScreen;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The start. startShowsTheLauncher is the README's start command. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    /** Launches the manifest's launcher activity and writes the screen it shows to target/start.png. */
    @Test
    public void startShowsTheLauncher() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Activity shown = launcher;
        if (launcher.isFinishing()) {
            Intent next = shadowOf(launcher).getNextStartedActivity();
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        View screen = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(launcher instanceof TestActivity);
        assertTrue(launcher.isFinishing());
        assertTrue(shown instanceof Login);
    }

    @Test
    public void loggedInShowsSplashThenTabsAndSendsTheToken() throws Exception {
        logIn();
        // the user leaves during the splash: nothing of it runs on afterwards
        ActivityController<TestActivity> left = Robolectric.buildActivity(TestActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        idleFor(2100);

        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.cointainer) instanceof SplashScreen);
        assertEquals(View.GONE, TestActivity.buttonBar.getVisibility());
        idleFor(2100);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.cointainer) instanceof GenerateRequestFrag);
        assertEquals(View.VISIBLE, TestActivity.buttonBar.getVisibility());
        assertEquals("DROP BY\nSTATUS\nRECOMMENDATION\nMORE\n", textOf(TestActivity.buttonBar));
        JSONObject user = server.store.getJSONArray("users").getJSONObject(0);
        waitFor(() -> user.has("fcm_token"));
        assertEquals(com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken(), user.getString("fcm_token"));
    }
}
