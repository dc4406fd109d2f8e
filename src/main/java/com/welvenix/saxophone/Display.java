package com.welvenix.saxophone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.welvenix.saxophone.core.Audio;
import com.welvenix.saxophone.interfaces.DisplayLisenter;
import com.welvenix.saxophone.utils.TuneYinUtils;

/**
 * Draws the tuning's name and the last result: the note and its cents over a meter (classic) or a
 * striped band drifting with the offset (strobe), and in poly mode each string with its offset.
 */
public class Display extends View {

    boolean strobe;
    Audio.Result result;
    private String mode = "";
    private DisplayLisenter lisenter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float phase; // of the strobe, in stripe periods
    private long last;

    public Display(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(4);
    }

    public void setDisplayLisenter(DisplayLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public void setStrobe(boolean strobe) {
        this.strobe = strobe;
        invalidate();
    }

    public void setTuneModeString(String mode) {
        this.mode = mode;
        invalidate();
    }

    public void setResult(Audio.Result result) {
        this.result = result;
        lisenter.updateHz((float) result.hz);
        lisenter.updateMiddlePosition(result.column);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Audio.Result r = result;
        float w = getWidth(), h = getHeight(), mid = w / 2;
        paint.setColor(Color.GRAY);
        paint.setTextSize(h * 0.08f);
        canvas.drawText(mode, mid, h * 0.1f, paint);
        if (r == null) {
            return;
        }
        if (r.poly != null) {
            for (int i = 0; i < 6; i++) {
                int n = r.polyNotes[i];
                float x = w * (2 * i + 1) / 12;
                canvas.drawText(TuneYinUtils.NOTES[n % 12] + (n / 12 - 1), x, h * 0.86f, paint);
                canvas.drawText(Double.isNaN(r.poly[i]) ? "-" : String.format("%+d", Math.round(r.poly[i])), x, h * 0.96f, paint);
            }
        }
        if (r.note.isEmpty()) {
            return;
        }
        paint.setColor(r.column >= 7 && r.column <= 9 ? 0xff2ecc71 : 0xffe67e22);
        canvas.drawText(String.format("%+d", Math.round(r.cents)), mid, h * 0.58f, paint);
        paint.setTextSize(h * 0.3f);
        canvas.drawText(r.note, mid, h * 0.45f, paint);
        if (strobe) {
            // Drifts a period per 20000 cent-ms (10 cents: half a period a second); still in tune.
            long now = SystemClock.uptimeMillis();
            float s = w / 12;
            phase = (phase + (float) r.cents * Math.min(now - last, 100) / 20000) % 1;
            last = now;
            for (float x = (phase - 1) * 2 * s; x < w; x += 2 * s) {
                canvas.drawRect(x, h * 0.64f, x + s, h * 0.76f, paint);
            }
            postInvalidateOnAnimation();
        } else {
            // A scale from -50 to +50 cents, a tick each 10, and the needle.
            for (int c = -50; c <= 50; c += 10) {
                float x = mid + c * w * 0.008f;
                canvas.drawLine(x, h * 0.64f, x, h * (c == 0 ? 0.72f : 0.68f), paint);
            }
            canvas.drawLine(mid, h * 0.78f, mid + (float) r.cents * w * 0.008f, h * 0.62f, paint);
        }
    }
}
