/* Stand-in for MPAndroidChart 2.x's DataRenderer (see BarChart): holds the paint of the bars. */
package com.github.mikephil.charting.renderer;

import android.graphics.Paint;

public class DataRenderer {
    private final Paint paintRender = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint getPaintRender() {
        return paintRender;
    }
}
