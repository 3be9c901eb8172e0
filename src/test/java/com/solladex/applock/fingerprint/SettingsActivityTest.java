/*
 * Checks SettingsActivity under Robolectric: its bar colours, title and up button, the order of
 * its eight preference keys, list summaries before and after a change, the two ad views with and
 * without the no-ads flag, and going up. openFromMenu reaches the screen through MainActivity's
 * menu, so the intent is the one the app itself builds. The static Constants.isNoAds is reset
 * after each test because tests set it and it would otherwise leak into the next.
 */
package com.solladex.applock.fingerprint;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.solladex.applock.fingerprint.util.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @After
    public void resetConstants() {
        Constants.isNoAds = false;
    }

    /** Opens the settings the way the main screen's menu item does. */
    private static SettingsActivity openFromMenu() {
        // Building MainActivity also runs its onCreate, which reloads isNoAds from storage.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The captured intent is replayed into a new SettingsActivity; setup drives it through
        // create, start and resume.
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void showsBarsListSummariesAdsAndGoesUp() {
        SettingsActivity activity = openFromMenu();
        int primary = activity.getColor(R.color.primary);

        assertEquals(activity.getColor(R.color.primary_dark), activity.getWindow().getStatusBarColor());
        ActionBar bar = activity.getActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        Spanned title = (Spanned) bar.getTitle();
        assertEquals("Settings", title.toString());
        // The title must be a Spanned whose first ForegroundColorSpan is white; a plain String
        // title would fail the cast above.
        assertEquals(Color.WHITE, title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor());

        PreferenceScreen screen = activity.getPreferenceScreen();
        String[] keys = {"lock_timeout_index", "prevent_uninstall_checkbox_fingerprint",
                "vibrate_checkbox_fingerprint", "sound_checkbox_fingerprint", "keys_checkbox_fingerprint",
                "unlock_mode_index_fingerprint", "alarm_checkbox_fingerprint", "alarm_count_index_fingerprint"};
        // Both the count and the order are checked, so adding or moving a preference means
        // updating this array.
        assertEquals(keys.length, screen.getPreferenceCount());
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], screen.getPreference(i).getKey());
        }

        Preference alarmCount = activity.findPreference("alarm_count_index_fingerprint");
        // Before any change, the summary reads the entry for the current value.
        assertEquals("3 failed attempts", alarmCount.getSummary());
        // Calling the listener directly with the value "2" must accept it and set the summary to
        // the entry paired with that value.
        assertTrue(alarmCount.getOnPreferenceChangeListener().onPreferenceChange(alarmCount, "2"));
        assertEquals("10 failed attempts", alarmCount.getSummary());

        AdView adView = activity.findViewById(R.id.adMobView);
        assertNotNull(adView.getAdRequest());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startAppBanner).getVisibility());

        // Set true just before going up; the test expects pressing home to finish this screen and
        // to leave isNoAds false, the stored default.
        Constants.isNoAds = true;
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        assertFalse(Constants.isNoAds);
    }

    @Test
    public void noAdsHidesBothAdViews() {
        Constants.isNoAds = true;
        // Built directly instead of through the menu, because MainActivity's onCreate would reset
        // the flag to its stored false.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // With the flag set, no ad request is made and both ad views are gone.
        assertNull(((AdView) activity.findViewById(R.id.adMobView)).getAdRequest());
        assertEquals(View.GONE, activity.findViewById(R.id.adMobView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.startAppBanner).getVisibility());
    }

    @Test
    public void storedValueOutsideTheListClearsSummary() {
        // commit writes synchronously, so the value is in place before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("unlock_mode_index_fingerprint", "9").commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        ListPreference unlockMode = (ListPreference) activity.findPreference("unlock_mode_index_fingerprint");
        // A stored value that matches no list entry leaves the summary null instead of throwing.
        assertNull(unlockMode.getSummary());
    }
}
