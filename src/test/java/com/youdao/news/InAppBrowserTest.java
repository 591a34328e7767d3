package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.youdao.sw.database.AppDataStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Backend;
import server.BackendRule;

/**
 * A web page opens in the in-app browser, a tapped word is looked up there, and the page is
 * kept as a favourite site. Robolectric's WebView loads nothing, so the page's title and script are
 * stood in for by calling the chrome client and the readBrowserApi bridge as the WebView would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InAppBrowserTest {
    private static final String PAGE = "http://reader.example/web/science.html";

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aPageOpensAWordIsLookedUpAndThePageIsSaved() throws Exception {
        Activity host = NewsScreens.host();
        IntentNavigator.openLocalNewsBrowser(host, PAGE);
        LocalNewsBrowserActivity browser = (LocalNewsBrowserActivity) StartAppTest.startNext(host);
        WebView web = (WebView) browser.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(PAGE));
        // the page's title arrives as the WebView would report it
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Science Weekly");
        assertEquals("Science Weekly", ((TextView) browser.findViewById(R.id.title)).getText().toString());

        browser.readBrowserApi.showTranslate("garden", "A garden on the roof.", "0.5", "0.3");
        assertEquals("garden", backend.awaitReceived("/trans.s", 1).get(0).get("word"));
        final TextView means = (TextView) browser.findViewById(R.id.wordMeans);
        StartAppTest.await(() -> means.getText().toString().startsWith("n. 花园；菜园;"));

        browser.findViewById(R.id.saveBtn).performClick();
        assertTrue(AppDataStore.getInstance().hasWebAddr(PAGE));
        Backend.Received saved = backend.awaitReceived("/action.s", 1).get(0);
        assertEquals("user_save_url", saved.get("actionType"));
        assertEquals(PAGE, saved.text("url"));
    }
}
