/*
 * Draws the given note names in equal columns across the view's width, the one at index length/2
 * larger and green with a bar beneath it, the others smaller and grey.
 */
package com.welvenix.saxophone.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of note names, the middle one (the detected note) marked.
 */
public class RangeSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] notes = {};

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNotes(String[] notes) {
        this.notes = notes;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty array draws nothing, as the loop never runs.
        float step = getWidth() / (float) notes.length, h = getHeight();
        for (int i = 0; i < notes.length; i++) {
            // The middle index rounds down: with 5 names it is 2, the centre; with 4 it is also 2,
            // just right of centre.
            boolean mid = i == notes.length / 2;
            // Each name is centred in its column: with width 500 and 5 names, step is 100 and x
            // runs 50, 150, 250, 350, 450.
            float x = step * (i + 0.5f);
            paint.setColor(mid ? 0xff2ecc71 : Color.GRAY);
            paint.setTextSize(h * (mid ? 0.6f : 0.4f));
            canvas.drawText(notes[i], x, h * 0.7f, paint);
            if (mid) {
                // The bar spans two thirds of a column, step/3 on each side of the name.
                canvas.drawRect(x - step / 3, h * 0.85f, x + step / 3, h * 0.9f, paint);
            }
        }
    }
}
