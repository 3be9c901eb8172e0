/*
 * Stand-in for the support library's ContextCompat (not on Maven Central): the one member the
 * app calls, read from the platform resources.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int id) {
        // Passes no theme, unlike the library, which uses the context's theme from API 23 on.
        return context.getResources().getColor(id);
    }
}
