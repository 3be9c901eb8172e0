/*
 * Shows the app's settings as one scrolling list built from several preference XML resources, with
 * a tinted status bar and action bar and a banner ad area below. onCreate styles the bars, and
 * onPostCreate sets the layout, adds every preference group, then either loads an ad or hides both
 * banners depending on Constants.isNoAds. One shared static listener keeps list preference
 * summaries in step with their stored values. Each nested fragment loads a single preference group
 * for a two-pane layout. Constants.initialize is called on pause and on back press, so it runs
 * again after settings may have changed.
 */
package com.solladex.applock.fingerprint;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.solladex.applock.fingerprint.util.Constants;
import com.startapp.android.publish.ads.banner.Banner;

/**
 * A preference activity that presents the application settings as a single
 * list.
 */
public class SettingsActivity extends AppCompatPreferenceActivity {
	/**
	 * Because this is true, isSimplePreferences returns true on every device and the single-list
	 * layout is always chosen.
	 */
	private static final boolean ALWAYS_SIMPLE_PREFS = true;

	/**
	 * Masks out only the size bits of screenLayout and compares them to XLARGE, so an extra-large
	 * screen passes and large or smaller screens fail.
	 */
	private static boolean isXLargeTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	/**
	 * Short-circuits on the constant first, so the version and tablet checks only matter if
	 * ALWAYS_SIMPLE_PREFS is false.
	 */
	private static boolean isSimplePreferences(Context context) {
		return ALWAYS_SIMPLE_PREFS
				|| Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
				|| !isXLargeTablet(context);
	}

