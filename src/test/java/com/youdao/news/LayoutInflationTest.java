/*
 * Collects every layout id on R.layout by reflection and inflates each into a fresh FrameLayout of
 * a bare activity themed DayTheme. Any exception or error fails the test with that layout's name.
 */
package com.youdao.news;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every layout in res/layout inflates, with the custom views it names, under the app's day theme. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LayoutInflationTest {
    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The theme is set before the inflater is taken, so theme attributes in the layouts
        // resolve against it.
        activity.setTheme(R.style.DayTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        Field[] layouts = R.layout.class.getFields();
        // Keeps an empty R.layout from passing the loop with nothing checked.
        assertTrue(layouts.length > 0);
        for (Field layout : layouts) {
            try {
                // Attaching to a new FrameLayout gives each layout a parent to build its layout
                // params from.
                inflater.inflate(layout.getInt(null), new FrameLayout(activity), true);
            } catch (Exception | Error e) {
                fail("layout " + layout.getName() + " does not inflate: " + e);
            }
        }
    }
}
