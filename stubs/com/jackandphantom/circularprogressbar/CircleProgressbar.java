/*
 * Stand-in for the CircleProgressbar library view, which is not served here: a grey ring with a
 * blue arc for the share of progress in the maximum.
 */
package com.jackandphantom.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the library view, which reads its colours and widths from the layout's attributes, this
 * stub ignores attrs and always draws a 12 dp ring in fixed colours.
 */
public class CircleProgressbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float maxProgress = 100;
    private float progress;

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.rgb(220, 220, 225));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(39, 125, 238));
        float share = maxProgress > 0 ? Math.min(progress / maxProgress, 1f) : 0;
        canvas.drawArc(oval, -90, 360 * share, false, paint);
    }
}
