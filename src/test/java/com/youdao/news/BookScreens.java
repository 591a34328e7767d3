package com.youdao.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.data.BookDownloadDataMan;
import com.youdao.sw.data.HistoryDataMan;
import com.youdao.sw.data.LocalBookMgr;
import com.youdao.sw.database.AppDataStore;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test support for the book and local-shelf jobs: the home screen opened on one of its tabs, and
 * taps on what the screen shows, found by its text as a user finds it.
 */
final class BookScreens {
    private BookScreens() {
    }

    /**
     * Forgets the data managers' singletons, which outlive a test in Robolectric's class loader
     * while the stored data under them is reset.
     */
    static void freshStores() throws Exception {
        for (Class<?> type : new Class<?>[] {AppDataStore.class, BookDataMan.class, BookDownloadDataMan.class,
                LocalBookMgr.class, HistoryDataMan.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Starts the home screen as the launcher does and taps one of its four tabs. */
    static Tabhome homeOn(int tabId) throws Exception {
        Tabhome home = (Tabhome) StartAppTest.launch(new Intent(RuntimeEnvironment.getApplication(), Tabhome.class)
                .putExtra("theme", 0));
        home.findViewById(tabId).performClick();
        StartAppTest.settle(200);
        return home;
    }

    /** The home screen's import tab, switched to its local bookshelf page. */
    static Tabhome localShelf() throws Exception {
        Tabhome home = homeOn(R.id.index_tab3);
        tap(home, "本地图书");
        return home;
    }

    /** Taps the confirm button of the dialog last shown. */
    static void confirm() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.openBtn).performClick();
        StartAppTest.settle(100);
    }

    /** Waits until the activity starts another one and shows that one, as Android would. */
    static Activity next(final Activity from) throws Exception {
        StartAppTest.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return StartAppTest.startNext(from);
    }

    /** Waits until the screen shows a text view whose text contains the given text. */
    static TextView awaitText(final Activity activity, final String text) throws Exception {
        final Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        StartAppTest.await(() -> {
            // Drawing lets a pager's page scroll move on, as the screen's frames do.
            activity.getWindow().getDecorView().draw(canvas);
            return shown(activity.getWindow().getDecorView(), text) != null;
        });
        return shown(activity.getWindow().getDecorView(), text);
    }

    /**
     * Taps the text: the click goes to the nearest ancestor that takes clicks, or to the list row
     * that holds it.
     */
    static void tap(Activity activity, String text) throws Exception {
        View view = awaitText(activity, text);
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            ViewParent parent = view.getParent();
            if (view.hasOnClickListeners()) {
                view.performClick();
                break;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                break;
            }
        }
        StartAppTest.settle(100);
    }

    static TextView shown(View view, String text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
