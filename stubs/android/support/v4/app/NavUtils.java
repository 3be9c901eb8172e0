/*
 * Stand-in for the support library's NavUtils (not on Maven Central): the one member the app
 * calls, done with the platform Activity's own up navigation.
 */
package android.support.v4.app;

import android.app.Activity;

public final class NavUtils {

    /**
     * Goes up to the parent that the manifest names for this activity, and finishes it.
     */
    public static void navigateUpFromSameTask(Activity sourceActivity) {
        sourceActivity.navigateUpTo(sourceActivity.getParentActivityIntent());
    }
}
