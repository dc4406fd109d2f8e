/*
 * Callbacks for parts of a tuner result: the note name, the frequency and two positions.
 */
package com.welvenix.saxophone.interfaces;

public interface DisplayLisenter {

    void updateNote(String note);

    void updateHz(float hz);

    void updatePosition(int pos);

    void updateMiddlePosition(int pos);
}
