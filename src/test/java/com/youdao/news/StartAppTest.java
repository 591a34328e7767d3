package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.data.SystemDataMan;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.BackendRule;

/**
 * The README's start command ({@code mvn -B test -Dtest=StartAppTest}): the app starts as
 * Android starts it for a returning user, with the backend stand-in running. MainActivity is
 * launched, each activity it starts is followed to the home screen, the home screen's visible
 * texts are printed and the screen is saved as target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void launchReachesTheFourTabHomeWithNewsFromTheBackend() throws Exception {
        SystemDataMan.getSystemDataMan().setWhatsNewFirst();
        // A new user's stores: earlier tests in this sandbox leave theirs behind.
        BookScreens.freshStores();
        Activity activity = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        Tabhome home = (Tabhome) followTo(Tabhome.class, activity);

        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return NewsFeedFragment.instance != null && NewsFeedFragment.instance.adapter.getCount() > 0;
            }
        });
        assertTrue(backend.received("/ic.s").size() > 0);
        // Let the list's images arrive from the stand-in before the picture is taken.
        settle(1500);
        List<String> texts = visibleTexts(home.getWindow().getDecorView());
        System.out.println("Home screen (" + home.getClass().getName() + "), visible texts:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        File png = screenshot(home, "home");
        System.out.println("Screen saved as " + png.getPath());
        // The four tabs' labels are on the screen, with page 0's look: the home tab in focus, the other three blurred.
        int[] labels = {R.id.index_tab1_text, R.id.index_tab2_text, R.id.index_tab3_text, R.id.index_tab4_text};
        int[] images = {R.id.index_tab1_img, R.id.index_tab2_img, R.id.index_tab3_img, R.id.index_tab4_img};
        int[] icons = {R.drawable.zhuye, R.drawable.fenlei_blur, R.drawable.ic_import_blur, R.drawable.wo_blur};
        for (int i = 0; i < labels.length; i++) {
            TextView labelView = (TextView) home.findViewById(labels[i]);
            String label = labelView.getText().toString();
            assertTrue(label, label.length() > 0 && texts.contains(label));
            assertEquals(label, home.getColor(i == 0 ? R.color.bar_main_focus : R.color.bar_main_blur), labelView.getCurrentTextColor());
            assertEquals(label, icons[i], shadowOf(((ImageView) home.findViewById(images[i])).getDrawable()).getCreatedFromResId());
        }
        // The feed's page is the selected header tab, and no refresh header shows unpulled.
        assertTrue(home.findViewById(R.id.selectedLine).isShown());
        assertFalse(home.findViewById(R.id.selectedLine2).isShown());
        assertFalse(texts.contains("下拉刷新"));
    }

    /**
     * Starts each activity the previous one asked for, as Android would, until one of the wanted
     * class is showing. Activities left behind are paused and stopped, finished ones destroyed.
     */
    static Activity followTo(Class<? extends Activity> wanted, Activity from) throws Exception {
        Activity current = from;
        for (int step = 0; step < 10 && !wanted.isInstance(current); step++) {
            final Activity waiting = current;
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return shadowOf(waiting).peekNextStartedActivity() != null;
                }
            });
            current = startNext(waiting);
        }
        assertTrue("did not reach " + wanted.getSimpleName() + ", stopped at " + current, wanted.isInstance(current));
        return current;
    }

    private static final Map<Activity, ActivityController<? extends Activity>> controllers =
            new HashMap<Activity, ActivityController<? extends Activity>>();

    /** Creates, starts and resumes the activity the intent names. */
    static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Starts the next activity the given one asked for: the given one is paused, the next one
     * shown, then the given one stopped, and destroyed if it finished.
     */
    static Activity startNext(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        ActivityController<? extends Activity> previous = controllers.remove(from);
        previous.pause();
        Activity next = launch(intent);
        previous.stop();
        if (from.isFinishing()) {
            previous.destroy();
        }
        return next;
    }

    /**
     * Runs the main looper, moving its clock on with the real one so that delayed posts run too,
     * until the condition holds; fails after 15 seconds.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("condition not met within 15 s", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper for a while, letting background answers arrive. */
    static void settle(long millis) throws Exception {
        final long end = System.currentTimeMillis() + millis;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() >= end;
            }
        });
    }

    /** The texts of the text views that show on the screen, top to bottom as laid out. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (text.length() > 0) {
                texts.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        FileOutputStream out = new FileOutputStream(png);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return png;
    }
}
