/*
 * Stand-in for MPAndroidChart 2.x's YAxis (see BarChart): keeps the maximum that the bars are
 * drawn against. The axis line itself is not drawn.
 */
package com.github.mikephil.charting.components;

public class YAxis {
    private float axisMaxValue;

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setEnabled(boolean enabled) {
    }
}
