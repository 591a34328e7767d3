/*
 * Walks a first launch screen by screen, using StartAppTest's launch, startNext and followTo to
 * start each activity the previous one asked for. The first test taps the last what's-new page,
 * drags the level wheel and picks the first topic, then checks the stored flags and the
 * /collsync.s requests. The second checks that a swipe on the last page starts exactly one
 * activity.
 */
package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youdao.sw.data.SystemDataMan;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.Backend;
import server.BackendRule;

/**
 * The first run goes from the what's-new pages through the level guide and the topic guide to
 * the home screen, and the chosen level and topic reach the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFirstRunTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void firstRunSendsTheChosenLevelAndTopicAndEndsOnTheHome() throws Exception {
        // startNext fails unless MainActivity has already asked for its next screen.
        Activity whatsnew = StartAppTest.startNext(StartAppTest.launch(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        assertTrue(whatsnew instanceof Whatsnew);
        ViewPager pages = (ViewPager) whatsnew.findViewById(R.id.whatsnew_viewpager);
        // Index 2 is the page the test treats as last; moving without animation and then idling
        // the looper lets the pager lay it out at once.
        pages.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        lastPageOf(pages).performClick();

        Activity levelGuide = StartAppTest.startNext(whatsnew);
        assertTrue(levelGuide instanceof LevelGuideActivity);
        // 5 is the level before any choice, so one row down must give 4.
        assertEquals(5, SystemDataMan.getSystemDataMan().getLevel());
        // One row down on the wheel picks the level below.
        PickerView picker = (PickerView) levelGuide.findViewById(R.id.levelPicker);
        // The drag runs from the wheel's centre down by 42% of its height, e.g. on a 400 px wheel
        // from y 200 to y 368.
        float middle = picker.getHeight() / 2f;
        drag(picker, middle, middle + picker.getHeight() * 0.42f);
        // await runs the looper until the stored level is 4, so a change posted after the release
        // is seen too.
        StartAppTest.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SystemDataMan.getSystemDataMan().getLevel() == 4;
            }
        });
        levelGuide.findViewById(R.id.levelNextBtn).performClick();

        Activity topicGuide = StartAppTest.startNext(levelGuide);
        assertTrue(topicGuide instanceof TopicGuideActivity);
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) topicGuide.findViewById(R.id.topicContainer)).getChildAt(0);
        TextView topic = (TextView) firstRow.getChildAt(0);
        // Lower-cased because the topics field is matched against it below.
        String chosen = topic.getText().toString().toLowerCase();
        topic.performClick();
        topicGuide.findViewById(R.id.nextBtn).performClick();

        StartAppTest.followTo(Tabhome.class, topicGuide);
        assertTrue(levelGuide.isFinishing());
        assertFalse(SystemDataMan.getSystemDataMan().isWhatsNew());
        // Level and topic need not come in the same request, so each flag is ORed over all the
        // requests returned.
        List<Backend.Received> sync = backend.awaitReceived("/collsync.s", 2);
        boolean levelSent = false;
        boolean topicSent = false;
        for (Backend.Received r : sync) {
            levelSent |= "4".equals(r.get("level"));
            // has is checked first so that a request without topics never reaches text.
            topicSent |= r.has("topics") && r.text("topics").contains(chosen);
        }
        assertTrue(levelSent);
        assertTrue(topicSent);
    }

    @Test
    public void aSwipeOnTheLastPageOpensTheLevelGuideOnce() throws Exception {
        Activity whatsnew = StartAppTest.startNext(StartAppTest.launch(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        ViewPager pages = (ViewPager) whatsnew.findViewById(R.id.whatsnew_viewpager);
        pages.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        float y = pages.getHeight() / 2f;
        // Down at 80% of the width, then five moves of one pixel left each, 10 ms apart, then up:
        // a short leftward drag on the page that has no next page.
        float x = pages.getWidth() * 0.8f;
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - i, y, 0));
        }
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 5, y, 0));
        int started = 0;
        // getNextStartedActivity removes each intent it returns, so the loop counts every start
        // the swipe caused.
        while (shadowOf(whatsnew).getNextStartedActivity() != null) {
            started++;
        }
        assertEquals(1, started);
    }

    private static View lastPageOf(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).hasOnClickListeners()) {
                return pages.getChildAt(i);
            }
        }
        throw new AssertionError("no page with a start action");
    }

    /**
     * Down, a move to halfway, a move to the end and up, 50 ms apart, along the view's vertical
     * centre line.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, toY, 0));
    }
}
