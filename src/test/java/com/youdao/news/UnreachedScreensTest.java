/*
 * Starts screens through IntentNavigator entries and checks what each one first shows: the tab
 * home's sample news, its paging from stored rows and a row opening the browser, the reader
 * browser's address handling and script bridge, the favourite and subscription lists, the level
 * categories, the add-topic grid, a profile and the font-size picker. Each test pairs a navigator
 * call with StartAppTest.startNext, whose result is cast to the activity just started. It then
 * polls with awaitText or await until content from the store or the BackendRule server shows up.
 */
package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.youdao.sw.data.News;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.Topic;
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.database.AppDataStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendRule;

/** The screens only an IntentNavigator entry (or another such screen) starts, each started that way. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UnreachedScreensTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Reads a TextView's text by id; a view of another type fails the cast, and an id not found
     * gives a NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tabHomeShowsItsSampleNewsAndARowOpensTheBrowser() throws Exception {
        Activity host = NewsScreens.host();
        IntentNavigator.openTabHome(host);
        TabHomeActivity home = (TabHomeActivity) StartAppTest.startNext(host);
        NewsScreens.awaitText(home, "看新闻");
        // The first attached fragment is taken as the news page, and it starts with six sample
        // rows.
        NewsFragment page = (NewsFragment) home.getSupportFragmentManager().getFragments().get(0);
        assertEquals(6, page.adapter.getCount());
        // Two pulls add two pages of 10 stored rows after the six samples, none skipped.
        List<News> stored = new ArrayList<News>();
        // Ids 1 to 20 are saved under channel all and also kept in a list, so the check below can
        // find each one.
        for (long id = 1; id <= 20; id++) {
            News news = new News();
            news.setId(id);
            news.setTitle("Stored " + id);
            AppDataStore.getInstance().saveNews(news, "all");
            stored.add(news);
        }
        // Each onLoadMore appends one page. Rows 6 onward are compared with contains, so all
        // twenty ids must appear, but their order is not checked.
        page.onLoadMore();
        page.onLoadMore();
        List<Long> shown = new ArrayList<Long>();
        for (int i = 6; i < page.adapter.getCount(); i++) {
            shown.add(page.adapter.getItem(i).getId());
        }
        for (News news : stored) {
            assertTrue(shown.contains(news.getId()));
        }
        // The news feed shows this channel's rows too, so they go.
        for (News news : stored) {
            AppDataStore.getInstance().deleteNews(news);
        }
        // Position 1 is clicked with a null view and id 0. The browser it starts must show the
        // same banner text as the home screen.
        page.listView.performItemClick(null, 1, 0);
        BrowserActivity browser = (BrowserActivity) StartAppTest.startNext(home);
        assertEquals("看新闻", text(browser, R.id.bannerTitle));
    }

    @Test
    public void readerBrowserLoadsTheTypedAddress() throws Exception {
        Activity host = NewsScreens.host();
        IntentNavigator.openReaderBrowser(host);
        ReaderBrowserActivity reader = (ReaderBrowserActivity) StartAppTest.startNext(host);
        reader.urlEdit.setText("reader.example/web/daily.html");
        reader.findViewById(R.id.urlForwardBtn).performClick();
        assertEquals("http://reader.example/web/daily.html", shadowOf(reader.webView).getLastLoadedUrl());
        // The banner text is checked right after the load call, before any page-finished event.
        assertEquals("阅读器(正在载入)", text(reader, R.id.bannerTitle));
        // Page script calls the bridge on its own thread.
        Thread script = new Thread(() -> reader.jsApi.showTranslate("garden", "0.5", "0.3"));
        script.start();
        // Joining only waits for showTranslate to return. The meaning text is still polled
        // afterwards, so the test does not assume the view changed within that call.
        script.join();
        StartAppTest.await(() -> text(reader, R.id.wordMeans).startsWith("n. 花园"));
    }

    @Test
    public void settingsListsTheFavouriteTopics() throws Exception {
        // The favourite is set before the screen starts, so its list is built with it; the row
        // shows the name capitalised.
        TopicDataMan.getTopicDataMan().setFavoriteTopicNoTransfer("science", true);
        Activity host = NewsScreens.host();
        IntentNavigator.openSettings(host);
        SettingsActivity settings = (SettingsActivity) StartAppTest.startNext(host);
        NewsScreens.awaitText(settings, "Science");
    }

    @Test
    public void levelSettingListsTheBackendsCategoriesWhenEdited() throws Exception {
        // With the cached categories cleared to null, the screen's /tc.s request is awaited, and
        // the poll below accepts null as not loaded yet.
        SystemDataMan.setAllCategories(null);
        Activity host = NewsScreens.host();
        IntentNavigator.toLevelSetting(host);
        final SettingLevelActivity level = (SettingLevelActivity) StartAppTest.startNext(host);
        backend.awaitReceived("/tc.s", 1);
        StartAppTest.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> categories = SystemDataMan.listAllCategories();
                return categories != null && categories.contains("science");
            }
        });
        // After the edit button the adapter holds 16 rows, and one of them reads world.
        level.findViewById(R.id.scribleBtn).performClick();
        assertEquals(16, level.adapter.getCount());
        NewsScreens.awaitText(level, "world");
    }

    @Test
    public void subscribeTopicShowsTheFavouritesWithTheBackendsLogos() throws Exception {
        TopicDataMan.getTopicDataMan().setFavoriteTopicNoTransfer("science", true);
        Activity host = NewsScreens.host();
        IntentNavigator.openSubscribeTopic(host);
        final SubscribeTopicActivity subscribe = (SubscribeTopicActivity) StartAppTest.startNext(host);
        backend.awaitReceived("/topic.s", 1);
        // The row can exist before its logo is set, so the count and the logo are polled together.
        StartAppTest.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return subscribe.adapter.getCount() == 1 && ((Topic) subscribe.adapter.getItem(0)).getLogo() != null;
            }
        });
        assertEquals("http://images.example/topic/science.png", ((Topic) subscribe.adapter.getItem(0)).getLogo());
        NewsScreens.awaitText(subscribe, "Science");
    }

    @Test
    public void addTopicShowsEveryKnownTopic() throws Exception {
        Activity host = NewsScreens.host();
        IntentNavigator.openAddTopic(host);
        AddTopicActivity add = (AddTopicActivity) StartAppTest.startNext(host);
        GridView grid = (GridView) add.findViewById(R.id.topicList);
        // One cell per topic TopicDataMan knows, and more than zero, so an empty grid with an
        // empty topic list cannot pass.
        assertEquals(TopicDataMan.getTopicDataMan().getTopics().size(), grid.getAdapter().getCount());
        assertTrue(grid.getAdapter().getCount() > 0);
    }

    @Test
    public void userInfoShowsThatUserFromTheBackend() throws Exception {
        Activity host = NewsScreens.host();
        IntentNavigator.openUserInfo(host, 1);
        UserInfoActivity info = (UserInfoActivity) StartAppTest.startNext(host);
        // The profile request carries the id given to openUserInfo, as a string.
        assertEquals("1", backend.awaitReceived("/userprofile.s", 1).get(0).get("userId"));
        StartAppTest.await(() -> "Lin".equals(text(info, R.id.nickNameText)));
    }

    @Test
    public void pageSettingStoresTheChosenFontSize() throws Exception {
        Activity host = NewsScreens.host();
        IntentNavigator.openPageSetting(host);
        PageSettingActivity page = (PageSettingActivity) StartAppTest.startNext(host);
        // Four sizes are listed. Clicking position 2 stores 2 as the news font size and finishes
        // the screen.
        assertEquals(4, page.listView.getCount());
        page.listView.performItemClick(null, 2, 2);
        assertEquals(2, SystemDataMan.getSystemDataMan().getNewsFontSize());
        assertTrue(page.isFinishing());
    }
}
