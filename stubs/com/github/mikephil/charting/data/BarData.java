/* Stand-in for MPAndroidChart 2.x's BarData (see BarChart): x labels and the data sets. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike MPAndroidChart's BarData, this stub computes no value range from its data sets.
 */
public class BarData {
    private final List<String> xVals;
    private final List<BarDataSet> dataSets = new ArrayList<>();

    public BarData(List<String> xVals) {
        this.xVals = xVals;
    }

    public BarData(List<String> xVals, BarDataSet dataSet) {
        this(xVals);
        addDataSet(dataSet);
    }

    public void addDataSet(BarDataSet dataSet) {
        dataSets.add(dataSet);
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }
}
