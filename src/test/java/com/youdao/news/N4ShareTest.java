package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.PopupWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.BackendRule;

/**
 * N4: sharing an article to a QQ friend or to WeChat. The QQ SDK is a stand-in that never shares,
 * so that job ends in the app's own failure message; a WeChat share is reported for its article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class N4ShareTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** Installs the app of this package, opens the feed's first article and its share popup. */
    private static DetailNewsActivity sharePopupWith(String packageName) throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        DetailNewsActivity article = NewsScreens.article(NewsScreens.home(), 0);
        article.findViewById(R.id.shareBtn).performClick();
        return article;
    }

    @Test
    public void sharingToAQqFriendEndsInTheFailureMessage() throws Exception {
        PopupWindow popup = sharePopupWith("com.tencent.mobileqq").popupWindow;
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.qqhaoyouShareRL).performClick();
        StartAppTest.settle(200);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeChatShareIsReportedForTheArticleShared() throws Exception {
        DetailNewsActivity article = sharePopupWith("com.tencent.mm");
        article.popupWindow.getContentView().findViewById(R.id.pengyouquanShareRL).performClick();
        String id = String.valueOf(article.news.getId());
        StartAppTest.await(() -> backend.received("/action.s").stream()
                .anyMatch(r -> "share".equals(r.get("type")) && id.equals(r.get("nId"))));
    }

    @Test
    public void withoutQqTheAppAsksToInstallIt() throws Exception {
        DetailNewsActivity article = NewsScreens.article(NewsScreens.home(), 0);
        article.findViewById(R.id.shareBtn).performClick();
        article.popupWindow.getContentView().findViewById(R.id.qqhaoyouShareRL).performClick();
        assertEquals("请安装QQ客户端后再进行分享", ShadowToast.getTextOfLatestToast());
    }
}
