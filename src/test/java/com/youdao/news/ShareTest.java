/*
 * Drives the article screen's share popup and checks where each share target leads: a toast for
 * the qqhaoyouShareRL row, both with and without that package registered; a share report reaching
 * the backend for the pengyouquanShareRL row; and the link ShareUtil builds for WeChat.
 * sharePopupWith registers a package with Robolectric's shadow package manager, opens the first
 * home-feed article through NewsScreens and clicks its share button. The tests then click rows in
 * popupWindow's content view.
 */
package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.PopupWindow;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.youdao.sw.data.News;
import com.youdao.sw.util.ShareUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.BackendRule;

/**
 * Sharing an article to a QQ friend or to WeChat. The QQ SDK is a stand-in that never shares,
 * so that job ends in the app's own failure message; a WeChat share is reported for its article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareTest {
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
        // The outcome arrives through the main looper, so the looper runs for 200 ms before the
        // latest toast is read.
        StartAppTest.settle(200);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeChatShareIsReportedForTheArticleShared() throws Exception {
        DetailNewsActivity article = sharePopupWith("com.tencent.mm");
        article.popupWindow.getContentView().findViewById(R.id.pengyouquanShareRL).performClick();
        // The wait matches both the type and this article's id as a string, so no other report
        // ends it; await fails after 15 seconds.
        String id = String.valueOf(article.news.getId());
        StartAppTest.await(() -> backend.received("/action.s").stream()
                .anyMatch(r -> "share".equals(r.get("type")) && id.equals(r.get("nId"))));
    }

    @Test
    public void aSharedLinkCarriesTheWholeTitle() {
        News news = new News();
        news.setId(1001L);
        news.setTitle("Cats & Dogs #1");
        // A one-element array lets the anonymous IWXAPI keep the request handed to sendReq.
        final BaseReq[] sent = {null};
        IWXAPI weChat = new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                sent[0] = req;
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
        ShareUtil.shareNewsToWeChat(weChat, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), true, news, false);
        // If sendReq was never called, sent[0] is null; a request of another kind fails the casts.
        WXWebpageObject page = (WXWebpageObject) ((SendMessageToWX.Req) sent[0]).message.mediaObject;
        Uri link = Uri.parse(page.webpageUrl);
        // The ampersand and the hash sign come back only if the link encodes them: a raw & would
        // cut nTitle to "Cats " and a raw # would start the fragment.
        assertEquals("Cats & Dogs #1", link.getQueryParameter("nTitle"));
        assertEquals("ANDROID", link.getQueryParameter("osType"));
    }

    @Test
    public void withoutQqTheAppAsksToInstallIt() throws Exception {
        // Unlike sharePopupWith, no package is registered before the article opens.
        DetailNewsActivity article = NewsScreens.article(NewsScreens.home(), 0);
        article.findViewById(R.id.shareBtn).performClick();
        article.popupWindow.getContentView().findViewById(R.id.qqhaoyouShareRL).performClick();
        assertEquals("请安装QQ客户端后再进行分享", ShadowToast.getTextOfLatestToast());
    }
}
