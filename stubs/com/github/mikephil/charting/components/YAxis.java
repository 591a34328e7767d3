// Stand-in for MPAndroidChart's YAxis: keeps its settings.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean startAtZero = true;
    private int labelCount = 6;
    private boolean forceLabels;

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    /**
     * Count is not clamped; MPAndroidChart limits it to 2–25.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }
}
