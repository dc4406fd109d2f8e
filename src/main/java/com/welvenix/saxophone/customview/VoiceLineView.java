/*
 * Draws a sine line across the view whose height follows the last volume; each setVolume stores
 * the value and advances the phase by one radian, so the wave shifts on every update.
 */
package com.welvenix.saxophone.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wavy line whose swing follows the level (0 to 100); it moves on with each level.
 */
public class VoiceLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int volume;
    private float phase;

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xff2ecc71);
    }

    public void setVolume(int volume) {
        this.volume = volume;
        phase += 1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // swing is the peak offset in px: at volume 100 it reaches the top and bottom edges, at 50
        // half that far, and at 0 the line is flat.
        float w = getWidth(), mid = getHeight() / 2f, swing = mid * volume / 100;
        path.rewind();
        path.moveTo(0, mid);
        // A point every 4 px from x = 4; sin(x/16) repeats every 32π, about 100 px.
        for (int x = 4; x <= w; x += 4) {
            // Tapered to the middle line at both ends.
            path.lineTo(x, mid + swing * (float) (Math.sin(x / 16f + phase) * Math.sin(Math.PI * x / w)));
        }
        canvas.drawPath(path, paint);
    }
}
