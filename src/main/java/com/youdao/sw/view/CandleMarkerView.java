/*
 * Shows a chart marker whose single text view holds the highlighted value with no decimals and
 * with thousands grouping: the high for a candle entry, the plain value for any other entry. The
 * offsets put the marker centered horizontally over the point and wholly above it.
 */
package com.youdao.sw.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.youdao.news.R;

public class CandleMarkerView extends MarkerView {
    private TextView valueText;

    public CandleMarkerView (Context context, int layoutResId) {
        super(context, layoutResId);
        // The layout passed in must contain a TextView with id tvContent, or refreshContent fails
        // when it sets the text.
        this.valueText = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight dataSetIndex) {
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            valueText.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));
        } else {
            valueText.setText("" + Utils.formatNumber(e.getVal(), 0, true));
        }
    }

    @Override
    public int getXOffset(float xpos) {
        // For example, a 120 px wide marker gets offset -60, so its middle sits on the point.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        return -getHeight();
    }
}
