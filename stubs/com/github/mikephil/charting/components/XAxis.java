/*
 * Stand-in for MPAndroidChart 2.x's XAxis (see BarChart). The labels are always drawn under the
 * bars, without grid lines.
 */
package com.github.mikephil.charting.components;

public class XAxis {
    public enum XAxisPosition { BOTTOM }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setPosition(XAxisPosition position) {
    }
}
