package com.solladex.applock.fingerprint.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utilities {

    /**
     * Opens the store page at the given URL in whichever app handles it.
     */
    public static void openPlayStoreApp(Context context, String url) {
        // Throws if no installed app handles the URL, as startActivity does.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
