// Stand-in for MPAndroidChart's MarkerView: a RelativeLayout that inflates the given layout into itself.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {
    /** Inflates the layout into this view and lays it out at its natural size, so getWidth and getHeight are known. */
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Shows the given entry in the marker. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal offset of the marker from the touched point. */
    public abstract int getXOffset(float xpos);

    /** Vertical offset of the marker from the touched point. */
    public abstract int getYOffset(float ypos);
}
