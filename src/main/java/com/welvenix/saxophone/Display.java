package com.welvenix.saxophone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welvenix.saxophone.interfaces.DisplayLisenter;

// SKELETON: issue 3 fills this in.
public class Display extends View {

    public Display(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayLisenter(DisplayLisenter lisenter) {
    }
}
