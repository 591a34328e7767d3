// Stand-in for MPAndroidChart's AxisBase: the settings both axes share.
package com.github.mikephil.charting.components;

/**
 * Stores axis settings without getters; MPAndroidChart's axis renderers read them back.
 */
public abstract class AxisBase {
    private boolean enabled = true;
    private int textColor;
    private int axisLineColor;
    private int gridColor;
    private boolean drawGridLines = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }
}
