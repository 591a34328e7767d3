/*
 * Reports a news impression once a bound view has stayed at least half visible for longer than
 * MAX_IMPR_TIME. putView binds a view to its News in a map that holds views weakly, so discarded
 * views drop out on their own. The constructor starts a Timer that fires NewsImprTimerTask right
 * away and then every 1000 ms. checkImpress stamps imprTime on the first visible check and reports
 * on a later one, and hiding the view resets the stamp. The singleton lives until destroy cancels
 * the timer.
 */
package com.youdao.sw.data;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.WeakHashMap;

public class NewsImprTracker {

    static NewsImprTracker newsImprMgr;
    private WeakReference<View> hoverView;
    /**
     * Putting a view again replaces its News, which suits views reused for other items.
     */
    private WeakHashMap<View, News> viewNewsMap = new WeakHashMap<View, News>();
    private final Rect mClipRect = new Rect();
    private long lastListTime = 0;
    public final long MAX_HOVER_TIME = 5 * 1000;
    public final long MAX_IMPR_TIME = 1 * 1000;
    public boolean isTimer = false;

    Handler handler = new NewsImprHandler(this);

    private NewsImprTracker() {
        timer = new Timer();
        timer.schedule(new NewsImprTimerTask(this), 0, 1000);
    }

    public static synchronized NewsImprTracker getNewsImprMgr() {
        if (newsImprMgr == null) {
            newsImprMgr = new NewsImprTracker();
        }
        return newsImprMgr;
    }

    public void setHoverView(View hoverView) {
        this.hoverView = new WeakReference<View>(hoverView);
    }

    private Timer timer;

    /**
     * The lock matches the static synchronized getter. The instance is cleared only if it is still
     * this one, so the next getNewsImprMgr builds a fresh tracker.
     */
    public void destroy() {
        timer.cancel();
        synchronized (NewsImprTracker.class) {
            if (newsImprMgr == this) {
                newsImprMgr = null;
            }
        }
    }

    /**
     * Trace with 1000 ms ticks: the view is first visible at t=0, so imprTime=0 becomes now. At
     * 1000, diff 1000 is not greater than 1000, so nothing happens. At 2000 the item is reported
     * and marked as recorded.
     */
    final void checkImpress() {
        Set<Map.Entry<View, News>> entrySet = viewNewsMap.entrySet();
        Iterator<Map.Entry<View, News>> iterator = entrySet.iterator();
        long nowTimeMillis = System.currentTimeMillis();
        while (iterator.hasNext()) {
            Map.Entry<View, News> entry = iterator.next();
            View view = entry.getKey();
            News news = entry.getValue();
            if (news.isRecorded()) {
                continue;
            }
            if (isVisible(view)) {
                long imprTime = news.getImprTime();
                long diffTime = nowTimeMillis - imprTime;
                if (imprTime == 0) {
                    news.setImprTime(nowTimeMillis);
                    continue;
                }
                if (diffTime > MAX_IMPR_TIME) {
                    ClickImprDataMan.getClickImprDataMan().reportImprs(news);
                    news.setRecorded(true);
                }
            } else {
                news.setImprTime(0);
            }
        }
    }

    /**
     * Resetting imprTime restarts the count for a rebound item; isRecorded is left alone, so an
     * item already reported is never reported again.
     */
    public void putView(View view, News news) {
        viewNewsMap.put(view, news);
        news.setImprTime(0);
        lastListTime = System.currentTimeMillis();
    }

    /**
     * Example: a 100x200 view with a 100x100 visible rect gives 10000*100 >= 20000*50, which is
     * true. Long products keep large sizes from overflowing int, and a zero-size view counts as
     * invisible.
     */
    public boolean isVisible(View view) {
        if (view == null) {
            return false;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.getParent() == null) {
            return false;
        }
        // Perform the visibility scan
        if (!view.getGlobalVisibleRect(mClipRect)) {
            return false;
        }
        long visibleAreaRect = (long) (mClipRect.height()) * mClipRect.width();
        long viewAreaRect = (long) (view.getHeight()) * view.getWidth();
        if (viewAreaRect <= 0) {
            return false;
        }
        if (visibleAreaRect * 100 >= viewAreaRect * 50) {
            return true;
        }
        return false;
    }

}
