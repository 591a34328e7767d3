package com.youdao.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its items out side by side and scrolls horizontally. Only the items that show
 * are children; items leaving the view are recycled. HorizontalGestureListener moves scrollX
 * (the wanted scroll position) and reads firstPosition: the adapter position just left of the
 * first child, -1 at the start, so child i shows item firstPosition + 1 + i.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	ListAdapter adapter;
	boolean dataChanged = false;
	int firstPosition = -1;
	/** Adapter position of the next item to add on the right. */
	private int nextPosition = 0;
	int scrollX;
	private int maxX = Integer.MAX_VALUE;
	/** Scroll position at which the first child starts. */
	private int contentLeft = 0;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final Queue<View> recycledViews = new LinkedList<View>();
	private final HorizontalDataObserver dataObserver = new HorizontalDataObserver(this);
	OnItemClickListener onItemClickListener;
	OnItemLongClickListener onItemLongClickListener;
	OnItemSelectedListener onItemSelectedListener;

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this));
	}

	/**
	 * Back to the first item with no children, for an adapter whose data is no longer valid.
	 */
	synchronized void reset() {
		removeAllViewsInLayout();
		recycledViews.clear();
		firstPosition = -1;
		nextPosition = 0;
		contentLeft = 0;
		scrollX = 0;
		maxX = Integer.MAX_VALUE;
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * Scrolls so that the item at position starts at the left edge, as far as the list reaches.
	 */
	@Override
	public void setSelection(int position) {
		if (adapter == null) {
			return;
		}
		int x = 0;
		for (int i = 0; i < position && i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			measureChild(child);
			x += child.getMeasuredWidth();
		}
		synchronized (this) {
			scroller.startScroll(scrollX, 0, x - scrollX, 0);
		}
		requestLayout();
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Without a fixed height the list is as tall as its first item.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null
				&& adapter.getCount() > 0) {
			View first = getChildCount() > 0 ? getChildAt(0) : adapter.getView(0, null, this);
			measureChild(first);
			int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	private void measureChild(View child) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			child.setLayoutParams(params);
		}
		int height = getHeight() > 0 ? getHeight() : getMeasuredHeight();
		int heightSpec = height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// Changed data is laid out again from the first item, keeping the scroll position.
		if (dataChanged) {
			recycleAll();
			dataChanged = false;
		}
		if (scroller.computeScrollOffset()) {
			scrollX = scroller.getCurrX();
		}
		if (scrollX <= 0) {
			scrollX = 0;
			scroller.forceFinished(true);
		}
		fill();
		// The end of the list may have come into view only now.
		if (scrollX > maxX) {
			scrollX = maxX;
			scroller.forceFinished(true);
			fill();
		}
		int x = contentLeft - scrollX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			child.layout(x, getPaddingTop(), x + width, getPaddingTop() + child.getMeasuredHeight());
			x += width;
		}
		if (!scroller.isFinished()) {
			post(new LayoutRequestRunnable(this));
		}
	}

	private void recycleAll() {
		while (getChildCount() > 0) {
			recycledViews.offer(getChildAt(0));
			removeViewInLayout(getChildAt(0));
		}
		firstPosition = -1;
		nextPosition = 0;
		contentLeft = 0;
		maxX = Integer.MAX_VALUE;
	}

	/**
	 * Makes the children exactly the items that show between scrollX and scrollX + width:
	 * drops those that left the view, adds those that came in on either side.
	 */
	private void fill() {
		final int viewLeft = scrollX;
		final int viewRight = scrollX + getWidth();
		View child = getChildAt(0);
		while (child != null && contentLeft + child.getMeasuredWidth() <= viewLeft) {
			contentLeft += child.getMeasuredWidth();
			recycledViews.offer(child);
			removeViewInLayout(child);
			firstPosition++;
			child = getChildAt(0);
		}
		int contentRight = contentLeft;
		for (int i = 0; i < getChildCount(); i++) {
			contentRight += getChildAt(i).getMeasuredWidth();
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && contentRight - child.getMeasuredWidth() >= viewRight) {
			contentRight -= child.getMeasuredWidth();
			recycledViews.offer(child);
			removeViewInLayout(child);
			nextPosition--;
			child = getChildAt(getChildCount() - 1);
		}
		while (contentRight < viewRight && nextPosition < adapter.getCount()) {
			child = adapter.getView(nextPosition, recycledViews.poll(), this);
			measureChild(child);
			int width = child.getMeasuredWidth();
			if (nextPosition == adapter.getCount() - 1) {
				maxX = Math.max(0, contentRight + width - getWidth());
			}
			if (getChildCount() == 0 && contentRight + width <= viewLeft) {
				// Still left of the view after a long jump: pass over it.
				recycledViews.offer(child);
				contentLeft += width;
				firstPosition++;
			} else {
				addViewInLayout(child, -1, child.getLayoutParams(), true);
			}
			contentRight += width;
			nextPosition++;
		}
		while (contentLeft > viewLeft && firstPosition >= 0) {
			child = adapter.getView(firstPosition, recycledViews.poll(), this);
			measureChild(child);
			addViewInLayout(child, 0, child.getLayoutParams(), true);
			contentLeft -= child.getMeasuredWidth();
			firstPosition--;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	/**
	 * A touch stops any fling.
	 */
	boolean onDownTouch(MotionEvent e) {
		scroller.forceFinished(true);
		return true;
	}

	/**
	 * A fling scrolls on with the finger's speed, within the list's ends.
	 */
	boolean onFlingTouch(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			scroller.fling(scrollX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}
}