	/**
	 * Shared by every bound preference: a ListPreference shows the human-readable entry matching
	 * the stored value, and any other preference shows the raw string. Returning true lets the new
	 * value be saved.
	 */
	private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object value) {
			String stringValue = value.toString();

			if (preference instanceof ListPreference) {
				ListPreference listPreference = (ListPreference) preference;
				// For example, with entry values {"a","b"} and the value "b", the index is 1 and
				// the summary becomes getEntries()[1]; a value not in the list gives -1 and clears
				// the summary.
				int index = listPreference.findIndexOfValue(stringValue);

				preference
						.setSummary(index >= 0 ? listPreference.getEntries()[index]
								: null);

			} else {
				preference.setSummary(stringValue);
			}
			return true;
		}
	};

	/**
	 * Registers the listener for future changes and then calls it once with the current stored
	 * string, defaulting to "", so the summary is right as soon as the screen appears.
	 */
	private static void bindPreferenceSummaryToValue(Preference preference) {
		preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
		sBindPreferenceSummaryToValueListener.onPreferenceChange(
				preference,
				PreferenceManager.getDefaultSharedPreferences(
						preference.getContext()).getString(preference.getKey(),
						""));
	}

	/**
	 * Only styles the window bars here; the content view and preferences are added later in
	 * onPostCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupStatusBar();
		setupActionBar();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int id = item.getItemId();
		// For the Up button, the superclass gets the first chance to handle it; if it declines,
		// the activity navigates to its declared parent. Either way the event is consumed.
		if (id == android.R.id.home) {
			if (!super.onMenuItemSelected(featureId, item)) {
				NavUtils.navigateUpFromSameTask(this);
			}
			return true;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	private void setupStatusBar() {
		// setStatusBarColor exists only from Lollipop on. The window must also draw the system bar
		// backgrounds, or the colour would not take effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(ContextCompat.getColor(this,
					R.color.primary_dark));
		}
	}

	private void setupActionBar() {

		final ActionBar actionBar = getSupportActionBar();


		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);

			// Wraps the existing title in a span covering its whole length, so the text is drawn
			// white over the primary-coloured background set below.
			SpannableString s = new SpannableString(actionBar.getTitle());
			s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			actionBar.setTitle(s);
			actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat
					.getColor(this, R.color.primary)));

		}

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// The layout is set after super.onPostCreate and before any preferences are added, so the
		// preference list is built inside this layout.
		setContentView(R.layout.activity_settings);
		setupSimplePreferencesScreen();

		AdView mAdView = findViewById(R.id.adMobView);

		// When ads are enabled, only an AdMob request is made, with the emulator and the listed
		// devices registered for test ads. When they are disabled, the AdMob view is removed from
		// the layout and the StartApp banner is hidden as well.
		if (!Constants.isNoAds) {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("D905B4E614F35E01AC5B3033DA5BA269").
							addTestDevice("600A8EF6C98B4C13B8FB8545D03542B2").build();

			mAdView.loadAd(adRequest);
		} else {
			// Hide the banners when ads are disabled
			mAdView.setVisibility(View.GONE);
			Banner startAppBanner = findViewById(R.id.startAppBanner);
			startAppBanner.hideBanner();
		}
	}

	/**
	 * Shows the simplified settings UI if the device configuration if the
	 * device configuration dictates that a simplified, single-pane UI should be
	 * shown.
	 */
	private void setupSimplePreferencesScreen() {
		// Returns without adding any preferences when a multi-pane layout applies. With
		// ALWAYS_SIMPLE_PREFS true, this never returns early.
		if (!isSimplePreferences(this)) {
			return;
		}

		// In the simplified UI, fragments are not used at all and we instead
		// use the older PreferenceActivity APIs.

		addPreferencesFromResource(R.xml.pref_lock_timeout);
		// Bind the summaries of EditText/List/Dialog/Ringtone preferences
		// to their values. When their values change, their summaries are
		// updated to reflect the new value, per the Android Design
		// guidelines.
		bindPreferenceSummaryToValue(findPreference("lock_timeout_index"));

		// Groups are added in this order, which is their order on screen. Only the three list
		// preferences get summary binding.
		addPreferencesFromResource(R.xml.pref_prevent_uninstall);

		addPreferencesFromResource(R.xml.pref_vibrate);

		addPreferencesFromResource(R.xml.pref_sound);

		addPreferencesFromResource(R.xml.pref_keys);

		addPreferencesFromResource(R.xml.pref_unlock_mode);
		bindPreferenceSummaryToValue(findPreference("unlock_mode_index_fingerprint"));

		addPreferencesFromResource(R.xml.pref_alarm);

		addPreferencesFromResource(R.xml.pref_alarm_count);
		bindPreferenceSummaryToValue(findPreference("alarm_count_index_fingerprint"));

	}

	@Override
	public boolean onIsMultiPane() {
		// Needs both an extra-large screen and non-simple mode, so it returns false while simple
		// mode is forced on.
		return isXLargeTablet(this) && !isSimplePreferences(this);
	}

	/**
	 * This fragment shows the lock timeout preferences only. It is used when
	 * the activity is showing a two-pane settings UI.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class LockTimeoutPreferenceFragment extends PreferenceFragment {
		/**
		 * Loads only the lock timeout group and binds its list summary, matching the binding used
		 * in the single-list layout.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pref_lock_timeout);

			bindPreferenceSummaryToValue(findPreference("lock_timeout_index"));
		}
	}

	/**
	 * This fragment shows the unlock mode preferences only. It is used when
	 * the activity is showing a two-pane settings UI.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class UnlockModePreferenceFragment extends PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pref_unlock_mode);

			bindPreferenceSummaryToValue(findPreference("unlock_mode_index_fingerprint"));
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class SoundPreferenceFragment extends PreferenceFragment {
		/**
		 * Binds the sound checkbox key through the same string-based binder used for list
		 * preferences.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pref_sound);

			bindPreferenceSummaryToValue(findPreference("sound_checkbox_fingerprint"));
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class VibratePreferenceFragment extends PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pref_vibrate);

			bindPreferenceSummaryToValue(findPreference("vibrate_checkbox_fingerprint"));
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class PreventUninstallPreferenceFragment extends
			PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pref_prevent_uninstall);

			bindPreferenceSummaryToValue(findPreference("prevent_uninstall_checkbox_fingerprint"));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Calls Constants.initialize with this activity before the normal back handling finishes
		// the screen.
		Constants.initialize(this);
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Calls Constants.initialize on every pause as well, after the superclass call, so it also
		// runs when the user leaves by other means than Back.
		Constants.initialize(this);
	}
}
