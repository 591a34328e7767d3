/*
 * Checks the defaults SystemDataMan gives on a fresh install and that each setter changes what its
 * getter reports next. All tests read the one singleton, so they rely on Robolectric giving every
 * test a new application with empty preferences; a value left by an earlier test would break the
 * first assertions of the next.
 */
package com.youdao.sw.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings that screens switch on through SystemDataMan, from a fresh install on.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemDataManTest {
    private final SystemDataMan settings = SystemDataMan.getSystemDataMan();

    @Test
    public void dayNightAndSaveFlowStartOffAndOnAndRememberTheirChange() {
        assertEquals(0, settings.getDayNight());
        assertFalse(settings.getDayNightThemeChanged());
        // Saving a new mode, 0 to 1 here, raises the changed flag along with the mode.
        settings.saveDayNight(1);
        assertEquals(1, settings.getDayNight());
        // The theme screens redraw once and clear the flag.
        assertTrue(settings.getDayNightThemeChanged());
        settings.saveDayNightThemeChanged(false);
        assertFalse(settings.getDayNightThemeChanged());

        // Both save-flow switches start on, and setSaveFlowModel takes an int where 0 turns the
        // model off.
        assertTrue(settings.isSaveFlowModel());
        assertTrue(settings.isSaveFlowFirst());
        settings.setSaveFlowModel(0);
        settings.setSaveFlowFirst();
        assertFalse(settings.isSaveFlowModel());
        assertFalse(settings.isSaveFlowFirst());
    }

    @Test
    public void firstRunTipsShowUntilDone() {
        assertTrue(settings.isFirtLevelSet());
        assertTrue(settings.isWhatsNew());
        assertTrue(settings.isFirstCatchTips());
        assertTrue(settings.isLoginTips());
        settings.setFirtLevelSet();
        settings.setWhatsNewFirst();
        settings.saveFirstCatchTips();
        settings.disableLoginTips();
        assertFalse(settings.isFirtLevelSet());
        assertFalse(settings.isWhatsNew());
        assertFalse(settings.isFirstCatchTips());
        assertFalse(settings.isLoginTips());
        // The book catch tip has its own flag, so clearing the other tips leaves it on.
        assertTrue(settings.isFirstBookCatchTips());
    }

    @Test
    public void levelsAndFontSizes() {
        // A fresh install reads at the top level, GRE.
        assertEquals(5, settings.getLevel());
        // getLevel(String) maps a name to its number, "cet4" to 1, which setLevel then stores.
        settings.setLevel(settings.getLevel("cet4"));
        assertEquals(1, settings.getLevel());
        // A name with no level gives -1 instead of throwing.
        assertEquals(-1, settings.getLevel("B2"));

        // Each font size yields a pair of pixel strings: size 7 raises 24/18 to 32/26, and book
        // size 0 gives 14px for both.
        assertArrayEquals(new String[] {"24px", "18px"}, settings.getNewsFontSizeStr());
        settings.setNewsFontSize(7);
        assertArrayEquals(new String[] {"32px", "26px"}, settings.getNewsFontSizeStr());
        settings.setBookFontSize(0);
        assertArrayEquals(new String[] {"14px", "14px"}, settings.getBookFontSizeStr());
    }

    @Test
    public void marketScoresAreAskedEveryTenthStartUntilDone() {
        // Each call to canToMarketScores counts as one start, and over twenty calls it answers
        // true only at the 9th and 19th, where start + 1 is a multiple of ten.
        int asked = 0;
        for (int start = 1; start <= 20; start++) {
            if (settings.canToMarketScores()) {
                asked++;
                assertEquals(0, (start + 1) % 10);
            }
        }
        assertEquals(2, asked);
        // Once the user has been asked, no later start asks again, checked over a full cycle of
        // ten.
        settings.setToMarketScores();
        for (int start = 0; start < 10; start++) {
            assertFalse(settings.canToMarketScores());
        }
    }
}
