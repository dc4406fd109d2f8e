package com.welvenix.saxophone.interfaces;

public interface TunerFbLisenter {

    /** Level, 0 to 100. */
    void updateFb(double fb);

    /** Marker column, 8 in tune. */
    void updateColumn(int col);
}
