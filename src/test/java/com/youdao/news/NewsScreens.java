package com.youdao.news;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.youdao.sw.login.User;
import com.youdao.sw.login.UserDataMan;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import server.Backend;
import server.BackendRule;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Ways into the news screens for the N and L job tests, as the app's own callers go. */
final class NewsScreens {
    private NewsScreens() {
    }

    /** The home screen as IntentNavigator.openTabhomeDefault starts it, once the feed shows news. */
    static Tabhome home() throws Exception {
        playableMedia();
        Tabhome.launchTime = 0;
        NewsFeedFragment.instance = null;
        Tabhome home = (Tabhome) StartAppTest.launch(new Intent(RuntimeEnvironment.getApplication(), Tabhome.class).putExtra("theme", 0));
        StartAppTest.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return NewsFeedFragment.instance != null && NewsFeedFragment.instance.adapter.getCount() > 0;
            }
        });
        return home;
    }

    /** Taps the feed's row (the list's own header is row 0) and follows to the article. */
    static DetailNewsActivity article(Tabhome home, int index) throws Exception {
        NewsFeedFragment.instance.listView.performItemClick(null, index + 1, 0);
        return (DetailNewsActivity) StartAppTest.followTo(DetailNewsActivity.class, home);
    }

    /** A plain screen to start others from, through the app's IntentNavigator as its callers do. */
    static Activity host() throws Exception {
        playableMedia();
        return StartAppTest.launch(new Intent(RuntimeEnvironment.getApplication(), Activity.class));
    }

    /** Lets Robolectric's MediaPlayer play any source (the app's raw sound and the backend's voices). */
    static void playableMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(500, 0);
            }
        });
    }

    /** Signs in as the backend's seed reader (as the QQ sign-in would have saved it). */
    static void signIn() {
        User user = new User();
        user.setOpenId("seed-reader-1");
        user.setLoginType("qq");
        user.setNickName("Lin");
        UserDataMan.getUserDataMan().saveUser(user);
    }

    /** Lays the list out again and waits until it shows the wanted text. */
    static void awaitText(final Activity activity, final String text) throws Exception {
        StartAppTest.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StartAppTest.visibleTexts(activity.getWindow().getDecorView()).contains(text);
            }
        });
    }

    /** The first request on a path whose "method" is the given one, waiting for it. */
    static Backend.Received awaitMethod(final String path, final String method) throws Exception {
        final Backend.Received[] found = new Backend.Received[1];
        BackendRule.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                for (Backend.Received r : Backend.received(path)) {
                    if (method.equals(r.get("method"))) {
                        found[0] = r;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** Where the feed shows the news item with this id. */
    static int indexOf(long newsId) {
        NewsAdapter<?> adapter = NewsFeedFragment.instance.adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((com.youdao.sw.data.News) adapter.getItem(i)).getId() == newsId) {
                return i;
            }
        }
        throw new AssertionError("news " + newsId + " not in the feed");
    }

    static int rows(ListView list) {
        assertTrue(list.getAdapter() != null);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
