/*
 * Signs in, then opens the comment editor for target 2001 of kind book and checks both outcomes of
 * sending. With a score picked, a create request reaches /comment.s carrying the target and score,
 * the editor finishes and a success toast shows. With no score, only a prompt toast shows and
 * /comment.s receives nothing.
 */
package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.BackendRule;

/** A signed-in reader writes and rates a comment on a book; it reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class WriteCommentTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aRatedCommentIsSentAndTheEditorCloses() throws Exception {
        NewsScreens.signIn();
        Activity host = NewsScreens.host();
        IntentNavigator.openAddComment(host, "2001", "book");
        AddCommentActivity editor = (AddCommentActivity) StartAppTest.startNext(host);
        ((EditText) editor.findViewById(R.id.commentEditText)).setText("Warm and easy.");
        // Tapping scores4 picks a rating of 4, which is sent as the scores parameter.
        editor.findViewById(R.id.scores4).performClick();
        editor.findViewById(R.id.sendBtn).performClick();

        // The /comment.s request with method create is looked up, and its parameters are checked.
        Backend.Received create = NewsScreens.awaitMethod("/comment.s", "create");
        assertEquals("2001", create.get("targetId"));
        assertEquals("4", create.get("scores"));
        // Finishing is polled because it follows the server's answer, not the click.
        StartAppTest.await(() -> editor.isFinishing());
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutARatingNothingIsSent() throws Exception {
        NewsScreens.signIn();
        Activity host = NewsScreens.host();
        IntentNavigator.openAddComment(host, "2001", "book");
        AddCommentActivity editor = (AddCommentActivity) StartAppTest.startNext(host);
        ((EditText) editor.findViewById(R.id.commentEditText)).setText("Warm and easy.");
        editor.findViewById(R.id.sendBtn).performClick();
        // Nothing can be polled for an absent request, so a fixed settle of 300 gives any send
        // time to happen before the empty check.
        StartAppTest.settle(300);
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.received("/comment.s").isEmpty());
    }
}
