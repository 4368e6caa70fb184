// Stand-in for the MorphingButton library (com.dd.morphingbutton), written for this project.
// Only the members the app calls are here: morphToProgress turns the button into a bar that
// shows four coloured bands moving across it, until morph(...) is called again.
package com.dd.morphingbutton.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.dd.morphingbutton.MorphingButton;

public class IndeterminateProgressButton extends MorphingButton {

    // Time for the bands to move across the whole width once.
    private static final long PERIOD_MS = 1000;

    private final Paint paint = new Paint();
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private int[] colors;
    private float cornerRadius;
    private boolean inProgress;
    private long progressStart;

    public IndeterminateProgressButton(Context context) {
        this(context, null);
    }

    public IndeterminateProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void morphToProgress(int color, int cornerRadius, int width, int height, int duration,
                                int color1, int color2, int color3, int color4) {
        inProgress = false;
        colors = new int[] {color1, color2, color3, color4};
        this.cornerRadius = cornerRadius;
        Params params = Params.create()
                .duration(duration)
                .width(width)
                .height(height)
                .color(color);
        morph(params, cornerRadius, new Runnable() {
            @Override
            public void run() {
                inProgress = true;
                progressStart = SystemClock.uptimeMillis();
                invalidate();
            }
        });
    }

    @Override
    public void morph(Params params) {
        inProgress = false;
        invalidate();
        super.morph(params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!inProgress) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        float band = width / 4f;
        float offset = (SystemClock.uptimeMillis() - progressStart) % PERIOD_MS
                * width / (float) PERIOD_MS;

        bounds.set(0, 0, width, height);
        clip.reset();
        clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        // Eight bands starting one width to the left of offset cover the whole button.
        for (int i = 0; i < 8; i++) {
            float left = offset - width + i * band;
            paint.setColor(colors[i % 4]);
            canvas.drawRect(left, 0, left + band, height, paint);
        }
        canvas.restore();
        invalidate();
    }
}
