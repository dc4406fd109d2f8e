package com.welvenix.saxophone.utils;

// SKELETON: issue 3 fills this in.
public class TuneYinUtils {

    public static String[] getYin(String note) {
        return new String[]{note};
    }
}
