/*
 * Shows one chapter of a local book in a WebView. loadBookData injects charset and viewport meta
 * tags plus a generated stylesheet into the HTML, loads it against the book's base directory, and
 * installs the JavaScript bridge and clients. When the page finishes, PageClient asks the page for
 * its scroll width, which ScriptBridge turns into a page count. It then injects script assets and
 * day or night colours, and on the first finish per load notifies the PageLoadListener and scrolls
 * to the URL's fragment anchor. A Scroller animates scrolls requested through smoothScrollBy.
 */
package com.youdao.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.util.ScreenUtil;
import com.youdao.sw.util.StyleBuilder;

import java.io.InputStream;
import java.util.Locale;

public class LocalBookWebView extends WebView {
	private String epubHtmlFileUrl = "";
	private String basedir = "";
	/**
	 * Volatile because ScriptBridge methods write these from the WebView's JavaScript thread while
	 * the UI thread reads them.
	 */
	private volatile int scrollWidth = 0;
	private volatile int totalPage = 0;
	LocalBookBrowserActivity activity;
	private float anchorPosition = 0.0f;
	private volatile boolean isLoadComplete = false;
	private int curPosition = 0;
	TextView mTextView = null;
	Scroller mScroller;
	private String currentUrl = "";
	/**
	 * Reset by loadBookData and set by onPageFinished, so the listener call and anchor jump happen
	 * once per loaded document.
	 */
	private boolean isExecute = false;
	PageLoadListener successListener;
	private Handler handler = new Handler();
	private byte[] lock_loadUrl = new byte[1];

	public LocalBookWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LocalBookWebView(Context context) {
		super(context);
		init(context);
	}

