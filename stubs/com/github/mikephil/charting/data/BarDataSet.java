/* Stand-in for MPAndroidChart 2.x's BarDataSet (see BarChart): bars of one colour. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private int color = Color.rgb(140, 234, 255);
    private ValueFormatter valueFormatter;
    private boolean drawValues = true;

    /**
     * The label is dropped here, unlike MPAndroidChart, which keeps it for the legend.
     */
    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    /** The largest value, or 0 when there is no entry. */
    public float getYMax() {
        float max = entries.isEmpty() ? 0 : -Float.MAX_VALUE;
        for (BarEntry entry : entries) {
            max = Math.max(max, entry.getVal());
        }
        return max;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }
}
