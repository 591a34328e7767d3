package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendRule;

/**
 * Reading an article and looking up a tapped word. The page's script reports a tap through
 * the readBrowserApi bridge (Robolectric's WebView runs no script, so the test calls the bridge as
 * the script would). The offline dictionary (assets dict_simple, read by the native dictParser)
 * answers first; a word it lacks is looked up online.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReadArticleTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aTappedWordIsLookedUpAndItsMeaningShown() throws Exception {
        DetailNewsActivity article = NewsScreens.article(NewsScreens.home(), 0);
        article.readBrowserApi.showTranslate("garden", "We have a garden.", "0.5", "0.3");
        assertEquals("garden", backend.awaitReceived("/trans.s", 1).get(0).get("word"));
        final TextView means = (TextView) article.findViewById(R.id.wordMeans);
        StartAppTest.await(() -> means.getText().toString().startsWith("n. 花园；菜园;"));
        assertTrue(((TextView) article.findViewById(R.id.word)).getText().toString().contains("garden"));
        assertEquals(View.VISIBLE, article.wordTranslateBar.getVisibility());
        backend.awaitReceived("/lookup.s", 1);
        // A line the page hands on for translation is asked online when the picker is let go.
        article.readBrowserApi.translateLine("We have a garden.", "0.5", "0.3", "0.05");
        article.touchGetView.querySentence();
        assertEquals("We have a garden.", backend.awaitReceived("/fanyi.s", 1).get(0).text("q"));
    }

    @Test
    public void aWordTheOfflineDictionaryHoldsShowsItsMeaningAtOnce() throws Exception {
        DetailNewsActivity article = NewsScreens.article(NewsScreens.home(), 0);
        article.readBrowserApi.showTranslate("Harbour", "The harbour was busy.", "0.5", "0.3");
        final TextView means = (TextView) article.findViewById(R.id.wordMeans);
        StartAppTest.await(() -> means.getText().toString().startsWith("n. 港口；港湾;"));
        assertTrue(means.getText().toString().contains("v. 庇护;"));
        assertEquals(View.GONE, article.waitLabel.getVisibility());
        // Its phrases are still asked online.
        assertEquals("Harbour", backend.awaitReceived("/trans.s", 1).get(0).get("word"));
    }

    @Test
    public void aWordNeitherDictionaryKnowsShowsNoMeaning() throws Exception {
        DetailNewsActivity article = NewsScreens.article(NewsScreens.home(), 0);
        article.readBrowserApi.showTranslate("qwxz", "A qwxz here.", "0.5", "0.3");
        backend.awaitReceived("/trans.s", 1);
        final TextView means = (TextView) article.findViewById(R.id.wordMeans);
        StartAppTest.await(() -> "暂无".equals(means.getText().toString()));
        assertEquals(View.GONE, article.waitLabel.getVisibility());
    }
}
