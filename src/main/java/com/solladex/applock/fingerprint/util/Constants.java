package com.solladex.applock.fingerprint.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * App-wide state that the screens read; initialize reloads the stored part of it.
 */
public class Constants {

    /**
     * Written only by the no-ads purchase, which this part of the app lacks, so it stays false.
     */
    private static final String NO_ADS = "no_ads";

    public static boolean isNoAds = false;

    /**
     * Not stored, so initialize leaves it alone; the alarm sets it and clears it when it stops.
     */
    public static boolean isAlarmOn = false;

    public static void initialize(Context context) {
        isNoAds = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(NO_ADS, false);
    }
}
