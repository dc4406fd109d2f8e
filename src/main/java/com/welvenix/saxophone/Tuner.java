package com.welvenix.saxophone;

import android.content.Context;

import com.welvenix.saxophone.core.Audio;
import com.welvenix.saxophone.interfaces.DisplayLisenter;
import com.welvenix.saxophone.interfaces.TunerFbLisenter;

// SKELETON: issue 3 fills this in.
public class Tuner {

    private final Audio audio = new Audio();

    public Tuner(Context context, Display display, TunerFbLisenter lisenter) {
    }

    public void setDisplayLisenter(DisplayLisenter lisenter) {
    }

    public Audio getAudio() {
        return audio;
    }

    public void start() {
    }

    public void stop() {
    }

    public void setStrobe(boolean strobe) {
    }

    public void setTuneModeString(String mode) {
    }

    public void setReference(double reference) {
    }
}
