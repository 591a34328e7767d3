package com.youdao.sw.util;

import android.app.Activity;

/**
 * CSS that lays a chapter out in pages for the book web views: one column per page, each page
 * one page width apart, so scrolling by a page width turns one page.
 */
public final class StyleBuilder {

    private StyleBuilder() {
    }

    /**
     * pageWidth and pageHeight are px; the page is written in CSS px (px / density), as the
     * readers' viewport is device-width. margin is the CSS px gap at each page edge.
     */
    public static String build(int pageWidth, int pageHeight, int margin, Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        int width = Math.round(pageWidth / density);
        int height = Math.round(pageHeight / density);
        int columnWidth = Math.max(1, width - 2 * margin);
        int columnHeight = Math.max(1, height - 2 * margin);
        return "html { margin:0; padding:0; height:" + height + "px; }\n"
                + "body { margin:0; padding:" + margin + "px " + margin + "px; height:" + columnHeight + "px;"
                + " -webkit-column-width:" + columnWidth + "px; column-width:" + columnWidth + "px;"
                + " -webkit-column-gap:" + 2 * margin + "px; column-gap:" + 2 * margin + "px;"
                + " -webkit-column-fill:auto; column-fill:auto; word-wrap:break-word; }\n"
                + "img { max-width:" + columnWidth + "px; max-height:" + columnHeight + "px; }\n";
    }
}
