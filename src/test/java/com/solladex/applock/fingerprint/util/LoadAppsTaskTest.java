/*
 * Checks the list that LoadAppsTask builds from the launcher apps the package manager reports,
 * under Robolectric. addLauncherApp registers a fake launcher entry, either a system app or an
 * installed app, so each test controls which apps the device has. Tasks run inline and the main
 * looper is drained, so the list is ready when it is read. One test checks grouping, order,
 * subtexts and the exclusion of this app; the other checks that no apps give an empty list and an
 * error toast.
 */
package com.solladex.applock.fingerprint.util;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import com.solladex.applock.fingerprint.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadAppsTaskTest {

    @Before
    public void runTasksAtOnce() {
        // The static flag is cleared so that a leftover true from another test can't pass the
        // check.
        LoadAppsTask.isTaskFinished = false;
        // AsyncTask background work then runs on the calling thread during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void addLauncherApp(String label, String packageName, boolean system) {
        ResolveInfo info = new ResolveInfo();
        // loadLabel returns nonLocalizedLabel when it is set, so this becomes the entry's label.
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.packageName = packageName;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        // FLAG_SYSTEM decides between the "System app" and "Installed app" subtexts checked below.
        info.activityInfo.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        // Entries are matched to the launcher query's intent, with action MAIN and category
        // LAUNCHER.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);
    }

    private static void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startListsRecommendedAppsThenTheOthers() {
        addLauncherApp("Zeta Store", "com.android.vending", false);
        addLauncherApp("Calculator", "com.example.calculator", true);
        addLauncherApp("Gallery", "com.example.gallery", true);
        addLauncherApp("Banking", "com.example.banking", false);
        // This app's own package is registered too, yet the expected list has no entry for it.
        addLauncherApp("App Lock", RuntimeEnvironment.getApplication().getPackageName(), false);
        start();

        List<String> shown = new ArrayList<>();
        for (Item item : LoadAppsTask.getApplicationsList()) {
            if (item instanceof Header) {
                shown.add("[" + ((Header) item).title + "]");
            } else {
                shown.add(((LaunchableAppInfo) item).label + ": " + ((LaunchableAppInfo) item).subtext);
            }
        }
        // A Recommended group holds Gallery and the store app, which has its own subtext; an Apps
        // group holds the rest. Each group is in label order, not registration order: Zeta Store
        // was registered before Gallery, and Calculator before Banking.
        assertEquals(List.of("[Recommended]", "Gallery: System app",
                "Zeta Store: Locks installing and removing apps", "[Apps]",
                "Banking: Installed app", "Calculator: System app"), shown);
        assertTrue(LoadAppsTask.isTaskFinished);
    }

    @Test
    public void emptyDeviceShowsToast() {
        // No launcher entries are registered, so the query returns nothing.
        start();

        assertTrue(LoadAppsTask.getApplicationsList().isEmpty());
        assertEquals("Apps could not be loaded!", ShadowToast.getTextOfLatestToast());
    }
}
