/*
 * Shows one chapter of an EPUB book as HTML in a WebView. It injects page-size CSS and font rules,
 * then works out the page count from the rendered width. loadBookData rewrites the markup,
 * installs the clients and the "Android" JavaScript bridge, and loads the page with the chapter's
 * folder as base URL. PageViewClient shows a percentage overlay while loading. When loading
 * finishes it runs script that reports the scroll width and completion through ScrollJsInterface,
 * then injects bundled scripts and day or night colours before notifying PageLoadListener. setAct
 * must be called before loadBookData, because the CSS and overlay sizes come from the activity.
 */
package com.youdao.news;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.util.ScreenUtil;

import java.io.InputStream;

public class BookWebView extends WebView {

    BookBrowserActivity activity;// 活动引用
    private String epubHtmlFileUrl = "";// 章节文件的url
    /**
     * Folder part of epubHtmlFileUrl, used as the base URL: "a/b/ch1.html" gives "a/b/", and a URL
     * with no slash gives "".
     */
    private String basedir = "";// 章节文件所在的文件夹
    /**
     * Volatile because the JavaScript bridge writes it on a background thread while UI code reads
     * it.
     */
    private volatile int scrollWidth = 0;// webview中内容的滚动宽度
    /**
     * Number of page-width columns in the chapter, computed in setScrollWidthInterface.
     */
    private volatile int totalPage = 0;// 该章总共页数
    private float anchorPosition = 0;// 上次阅读到的位置
    private PageLoadListener successListener;// 章节加载完成监听
    private volatile boolean isLoadComplete = false;// 章节加载是否完成
    private int curPosition = 0;// webview当前页

    private GestureDetector mGestureDetector;

    /**
     * Holds the scroll animation state that computeScroll applies frame by frame.
     */
    Scroller mScroller;// 滑动动画

    TextView mTextView = null;
    private Handler handler = new Handler();

    private byte[] lock_loadUrl = new byte[1];

    public BookWebView(Context context) {
        super(context);

        init(context);
    }

