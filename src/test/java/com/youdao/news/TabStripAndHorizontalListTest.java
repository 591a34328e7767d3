/*
 * Builds each widget by hand in a bare activity and checks it apart from the app's screens. The
 * first test hangs a PagerSlidingTabStrip over a three-page ViewPager and checks its tabs, their
 * colours and what a tab click does. The second sets a HorizontalListView's scrollX directly and
 * lays the list out again through layout. It then checks which items are children and where the
 * first one starts, and finally taps at a screen point and checks the reported position.
 */
package com.youdao.news;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.sw.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tab strip over the paged screens, and the horizontal item list.
 */
@RunWith(RobolectricTestRunner.class)
public class TabStripAndHorizontalListTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void tabStripShowsOneTabPerPageAndATabClickShowsItsPage() {
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity works because instantiateItem returns the page view itself as its key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new TextView(activity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "page" + position;
            }
        });
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(strip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 500));
        activity.setContentView(root);
        // Red for the selected tab and grey for the rest, so a tab's current colour shows whether
        // it is selected.
        strip.setSelectedTextColor(0xFFFF0000);
        strip.setTextColor(0xFF999999);
        strip.setViewPager(pager);
        final List<Integer> selected = new ArrayList<Integer>();
        // The listener is set on the strip, not the pager; the test expects the strip to pass page
        // selections on.
        strip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });

        // The strip's first child is taken to be the row of tabs, one per page.
        LinearLayout tabs = (LinearLayout) strip.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        TextView first = (TextView) tabs.getChildAt(0);
        TextView last = (TextView) tabs.getChildAt(2);
        assertEquals("page2", last.getText().toString());
        assertEquals(0xFFFF0000, first.getCurrentTextColor());

        last.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Arrays.asList(2), selected);
        assertEquals(0xFFFF0000, last.getCurrentTextColor());
        assertEquals(0xFF999999, first.getCurrentTextColor());
    }

    @Test
    public void horizontalListHoldsTheItemsInViewFollowsTheScrollAndReportsTappedItems() {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            items.add("item" + i);
        }
        HorizontalListView list = new HorizontalListView(activity);
        // Each item is 100 px wide; the list shows 250 px.
        list.setAdapter(new ArrayAdapter<String>(activity, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView != null ? (TextView) convertView : new TextView(getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setText(getItem(position));
                return view;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(250, 50));
        activity.setContentView(root);
        layout(list);
        // Ten items make 1000 px; at scrollX 0 the 250 px list shows item0 and item1 whole and
        // half of item2.
        assertShows(list, 0, "item0", "item1", "item2");

        // At scrollX 150, item1 spans 100 to 200, which is -50 to 50 in the list, and item3 starts
        // at 150. So item0 is gone and three children show.
        list.scrollX = 150;
        layout(list);
        assertShows(list, -50, "item1", "item2", "item3");

        // A jump past the end stops with the last item at the right edge.
        list.scrollX = 10000;
        layout(list);
        // The largest scroll is 1000 minus 250, which is 750; item7, at 700 to 800, then starts at
        // -50.
        assertEquals(750, list.scrollX);
        assertShows(list, -50, "item7", "item8", "item9");

        final List<Integer> clicked = new ArrayList<Integer>();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked.add(position);
            }
        });
        int[] origin = new int[2];
        list.getLocationOnScreen(origin);
        // 120 px into the list at scrollX 750 is content x 870, inside item8's 800 to 900, so
        // position 8 must be reported.
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, origin[0] + 120, origin[1] + 10, 0);
        // The gesture listener is called directly, so the tap bypasses touch handling and the
        // detector's timing.
        new HorizontalGestureListener(list).onSingleTapConfirmed(tap);
        assertEquals(Arrays.asList(8), clicked);
    }

    private static void layout(HorizontalListView list) {
        // requestLayout comes first so the measure and layout passes run again even though the
        // sizes have not changed.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 250, 50);
    }

    private static void assertShows(HorizontalListView list, int firstLeft, String... texts) {
        assertEquals(texts.length, list.getChildCount());
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], ((TextView) list.getChildAt(i)).getText().toString());
        }
        // The left edge is in list coordinates, so it is negative when the first item is cut at
        // the left.
        assertEquals(firstLeft, list.getChildAt(0).getLeft());
    }
}
