package com.welvenix.saxophone;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welvenix.saxophone.core.Audio;
import com.welvenix.saxophone.interfaces.DisplayLisenter;
import com.welvenix.saxophone.interfaces.TunerFbLisenter;
import com.welvenix.saxophone.utils.CheckAudioPermission;

/**
 * Runs the Audio while started and hands each of its results, on the main thread, to the
 * listeners and the Display.
 */
public class Tuner {

    private final Context context;
    private final Display display;
    private final TunerFbLisenter fbLisenter;
    private DisplayLisenter displayLisenter;
    private final Audio audio;

    public Tuner(Context context, Display display, TunerFbLisenter lisenter) {
        this.context = context;
        this.display = display;
        this.fbLisenter = lisenter;
        audio = new Audio(new Handler(Looper.getMainLooper(), msg -> {
            show((Audio.Result) msg.obj);
            return true;
        }));
    }

    private void show(Audio.Result result) {
        fbLisenter.updateFb(result.level);
        // No column without a note: the marker stays where it was.
        if (result.column > 0) {
            fbLisenter.updateColumn(result.column);
        }
        displayLisenter.updateNote(result.note);
        display.setResult(result);
    }

    public void setDisplayLisenter(DisplayLisenter lisenter) {
        displayLisenter = lisenter;
    }

    public Audio getAudio() {
        return audio;
    }

    /**
     * Records only with RECORD_AUDIO granted, as AudioRecord cannot start without it.
     */
    public void start() {
        if (CheckAudioPermission.checkPermission(context, Manifest.permission.RECORD_AUDIO)) {
            audio.start();
        }
    }

    public void stop() {
        audio.stop();
    }

    public void setStrobe(boolean strobe) {
        display.setStrobe(strobe);
    }

    public void setTuneModeString(String mode) {
        display.setTuneModeString(mode);
    }

    public void setReference(double reference) {
        audio.setReference(reference);
    }
}
