/*
 * Sends real requests through the news and book data managers to a local backend rule, and checks
 * both the form SuperDataMan posts and how each kind of result reaches a ResultCallback. Outcome
 * records the single callback, and await polls its done flag until it flips. The first test fixes
 * the order of the form's fields: the caller's own, then device fields, then the user's ids, then
 * the common app and device fields at the end. The others cover a converted answer, three failure
 * kinds started together, and the offline path, which must fail during the call without sending
 * anything.
 */
package com.youdao.sw.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.youdao.sw.login.User;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.login2.ResultCallback;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.BackendRule;

/**
 * SuperDataMan's transport: the form it assembles, and how answers, error answers, unreachable
 * hosts and a missing network reach the caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** Records the one outcome of a request. */
    static class Outcome implements ResultCallback {
        /**
         * Volatile because the callback can run on a worker thread while await polls this flag
         * from the test thread.
         */
        volatile boolean done;
        Object tag;
        Object data;
        String failure;

        @Override
        public void onComplete(Object tag, Object data) {
            this.tag = tag;
            this.data = data;
            done = true;
        }

        @Override
        public void onFail(Object tag, String message) {
            this.tag = tag;
            failure = message;
            done = true;
        }

        /**
         * Returns itself so a test can chain await().failure.
         */
        Outcome await() throws Exception {
            BackendRule.await(() -> done);
            return this;
        }
    }

    @Test
    public void theFormHoldsTheCallersParametersThenDeviceAndUserThenTheCommonOnes() throws Exception {
        User user = new User();
        user.setOpenId("open-7");
        user.setLoginType("qq");
        user.setUnionid("union-7");
        // Saving a user first makes the transport add openId and unionId to the form.
        UserDataMan.getUserDataMan().saveUser(user);

        Outcome outcome = new Outcome();
        NewsDataMan.getNewsDataMan().pullIndexDatasByLevel(2, outcome);
        outcome.await();

        // Received keeps field names in the order sent, so comparing indexes compares positions in
        // the form.
        Backend.Received sent = backend.received("/ic.s").get(0);
        List<String> names = sent.names();
        int device = names.indexOf("imei");
        assertTrue(names.indexOf("grade") < device && names.indexOf("refreshType") < device);
        assertEquals("2", sent.get("grade"));
        // The device fields come as three in a row: imei, aid, ltnids.
        assertEquals(Arrays.asList("imei", "aid", "ltnids"), names.subList(device, device + 3));
        assertTrue(names.indexOf("joke") < names.indexOf("openId") && names.indexOf("unionId") < names.indexOf("appVer"));
        assertEquals("open-7", sent.get("openId"));
        assertEquals("union-7", sent.get("unionId"));
        // The five common fields close the form and follow straight after appVer.
        assertEquals(Arrays.asList("model", "os", "osVer", "verCode", "net"), names.subList(names.size() - 5, names.size()));
        assertEquals(names.indexOf("appVer") + 1, names.indexOf("model"));
        // the level reached the backend: only the CET6 item (level 2) came back
        assertEquals("CET6", ((NewsList) outcome.data).getDatas().get(0).getLevel());
    }

    @Test
    public void anAnswerReachesTheCallbackConvertedWithTheRequestAsTag() throws Exception {
        Outcome outcome = new Outcome();
        // The tag handed back is the request object, a News carrying id 1003, and the data is a
        // NewsList even for one item.
        NewsDataMan.getNewsDataMan().queryNewsById(1003L, outcome);
        outcome.await();

        assertNull(outcome.failure);
        News news = ((NewsList) outcome.data).getDatas().get(0);
        assertEquals("Scientists Find Ancient Forest Beneath Melting Glacier", news.getTitle());
        assertEquals("http://api.example/content.s?id=1003", news.getLandPage());
        assertEquals(Long.valueOf(1003), ((News) outcome.tag).getId());
    }

    @Test
    public void errorAnswersUnreadableAnswersAndUnreachableHostsReachOnFail() throws Exception {
        // All three requests start before any await, so they are in flight together and each
        // callback must still get its own outcome.
        Outcome missingBook = new Outcome();
        BookDataMan.getBookDataMan().pullBookByBookId(9999L, missingBook);
        Outcome notJson = new Outcome();
        BookDataMan.getBookDataMan().pullBookChapterByUrl("http://reader.example/login.txt", notJson);
        Outcome unreachable = new Outcome();
        BookDataMan.getBookDataMan().pullBookChapterByUrl("http://no-such-host.invalid/bchapter.s", unreachable);

        // A missing book and an unreachable host both end as "data is null", while an answer that
        // is not JSON ends as "result is null".
        assertEquals("data is null", missingBook.await().failure);
        assertEquals("result is null", notJson.await().failure);
        assertEquals("data is null", unreachable.await().failure);
        assertTrue(missingBook.tag instanceof Book);
        // Only the book lookup reached /bc.s; the chapter requests went to the URLs given.
        assertEquals(1, backend.received("/bc.s").size());
    }

    @Test
    public void withoutANetworkNothingIsSentAndOnFailComesAtOnce() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored for the second half.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Outcome offline = new Outcome();
        BookDataMan.getBookDataMan().pullBookByBookId(2001L, offline);

        // No await here: without a network the failure arrives during the call, with an empty
        // message, and a toast is shown.
        assertTrue(offline.done);
        assertEquals("", offline.failure);
        assertEquals("连不上网络咯!", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        Outcome later = new Outcome();
        BookDataMan.getBookDataMan().pullBookByBookId(2002L, later);
        later.await();
        // A single request in total shows that the offline call for 2001 was never sent; only 2002
        // arrived.
        List<Backend.Received> sent = backend.received("/bc.s");
        assertEquals(1, sent.size());
        assertEquals("2002", sent.get(0).get("id"));
        // The book answer is converted to exactly BookData, not a subclass.
        assertSame(BookData.class, later.data.getClass());
    }
}