    public BookWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public BookWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * All three constructors route here, so the scroller and gesture detector exist however the
     * view is created.
     */
    private void init(Context context) {
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureHandler());


    }

    /**
     * 设置页面加载完毕监听
     */
    public void setSuccessListener(PageLoadListener successListener) {
        this.successListener = successListener;
    }

    /**
     * 设置活动引用
     */
    public void setAct(BookBrowserActivity act) {
        this.activity = act;
    }

    public void execJavaScript(String js) {
        super.loadUrl("javascript:" + js);
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * 获得上次阅读位置
     */
    public float getAnchorPostion() {
        return anchorPosition;
    }

    /**
     * 获取是否加载完毕
     */
    public boolean isComplete() {
        return isLoadComplete;
    }


    /**
     * 设置当前页码
     */
    public void setCurWebViewPosition(int position) {
        curPosition = position;

    }

    /**
     * 载入网页数据
     */
    public void loadBookData(String data) {
        // The CSS is sized from the activity's page width and height, so activity must not be null
        // here.
        final String css = com.youdao.sw.util.StyleBuilder.build(com.youdao.sw.util.ScreenUtil.getPageWidth(activity),
                com.youdao.sw.util.ScreenUtil.getPageHeight(activity), 20, activity);
        basedir = epubHtmlFileUrl.substring(0,
                epubHtmlFileUrl.lastIndexOf("/") + 1);
        try {
            // If the markup has "</head>", the meta tags and style are inserted just before it. In
            // this branch only the CSS goes in; the two branches below also add loadFont's rules.
            int headIndex = data.indexOf("</head>");
            if (headIndex != -1) {
                data = data.substring(0, headIndex)
                        + "\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"/>\n<style type='text/css'> \n<!--\n"
                        + css + "\n-->\n </style>\n"
                        + data.substring(headIndex, data.length());
            } else {
                // If there is no head but there is "<body", everything before the body tag is put
                // in a new head element along with the meta, style and font rules.
                int beginTag = data.indexOf("<body");
                if (beginTag != -1) {
                    data = "<head>" + data.substring(0, beginTag)
                            + "\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"/>\n<style type='text/css'> \n<!--\n"
                            + css + "\n" + loadFont() + "\n-->\n </style>\n</head>\n" + data.substring(beginTag, data.length());
                } else {
                    // For a bare fragment with no head or body tag, the text is wrapped in a
                    // generated head and body.
                    data = "<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"/>\n<style type='text/css'> \n<!--\n"
                            + css + "\n" + loadFont() + "\n-->\n </style>\n</head>\n<body>" + data + "</body>";
                }
            }
            // Runs before every load, so the clients and the "Android" bridge are in place for
            // each chapter, the first one included.
            setEpubProperties();
            // A relative image or stylesheet path in the chapter resolves against basedir.
            super.loadDataWithBaseURL(basedir, data, "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String loadFont() {
        String fontSize = "font-size:" + SystemDataMan.getSystemDataMan().getBookFontSizeStr()[0] + ";";
        return "body {font-family:'Georgia';line-height:36px;" + fontSize + "}\n@font-face {font-family: 'Georgia';font-style: normal;font-weight: normal;src: url('file:///android_asset/fonts/Georgia.ttf') ;}\n";
    }

    /**
     * 载入jquery支持库
     */
    public void loadBasic(WebView v) {
        // Evaluates jquery and then initial.js, in that order, as javascript: URLs. Each read is
        // wrapped separately, so a failure skips only that script.
        try {
            InputStream open = v.getContext().getAssets()
                    .open("scripts/jquery-1.4.4.min.js");
            byte[] buffer = new byte[open.available()];
            open.read(buffer);
            open.close();
            String basicJs = new String(buffer, "utf-8");
            v.loadUrl("javascript:" + basicJs);
        } catch (Exception e) {
        }
        try {
            InputStream open = v.getContext().getAssets()
                    .open("scripts/initial.js");
            byte[] buffer = new byte[open.available()];
            open.read(buffer);
            open.close();
            String basicJs = new String(buffer, "utf-8");
            v.loadUrl("javascript:" + basicJs);
        } catch (Exception e) {
        }
    }


    /**
     * 载入取词脚本
     */
    public void loadCatchWordJs(WebView v) {
        // Reads bookbrowser.js from assets and evaluates it in the page; any exception is
        // swallowed.
        try {
            InputStream open = v.getContext().getAssets()
                    .open("scripts/bookbrowser.js");
            byte[] buffer = new byte[open.available()];
            open.read(buffer);
            open.close();
            String basicJs = new String(buffer, "utf-8");
            v.loadUrl("javascript:" + basicJs);
        } catch (Exception e) {
        }
    }

    /**
     * 设置webview部分配置
     */
    private void setEpubProperties() {
        // JavaScript must be enabled for the "Android" bridge. That name must match the one the
        // onPageFinished script calls.
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        this.getSettings().setJavaScriptEnabled(true);
        this.addJavascriptInterface(new ScrollJsInterface(), "Android");
        this.setWebChromeClient(new ProgressChromeClient());
        this.setWebViewClient(new PageViewClient());
    }

    /**
     * 设置加载进度条
     */
    private void setProcessBar() {
        // Adds a full-screen TextView over the page; ProgressChromeClient writes the load
        // percentage into it.
        mTextView = new TextView(activity);
        mTextView.setTextSize(50);
        mTextView.setGravity(Gravity.CENTER);
        this.addView(mTextView, new LinearLayout.LayoutParams(
                ScreenUtil.getScreenWidth(activity), ScreenUtil.getScreenHeight(activity)));
    }

    /**
     * 页面加载回调，负责显示和移除进度条
     */
    public class PageViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            // A new overlay is added each time a page starts loading.
            setProcessBar();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true for any non-null URL, so the WebView does not navigate when a link in
            // the chapter is tapped.
            if (url == null) return false;
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The script reports the width first and completion second, so totalPage is set before
            // isLoadComplete becomes true. It also scrolls the page back to the top.
            execJavaScript(
                    " var scrollWidth = document.documentElement.scrollWidth; "
                            + "Android.setScrollWidthInterface(scrollWidth); "
                            + "window.scrollTo(0,0); "
                            + "Android.setCompleteInterface();");
            loadBasic(view);
            BookWebView.this.loadCatchWordJs(view);

            // The overlay is removed here on the UI thread. setCompleteInterface also posts a
            // removal that sets the field to null.
            BookWebView.this.removeView(mTextView);
            {
                // A day/night value of 0 selects the light colours; any other value selects the
                // dark ones.
                if (SystemDataMan.getSystemDataMan().getDayNight() == 0) {
                    view.loadUrl("javascript:document.body.style.backgroundColor=\"#F0EBE5\"; void 0");
                    view.loadUrl("javascript:document.body.style.color=\"#57422b\"; void 0");
                } else {
                    view.loadUrl("javascript:document.body.style.backgroundColor=\"#2b2b2b\"; void 0");
                    view.loadUrl("javascript:document.body.style.color=\"#8f969b\"; void 0");
                }
            }

            view.loadUrl("javascript:document.body.style.padding=\"0px\"; void 0");

            // Listeners are called only after the scripts and colour changes have been queued.
            if (successListener != null) {
                successListener.onPageLoaded();
            }
        }
    }

    /**
     * 设置页面加载完成监听接口
     *
     */
    public interface PageLoadListener {
        /**
         * 页面加载完成回调
         */
        public void onPageLoaded();
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The overlay never shows 100: it shows 99% until the overlay is removed after the
            // page finishes.
            if (mTextView != null) {
                mTextView.setText(newProgress + "%");
                if (newProgress == 100) {
                    mTextView.setText("99%");
                }
            }
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber,
                                     String sourceID) {
            super.onConsoleMessage(message, lineNumber, sourceID);

        }
    }

    /**
     * 供页面脚本回调的接口
     */
    class ScrollJsInterface {
        final BookWebView bookWebView = BookWebView.this;
        private ScrollJsInterface() {
        }

        /**
         * 设置滚动宽度
         */
        @JavascriptInterface
        public void setScrollWidthInterface(int width) {
            // Called from page script on the bridge thread. A width of 2150 with a page width of
            // 720 gives 2.99, rounded up to 3 pages.
            scrollWidth = width;
            double temp = ((double) width / (double) ScreenUtil
                    .getPageWidth(activity));
            totalPage = (int) Math.ceil(temp);
        }

        /**
         * 当章节加载成功后返回
         */
        @JavascriptInterface
        public void setCompleteInterface() {
            // 设置加载成功
            isLoadComplete = true;

            // Bridge calls arrive off the UI thread, so the view removal is posted back to it.
            if (mTextView != null) {
                BookWebView.this.post(new Runnable() {

                    @Override
                    public void run() {
                        removeView(mTextView);
                        mTextView = null;
                    }
                });
            }
        }
    }

    /**
     * 监听手势处理器
     *
     */
    class GestureHandler implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returns true because the detector only delivers the scroll events that follow a down
            // event that was accepted.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        /**
         * 处理滚动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // The vertical step is halved after taking off 0.5. A distanceY of 21 gives 20.5, then
            // 10.25, which is truncated to a 10-pixel scroll.
            double temp = distanceY - 0.5;
            temp = temp / 2;
            smoothScrollBy(0, (int) temp);

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return false;
        }
    }

    /**
     * 滚到指定位置
     */
    public void smoothScrollTo(int x, int y) {
        // The distance is measured from the scroller's final position, not the current scroll.
        // With a final y of 300, a target of 500 gives dy 200.
        int dx = x - mScroller.getFinalX();
        int dy = y - mScroller.getFinalY();
        smoothScrollBy(dx, dy);
    }

    /**
     * 滑动一个距离
     */
    public void smoothScrollBy(int dx, int dy) {
        int width = com.youdao.sw.util.ScreenUtil.getScreenWidth(getContext());
        // With a screen width of 720, dx 900 scrolls instantly and dx 720 takes 500 ms. The work
        // runs later on the handler, not inside this call.
        final int duration = Math.abs(dx) > width + 100 ? 0 : 500;// 有翻页就用0ms滚动，否则用500ms
        handler.post(new ScrollRunnable(this, dx, dy, duration));// 将翻页处理动画扔到事件循环中
    }

    @Override
    public void computeScroll() {
        // While the scroller is animating, the view jumps to the scroller's current offset and
        // invalidates, so this runs again on the next frame.
        if (mScroller.computeScrollOffset()) {
            int oldX = mScroller.getCurrX();
            int oldY = mScroller.getCurrY();
            this.scrollTo(oldX, oldY);
            this.postInvalidate();
        }
        super.computeScroll();

    }
}