	public LocalBookWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		mGestureDetector = new GestureDetector(context,
				new ScrollGestureListener());
	}

	public void setSuccessListener(PageLoadListener successListener) {
		this.successListener = successListener;
	}

	public void setAct(LocalBookBrowserActivity act) {
		this.activity = act;
	}

	public void execJavaScript(String jsCode) {
		super.loadUrl("javascript:" + jsCode);
	}

	public int getTotalPage() {
		return totalPage;
	}

	public float getAnchorPostion() {
		return anchorPosition;
	}

	public boolean isComplete() {
		return isLoadComplete;
	}

	public void setCurWebViewPosition(int position) {
		curPosition = position;
	}

	/**
	 * Reduces HTML to near-plain text. Script and style blocks, closed or self-closing, are
	 * removed first. Then every tag goes except those whose text after '<' begins with div, br, p
	 * or /p, and finally tabs and line breaks. For example "<b>Hi</b>\n<p>x</p>" becomes
	 * "Hi<p>x</p>".
	 */
	public static String extractorContent(String content) {
		String contentMid = "";
		content = content.replaceAll("(?i)(<SCRIPT)[\\s\\S]*?((</SCRIPT>)|(/>))", "");
		content = content.replaceAll("(?i)(<STYLE)[\\s\\S]*?((</STYLE>)|(/>))", "");
		contentMid = content.replaceAll("<(?!div|br|p|/p).*?>", "");
		return contentMid.replaceAll("\\t|\\r|\\n", "");
	}

	/**
	 * Places the meta tags, the page-size stylesheet and the font rule ahead of the body, then
	 * loads the result with basedirPath as base URL so relative images and links resolve against
	 * the book files.
	 */
	public void loadBookData(String data, String basedirPath, String uri) {
		currentUrl = uri;
		isExecute = false;
		String css = StyleBuilder.build(ScreenUtil.getPageWidth(activity),
				ScreenUtil.getPageHeight(activity), 20, activity);
		basedir = epubHtmlFileUrl.substring(0,
				epubHtmlFileUrl.lastIndexOf("/") + 1);
		try {
			// Three shapes are handled. An existing </head> gets the additions inserted just
			// before it. Text before <body is wrapped in a new head. With neither, the whole input
			// is wrapped in head and body.
			int inxOfHead = data.indexOf("</head>");
			if (inxOfHead != -1) {
				String index = data.substring(0, inxOfHead);
				index = index
						+ "\n"
						+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">"
						+ "\n"
						+ "<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"/>"
						+ "\n" + "<style type='text/css'> \n"

						+ "<!--\n" + css + "\n" + loadFont() + "\n-->\n"
						+ " </style>\n";

				index = index + data.substring(inxOfHead, data.length());
				data = index;
			} else {
				inxOfHead = data.indexOf("<body");
				if (inxOfHead != -1) {
					String index = data.substring(0, inxOfHead);
					index = "<head>"
							+ index
							+ "\n"
							+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">"
							+ "\n"
							+ "<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"/>"
							+ "\n"
							+ "<style type='text/css'> \n"
							+ "<!--\n"
							+ css
							+ "\n"
							+ loadFont()
							+ "\n-->\n"
							+ " </style>\n" + "</head>\n";
					index = index + data.substring(inxOfHead, data.length());
					data = index;
				} else {
					data = "<head>"
							+ "\n"
							+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">"
							+ "\n"
							+ "<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"/>"
							+ "\n"
							+ "<style type='text/css'> \n"

							+ "<!--\n" + css + "\n" + loadFont() + "\n-->\n"

							+ " </style>\n"

							+ "</head>\n"

							+ "<body>" + data + "</body>";

				}

			}
			super.loadDataWithBaseURL(basedirPath, data, "text/html", "UTF-8", null);
			setEpubProperties();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Scrolls to the element named by the URL fragment, if any
	private void loadAnchor(String currentUrl) {
		// Only the text after the last '#' is used. The jQuery offset lookup relies on loadBasic
		// having injected jQuery, which onPageFinished does before calling this.
		int lastInx = currentUrl.lastIndexOf("#");
		if (lastInx > -1) {
			String hrefId = currentUrl.substring(lastInx + 1);
			String jsCode = "javascript:Android.scrollLeft($(document.getElementById(\""
					+ toJsStringContent(hrefId)
					+ "\")).offset().left);void 0";
			loadUrl(jsCode);
		}
	}

	private static String toJsStringContent(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9') || c == '-' || c == '_'
					|| c == '.') {
				sb.append(c);
			} else {
				sb.append(String.format(Locale.US, "\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * Builds the body rule: font size from the first of the stored size strings, a fixed 36px line
	 * height, and a face loaded from the app's font asset.
	 */
	public String loadFont() {
		String fontSize = "font-size:"
				+ SystemDataMan.getSystemDataMan().getBookFontSizeStr()[0]
				+ ";";
		return "body {" + "font-family:'Georgia';" + "line-height:" + "36px;"
				+ fontSize + "}\n" + "@font-face {" + "font-family: 'Georgia';"
				+ "font-style: normal;" + "font-weight: normal;"
				+ "src: url('file:///android_asset/fonts/Georgia.ttf') ;"
				+ "}\n";
	}

	/**
	 * Evaluates two asset scripts as javascript: URLs, jQuery first; a read failure is swallowed
	 * and that script is simply skipped.
	 */
	public void loadBasic(WebView view) {
		try {
			InputStream stream = view.getContext().getAssets()
					.open("scripts/jquery-1.4.4.min.js");
			byte[] bytes = new byte[stream.available()];
			stream.read(bytes);
			stream.close();
			String script = new String(bytes, "utf-8");
			view.loadUrl("javascript:" + script);

		} catch (Exception e) {

		}
		try {
			InputStream stream = view.getContext().getAssets()
					.open("scripts/initial.js");
			byte[] bytes = new byte[stream.available()];
			stream.read(bytes);
			stream.close();
			String script = new String(bytes, "utf-8");
			view.loadUrl("javascript:" + script);

		} catch (Exception e) {
		}
	}

	/**
	 * Same loading pattern for the book browser script; errors are ignored.
	 */
	public void loadCatchWordJs(WebView view) {
		try {
			InputStream stream = view.getContext().getAssets()
					.open("scripts/bookbrowser.js");
			byte[] bytes = new byte[stream.available()];
			stream.read(bytes);
			stream.close();
			String script = new String(bytes, "utf-8");
			view.loadUrl("javascript:" + script);

		} catch (Exception e) {
		}
	}

    private void setEpubProperties() {
            setHorizontalScrollBarEnabled(false);
            setVerticalScrollBarEnabled(false);
            getSettings().setJavaScriptEnabled(true);
            // Page scripts call this object by the name Android, as in Android.scrollLeft from
            // loadAnchor and Android.setCompleteInterface from onPageFinished.
            addJavascriptInterface(new ScriptBridge(), "Android");
            setWebChromeClient(new ProgressChromeClient());
            setWebViewClient(new PageClient());
    }

	/**
	 * Adds a screen-sized text overlay that ProgressChromeClient fills with the load percentage;
	 * it is removed when the page finishes or reports completion.
	 */
	private void setProcessBar() {
		mTextView = new TextView(activity);
		mTextView.setTextSize(50);
		mTextView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				ScreenUtil.getScreenWidth(activity),
				ScreenUtil.getScreenHeight(activity));
		addView(mTextView, p);
	}

	class ScriptBridge {
		final LocalBookWebView webView = LocalBookWebView.this;
		private ScriptBridge() {
		}

		@JavascriptInterface
		public void setScrollWidthInterface(int width) {
			scrollWidth = width;
			int pagewidth = ScreenUtil.getPageWidth(activity);
			totalPage = (int) (Math.ceil((double) scrollWidth
					/ (double) pagewidth));
			Log.d("localwebview", "-----------------" + totalPage
					+ "=============" + scrollWidth + "=======" + pagewidth);
		}

		@JavascriptInterface
		public void scrollLeft(final int position) {
			// Bridge calls arrive off the UI thread, so the work is posted to the view.
			post(new SuccessNotifyRunnable(this, position));
		}

		@JavascriptInterface
		public void setCompleteInterface() {
			isLoadComplete = true;
			if (mTextView != null) {
				// Overlay removal is posted to the view for the same reason.
				post(new RemoveViewRunnable(this));
			}
		}
	}

	public class PageClient extends WebViewClient {

		@Override
		@SuppressLint("NewApi")
		public WebResourceResponse shouldInterceptRequest(WebView view,
				WebResourceRequest request) {
			return super.shouldInterceptRequest(view, request);
		}
		
		@Deprecated
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			return super.shouldInterceptRequest(view, url);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			setProcessBar();
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true for every non-null URL stops the WebView from navigating when a link
			// in the book is tapped.
			return url != null;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Measures the laid-out document width, reports it, scrolls back to the start and
			// marks the load complete, all through the bridge.
			execJavaScript(" var scrollWidth = document.documentElement.scrollWidth; Android.setScrollWidthInterface(scrollWidth); window.scrollTo(0,0); Android.setCompleteInterface();");
			loadBasic(view);
			loadCatchWordJs(view);
			removeView(mTextView);
			// A day/night value of 0 selects the light colours; any other value selects the dark
			// ones.
			if (SystemDataMan.getSystemDataMan().getDayNight() == 0) {
				view.loadUrl("javascript:document.body.style.backgroundColor=\"#F0EBE5\"; void 0");
				view.loadUrl("javascript:document.body.style.color=\"#57422b\"; void 0");
			} else {
				view.loadUrl("javascript:document.body.style.backgroundColor=\"#2b2b2b\"; void 0");
				view.loadUrl("javascript:document.body.style.color=\"#8f969b\"; void 0");
			}
			view.loadUrl("javascript:document.body.style.padding=\"0px\"; void 0");
			// Later finishes for the same document skip the listener and the anchor jump.
			if (!isExecute) {
				if (successListener != null)
					successListener.onLoadSuccess();
				loadAnchor(currentUrl);
			}
			isExecute = true;
		}
	}

	public class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			if (null != mTextView) {
				mTextView.setText(newProgress + "%");
				// Caps the overlay at 99%, so it never reads 100% before it is removed.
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
	 * Within this class, only onLoadSuccess is called, once per loaded document.
	 */
	public interface PageLoadListener {
		void onPageChanged(int position);

		void onLoadSuccess();
	}

	private GestureDetector mGestureDetector;

	@Override
	public void computeScroll() {
		// Each frame moves to the Scroller's interpolated position and invalidates to request the
		// next frame, until the animation ends.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * Measures from the scroller's final position, not the current scroll, so a call during an
	 * animation is relative to that target: final x 720 and destX 1440 give dx 720.
	 */
	public void smoothScrollTo(int destX, int destY) {
		int scrollX = mScroller.getFinalX();
		int scrollY = mScroller.getFinalY();
		int dx = destX - scrollX;
		int dy = destY - scrollY;
		smoothScrollBy(dx, dy);
	}

	public void smoothScrollBy(int dx, int dy) {
		int screenWidth = ScreenUtil.getScreenWidth(getContext());
		int duration;
		// Jumps wider than a screen are done without animation
		if (Math.abs(dx) > screenWidth + 100) {
			// With a 1080 px screen, dx 1300 exceeds 1180 and jumps at once, while dx 1080
			// animates over 500 ms.
			duration = 0;
		} else {
			duration = 500;
		}
		handler.post(new ScrollRunnable2(this, dx, dy, duration));
	}

	class ScrollGestureListener implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Claiming the down event lets the detector receive the rest of the gesture.
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Halves the finger's vertical travel after subtracting 0.5, truncating toward zero:
			// distanceY 10 scrolls by 4. Horizontal travel is ignored.
			smoothScrollBy(0, (int) ((distanceY - 0.5) / 2));
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				final float velocityX, final float velocityY) {
			return false;
		}
	}
}
