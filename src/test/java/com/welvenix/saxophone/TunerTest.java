/*
 * Robolectric tests of the live tuner. A ShadowAudioRecord source plays a sum of sines at the
 * frequencies in the shared tone field, and each test changes tone and then waits, idling the main
 * looper, until the marker, Hz label, drawn note names, Display fields or SoundPool plays reflect
 * it. tone is volatile because the audio reader runs on another thread while the test thread
 * replaces the array. setUp installs the source before the activity is built, and tearDown clears
 * it so the next test starts clean.
 */
package com.welvenix.saxophone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TunerTest {

    // 30 cents sharp
    private static final double SHARP = 447.69;
    // What the microphone hears: a sine of each frequency.
    private static volatile double[] tone;
    private ActivityController<SecondActivity> controller;
    private SecondActivity activity;

    @Before
    public void setUp() {
        // Each test starts at 440 Hz unless it sets tone again.
        tone = new double[]{440};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            // n counts samples across calls, so each sine carries on in phase from one buffer into
            // the next instead of restarting at zero.
            long n;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, n++) {
                    double v = 0;
                    for (double f : tone) {
                        // Each frequency adds one unit sine at the record's own sample rate.
                        v += Math.sin(2 * Math.PI * f * n / record.getSampleRate());
                    }
                    // Scaling by 3000 keeps the sum inside the short range: six tones peak at 6 ×
                    // 3000 = 18000, below 32767.
                    data[offset + i] = (short) (3000 * v);
                }
                LockSupport.parkNanos(5_000_000); // paced a little, as a microphone is
                return size;
            }
        });
        controller = Robolectric.buildActivity(SecondActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The activity is torn down before the source is cleared.
        controller.pause().stop().destroy();
        ShadowAudioRecord.clearSource();
    }

    /**
     * Polls up to 200 times, 20 ms apart (about 4 s), and idles the main looper each time so work
     * posted to it reaches the views. The test fails if done is still false at the end.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // The marker's label: its position minus 8.
    private int marker() {
        return Integer.parseInt(text(R.id.fragment_tunner_qq_txt));
    }

    /**
     * Draws the view into a bitmap-backed canvas and returns every text drawn, in order, each
     * followed by a space, from the ShadowCanvas history. The view must already be laid out with a
     * nonzero size, or createBitmap throws.
     */
    private String drawn(int id) {
        View view = activity.findViewById(id);
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.append(shadow.getDrawnTextEvent(i).text).append(' ');
        }
        return texts.toString();
    }

    @Test
    public void toneShowsNoteHzAndMarker() throws Exception {
        // SHARP and the 432.44 below equal 440 × 2^(±30/1200), 30 cents either side of 440. The
        // marker must therefore turn positive, then negative, then return to 0 at 440.
        tone = new double[]{SHARP};
        waitFor(() -> marker() > 0);
        tone = new double[]{432.44};
        waitFor(() -> marker() < 0);
        tone = new double[]{440};
        waitFor(() -> marker() == 0);
        // The Hz label is parsed after dropping " Hz" and must be within 0.5 of 440.
        assertEquals(440, Float.parseFloat(text(R.id.activity_main_display_hz).replace(" Hz", "")), 0.5);
        ImageView qq = activity.findViewById(R.id.fragment_tunner_qq);
        // In tune, the marker image must be created from zz_green.
        assertEquals(R.mipmap.zz_green, shadowOf(qq.getDrawable()).getCreatedFromResId());
        // Around A, the note strip must draw A in the middle with its three chromatic neighbours
        // on each side.
        assertEquals("F# G G# A A# B C ", drawn(R.id.activity_main_display_txt));
        assertEquals("E +0 A ", drawn(R.id.activity_main_display));
    }

    @Test
    public void savedSettingsReachDisplayAndAudio() throws Exception {
        Display display = activity.findViewById(R.id.activity_main_display);
        // The display and mode taps must not reach Display until pause/resume; strobe is false
        // before and true after.
        activity.findViewById(R.id.activity_second_tool_all).performClick();
        activity.findViewById(R.id.activity_setting_display).performClick();
        activity.findViewById(R.id.activity_setting_mode).performClick();
        assertFalse(display.strobe);
        // Six tones at once exercise the polyphonic mode, and each entry of result.poly must then
        // be within 2 cents of zero.
        tone = new double[]{82.41, 110, 146.83, 196, 246.94, 329.63};
        controller.pause().resume();
        assertTrue(display.strobe);
        waitFor(() -> display.result != null && display.result.poly != null);
        for (double cents : display.result.poly) {
            assertEquals(0, cents, 2);
        }
    }

    @Test
    public void inTuneSoundPlaysOnEnteringOnlyWhileAllowed() throws Exception {
        // The fragment and its SoundPool are reached by reflection through the private fields
        // tunerFragment and mSoundPool.
        Object tuner = ReflectionHelpers.getField(activity, "tunerFragment");
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(tuner, "mSoundPool"));
        // The sound counts as loaded only once the shadow is told so; after that, the starting 440
        // Hz tone must play tuner_bling.
        pool.notifyResourceLoaded(R.raw.tuner_bling, true);
        waitFor(() -> pool.wasResourcePlayed(R.raw.tuner_bling));
        activity.findViewById(R.id.activity_second_tool_all).performClick();
        // Tapping the sound row and resuming turns the sound off. With the play record cleared,
        // going sharp and then back in tune must play nothing.
        activity.findViewById(R.id.activity_setting_yin).performClick();
        controller.pause().resume();
        pool.clearPlayed();
        tone = new double[]{SHARP};
        waitFor(() -> marker() > 0);
        tone = new double[]{440};
        waitFor(() -> marker() == 0);
        assertFalse(pool.wasResourcePlayed(R.raw.tuner_bling));
    }
}
