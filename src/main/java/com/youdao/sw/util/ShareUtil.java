/*
 * Builds share messages for WeChat (an image or a webpage card) and Weibo (a webpage card) and
 * passes them to the SDK API objects the caller supplies. News-level methods build an article or
 * video page link from the item's id and URI-encoded title, then hand off to a webpage method.
 * WeChat webpage shares also report a click through ClickImprDataMan after sending. Thumbnails
 * become PNG bytes via compressBitmap. The WeChat send methods catch and print exceptions, while
 * the Weibo methods catch nothing.
 */
package com.youdao.sw.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.WebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.youdao.sw.data.ClickImprDataMan;
import com.youdao.sw.data.News;

import java.io.ByteArrayOutputStream;

public class ShareUtil {
    // 最近一次分享到微信的文章
    public static News sharedNews;

    /**
     * 分享图片
     */
    public static void shareImageToWeChat(IWXAPI api, Bitmap bmp, boolean isFirend) {
        try {
            WXImageObject imgObject = new WXImageObject(bmp);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObject;

            // The thumbnail is always 150x150 whatever the source shape, so non-square images are
            // stretched; the full bitmap still goes in imgObject.
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);

            msg.thumbData = compressBitmap(thumb, false);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            // isFirend true posts to the timeline scene and false to a chat session; every WeChat
            // method here follows the same rule.
            req.scene = isFirend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 分享文章到微信
     *
     * @param api       微信 API
     * @param thumbnail 缩略图
     * @param isFirend  分享到会话还是朋友圈
     * @param news      分享的文章或视频
     * @param isVideo   false图文, true视频
     */
    public static void shareNewsToWeChat(IWXAPI api, final Bitmap thumbnail, final boolean isFirend, final News news, boolean isVideo) {
        String url = "";
        // isVideo changes only the page path. Only the title is URI-encoded, and the id is
        // appended as is. news must be non-null, because nothing in this method catches the
        // NullPointerException.
        if (!isVideo) {
            url = "http://share.example/s" + "w" + ".html?nId=" + news.getId() + "&nTitle=" + Uri.encode(news.getTitle()) + "&osType=ANDROID";
        } else {
            url = "http://share.example/s" + "video" + ".html?nId=" + news.getId() + "&nTitle=" + Uri.encode(news.getTitle()) + "&osType=ANDROID";
        }
        // A null or empty description becomes "" so the message never carries null.
        String desc = !TextUtils.isEmpty(news.getDesc()) ? news.getDesc() : "";
        // sharedNews is assigned here, before sending, so it changes even when the send later
        // fails. Being static, it holds the last item for every caller.
        sharedNews = news;
        shareWebpageToWeChat(api, thumbnail, isFirend, news.getTitle(), url, desc, isVideo);
    }

    /**
     * 分享网页
     */
    public static void shareWebpageToWeChat(IWXAPI api, Bitmap thumbnail, boolean isFirend, String title, String url, String desc, boolean isVideo) {
        try {
            WXWebpageObject webpage = new WXWebpageObject();

            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);

            msg.title = title;
            msg.description = desc;

            // Unlike shareImageToWeChat, this method does not scale the thumbnail, so its size is
            // up to the caller. A null thumbnail throws inside compressBitmap, and the catch then
            // means nothing is sent or reported.
            msg.thumbData = compressBitmap(thumbnail, false);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = isFirend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
            // 统计分享到微信点击数
            ClickImprDataMan clickImprDataMan = ClickImprDataMan.getClickImprDataMan();
            StringBuilder MobclickAgentContent = new StringBuilder("share_click_");
            // The event name is "share_click_0" for the timeline and "share_click_1" for a chat
            // session. It is reported only after sendReq returns without throwing.
            MobclickAgentContent.append(isFirend ? 0 : 1);
            clickImprDataMan.reportShareByType(MobclickAgentContent.toString(), "click");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享网页，不带描述
     */
    public static void shareWebpageToWeChatSimple(IWXAPI api, Bitmap thumbnail, boolean isFirend, String url, String title, boolean isVideo) {
        // The parameter order is url then title, the reverse of shareWebpageToWeChat, so swapping
        // them at a call site still compiles. The description is always empty.
        try {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = "";

            msg.thumbData = compressBitmap(thumbnail, false);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = isFirend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
            // 统计分享到微信点击数
            ClickImprDataMan clickImprDataMan = ClickImprDataMan.getClickImprDataMan();
            StringBuilder MobclickAgentContent = new StringBuilder("share_click_");
            MobclickAgentContent.append(isFirend ? 0 : 1);
            clickImprDataMan.reportShareByType(MobclickAgentContent.toString(), "click");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String buildTransaction(String name) {
        // An id is the prefix followed by the current millisecond count, and a null prefix gives
        // the bare count. Two calls in the same millisecond produce equal ids.
        return name == null ? String.valueOf(System.currentTimeMillis()) : new StringBuilder(name).append(System.currentTimeMillis()).toString();
    }

    private static byte[] compressBitmap(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect. The bitmap is recycled only when
        // needRecycle is set; every caller here passes false, so the caller's bitmap stays usable
        // after compression.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void shareNewsToWeibo(boolean mUploadPicFlag, boolean mUploadAl, boolean mUploadChk, boolean mLocationChk, boolean mWeiboDispatcher, boolean hasImage, News share, com.sina.weibo.sdk.api.share.g mWeiboShareAPI, Activity activity, Bitmap bitmap) {
        String url = "";
        // mWeiboDispatcher picks the video page over the article page, mirroring isVideo in
        // shareNewsToWeChat. share must be non-null.
        if (!mWeiboDispatcher) {
            url = "http://share.example/s" + "w" + ".html?nId=" + share.getId() + "&nTitle=" + Uri.encode(share.getTitle()) + "&osType=ANDROID";
        } else {
            url = "http://share.example/s" + "video" + ".html?nId=" + share.getId() + "&nTitle=" + Uri.encode(share.getTitle()) + "&osType=ANDROID";
        }
        // The description is passed on as is, without the empty-string default used on the WeChat
        // path.
        shareWebpageToWeibo(mUploadPicFlag, mUploadAl, mUploadChk, mLocationChk, mWeiboDispatcher, hasImage, share.getTitle(), share.getDesc(), url, mWeiboShareAPI, activity, bitmap);

    }

    public static void shareWebpageToWeibo(boolean mUploadPicFlag, boolean mUploadAl, boolean mUploadChk, boolean mLocationChk,
                                           boolean mWeiboDispatcher, boolean hasImage, String title, String desc, String url, com.sina.weibo.sdk.api.share.g mWeiboShareAPI, Activity activity, Bitmap bitmap) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.k = com.sina.weibo.sdk.g.q.a();
        mediaObject.l = title;
        mediaObject.m = desc;
        mediaObject.i_2 = url;
        mediaObject.a(bitmap);
        mediaObject.p = title;

        com.sina.weibo.sdk.api.j weiboMessage = new com.sina.weibo.sdk.api.j();
        weiboMessage.c = mediaObject;

        // 2. 初始化从第三方到微博的消息请求
        com.sina.weibo.sdk.api.share.n request = new com.sina.weibo.sdk.api.share.n();
        // The request id is the current millisecond count, so requests made in the same
        // millisecond share an id.
        request.a = String.valueOf(System.currentTimeMillis());
        request.c = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        if (activity != null) {
            // With a null activity the built request is discarded silently. Unlike the WeChat
            // path, no click event is reported.
            mWeiboShareAPI.a(activity, request);
        }
    }

    public static void shareWebpageToWeiboNoDesc(String url, String title, com.sina.weibo.sdk.api.share.g mWeiboShareAPI, Activity activity, Bitmap bitmap) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.k = com.sina.weibo.sdk.g.q.a();
        mediaObject.l = title;
        // Unlike shareWebpageToWeibo, only the title and url carry text here; the two other text
        // assignments use empty strings.
        mediaObject.m = "";
        mediaObject.a(bitmap);
        mediaObject.p = "";
        mediaObject.i_2 = url;

        com.sina.weibo.sdk.api.j weiboMessage = new com.sina.weibo.sdk.api.j();
        weiboMessage.c = mediaObject;

        com.sina.weibo.sdk.api.share.n request = new com.sina.weibo.sdk.api.share.n();
        request.a = String.valueOf(System.currentTimeMillis());
        request.c = weiboMessage;

        // As in shareWebpageToWeibo, a null activity means nothing is sent.
        if (activity != null) {
            mWeiboShareAPI.a(activity, request);
        }
    }

}
