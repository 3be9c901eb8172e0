/*
 * Drives SoundAlarm on MainActivity's root layout under Robolectric and checks its effects: a
 * toast, a looping sound, a repeating vibration, a flashing screen brightness, disabled child
 * views including nested ones, and the static isAlarmOn flag. startApp adds a plain button and a
 * checkbox inside a nested layout, so the tests can see the disabling reach grandchildren.
 * assertStopped is the shared end state, checked both after the alarm runs out and after an early
 * cancel; it idles five more seconds to show that no brightness change is still queued.
 */
package com.solladex.applock.fingerprint;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solladex.applock.fingerprint.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundAlarmTest {
    private MainActivity activity;
    private RelativeLayout layout;
    private Button button;
    private CheckBox nested;
    private ShadowVibrator vibrator;
    /**
     * Virtual clock of the main thread; idleFor advances it and runs any delayed posts that fall
     * due.
     */
    private final ShadowLooper looper = shadowOf(getMainLooper());

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first child of the content frame is the layout inflated from activity_main, which
        // must be a RelativeLayout for this cast.
        layout = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        button = new Button(activity);
        nested = new CheckBox(activity);
        LinearLayout group = new LinearLayout(activity);
        group.addView(nested);
        layout.addView(button);
        layout.addView(group);
        // Shadow of the vibrator service, read to get the pattern and whether it is still running.
        vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
    }

    @After
    public void resetConstants() {
        // The static flag outlives each test, so it is cleared for the next one.
        Constants.isAlarmOn = false;
    }

    private float brightness() {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    private void assertStopped() {
        assertFalse(vibrator.isVibrating());
        // -1 is the platform value for no brightness override, meaning the window follows the
        // system setting.
        assertEquals(-1f, brightness(), 0f);
        assertTrue(button.isEnabled());
        assertTrue(nested.isEnabled());
        assertFalse(Constants.isAlarmOn);
        looper.idleFor(Duration.ofSeconds(5));
        assertEquals(-1f, brightness(), 0f);
    }

    @Test
    public void alarmSoundsVibratesFlashesAndStopsAfterFifteenSeconds() {
        // Registers the alarm sound's resource URI with a 1000 ms duration so the shadow player
        // can prepare and start it; the cancel test leaves it unregistered.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + activity.getPackageName() + "/" + R.raw.sound_alarm), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Captures every MediaPlayer created during the test so that the first one can be
        // inspected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        new SoundAlarm(activity, layout).setAlarm();
        looper.idle();

        assertEquals(activity.getString(R.string.alarm_string), ShadowToast.getTextOfLatestToast());
        MediaPlayer player = players.get(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
        assertTrue(vibrator.isVibrating());
        // Repeat index 0 means the whole pattern loops from its start until it is cancelled.
        assertArrayEquals(new long[] {150, 150, 150, 150, 150, 150, 150, 150}, vibrator.getPattern());
        assertEquals(0, vibrator.getRepeat());
        assertFalse(button.isEnabled());
        assertFalse(nested.isEnabled());
        assertTrue(Constants.isAlarmOn);

        // One-second steps show the flash alternating: 1 s after start gives 0.9, and 2 s gives
        // 0.1.
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(0.9f, brightness(), 0.001f);
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(0.1f, brightness(), 0.001f);

        // 16 s have now passed, beyond the fifteen seconds in the test name, so the timed stop has
        // run and the player has been released.
        looper.idleFor(Duration.ofSeconds(14));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertStopped();
    }

    @Test
    public void cancelBeforeTheEndStopsAnAlarmWithoutSound() {
        SoundAlarm alarm = new SoundAlarm(activity, layout);
        alarm.setAlarm();
        // Three seconds in, the vibration and a positive brightness are both live, so the cancel
        // has real work to undo.
        looper.idleFor(Duration.ofSeconds(3));
        assertTrue(vibrator.isVibrating());
        assertTrue(brightness() > 0);

        alarm.cancelAlarm();
        assertStopped();
    }
}
