/*
 * Loads every launcher activity on the device on a background thread, sorts them by display name
 * and builds one list with sections, kept in static fields that callers read through the getters.
 * doInBackground runs loadApps and then sets isTaskFinished. onPostExecute shows a toast when
 * nothing was loaded. Each launcher entry goes either into the recommended list (its label or
 * package matches the static tables) or into the general list. The recommended list then goes at
 * the front of the general list between two headers. Because the lists are static, every instance
 * of the task and every reader shares them.
 */
package com.solladex.applock.fingerprint.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solladex.applock.fingerprint.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadAppsTask  extends AsyncTask<Boolean, Boolean, Boolean> {
    /**
     * loadApps reads these labels by position: the check at index i is paired with the package
     * name at the same index in RECOMMENDED_APPS_PACKAGE_NAME, so both lists must stay in matching
     * order.
     */
    private final static ArrayList<String> RECOMMENDED_APPS_LABELS
            = new ArrayList<String>();

    private final static ArrayList<String> RECOMMENDED_APPS_PACKAGE_NAME
            = new ArrayList<String>();

    /**
     * Holds the combined result, with Header and LaunchableAppInfo entries mixed as Item.
     */
    private static ArrayList<Item> applicationsList;

    private static ArrayList<LaunchableAppInfo> recommendedApplications;

    /**
     * Becomes true once loadApps returns, whether or not anything was loaded. It is written on the
     * background thread.
     */
    public static Boolean isTaskFinished = false;

    private final Context context;

    static {
        RECOMMENDED_APPS_LABELS.add("Gallery");
        RECOMMENDED_APPS_LABELS.add("Internet");
        RECOMMENDED_APPS_LABELS.add("Messaging");
        RECOMMENDED_APPS_LABELS.add("Mobile Hotspot");
        RECOMMENDED_APPS_LABELS.add("Phone");
        RECOMMENDED_APPS_LABELS.add("Photos");
        RECOMMENDED_APPS_LABELS.add("Play Store");
        RECOMMENDED_APPS_LABELS.add("Settings");

        // gallery application
        RECOMMENDED_APPS_PACKAGE_NAME.add("com.sec.android.gallery3d");
        // Samsung default internet browser
        RECOMMENDED_APPS_PACKAGE_NAME.add("com.sec.android.sbrowser");
        // messaging application
        RECOMMENDED_APPS_PACKAGE_NAME.add("com.android.mms");
        // Settings application
        RECOMMENDED_APPS_PACKAGE_NAME.add("com.android.settings");
        // contact application
        RECOMMENDED_APPS_PACKAGE_NAME.add("com.android.contacts");
        RECOMMENDED_APPS_PACKAGE_NAME.add("com.android.plus");
        // Play Store application
        RECOMMENDED_APPS_PACKAGE_NAME.add("com.android.vending");
        // settings application
        RECOMMENDED_APPS_PACKAGE_NAME.add("com.android.settings");
    }

    public LoadAppsTask(Context context){
        this.context = context;
    }

    /**
     * Creates an empty list on first access so callers never get null before the task has run.
     * loadApps later clears and refills this same instance, so a reference taken here stays
     * current.
     */
    public static ArrayList<Item> getApplicationsList() {
        if (applicationsList == null) {
            applicationsList = new ArrayList<Item>();
        }
        return applicationsList;
    }

    public static ArrayList<LaunchableAppInfo> getRecommendedApplications() {
        if (recommendedApplications == null) {
            recommendedApplications = new ArrayList<LaunchableAppInfo>();
        }

        return recommendedApplications;
    }

    @Override
    protected Boolean doInBackground(Boolean... params) {
        boolean isLoaded = loadApps();
        // Set before onPostExecute runs, so a reader polling this flag can see it before the
        // failure toast appears.
        isTaskFinished = true;

        return isLoaded;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // False only when the combined list ended up empty, meaning no launcher activity was found
        // outside this app's own package.
        if (!result) {
            Toast.makeText(context,
                    "Apps could not be loaded!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private boolean loadApps() {
        boolean isLoaded = false;
        LaunchableAppInfo launchableAppInfo;

        PackageManager packManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        // An ACTION_MAIN intent with CATEGORY_LAUNCHER matches only activities shown in the
        // launcher. A package with several such activities yields several entries.
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> applications = packManager.queryIntentActivities(mainIntent, 0);

        // The list is sorted once here. Both lists are then filled in this order, so each keeps
        // alphabetical order without a second sort.
        Collections.sort(applications, new ResolveInfo.DisplayNameComparator(packManager));

        // Existing instances are cleared rather than replaced, so lists already handed out by the
        // getters see the new contents.
        if (LoadAppsTask.applicationsList == null) {
            LoadAppsTask.applicationsList = new ArrayList<>(applications.size());
        } else {
            LoadAppsTask.applicationsList.clear();
        }
        if (LoadAppsTask.recommendedApplications == null) {
            LoadAppsTask.recommendedApplications = new ArrayList<>();
        } else {
            LoadAppsTask.recommendedApplications.clear();
        }

        if (applications != null) {
            for (ResolveInfo app : applications) {
                launchableAppInfo = new LaunchableAppInfo(new ComponentName(app.activityInfo.applicationInfo.packageName,
                        app.activityInfo.name));
                launchableAppInfo.label = app.loadLabel(packManager);
                launchableAppInfo.icon = app.loadIcon(packManager);
                launchableAppInfo.packageName = app.activityInfo.applicationInfo.packageName;

                // Tests the FLAG_SYSTEM bit of the owning application, which decides between the
                // system and installed subtext.
                boolean isSystemApp = ((app.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);

                // An entry is recommended if its label or its package name appears in either table
                // and an equal entry is not already in the list. The contains check relies on
                // LaunchableAppInfo's equals.
                if (!recommendedApplications.contains(launchableAppInfo)
                        && (RECOMMENDED_APPS_LABELS.contains(launchableAppInfo.label)
                        || RECOMMENDED_APPS_PACKAGE_NAME.contains(launchableAppInfo.packageName))) {
                    // The subtext is picked by the index of the first label or package pair that
                    // matches.
                    if (launchableAppInfo.label.equals(RECOMMENDED_APPS_LABELS.get(0))
                            || launchableAppInfo.packageName.equals(RECOMMENDED_APPS_PACKAGE_NAME.get(0))) { // gallery

                        launchableAppInfo.subtext = getAppType(isSystemApp); // installed or system
                    }
                    if (launchableAppInfo.label.equals(RECOMMENDED_APPS_LABELS.get(1))
                            || launchableAppInfo.packageName.equals(RECOMMENDED_APPS_PACKAGE_NAME.get(1))) { // internet

                        launchableAppInfo.subtext = getAppType(isSystemApp); // installed or system
                    } else if (launchableAppInfo.label.equals(RECOMMENDED_APPS_LABELS.get(2))
                            || launchableAppInfo.packageName.equals(RECOMMENDED_APPS_PACKAGE_NAME.get(2))) { // messaging

                        launchableAppInfo.subtext = getAppType(isSystemApp); // installed or system
                    } else if (launchableAppInfo.label.equals(RECOMMENDED_APPS_LABELS.get(3))
                            || launchableAppInfo.packageName.equals(RECOMMENDED_APPS_PACKAGE_NAME.get(3))) { // mobile hotspot / settings

                        // Index 3 (hotspot) and index 7 take the settings string instead of the
                        // installed or system text.
                        launchableAppInfo.subtext = context.getResources().getString(R.string.settings);
                    } else if (launchableAppInfo.label.equals(RECOMMENDED_APPS_LABELS.get(4))
                            || launchableAppInfo.packageName.equals(RECOMMENDED_APPS_PACKAGE_NAME.get(4))) { // phone

                        launchableAppInfo.subtext = getAppType(isSystemApp); // installed or system
                    } else if (launchableAppInfo.label.equals(RECOMMENDED_APPS_LABELS.get(5))
                            || launchableAppInfo.packageName.equals(RECOMMENDED_APPS_PACKAGE_NAME.get(5))) { // photos

                        launchableAppInfo.subtext = getAppType(isSystemApp); // installed or system
                    } else if (launchableAppInfo.label.equals(RECOMMENDED_APPS_LABELS.get(6))
                            || launchableAppInfo.packageName.equals(RECOMMENDED_APPS_PACKAGE_NAME.get(6))) { // play store

                        launchableAppInfo.subtext = context.getResources().getString(R.string.play_store);
                    } else if (launchableAppInfo.label.equals(RECOMMENDED_APPS_LABELS.get(7))
                            || launchableAppInfo.packageName.equals(RECOMMENDED_APPS_PACKAGE_NAME.get(7))) { // settings

                        launchableAppInfo.subtext = context.getResources().getString(R.string.settings);
                    }

                    recommendedApplications.add(launchableAppInfo);

                } else if (!launchableAppInfo.packageName.equals(context.getPackageName())) { // skip the current application
                    launchableAppInfo.subtext = getAppType(isSystemApp); // installed or system
                    applicationsList.add(launchableAppInfo);
                }
            }
        }

        if (!recommendedApplications.isEmpty()) { // recommended list has a item
            // Suppose there are 3 recommended entries and 10 general entries. The "recommended"
            // header goes at index 0 and the recommended entries at 1 to 3. The "apps" header goes
            // at 3 + 1 = 4, and the 10 general entries follow, for 15 items in all.
            applicationsList.add(0, new Header(context.getResources().getString(R.string.recommended)));
            applicationsList.addAll(1, recommendedApplications);
            applicationsList.add(recommendedApplications.size() + 1, new Header(context.getResources().getString(R.string.apps)));
        }


        // Headers count toward this check. A non-empty recommended list alone therefore makes the
        // load succeed.
        if (!applicationsList.isEmpty()) {
            isLoaded = true;
        }

        return isLoaded;
    }

    /**
     * Returns the localized system-app or installed-app string that loadApps uses as the subtext
     * for most entries.
     */
    private String getAppType(boolean isSystemApp){
        String subtext;
        if (isSystemApp) { // it is a system app
            subtext = context.getResources().getString(R.string.system_app);
        } else { // it is a installed app
            subtext = context.getResources().getString(R.string.installed_app);
        }
        return subtext;
    }
}
