/*
 * Robolectric tests of the launch path: the manifest's launcher, the consent screen's links, agree
 * and refuse, and the LaunchActivity, SplashActivity and ActivityChess chain taken once consent is
 * stored. Each test checks outcomes through started intents, the stored consent flag, whether the
 * application reports being initialized, and whether activities finish.
 */
package com.garrino.game.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import com.garrino.game.libextensions.Prefs;
import com.garrino.game.mypay.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: first launch shows the consent screen; later launches pass the splash into the game.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    @Test
    public void manifestLaunchesTheConsentScreen() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The package's launcher intent must resolve to LaunchActivity.
        Intent launch = pm.getLaunchIntentForPackage("com.garrino.game.chess");
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void firstLaunchLinksThenAgreeOpensTheGame() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        // Before consent the application has not been initialized.
        assertFalse(MyApplication.getInstance().isInitialized());

        // The two title views each start an ACTION_VIEW intent, one for the user terms and one for
        // the privacy page.
        activity.findViewById(R.id.title_protocal).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().endsWith("/docs/user"));
        activity.findViewById(R.id.title_privacy).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/docs/privacy"));

        // Agreeing stores the flag, initializes the application, starts ActivityChess and finishes
        // the consent screen.
        activity.findViewById(R.id.btn_agree).performClick();
        assertTrue(new Prefs(activity).getHasAgreePrivacy());
        assertTrue(MyApplication.getInstance().isInitialized());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityChess.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refuseEndsTheApp() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        SecurityManager old = System.getSecurityManager();
        // This manager turns System.exit into a SecurityException carrying the status, so the test
        // JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Allows every other check, including restoring the old manager afterwards.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        String exit = null;
        try {
            activity.findViewById(R.id.btn_refuse).performClick();
        } catch (RuntimeException e) {
            // The onClick call wraps what System.exit threw.
            Throwable cause = e;
            // Walks to the innermost cause, which holds the exit message.
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            exit = cause.getMessage();
        } finally {
            System.setSecurityManager(old);
        }
        // Refusing exits with status 0, finishes the activity and leaves consent unstored.
        assertEquals("exit 0", exit);
        assertTrue(activity.isFinishing());
        assertFalse(new Prefs(activity).getHasAgreePrivacy());
    }

    @Test
    public void laterLaunchGoesThroughTheSplash() {
        // Stored consent makes LaunchActivity skip the consent screen.
        new Prefs(RuntimeEnvironment.getApplication()).setHasAgreePrivacy(true);
        // The application's own start, with consent already stored, starts the channel.
        MyApplication.getInstance().onCreate();
        assertTrue(MyApplication.getInstance().isInitialized());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // LaunchActivity forwards to SplashActivity and finishes.
        Intent splash = shadowOf(launch).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // The splash is built from the intent it was sent, then hands off to ActivityChess and
        // finishes too.
        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        Intent game = shadowOf(splashActivity).getNextStartedActivity();
        assertEquals(ActivityChess.class.getName(), game.getComponent().getClassName());
        assertTrue(splashActivity.isFinishing());
    }
}
