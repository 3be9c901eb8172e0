/*
 * Launches the activity that the manifest marks as the launcher, under Robolectric, and prints the
 * screen title, the texts of any showing dialog, the loaded apps list and the latest toast.
 * Background tasks are forced onto the calling thread and the main looper is drained before
 * anything is read, so the list is complete when it is printed. printTexts walks the dialog's view
 * tree depth first and prints each visible text.
 */
package com.solladex.applock.fingerprint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solladex.applock.fingerprint.util.Header;
import com.solladex.applock.fingerprint.util.Item;
import com.solladex.applock.fingerprint.util.LaunchableAppInfo;
import com.solladex.applock.fingerprint.util.LoadAppsTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on Robolectric, its host here, as the launcher does, and prints what the user
 * sees. Not part of the test run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Set before the activity is built, because the launcher's onCreate starts an AsyncTask;
        // with this executor its background work runs inline instead of on a pool thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Drains the posted main-thread work so that the reads below see the settled state.
        shadowOf(getMainLooper()).idle();

        System.out.println("== Screen: " + activity.getTitle());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog is null when no dialog was ever created, and a dismissed dialog stays
        // the latest one, hence both checks.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        System.out.println("== Apps:");
        for (Item item : LoadAppsTask.getApplicationsList()) {
            if (item instanceof Header) {
                System.out.println("  [" + ((Header) item).title + "]");
            } else {
                // Every entry that is not a Header is taken to be a LaunchableAppInfo; any other
                // Item type would throw ClassCastException here.
                LaunchableAppInfo app = (LaunchableAppInfo) item;
                System.out.println("  " + app.label + " - " + app.subtext);
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void printTexts(View view) {
        // isShown is false if the view or any ancestor is hidden, so hidden texts are skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
