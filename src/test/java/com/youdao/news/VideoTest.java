/*
 * Follows the video row with news id 1006 from the home feed into its detail page.
 * NewsScreens.indexOf turns that id into an adapter position, used both to take the News model and
 * to build the row view. The test checks the row's layout, the /s/sv.s request keyed by the id,
 * the play count text, and that saving both marks the video as a favourite and syncs it.
 */
package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.youdao.sw.data.News;
import com.youdao.sw.data.TopicDataMan;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendRule;

/** A video from the feed opens its page, which asks for related videos; it can be saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aVideoOpensAsksForRelatedVideosAndCanBeSaved() throws Exception {
        Tabhome home = NewsScreens.home();
        News video = (News) NewsFeedFragment.instance.adapter.getItem(NewsScreens.indexOf(1006L));
        // getView with a null convert view builds a fresh row; a video row shows its title in
        // vTitle and hides the ordinary title view.
        View row = NewsFeedFragment.instance.adapter.getView(NewsScreens.indexOf(1006L), null, NewsFeedFragment.instance.listView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.vTitle).getVisibility());
        assertEquals(video.getTitle(), ((TextView) row.findViewById(R.id.vTitle)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.title).getVisibility());
        IntentNavigator.openVideoDetail(home, video);
        VideoDetailActivity page = (VideoDetailActivity) StartAppTest.startNext(home);
        // The detail page's first request carries the opened video's id.
        assertEquals("1006", backend.awaitReceived("/s/sv.s", 1).get(0).get("id"));
        TextView plays = (TextView) page.findViewById(R.id.textView_playCounts);
        // The text is the model's play count followed by a fixed suffix.
        assertEquals(video.getPlayCount() + "次播放", plays.getText().toString());

        // Saving marks 1006 as a favourite locally and sends a /collsync.s request whose newsIds
        // include it.
        page.findViewById(R.id.saveBtn).performClick();
        assertTrue(TopicDataMan.getTopicDataMan().isFavoriteNews(1006L));
        assertTrue(backend.awaitReceived("/collsync.s", 1).get(0).get("newsIds").contains("1006"));
    }
}
