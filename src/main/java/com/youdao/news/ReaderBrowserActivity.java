/*
 * Hosts a WebView with JavaScript enabled and a bridge object exposed to pages as readBrowserApi,
 * plus a word-translation bar placed over the page. When page script calls showTranslate, the
 * bridge posts a WordQuery on the default EventBus. onEventMainThread receives it on the main
 * thread and passes it to queryWord, which records it as queryTarget, places the bar, and either
 * shows a cached result at once or asks SpeakDataMan to look the word up. showWordResult accepts
 * only results whose word matches queryTarget. The activity registers with EventBus in onCreate,
 * unregisters in onDestroy, and stops cookie syncing in onPause and restarts it in onResume.
 */
package com.youdao.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.youdao.sw.data.SpeakDataMan;
import com.youdao.sw.data.WordQuery;

import de.greenrobot.event.EventBus;

import java.io.InputStream;

public class ReaderBrowserActivity extends SwActivity {
    WebView webView;

    BrowserJsApi jsApi;

    private TextView translateText;

    private Button forwardUrlBtn;

    Button showHideBtn;

    Button forwardBtn;

    Button backBtn;

    EditText urlEdit;

    View inputContainer;

    TextView bannerTitle;

    InputMethodManager inputMethod;

    /**
     * Pronunciation URL for the displayed word. Each showTranslate clears it, and showWordResult
     * sets it only when the result has a spelling.
     */
    String speakUrl;

    private long lastTime = 0;

    /**
     * The result most recently shown in the bar.
     */
    private WordQuery currentQuery;

    /**
     * The query most recently requested; showWordResult drops any result whose word differs from
     * this one's.
     */
    private WordQuery queryTarget;

    TextView waitLabel;

    private View readBtn;

    private TextView wordText;

    private TextView wordMeans;

    private TextView wordSpell;

    View wordTranslateBar;

    ImageView queryUpIcon;

