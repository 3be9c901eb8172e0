package com.solladex.applock.fingerprint.util;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

public class LaunchableAppInfo implements Item {
    public final ComponentName componentName;
    public CharSequence label;
    public Drawable icon;
    public String packageName;
    public String subtext;

    public LaunchableAppInfo(ComponentName componentName) {
        this.componentName = componentName;
    }
}
