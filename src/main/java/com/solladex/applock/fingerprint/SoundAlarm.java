/*
 * Runs an alarm of about 15 seconds on an activity's window: a looping sound, a repeating
 * vibration and a flashing screen, with the views inside a given layout disabled. setAlarm records
 * the start time and posts a runnable that reposts itself every second. Its first run starts sound
 * and vibration, and later runs toggle window brightness. Once 15 seconds have passed, it calls
 * cancelAlarm, which re-enables the views, removes the runnable and calls stopAlarm to stop
 * playback and vibration and return brightness to the system. The static Constants.isAlarmOn flag
 * tells the runnable whether the sound has already started.
 */
package com.solladex.applock.fingerprint;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solladex.applock.fingerprint.util.Constants;

/**
 * Handles alarm
 */
public class SoundAlarm {
	private Context context;
	private Handler alarmHandler;
	private int delay;
	private long alarmStartTime;
	private Vibrator vibrator;
	private Window window;
	private WindowManager.LayoutParams params;
	private RelativeLayout layout;
	private PendingIntent sender;
	private AlarmManager am;
	private boolean hasBrightness;
	private static final int ALARM_TIME = 15000; // 15 seconds
	private MediaPlayer mp;

	public SoundAlarm(Context context, RelativeLayout layout) {
		this.context = context;
		this.layout = layout;
		// The context must be an Activity, because its window is what gets flashed and restored.
		window = ((Activity) context).getWindow();
		params = window.getAttributes();
		delay = 1000;

		// Clears the shared flag so the first tick of the next alarm starts the sound instead of
		// flashing.
		Constants.isAlarmOn = false;
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		alarmHandler = new Handler();
	}

	Runnable alarmRunnable = new Runnable() {

		@Override
		public void run() {

			if (!Constants.isAlarmOn) {

				Toast.makeText(
						context,
						context.getResources()
								.getString(R.string.alarm_string),
						Toast.LENGTH_SHORT).show();

				startAlarm();
				Constants.isAlarmOn = true;
			} else {
				// Flash the screen by toggling the brightness
				if (hasBrightness)
					params.screenBrightness = 0.1f;
				else
					params.screenBrightness = 0.9f;

				hasBrightness = !hasBrightness;
				window.setAttributes(params);
			}

			// The runnable reposts itself before the time check, so cancelAlarm's removeCallbacks
			// also removes this just-posted tick.
			if (alarmHandler != null)
				alarmHandler.postDelayed(this, delay);

			// With a delay of 1000 ms, ticks run about once a second, and the alarm ends on the
			// first tick after 15000 ms have elapsed since setAlarm.
			if ((System.currentTimeMillis() - alarmStartTime) > ALARM_TIME) {
				cancelAlarm();
			}
		}
	};

	public void startAlarm() {
		mp = MediaPlayer.create(context, R.raw.sound_alarm); 
		if (mp != null) {

			mp.setLooping(true);
			mp.start();

		}
		if (vibrator != null) {

			vibrate();

		}
	}

	public void vibrate() {
		// The values alternate between off and on durations, starting with a wait, so each 300 ms
		// cycle is 150 ms of silence and 150 ms of vibration.
		long[] pattern = { 150, 150, 150, 150, 150, 150, 150, 150 };

		// The '0' here means to repeat indefinitely
		// '0' is actually the index at which the pattern keeps repeating from
		// (the
		// start)
		// To repeat the pattern from any other point, you could increase the
		// index, e.g. '1'
		vibrator.vibrate(pattern, 0);
	}

	public void stopAlarm() {
		if (vibrator != null) {
			vibrator.cancel();

		}

		if (mp != null) {
			
			mp.stop();
			// The player is released and set to null, so a second stopAlarm call skips this block.
			mp.release();
			mp = null;

		}

		// Hands brightness back to the system setting after flashing.
		params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		window.setAttributes(params);
		Constants.isAlarmOn = false;
	}

	public void setAlarm() {

		alarmStartTime = System.currentTimeMillis();
		// post runs the first tick right away on the handler's thread, which starts the sound
		// without waiting for the one-second delay.
		alarmHandler.post(alarmRunnable);

		if (layout != null) {

			enableViews(false, layout);

		}

	}

	public void cancelAlarm() {
		if (layout != null) {

			enableViews(true, layout);

		}

		if (alarmHandler != null) {
			if (alarmRunnable != null)
				alarmHandler.removeCallbacks(alarmRunnable);

		}

		if (sender != null && am != null)
			am.cancel(sender);

		// The flag is cleared here and again inside stopAlarm, so it ends up false whichever of
		// the two methods is called.
		Constants.isAlarmOn = false;
		stopAlarm();
	}

	private void enableViews(boolean enable, ViewGroup vg) {
		// Recursively enable or disable every leaf view in the group
		for (int i = 0; i < vg.getChildCount(); i++) {
			View child = vg.getChildAt(i);
			if (child instanceof ViewGroup) {
				enableViews(enable, (ViewGroup) child);
			} else {
				child.setEnabled(enable);
			}
		}
	}
}
