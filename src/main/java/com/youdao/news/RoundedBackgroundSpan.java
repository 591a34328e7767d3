/*
 * Text span that draws a rounded rectangle in the background color behind its characters, then
 * draws the text in the given text color. Its reported size is the plain text width.
 */
package com.youdao.news;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {
	/**
	 * Static and left at 0, so drawRoundRect produces square corners.
	 */
	private static int radius = 0;
	private int backgroundColor = 0;
	private int textColor = 0;
	
	public RoundedBackgroundSpan(Context context, int bgColor, int textColorId) {
		super();
		backgroundColor = bgColor;
		// textColorId is stored and painted as a color value as it is.
		textColor = textColorId;
	}

	@Override
	public void draw(final Canvas canvas, final CharSequence text,
			final int start, final int end, final float x, int top, int y,
			int bottom, final Paint paint) {
		// The box is inset 20 pixels from the line top and 30 from the bottom, so a line from 0 to
		// 100 gets a box from 20 to 70 that is as wide as the text.
		RectF rect = new RectF(x, top + 20, x + measureText(paint, text, start, end), bottom - 30);
		paint.setColor(backgroundColor);
		canvas.drawRoundRect(rect, radius, radius, paint);    
		paint.setColor(textColor);
		canvas.drawText(text, start, end, x, y, paint);
	}

	@Override
	public int getSize(final Paint paint, final CharSequence text,
			final int start, final int end, final Paint.FontMetricsInt fm) {
		// Rounds the text width to whole pixels; the font metrics are not changed, so the line
		// height stays the same.
		return Math.round(paint.measureText(text, start, end));
	}

	private float measureText(final Paint paint, final CharSequence text,
			final int start, final int end) {
		return paint.measureText(text, start, end);
	}
}
