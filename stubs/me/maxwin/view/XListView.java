// Stand-in for the XListView library's me.maxwin.view.XListView: a ListView with a pull-to-refresh header and a load-more footer built in code.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** A finger move of this many pixels pulls the header or footer by one pixel. */
    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener listener;
    private OnScrollListener callerScrollListener;

    private LinearLayout header;
    private TextView headerHint;
    private TextView headerTime;
    private int headerContentHeight;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing;

    private LinearLayout footer;
    private TextView footerHint;
    private int footerPullThreshold;
    private int footerPull;
    private boolean footerAdded;
    private boolean pullLoadEnabled;
    private boolean loading;

    private float lastY = -1;
    private int totalItemCount;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /** Adds the one header of this list before any caller's header, so item positions start after it. */
    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        headerContentHeight = (int) (60 * density);
        footerPullThreshold = (int) (50 * density);
        super.setOnScrollListener(this);

        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Only a hint line and a time line are built here; the library's header also shows an
        // arrow and a progress spinner while pulling and refreshing.
        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerTime = new TextView(context);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        header.addView(headerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerContentHeight));
        addHeaderView(header, null, false);
        setHeaderHeight(0);
        showHeaderState();

        footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        footer.setGravity(Gravity.CENTER);
        footerHint = new TextView(context);
        footerHint.setGravity(Gravity.CENTER);
        footer.addView(footerHint, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        showFooterState();
    }

    /** Adds the footer once, after the caller's footers, the first time an adapter is set. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /** When off, the header stays in the list with height 0. */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    /** When off, the footer is hidden and ignores taps and pulls. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (!enable) {
            loading = false;
        }
        showFooterState();
    }

    public void setRefreshTime(String time) {
        headerTime.setText("最近更新：" + time);
    }

    /** Shows the refreshing header without calling onRefresh. */
    public void showRefresh() {
        refreshing = true;
        showHeaderState();
        setHeaderHeight(headerContentHeight);
    }

    public void stopRefresh() {
        refreshing = false;
        showHeaderState();
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        showFooterState();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        callerScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (callerScrollListener != null) {
            callerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (callerScrollListener != null) {
            callerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Pulling down at the top opens the header; released past its full height it calls onRefresh.
     * Pulling up at the end lifts the footer; released past the threshold it calls onLoadMore.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int headerHeight = header.getLayoutParams().height;
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (headerHeight > 0 || deltaY > 0)) {
                    setHeaderHeight(Math.max(0, headerHeight + (int) (deltaY / PULL_RATIO)));
                    showHeaderState();
                    setSelection(0);
                } else if (pullLoadEnabled && !loading && isAtEnd() && (footerPull > 0 || deltaY < 0)) {
                    setFooterPull(Math.max(0, footerPull - (int) (deltaY / PULL_RATIO)));
                }
                break;
            default:
                lastY = -1;
                if (header.getLayoutParams().height > headerContentHeight && pullRefreshEnabled && !refreshing) {
                    refreshing = true;
                    showHeaderState();
                    setHeaderHeight(headerContentHeight);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                if (footerPull > footerPullThreshold) {
                    startLoadMore();
                }
                setFooterPull(0);
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtEnd() {
        return totalItemCount > 0 && getLastVisiblePosition() == totalItemCount - 1;
    }

    private void startLoadMore() {
        if (!pullLoadEnabled || loading) {
            return;
        }
        loading = true;
        showFooterState();
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * Applies the height at once, so a release or a stopRefresh call snaps the header open or
     * shut; the XListView library instead scrolls the header to its new height with a Scroller
     * animation.
     */
    private void setHeaderHeight(int height) {
        android.view.ViewGroup.LayoutParams lp = header.getLayoutParams();
        // ListView measures a header of height 0 at its content's height, so the content goes too.
        header.getChildAt(0).setVisibility(height > 0 ? VISIBLE : GONE);
        if (lp.height != height) {
            lp.height = height;
            header.setLayoutParams(lp);
        }
    }

    /**
     * The footer also drops back at once on release, where the library scrolls it back with an
     * animation.
     */
    private void setFooterPull(int pull) {
        footerPull = pull;
        footer.setPadding(0, 0, 0, pull);
        showFooterState();
    }

    private void showHeaderState() {
        if (refreshing) {
            headerHint.setText("正在刷新…");
        } else if (header.getLayoutParams().height > headerContentHeight) {
            headerHint.setText("松开刷新");
        } else {
            headerHint.setText("下拉刷新");
        }
    }

    private void showFooterState() {
        footerHint.setVisibility(pullLoadEnabled ? VISIBLE : GONE);
        footer.setClickable(pullLoadEnabled);
        if (loading) {
            footerHint.setText("正在加载…");
        } else if (footerPull > footerPullThreshold) {
            footerHint.setText("松开加载更多");
        } else {
            footerHint.setText("查看更多");
        }
    }
}
