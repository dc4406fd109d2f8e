package com.welvenix.saxophone.utils;

import java.util.Arrays;

public class TuneYinUtils {

    public static final String[] NOTES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

    /**
     * The note with three neighbours either side in the chromatic scale, the note in the middle:
     * "A" gives F#, G, G#, A, A#, B, C.
     */
    public static String[] getYin(String note) {
        int n = Arrays.asList(NOTES).indexOf(note);
        String[] yin = new String[7];
        for (int i = 0; i < 7; i++) {
            yin[i] = NOTES[(n + i + 9) % 12];
        }
        return yin;
    }
}
