/*
 * Main screen: on creation it reloads the stored app-wide settings, runs the intro check and
 * starts loading the app list in the background, and its options menu opens SettingsActivity.
 */
package com.solladex.applock.fingerprint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.solladex.applock.fingerprint.util.Constants;
import com.solladex.applock.fingerprint.util.Intro;
import com.solladex.applock.fingerprint.util.LoadAppsTask;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Must run before anything reads Constants.isNoAds, because it replaces whatever value is
		// in memory with the stored one, which defaults to false.
		Constants.initialize(this);
		Intro.getIntro().dontShow(this);
		// The loaded entries end up in LoadAppsTask's static list, not in this activity.
		new LoadAppsTask(this).execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}
		// Other items, such as the home button, fall through to the platform's handling.
		return super.onOptionsItemSelected(item);
	}
}
