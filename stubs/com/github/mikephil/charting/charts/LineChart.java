// Stand-in for MPAndroidChart's LineChart: a plain view that keeps the data, axes and settings it is given and draws its entries as a line.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class LineChart extends View {
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;
    private MarkerView markerView;
    private String description;
    /**
     * Kept but never called; the library calls it when a value is tapped.
     */
    private OnChartValueSelectedListener selectedListener;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectedListener = listener;
    }

    public Legend getLegend() {
        return legend;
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

    /**
     * Each data set's entries as one line in its colour, evenly spaced from the left edge to the
     * right, from 0 at the bottom to the highest value at the top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        float inset = paint.getStrokeWidth();
        float width = getWidth() - 2 * inset;
        float height = getHeight() - 2 * inset;
        for (ILineDataSet set : data.getDataSets()) {
            List<Entry> entries = ((LineDataSet) set).getEntries();
            float max = 0;
            for (Entry e : entries) {
                max = Math.max(max, e.getVal());
            }
            paint.setColor(((LineDataSet) set).getColor());
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                float x = inset + width * i / Math.max(1, entries.size() - 1);
                // Scaled by each set's own highest value, not by axis settings; when no value is
                // above 0, the line lies along the bottom. No axes, legend or description are
                // drawn.
                float y = inset + height * (1 - (max > 0 ? entries.get(i).getVal() / max : 0));
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            canvas.drawPath(line, paint);
        }
    }

    /** Scaling, touch, highlighting and animation have no effect. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void animateX(int durationMillis) {
    }

    /**
     * Empty; the library recomputes the value range here, which this stub does at each draw.
     */
    public void notifyDataSetChanged() {
    }
}
