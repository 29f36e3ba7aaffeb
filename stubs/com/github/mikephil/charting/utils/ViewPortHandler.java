/* Stand-in for MPAndroidChart 2.x's ViewPortHandler (see BarChart): handed to ValueFormatter. */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
