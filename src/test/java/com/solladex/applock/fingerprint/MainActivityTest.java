/*
 * Checks one full start of MainActivity under Robolectric: the stored setting overrides a stale
 * in-memory flag, the intro dialog shows, the app load finishes, and the settings menu item starts
 * SettingsActivity.
 */
package com.solladex.applock.fingerprint;

import android.content.Intent;

import com.solladex.applock.fingerprint.util.Constants;
import com.solladex.applock.fingerprint.util.LoadAppsTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startReloadsSettingsShowsIntroLoadsAppsAndOpensSettings() {
        // Seeded true so that the later assertFalse proves onCreate re-read the stored value,
        // which defaults to false, instead of keeping the old one.
        Constants.isNoAds = true;
        // This static flag outlives each test, so it is cleared first.
        LoadAppsTask.isTaskFinished = false;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the main looper so the task's completion, which is posted back to the main
        // thread, has run before the flag is checked.
        shadowOf(getMainLooper()).idle();

        assertFalse(Constants.isNoAds);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(LoadAppsTask.isTaskFinished);

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    }
}
