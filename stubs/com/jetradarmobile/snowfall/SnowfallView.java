/*
 * Stand-in for the SnowfallView library view, which is not served here: while falling it draws a
 * fixed scatter of light blue flakes; stopped, it draws nothing.
 */
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SnowfallView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean falling;

    public SnowfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(150, 200, 250));
    }

    public void restartFalling() {
        falling = true;
        invalidate();
    }

    public void stopFalling() {
        falling = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!falling) {
            return;
        }
        float radius = 3 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < 40; i++) {
            float x = (i * 37 % 100) / 100f * getWidth();
            float y = (i * 61 % 100) / 100f * getHeight();
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
