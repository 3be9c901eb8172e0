package com.solladex.applock.fingerprint.util;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

public class LaunchableAppInfo implements Item {
    public CharSequence label;
    public Drawable icon;
    public String packageName;
    /**
     * The line shown under the label, for example System app or Installed app.
     */
    public String subtext;

    /**
     * Nothing reads the component yet; the label and package name identify the app.
     */
    public LaunchableAppInfo(ComponentName componentName) {
    }
}
