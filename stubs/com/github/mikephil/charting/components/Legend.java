/* Stand-in for MPAndroidChart 2.x's Legend (see BarChart): no legend is drawn. */
package com.github.mikephil.charting.components;

public class Legend {
    public void setEnabled(boolean enabled) {
    }
}
