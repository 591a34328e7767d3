/*
 * Opens the home screen's subscription tab, finds its SubscriptionFragment by a depth-first search
 * through the fragment managers and waits for the hot topics from /topic.s. Tapping the first hot
 * topic must mark it as a favourite in TopicDataMan, add one subscribed row and lead to a
 * /collsync.s request.
 */
package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.youdao.sw.data.Topic;
import com.youdao.sw.data.TopicDataMan;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendRule;

/** The subscription tab lists hot topics; tapping one subscribes to it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SubscriptionsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void tappingAHotTopicSubscribesToIt() throws Exception {
        Tabhome home = NewsScreens.home();
        home.findViewById(R.id.subscriptionTab).performClick();
        final SubscriptionFragment subscriptions = find(home);
        backend.awaitReceived("/topic.s", 1);
        // The request reaching the backend does not mean its answer is in the adapter yet, hence
        // the second wait.
        StartAppTest.await(() -> subscriptions.hotAdapter.getCount() > 0);
        int subscribed = subscriptions.subscribedAdapter.getCount();
        GridView hot = (GridView) subscriptions.getView().findViewById(R.id.hotSubscriptionList);
        Topic topic = (Topic) subscriptions.hotAdapter.getItem(0);
        // A null view, position 0 and id 0 call the grid's item listener directly, without touch
        // events.
        hot.performItemClick(null, 0, 0);

        assertTrue(TopicDataMan.getTopicDataMan().isFavoriteTopic(topic.getTitle()));
        assertEquals(subscribed + 1, subscriptions.subscribedAdapter.getCount());
        backend.awaitReceived("/collsync.s", 1);
    }

    private static SubscriptionFragment find(Tabhome home) throws Exception {
        final SubscriptionFragment[] found = new SubscriptionFragment[1];
        // The assignment inside the condition keeps the search result that ended the wait.
        StartAppTest.await(() -> (found[0] = search(home.getSupportFragmentManager().getFragments())) != null);
        return found[0];
    }

    private static SubscriptionFragment search(java.util.List<Fragment> fragments) {
        for (Fragment f : fragments) {
            // A fragment counts only once its view exists, since the test reads views from it.
            if (f instanceof SubscriptionFragment && f.getView() != null) {
                return (SubscriptionFragment) f;
            }
            SubscriptionFragment inner = f.isAdded() ? search(f.getChildFragmentManager().getFragments()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