    private View closeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so the caller gets RESULT_OK unless a later call changes it.
        setResult(RESULT_OK);
        // 处理进度条
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
                Window.PROGRESS_VISIBILITY_ON);
        // setContentView comes after the window feature request because Android rejects
        // requestFeature once content has been added.
        setContentView(R.layout.readerbrowser);
        forwardUrlBtn = (Button) findViewById(R.id.urlForwardBtn);
        urlEdit = (EditText) findViewById(R.id.urlEdit);
        showHideBtn = (Button) findViewById(R.id.showHideBtn);
        inputContainer = findViewById(R.id.inputContainer);
        translateText = (TextView) findViewById(R.id.fanyiText);
        bannerTitle = (TextView) findViewById(R.id.bannerTitle);
        waitLabel = (TextView) findViewById(R.id.waitLabel);
        wordTranslateBar = findViewById(R.id.wordTranslateBar);
        wordText = (TextView) findViewById(R.id.word);
        wordMeans = (TextView) findViewById(R.id.wordMeans);
        wordSpell = (TextView) findViewById(R.id.wordSpell);
        readBtn = findViewById(R.id.readBtn);
        queryUpIcon = (ImageView) findViewById(R.id.queryUpIcon);
        closeBtn = findViewById(R.id.closeBtn);
        readBtn.setOnClickListener(new MediaPlayClickListener(this));
        closeBtn.setOnClickListener(new FinishClickListener4(this));

        backBtn = (Button) findViewById(R.id.backBtn);
        forwardBtn = (Button) findViewById(R.id.forwardBtn);

        showHideBtn.setOnClickListener(new ToggleVisibilityClickListener(this));
        forwardUrlBtn.setOnClickListener(new LoadUrlClickListener(this));
        forwardBtn.setOnClickListener(new GoForwardClickListener(this));
        backBtn.setOnClickListener(new GoBackClickListener(this));
        webView = (WebView) findViewById(R.id.webview);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        jsApi = new BrowserJsApi();
        // Page JavaScript reaches the bridge as window.readBrowserApi; on API 17 and later only
        // its @JavascriptInterface methods are callable.
        webView.addJavascriptInterface(jsApi, "readBrowserApi");

        // Registration lets onEventMainThread and onEvent receive posts; onDestroy undoes it.
        EventBus.getDefault().register(this);

        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(false);
        webView.setWebViewClient(new ReaderWebViewClient(this));
        webView.setWebChromeClient(new ReaderChromeClient(this));
        webView.setOnTouchListener(new HideResultsTouchListener(this));

        wordTranslateBar.setOnTouchListener(new ReaderTouchListener(this));

        enableCookieSync();

        // Places the cursor after any existing URL text.
        urlEdit.setSelection(urlEdit.length());

        inputMethod = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * Reads scripts/browser.js from the assets into one buffer, decodes it as UTF-8, and runs it
     * in the page through a javascript: URL. Any exception becomes a short toast with its message
     * instead of propagating.
     */
    public void injectTranslateScript(WebView view) {
        try {
            InputStream inputStream = view.getContext().getAssets()
                    .open("scripts/browser.js");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String fanyiJS = new String(buffer, "utf-8");
            view.loadUrl("javascript:" + fanyiJS);
        } catch (Exception e) {
            Toast.makeText(view.getContext(),
                    "add tranJs error: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Works the same way as injectTranslateScript, but reads scripts/annotation.js.
     */
    public void injectAnnotationScript(WebView view) {
        try {
            InputStream inputStream = view.getContext().getAssets()
                    .open("scripts/annotation.js");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String fanyiJS = new String(buffer, "utf-8");
            view.loadUrl("javascript:" + fanyiJS);
        } catch (Exception e) {
            Toast.makeText(view.getContext(),
                    "add tranJs error: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * JavaScript calls arrive on a WebView background thread, so these methods only post events.
     * The UI work happens in the main-thread handler.
     */
    @SuppressLint("JavascriptInterface")
    class BrowserJsApi {

        public BrowserJsApi() {
        }

        @JavascriptInterface
        public void showTranslate(String word, String x, String y) {
            speakUrl = null;
            WordQuery query = new WordQuery();
            query.setWord(word);
            query.setX(x);
            query.setY(y);
            EventBus.getDefault().post(query);
        }

        @JavascriptInterface
        public void hideTranslate() {
            // Posts View.GONE boxed as an Integer, which EventBus delivers to onEvent(Integer)
            // subscribers.
            EventBus.getDefault().post(View.GONE);
        }
    }

    /**
     * EventBus finds this handler by the onEventMainThread method name and the WordQuery
     * parameter type, and calls it on the main thread whichever thread posted the query.
     */
    public void onEventMainThread(WordQuery query) {
        Log.w("browser activity", query.getWord()
                + "---------------------------------");
        queryWord(query);
    }

    public void onEvent(Integer progress) {
    }

    /**
     * Expects queryWord to have set queryTarget first. Null results, and results whose word
     * differs ignoring case, are ignored: a reply for "Apple" still matches the target "apple".
     * Only non-empty fields overwrite the bar's texts. A spelling decides whether the spelling
     * line and read button show and whether speakUrl is set. After the bar is made visible,
     * ReaderBrowserRunnable is posted with a 100 ms delay.
     */
    public void showWordResult(WordQuery query) {
        if (query == null || !queryTarget.getWord().equalsIgnoreCase(query.getWord()))
            return;
        currentQuery = query;
        if (!TextUtils.isEmpty(query.getMean())) {
            wordMeans.setText(query.getMean());
        }
        if (!TextUtils.isEmpty(query.getWord())) {
            wordText.setText(query.getWord());
        }
        if (!TextUtils.isEmpty(query.getSpell())) {
            wordSpell.setText(query.getSpell());
            wordSpell.setVisibility(View.VISIBLE);
            readBtn.setVisibility(View.VISIBLE);
            speakUrl = query.getSpeakResourceUrl();
        } else {
            wordSpell.setVisibility(View.GONE);
            readBtn.setVisibility(View.GONE);
        }
        wordTranslateBar.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new ReaderBrowserRunnable(this), 100);
    }

    /**
     * Tap position as decimal strings from the page, stored by queryWord; both are "0" until the
     * first query.
     */
    private String xRatio = "0";

    private String yRatio = "0";

    /**
     * Tapped point: x = xRatio times WebView width, y = yRatio times WebView height. For a 1000 px
     * high WebView with a 200 px bar, y 900 leaves 1000-900-200-80 = -180 < 0. The bar then goes
     * above the point (top margin 900-200-45 = 655), with a down arrow at 900-75 = 825. For y 200
     * the bar goes below at 250, with an up arrow at 220. The arrow's left margin is x clamped to
     * 40..screenWidth-100, so x 1050 on a 1080 px screen becomes 980. The bar keeps 30 px side
     * margins.
     */
    public void layoutTranslateBar() {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        float screenWidth = metrics.widthPixels;
        float screenHeight = metrics.heightPixels;
        float totalHeight = (float) webView.getHeight();
        float density = metrics.density;
        float xRatio1 = Float.parseFloat(xRatio);
        float windowWidth = (float) webView.getWidth();
        float x = xRatio1 * windowWidth;
        float yRatio1 = Float.parseFloat(yRatio);
        float y = yRatio1 * totalHeight;
        int maxOffset = (int) (screenWidth - 100);
        float yOffset = 0;
        float arrowOffset = 0;
        float arrowY = 0;
        if (((float) webView.getHeight() - y - (float) wordTranslateBar
                .getHeight()) - 80 < 0) {
            float barHeight = (float) wordTranslateBar.getHeight();
            yOffset = y - 0 - 75;
            arrowOffset = y - barHeight - 45;
            queryUpIcon.setImageResource(R.drawable.quick_query_down_arrow);
        } else {
            arrowOffset = y + 0 + 50;
            queryUpIcon.setImageResource(R.drawable.quick_query_up_arrow);
            yOffset = arrowOffset - 30;
        }
        arrowY = x;
        if (arrowY < 40) {
            arrowY = 40;
        }
        if (arrowY > maxOffset) {
            arrowY = maxOffset;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wordTranslateBar
                .getLayoutParams();
        layoutParams.setMargins(30, (int) arrowOffset, 30, 0);
        wordTranslateBar.setLayoutParams(layoutParams);
        layoutParams = (ViewGroup.MarginLayoutParams) queryUpIcon.getLayoutParams();
        layoutParams.setMargins((int) arrowY, (int) yOffset, 0, 0);
        queryUpIcon.setLayoutParams(layoutParams);
        queryUpIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the bar with a waiting label and a blank meaning before the lookup, and hides the
     * arrow that layoutTranslateBar just made visible. On a cache hit it updates the entry's query
     * time, shows it synchronously and hides the waiting label. On a miss it asks SpeakDataMan
     * with a callback holding this activity, leaving the label visible.
     */
    public void queryWord(WordQuery query) {
        queryTarget = query;
        xRatio = query.getX();
        yRatio = query.getY();
        WordQuery cache = SpeakDataMan.getSpeakDataMan().getCacheQuery(
                query.getWord());
        wordTranslateBar.setVisibility(View.VISIBLE);
        layoutTranslateBar();
        waitLabel.setVisibility(View.VISIBLE);
        waitLabel.setText("正在查询，请等待...");
        queryUpIcon.setVisibility(View.GONE);
        wordMeans.setText("");
        if (cache != null) {
            cache.setQueryTime(System.currentTimeMillis());
            showWordResult(cache);
            waitLabel.setVisibility(View.GONE);
        } else {
            SpeakDataMan.getSpeakDataMan().query(query.getWord(),
                    new WordQueryCallback5(this));
        }
    }

    /**
     * createInstance must run before getInstance, which the other lifecycle methods also rely on.
     */
    private void enableCookieSync() {
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    public void finish() {
        super.finish();
        // closeActivity runs after the superclass has finished the activity.
        IntentNavigator.closeActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes before the superclass teardown, so no further events reach this
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
