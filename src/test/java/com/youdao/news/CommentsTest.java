/*
 * Signs in, opens the article with id 1001 from the home feed, and opens its comment screen, where
 * one comment and a header count of 1 must show. It then replies to a comment through the
 * long-press menu. The create request must name parent 1, the header count must rise to 2, and the
 * newest entry must carry the reply prefix and be visible in the list. The input panel must close
 * afterwards. Each step depends on the screen state left by the one before, so the order of calls
 * is fixed.
 */
package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.youdao.sw.comment.Comment;

import me.maxwin.view.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.BackendRule;

/** An article's comments, a reply posted from a comment's menu, then listed and counted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void anArticlesCommentsShowAndAReplyIsPostedListedAndCounted() throws Exception {
        NewsScreens.signIn();
        Tabhome home = NewsScreens.home();
        DetailNewsActivity article = NewsScreens.article(home, NewsScreens.indexOf(1001L));
        article.findViewById(R.id.commentBtn).performClick();
        final CommentActivity comments = (CommentActivity) StartAppTest.startNext(article);
        NewsScreens.awaitText(comments, "We have a garden like this on our roof too.");
        TextView count = (TextView) comments.findViewById(R.id.commentCountText);
        assertEquals("全部评论（1）", count.getText().toString());

        // long press the comment, pick "reply" (1), write and send
        XListView list = (XListView) comments.findViewById(R.id.xListView);
        // The listener is called directly with no row view; position 1 is the row of the comment
        // with id 1, as the parentId check below shows.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.operateList);
        menu.performItemClick(null, 1, 1);
        // The menu choice alone must open the input panel, before any text is typed.
        assertTrue(comments.inputPanel.isShown());
        ((EditText) comments.findViewById(R.id.inputEdit)).setText("Mine is on the balcony.");
        comments.findViewById(R.id.sendBtn).performClick();

        // Blocks until a create call reaches /comment.s; parentId 1 ties the post to the pressed
        // comment instead of posting it at top level.
        Backend.Received create = NewsScreens.awaitMethod("/comment.s", "create");
        assertEquals("1", create.get("parentId"));
        NewsScreens.awaitText(comments, "全部评论（2）");
        // Index 0 holds the reply, so a sent reply goes to the head of the list.
        Comment newest = comments.comments.get(0);
        assertEquals("回复@Lin：Mine is on the balcony.", newest.toCommentContent());
        assertTrue(StartAppTest.visibleTexts(list).contains("回复@Lin：Mine is on the balcony."));
        // The panel closes once the send has gone through.
        assertTrue(!comments.inputPanel.isShown());
    }
}
