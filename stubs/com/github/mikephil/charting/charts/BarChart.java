/*
 * Stand-in for MPAndroidChart 2.x's BarChart, which is not served here. A plain view that keeps
 * the data it is given and draws its bars against the left axis maximum, with the x labels under
 * them and, where a data set asks for it, each bar's formatted value above it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final DataRenderer renderer = new DataRenderer();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public DataRenderer getRenderer() {
        return renderer;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /** The description text is not drawn. */
    public void setDescription(String description) {
    }

    /** Draws the end state at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /**
     * Bars stand side by side in x-index order, the data sets of one index next to each other.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        List<BarDataSet> sets = data.getDataSets();
        int bars = 0;
        int lastIndex = 0;
        for (BarDataSet set : sets) {
            bars += set.getEntries().size();
            for (BarEntry entry : set.getEntries()) {
                lastIndex = Math.max(lastIndex, entry.getXIndex());
            }
        }
        if (bars == 0) {
            return;
        }
        float max = axisLeft.getAxisMaxValue();
        float labelSpace = textPaint.getTextSize() * 1.5f;
        float top = labelSpace;
        float bottom = getHeight() - labelSpace;
        float slot = getWidth() / (float) bars;
        Paint barPaint = renderer.getPaintRender();
        int position = 0;
        for (int x = 0; x <= lastIndex; x++) {
            for (int s = 0; s < sets.size(); s++) {
                BarDataSet set = sets.get(s);
                for (BarEntry entry : set.getEntries()) {
                    if (entry.getXIndex() != x) {
                        continue;
                    }
                    float left = position * slot;
                    // A left axis with no maximum set leaves every bar flat here, unlike
                    // MPAndroidChart, which derives the axis range from the data when none is set.
                    float height = max > 0 ? Math.min(entry.getVal() / max, 1f) * (bottom - top) : 0;
                    barPaint.setColor(set.getColor());
                    canvas.drawRect(left + slot * 0.15f, bottom - height, left + slot * 0.85f, bottom, barPaint);
                    float centre = left + slot / 2;
                    if (set.isDrawValuesEnabled()) {
                        String value = set.getValueFormatter() == null ? String.valueOf(entry.getVal())
                                : set.getValueFormatter().getFormattedValue(entry.getVal(), entry, s, viewPortHandler);
                        canvas.drawText(value, centre, bottom - height - 4, textPaint);
                    }
                    // Labels are taken by bar position, not by x index, so with several data sets
                    // they drift from the indexes, unlike MPAndroidChart, which puts label i under
                    // x index i.
                    if (position < data.getXVals().size()) {
                        canvas.drawText(data.getXVals().get(position), centre, getHeight() - 4, textPaint);
                    }
                    position++;
                }
            }
        }
    }
}
