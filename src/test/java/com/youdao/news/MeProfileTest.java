/*
 * Covers the profile tab and the screens it opens: a signed-in user's name and reading chart,
 * another user's page, nickname edits the server accepts and refuses, and a user without a stored
 * sex. It also covers avatar upload, reading history, the favourites merge and the day/night
 * switch. Most tests start with MeScreens helpers that sign in or store a user and open the
 * profile. They then poll with await on backend requests or screen state before asserting.
 * fetchNews loads an article through NewsDataMan's callback for tests that need stored news.
 */
package com.youdao.news;

import static com.youdao.news.MeScreens.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.youdao.sw.data.News;
import com.youdao.sw.data.NewsDataMan;
import com.youdao.sw.data.NewsList;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.login.User;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.login2.ResultCallback;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.stream.IntStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.BackendRule;

/**
 * The profile tab and the screens it opens, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeProfileTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Native graphics mode makes the chart draw real pixels, which the pixel scan below depends
     * on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileShowsTheUserAndTheReadingChartFromTheServer() throws Exception {
        MeScreens.signIn();
        Tabhome home = MeScreens.openProfile();
        assertEquals("Lily", ((TextView) home.findViewById(R.id.userNameText)).getText().toString());
        // The chart's data comes from a stats call on /userprofile.s, so the test waits for that
        // request before looking at the chart.
        await(() -> backend.received("/userprofile.s").stream().anyMatch(r -> "stats".equals(r.get("method"))));
        LineChart chart = (LineChart) home.findViewById(R.id.line_chart);
        await(() -> chart.getData() != null);
        // The chart is drawn into a bitmap of its own size, and every pixel is scanned for an
        // exact match with the colour 0xFF2AD3A3.
        Bitmap drawn = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(drawn));
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        assertTrue(IntStream.of(pixels).anyMatch(p -> p == 0xFF2AD3A3));
    }

    @Test
    public void anotherUsersPageShowsTheirNameAndComments() throws Exception {
        Tabhome home = MeScreens.openProfile();
        IntentNavigator.openUserIndex(home, "1");
        UserIndexActivity page = (UserIndexActivity) MeScreens.next(home);
        // Waits until the server's two comments for user 1 have reached the adapter before
        // checking the name.
        await(() -> page.commentAdapter.getCount() == 2);
        assertEquals("Lin", ((TextView) page.findViewById(R.id.userNameText)).getText().toString());
    }

    @Test
    public void editingTheNicknameSavesItOnTheServerAndLocally() throws Exception {
        MeScreens.signIn();
        Activity settings = MeScreens.clickTo(MeScreens.openProfile(), R.id.headContainer);
        assertTrue(settings instanceof UserSettingActivity);
        // The QQ profile's "女" shows as female.
        assertEquals("女", ((TextView) settings.findViewById(R.id.genderText)).getText().toString());
        Activity update = MeScreens.clickTo(settings, R.id.nickNameBtn);
        ((EditText) update.findViewById(R.id.nameText)).setText("Lily Chen");
        update.findViewById(R.id.sendBtn).performClick();
        // Waits for two /user.s requests; the check below requires the second to be the update
        // call.
        backend.awaitReceived("/user.s", 2);
        // The update screen closes after the save; the new nickname must then be stored with the
        // local user.
        await(update::isFinishing);
        assertEquals("Lily Chen", UserDataMan.getUserDataMan().getUser().getNickName());
        assertEquals("update", backend.received("/user.s").get(1).get("method"));
    }

    @Test
    public void aUserWhoseSexWasNeverSetStillSeesTheirDetails() throws Exception {
        MeScreens.storeUser();
        User user = UserDataMan.getUserDataMan().getUser();
        // Saves the user with sex null, so the settings screen must still show the other fields
        // when that value is missing.
        user.setSex(null);
        UserDataMan.getUserDataMan().saveUser(user);
        Activity settings = MeScreens.clickTo(MeScreens.openProfile(), R.id.headContainer);
        assertEquals("Lily", ((TextView) settings.findViewById(R.id.nickNameText)).getText().toString());
        assertEquals("Hangzhou", ((TextView) settings.findViewById(R.id.placeText)).getText().toString());
    }

    @Test
    public void anEditTheServerRefusesKeepsTheScreenAndTheOldValue() throws Exception {
        MeScreens.storeUser();
        Tabhome home = MeScreens.openProfile();
        // Opens the update screen for the city field directly instead of going through settings.
        IntentNavigator.openUserInfoUpdate(home, "city");
        Activity update = MeScreens.next(home);
        ((EditText) update.findViewById(R.id.nameText)).setText("Shanghai");
        update.findViewById(R.id.sendBtn).performClick();
        assertEquals("update", backend.awaitReceived("/user.s", 1).get(0).get("method"));
        // After the server refuses the edit, a failure toast shows, the screen stays open, and the
        // stored city keeps its old value.
        await(() -> "请求失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.isFinishing());
        assertEquals("Hangzhou", UserDataMan.getUserDataMan().getUser().getCity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCroppedAvatarIsUploaded() throws Exception {
        MeScreens.signIn();
        UserSettingActivity settings = (UserSettingActivity) MeScreens.clickTo(MeScreens.openProfile(), R.id.headContainer);
        // Writes a 20x20 PNG to the settings screen's photoFile, then delivers request code 3 with
        // RESULT_OK, which starts the upload.
        try (FileOutputStream out = new FileOutputStream(settings.photoFile)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        settings.onActivityResult(3, Activity.RESULT_OK, new Intent());
        // The avatar goes to /upload.s as a POST, and the user's head image address is then polled
        // for.
        assertEquals("POST", backend.awaitReceived("/upload.s", 1).get(0).method);
        await(() -> String.valueOf(UserDataMan.getUserDataMan().getUser().getHeadImgUrl()).startsWith("http://images.example/avatar/"));
        // The address serves the picture that was cropped.
        try (InputStream served = new URL(UserDataMan.getUserDataMan().getUser().getHeadImgUrl()).openStream()) {
            assertArrayEquals(Files.readAllBytes(settings.photoFile.toPath()), served.readAllBytes());
        }
    }

    @Test
    public void historyListsReadArticlesByDayAndClears() throws Exception {
        // Stores article 1001, fetched from the backend, as read history.
        AppDataStore.getInstance().saveHistoryNews(fetchNews(1001));
        HistoryNewsActivity history = (HistoryNewsActivity) MeScreens.clickTo(MeScreens.openProfile(), R.id.historyReadBtn);
        // Two rows: a day header at position 0, then the single article.
        assertEquals(2, history.listView.getCount());
        assertTrue(history.listView.isDayHeader(history.listView.getItem(0)));
        assertEquals(1001L, (long) history.listView.getItem(1).getId());
        history.findViewById(R.id.clearHistoryBtn).performClick();
        assertEquals(0, history.listView.getCount());
        assertEquals("已清空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesMergeTheServersListForASignedInUser() throws Exception {
        MeScreens.signIn();
        News news = fetchNews(1002);
        AppDataStore.getInstance().saveNews(news, "query_favor");
        // The saved news row lets the toggle find the article by its id string; the toggle sends a
        // sync.
        TopicDataMan.getTopicDataMan().toggleFavoriteNews("1002");
        // newsIds is split on '#', and its first entry must be the toggled id.
        assertEquals("1002", backend.awaitReceived("/collsync.s", 1).get(0).text("newsIds").split("#")[0]);
        // Local favourites are cleared first, so the one entry on the favourites screen must come
        // from the server's list, as the toast counting one synced article confirms.
        TopicDataMan.getTopicDataMan().clearFavoriteNews();
        assertFalse(TopicDataMan.getTopicDataMan().isFavoriteNews(1002L));
        FavoriteActivity favorites = (FavoriteActivity) MeScreens.clickTo(MeScreens.openProfile(), R.id.toFavoritesBtn);
        await(() -> favorites.adapter.getCount() == 1);
        assertEquals(news.getTitle(), ((News) favorites.adapter.getItem(0)).getTitle());
        assertEquals("同步1个新收藏文章", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDayNightButtonSwitchesToTheNightTheme() throws Exception {
        Tabhome home = MeScreens.openProfile();
        home.findViewById(R.id.dayNightBtn).performClick();
        assertEquals(1, SystemDataMan.getSystemDataMan().getDayNight());
        assertTrue(((CheckBox) home.findViewById(R.id.dayNightCheckBtn)).isChecked());
    }

    /**
     * Writes the result into a one-element array, since the anonymous callback cannot assign a
     * local. onFail does nothing, so a failed query leaves the slot null and the await below never
     * succeeds.
     */
    static News fetchNews(long id) throws Exception {
        final News[] found = {null};
        NewsDataMan.getNewsDataMan().queryNewsById(id, new ResultCallback() {
            @Override
            public void onFail(Object tag, String msg) {
            }

            @Override
            public void onComplete(Object tag, Object result) {
                // Keeps only the first article of the returned list.
                found[0] = ((NewsList) result).getDatas().get(0);
            }
        });
        await(() -> found[0] != null);
        assertNotNull(found[0].getTitle());
        return found[0];
    }
}
