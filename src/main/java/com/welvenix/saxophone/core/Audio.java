package com.welvenix.saxophone.core;

// SKELETON: issue 3 fills this in.
public class Audio {

    public int[] numberPolyNotes = new int[6];
    public int[][] numberPolyNotesArray = new int[8][6];

    public void setPolyMode(boolean poly) {
    }
}
