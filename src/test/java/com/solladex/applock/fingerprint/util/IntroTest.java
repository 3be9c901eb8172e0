/*
 * Checks the intro dialog that MainActivity shows at start, and which of four controls store the
 * choice not to show it again in the "intro" preferences file. Exit closes the dialog and finishes
 * the activity without storing anything, so the next start shows the dialog again. Get-app, the
 * app row and never all store the choice, and the first two also open the store page. Once the
 * choice is stored, a fresh start shows no new dialog.
 */
package com.solladex.applock.fingerprint.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.solladex.applock.fingerprint.MainActivity;
import com.solladex.applock.fingerprint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowDialog.getShownDialogs;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.solladex.softshopper";

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads the same file and key that the intro writes; this is false when nothing is stored.
     */
    private static boolean remembered(Context context) {
        return context.getSharedPreferences("intro", Context.MODE_PRIVATE).getBoolean("dont_show_intro", false);
    }

    private static void assertOpenedStorePage(MainActivity activity) {
        // Pops the oldest started intent not yet consumed, which must be a view action on the
        // store page.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE_PAGE, intent.getDataString());
    }

    @Test
    public void exitShowsItAgainUntilGetAppIsChosen() {
        MainActivity activity = start();
        Dialog dialog = getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Soft Shopper", shadowOf(dialog).getTitle());

        dialog.findViewById(R.id.button_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertFalse(remembered(activity));

        activity = start();
        dialog = getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_get_app).performClick();
        assertOpenedStorePage(activity);
        assertFalse(dialog.isShowing());
        assertTrue(remembered(activity));

        // Counts shown dialogs instead of checking the latest one, because the earlier dialog
        // stays the latest after a start that shows none.
        int shown = getShownDialogs().size();
        start();
        assertEquals(shown, getShownDialogs().size());
        // dontShow returns true once the choice is stored.
        assertTrue(Intro.getIntro().dontShow(activity));
    }

    @Test
    public void appRowAndNeverRememberTheChoice() {
        MainActivity activity = start();
        Dialog dialog = getLatestDialog();
        dialog.findViewById(R.id.layout_app).performClick();
        assertOpenedStorePage(activity);
        assertFalse(dialog.isShowing());
        assertTrue(remembered(activity));

        // Clears the stored choice so the next start shows the dialog again, giving the never
        // button a fresh dialog.
        activity.getSharedPreferences("intro", Context.MODE_PRIVATE).edit().clear().commit();
        activity = start();
        dialog = getLatestDialog();
        dialog.findViewById(R.id.button_never).performClick();
        // Never opens no page, so no activity is started by the click.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(remembered(activity));
    }
}
