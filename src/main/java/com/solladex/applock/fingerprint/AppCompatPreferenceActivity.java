package com.solladex.applock.fingerprint;

import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;

/**
 * A PreferenceActivity that hands out its action bar in the support library's form.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {
	private ActionBar supportActionBar;

	/**
	 * Built once and kept; while the platform bar is absent this returns null and tries again on
	 * the next call.
	 */
	public ActionBar getSupportActionBar() {
		if (supportActionBar == null && getActionBar() != null) {
			// The platform bar gets the activity title only after onCreate; the support bar has it
			// from the start.
			getActionBar().setTitle(getTitle());
			supportActionBar = new ActionBar(getActionBar());
		}
		return supportActionBar;
	}
}
