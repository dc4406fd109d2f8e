package com.welvenix.saxophone.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON: issue 3 fills this in.
public class RangeSeekBar extends View {

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNotes(String[] notes) {
    }
}
