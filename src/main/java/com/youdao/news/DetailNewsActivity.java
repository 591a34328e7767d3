/*
 * Shows one news article in a WebView and adds word lookup, pronunciation, sentence translation,
 * sharing and reading settings on top of it. Page scripts call the JsBridge registered as
 * readBrowserApi. Its methods post WordQuery or JsEvent objects on the EventBus, and the
 * onEventMainThread handlers pick them up on the UI thread. There query() tries the local
 * dictionary before the network, and showWordQuery/showPhraseQuery fill the translation bar. The
 * Java side drives the page back through javascript: URLs for word marking, font size and word
 * review, and toLandpage loads the article on the first onResume. Reading time is measured from
 * onCreate or onResume to onPause and reported as hover time.
 */
package com.youdao.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.share.f;
import com.sina.weibo.sdk.api.share.g;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.youdao.sw.comment.CommentDataMan;
import com.youdao.sw.data.AudioMgr;
import com.youdao.sw.data.ClickImprDataMan;
import com.youdao.sw.data.News;
import com.youdao.sw.data.NewsCacheMgr;
import com.youdao.sw.data.NewsDataMan;
import com.youdao.sw.data.SpeakDataMan;
import com.youdao.sw.data.SuperDataMan;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.data.WordBook;
import com.youdao.sw.data.WordBookDataMan;
import com.youdao.sw.data.WordQuery;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.dict.LocalDictQuery;
import com.youdao.sw.login.LoginDataMan;
import com.youdao.sw.util.BitmapLoader;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.ShareUtil;
import com.youdao.sw.util.ToastUtil;
import com.youdao.sw.view.TitleController;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 新闻页面
 */
public class DetailNewsActivity extends SwActivity implements f.b {
	WebView mWebView;
	/**
	 * Coordinates of the word last passed to query(), kept as the strings the page reported; both
	 * start at "0".
	 */
	String x = "0", y = "0";
	// 计时起点
	long startTime = 0;
	// 载入时间（从结束响应到完成加载所用的时间间隔）
	long finishLoadInterval = 0;
	long activeTime = 0;
	/**
	 * Sum of every interval measured by adjustHoverTime across the pauses of this instance.
	 */
	long hoverTime = 0;
	// 正在查词的单词
	private WordQuery queryingWord;

	/**
	 * The article being shown, read from the "news" extra in onCreate; most methods dereference it
	 * without a null check, so the activity must be started with that extra, as open() does.
	 */
	News news;
	private final static String YOUDAO_ID = "id";
	ImageView catchBtn;
	private View commentBtn;
	TextView commentNumText;

	private View closeBtn;

	// 逐句翻译开关
	private CheckBox zhengjufanyiCheckBtn;
	/**
	 * 标题栏
	 */
	private TitleController titleController = null;
	/**
	 * True until the first onResume, which is the only place in this class that calls toLandpage.
	 */
	private boolean isFirst = true;
	private TextView wordText;
	private Long newsId;
	ImageView favorBtn;

	/**
	 * 当前显示的单词查询结果
	 */
	private WordQuery mWordQuery;

	// 紧凑型回放按钮
	ImageView readLineBtn;

	ProgressBar progressBar = null;// 进度条
	View loadPanel;// 加载首页界面

	TouchTranslateController touchGetView;
	View bgPanel;// 查词整个界面背景
	private TextView wordMeanText;
	ImageView readBtn, readUKBtn, catchtips;
	View bgCatchPanel;// 查词提示背景
	private TextView wordSpellText, wordSpellUKText;// 发音
	TextView phraseSwitchBtn;// 词组开关
	View wordTranslateBar;// 查词翻译条
	private RelativeLayout readUKRL;// 美音模块
	private LinearLayout readPanel;// 发音框布局
	NewsPopupWindow popupWindow, morepopupWindow;// 分享、更多弹出框
	CheckBox wordReviewCheckBox;// 单词回忆checkbox
	private String currentWord;

	// 查词时，底部显示的翻译条双语显示
	private TextView translateLine;
	// 最后一次紧凑型翻译的正文行
	String lastTranslateLine;
	// 整句翻译条
	View fullLineTranslateBar;
	/**
	 * readAnimation is reassigned by both playVoice (readBtn) and playLineVoice (readLineBtn), so
	 * it holds whichever animation started last; stopPlay and showWordQuery stop it through this
	 * field.
	 */
	AnimationDrawable readAnimation, readUKAnimation;// 读音图标的动画
	private g mWeiboShareAPI = null;
	Tencent mTencent = null;
	private TextView anotationText;
	TextView waitLabel;
	ImageView queryUpIcon;

	// share
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";// 微信appid
	IWXAPI api;// 微信分享接口
	/**
	 * Image attached to Weibo and WeChat shares; if it is still null at share time, the launcher
	 * icon is decoded into it.
	 */
	Bitmap shareBitMap;// 分享图标图片

	NewsPopupWindow wordSizePopupWindow;// 字体设置弹窗
	RadioGroup wordSizeGroup;// 字号大小选择接口

	/**
	 * Opens with an empty word, so markWords highlights nothing.
	 */
	public static void open(News news, Context context) {
		open(news, context, "");
	}

	/**
	 * Does nothing for a null news. Before starting, records the article with the "news_open_view"
	 * tag and puts the id, title, landing page URL, the whole News object and the word to
	 * highlight into the intent. An Activity caller starts it for a result with request code 0 and
	 * gets the custom open transition; any other Context starts it plainly.
	 */
	public static void open(News news, Context context, String word) {
		if (news != null) {
			// 记录查看阅读界面的新闻
			AppDataStore.getInstance().saveNews(news, "news_open_view");
			// 打开新闻内容
			Intent intent = new Intent(context, DetailNewsActivity.class);
			intent.putExtra(DetailNewsActivity.YOUDAO_ID, String.valueOf(news.getId()));
			intent.putExtra("title", news.getTitle());
			intent.putExtra("url", news.getLandPage());
			intent.putExtra("news", news);
			intent.putExtra("word", word);
			intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			if (context instanceof Activity) {
				Activity act = (Activity) context;
				act.startActivityForResult(intent, 0);
				act.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim);
			}else{
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * A null id is ignored; otherwise the article is fetched by id asynchronously and
	 * NewsOpenCallback receives the result.
	 */
	public static void openByMsg(Long id,final Context context){
		if(id!=null){
			NewsDataMan.getNewsDataMan().queryNewsById(id, new NewsOpenCallback(context));
		}
	}
	
	/**
	 * Same as openByMsg, but the fetched article goes to NewsOpenCallback2.
	 */
	public static void openById(Long id, Context context) {
		if (id != null) {
			NewsDataMan.getNewsDataMan().queryNewsById(id, new NewsOpenCallback2(context));
		}
	}

	/**
	 * Finds and wires the views, registers the JavaScript bridge and the EventBus subscription,
	 * builds the three popup windows and reports the click. The page itself is not loaded here but
	 * on the first onResume. startTime is taken first, so the first hover interval also covers
	 * view setup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startTime = System.currentTimeMillis();
		setContentView(R.layout.detailnews);

		View headTitleBar = findViewById(R.id.title_dividerline);

		// android 5.0 以下显示标题分割线
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			headTitleBar.setVisibility(View.VISIBLE);
		} else {
			headTitleBar.setVisibility(View.GONE);
		}

		commentNumText = (TextView) findViewById(R.id.commentNumText);
		waitLabel = (TextView) findViewById(R.id.waitLabel);
		wordTranslateBar = findViewById(R.id.wordTranslateBar);
		wordText = (TextView) findViewById(R.id.word);
		wordMeanText = (TextView) findViewById(R.id.wordMeans);
		wordSpellText = (TextView) findViewById(R.id.wordSpell);
		wordSpellUKText = (TextView) findViewById(R.id.wordSpellUK);
		readBtn = (ImageView) findViewById(R.id.readBtn);
		readUKBtn = (ImageView) findViewById(R.id.readUKBtn);
		readPanel = (LinearLayout) findViewById(R.id.readPanel);
		readUKRL = (RelativeLayout) findViewById(R.id.readUKRL);
		catchtips = (ImageView) findViewById(R.id.catchtips);
		bgCatchPanel = findViewById(R.id.catchtips_Panel);
		loadPanel = findViewById(R.id.loadPanel);

		// 单词读音按钮背景
		readBtn.setBackgroundResource(R.drawable.icon_voicepressed);
		readUKBtn.setBackgroundResource(R.drawable.icon_voicepressed);

		catchBtn = (ImageView) findViewById(R.id.catchBtn);// 查词小图标
		phraseSwitchBtn = (TextView) findViewById(R.id.phraseSwitchBtn);

		// 紧凑型播放句子按钮
		readLineBtn = (ImageView) findViewById(R.id.readLineBtn);
		translateLine = (TextView) findViewById(R.id.translateLine);
		fullLineTranslateBar = findViewById(R.id.fullLineTranslateBar);
		// 通过触摸查词工作器
		touchGetView = new TouchTranslateController(catchBtn,
				(WebView) findViewById(R.id.webview), fullLineTranslateBar, translateLine, bgCatchPanel);
		touchGetView.attachTouchListener();
		// 设置触摸查词监听
		touchGetView.setListener(new ReadAnimationResetListener(this));

		getIntent().getStringExtra("url");

		// Read from the extra written by open(); it must be non-null, because the favorite check
		// below already calls news.getId().
		news = (News) getIntent().getSerializableExtra("news");
		currentWord = getIntent().getStringExtra("word");
		getIntent().getExtras();
		bgPanel = findViewById(R.id.bgPanel);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);// 进度条
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.setHorizontalScrollBarEnabled(false);// 关闭 水平滚动条
		mWebView.setVerticalScrollBarEnabled(true);// 设置 垂直滚动条
		WebSettings wSet = mWebView.getSettings();
		closeBtn = findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new FinishClickListener2(this));

		// 关闭查词界面
		bgPanel.setOnTouchListener(new TouchDismissListener(this));

		// 单词右边的播放语音按钮
		readBtn.setOnClickListener(new PlayVoiceListener(this));
		readUKBtn.setOnClickListener(new PlayVoiceUKListener(this));

		// 整句发音按钮和播放文本
		View readLineTextBtn = findViewById(R.id.readLineTextBtn);
		readLineBtn.setOnClickListener(new PlayLineVoiceListener(this));
		readLineTextBtn.setOnClickListener(new PlayLineVoiceClickListener(this));

		// 发音
		wordSpellText.setOnClickListener(new PlayVoiceClickListener(this));

		wordSpellUKText.setOnClickListener(new PlayVoiceUkClickListener(this));

		// 分享
		View shareBtn = findViewById(R.id.shareBtn);
		shareBtn.setOnClickListener(new ShareClickListener(this, findViewById(R.id.shareBtn)));

		// 更多设置
		View moreBtn = findViewById(R.id.moreBtn);
		moreBtn.setOnClickListener(new MoreClickListener(this, findViewById(R.id.moreBtn)));
		queryUpIcon = (ImageView) findViewById(R.id.queryUpIcon);

		wSet.setSupportZoom(false);// 不支持缩放
		wSet.setBuiltInZoomControls(false);
		wSet.setUseWideViewPort(false);
		// 与javascript 的交互类注册
		readBrowserApi = new JsBridge();
		// The name readBrowserApi must match the window.readBrowserApi calls in the javascript:
		// URLs this class loads in markWords, refreshWordReview and toggleWordReview.
		mWebView.addJavascriptInterface(readBrowserApi, "readBrowserApi");
		wSet.setJavaScriptEnabled(true);
		// Subscribes this activity so the onEventMainThread methods receive what JsBridge posts;
		// onDestroy unregisters it.
		EventBus.getDefault().register(this);
		mWebView.setWebViewClient(new NewsWebViewClient(this));
		anotationText = (TextView) findViewById(R.id.anotationText);
		wordMeanText = (TextView) findViewById(R.id.wordMeans);

		mWebView.setWebChromeClient(new NewsWebChromeClient(this));
		mWebView.setOnTouchListener(new NewsTouchListener(this));

		favorBtn = (ImageView) findViewById(R.id.favorBtn);
		View saveBtn = findViewById(R.id.saveBtn);
		ImageView saveIcon = (ImageView) findViewById(R.id.saveIcon);
		saveBtn.setOnClickListener(new FavoriteClickListener(this, saveIcon));
		// Picks the initial save icon from whether this article is already a favorite.
		if (TopicDataMan.getTopicDataMan().isFavoriteNews(news.getId())) {
			saveIcon.setImageResource(R.drawable.savebig);
		} else {
			saveIcon.setImageResource(R.drawable.savebig_no);
		}

		View commentsBtn = findViewById(R.id.commentBtn);
		commentsBtn.setOnClickListener(new NewsCommentsClickListener(this));
		// Creates the CookieSyncManager; onPause and onResume stop and restart its sync through
		// getInstance(), which depends on this createInstance call having run.
		enableCookies();

		initPopWindow();
		initMorePopWindow();
		initwordSizePopWindow();

		// 是否显示紧凑型查词按钮
		refreshCatchBtn();

		// Only warns; setup continues and the page load is still attempted on resume.
		if (!NetworkUtil2.isNetworkAvailable(this)) {
			ToastUtil.show("网络连接失败");
		}
		// 加载分享图片
		loadShareImage();
		catchtips.setOnClickListener(new CatchPanelCloseListener(this));
		bgCatchPanel.setOnClickListener(new CatchPanelCloseTouchListener(this));
		loadPanel.setOnClickListener(new LandpageClickListener(this));;

		// 判断是否是夜间模式
		if (isNightModel()) {
			// Color 0 is fully transparent, so in night mode whatever lies behind the WebView
			// shows through.
			mWebView.setBackgroundColor(0);
		}

		// 抓取点击记录
		ClickImprDataMan.getClickImprDataMan().reportClick(news);

		// 标记阅读状态已改变
		SystemDataMan.isReadChange = true;

		// The title controller is created last; dispatchTouchEvent checks it for null because this
		// field is null until here.
		titleController = new TitleController(this);
		RelativeLayout titleBar= (RelativeLayout)findViewById(R.id.titleContainer);
		LinearLayout headerView = (LinearLayout) findViewById(R.id.webviewContainer);
		titleController.setTitleContainer(titleBar);
		titleController.setContentView(headerView);
		titleController.setAvaible(true);
		touchGetView.setTitleController(titleController);
		updateHistoryNews();
	}
	
	/**
	 * Shows the compact lookup icon for preference value 1, which is also the default when unset,
	 * and hides it for 0; any other value leaves the visibility as it was.
	 */
	final void refreshCatchBtn(){
		int status = SuperDataMan.getPref("catchBtn_status_localbook",Integer.valueOf(1));
    	if (status == 1) {
			catchBtn.setVisibility(View.VISIBLE);
		} else if (status == 0) {
			catchBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Gives every touch to the title controller first, including touches a child view later
	 * consumes, then dispatches normally.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (titleController != null) {
			titleController.beginOnTitleChangedListener(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Day/night preference: 1 means night, any other value means day.
	 */
	public boolean isNightModel() {
		return SystemDataMan.getSystemDataMan().getDayNight() == 1;
	}

	/**
	 * Asks for the comment info of this article under type "news"; CommentCountListener handles
	 * the reply. onResume calls it every time the screen returns.
	 */
	private void refreshCommentNum() {
		CommentDataMan.getDataMan().pullCommentInfo(String.valueOf(news.getId()), "news",
				new CommentCountListener(this));
	}

	/**
	 * Appends mode and data-saving parameters to the landing page URL and hands both forms to
	 * NewsCacheMgr, with WebDataLoadListener as the callback. For a landing page ending in ?id=5
	 * in day mode on Wi-Fi: newsUrl ends ?id=5&model=day and urlLoad ends
	 * ?id=5&model=day&saveFlow=1. saveFlow=0 is sent only when the data-saving setting is on and
	 * Wi-Fi is not connected.
	 */
	public void toLandpage() {
		// 添加夜间模式的参数
		String newsUrl = news.getLandPage() + (isNightModel() ? "&model=night&" : "&model=day");
		// 添加省流量模式的参数
		boolean flowTag = SystemDataMan.getSystemDataMan().isSaveFlowModel() && !NetworkUtil2.isWifiConnected(this);
		String urlLoad = newsUrl + (flowTag ? "&saveFlow=0" : "&saveFlow=1");
		NewsCacheMgr.getNewsContent(urlLoad,newsUrl, news.getId(), new WebDataLoadListener(this,urlLoad));
	}

	/**
	 * Shows the tip image and its backdrop only while the first-time flag is set, and calls
	 * saveFirstCatchTips before loading the image.
	 */
	public void toCatchwordTips() {
		if (SystemDataMan.getSystemDataMan().isFirstCatchTips()) {
			catchtips.setVisibility(View.VISIBLE);
			SystemDataMan.getSystemDataMan().saveFirstCatchTips();
			Bitmap bitmap = BitmapLoader.load(this, R.drawable.catchword_tips);
			catchtips.setImageBitmap(bitmap);
			bgCatchPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Registered with the WebView in onCreate under the name readBrowserApi.
	 */
	JsBridge readBrowserApi;

	// 标示收藏过的单词
	public void markWords() {
		// Backslashes are escaped before quotes; in the other order, the backslash added before
		// each quote would be doubled again and close the string literal. For example, it's
		// becomes 'it\'s'. Words longer than one character are also marked with a capital first
		// letter, e.g. apple and Apple, so the capitalized form is marked as well.
		if (!TextUtils.isEmpty(currentWord)) {
			// 转义后再拼入脚本
			mWebView.loadUrl("javascript:window.readBrowserApi.markWord('"
					+ currentWord.replace("\\", "\\\\").replace("'", "\\'") + "');");
			if (currentWord.length() > 1) {
				String capitalized = Character.toUpperCase(currentWord.charAt(0)) + currentWord.substring(1);
				mWebView.loadUrl("javascript:window.readBrowserApi.markWord('"
						+ capitalized.replace("\\", "\\\\").replace("'", "\\'") + "');");
			}
		}
	}

	/**
	 * Plays the field speakRUrl, which showWordQuery and showPhraseQuery set from the current
	 * lookup and showTranslate and translateLine reset to null; nothing plays unless it is a
	 * non-empty http URL. Playback is stopped first, so a running animation is reset before
	 * readBtn's starts.
	 */
	public synchronized void playVoice(String url) {
		// 提示-------------
		if (!NetworkUtil2.isNetworkAvailable(this)) {
			ToastUtil.show("未能发音，请检查网络连接");
		} else {
			// 开启播放
			stopPlay();
			if (!TextUtils.isEmpty(speakRUrl) && speakRUrl.startsWith("http")) {
				// 读音图标背景添加动画
				readBtn.setBackgroundResource(R.drawable.readdrawable);
				// The cast works only because readdrawable was set as the background just before;
				// that resource must be an animation drawable.
				readAnimation = (AnimationDrawable) readBtn.getBackground();
				readAnimation.start();
				AudioMgr.startPlayVoice(speakRUrl, new StopPlayListener(this));
			}
		}

	}

	/**
	 * Same flow as playVoice, but it plays the url argument and animates readUKBtn.
	 */
	public synchronized void playVoiceUK(String url) {
		// 提示-------------
		if (!NetworkUtil2.isNetworkAvailable(this)) {
			ToastUtil.show("未能发音，请检查网络连接");
		} else {
			// 开启播放
			stopPlay();
			if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
				// 读音图标背景添加动画
				readUKBtn.setBackgroundResource(R.drawable.readdrawable);
				readUKAnimation = (AnimationDrawable) readUKBtn.getBackground();
				readUKAnimation.start();
				AudioMgr.startPlayVoice(url, new StopPlayOnFinishListener(this));
			}
		}

	}

	/**
	 * Stops the shared media player from SystemDataMan and puts the icon of any animation started
	 * so far back to the static voice icon.
	 */
	public void stopPlay() {
		SystemDataMan.getSystemDataMan().getMediaPlayer().stop();
		if (readAnimation != null) {
			readAnimation.stop();
			readBtn.setBackgroundResource(R.drawable.icon_voicepressed);
		}
		if (readUKAnimation != null) {
			readUKAnimation.stop();
			readUKBtn.setBackgroundResource(R.drawable.icon_voicepressed);
		}
	}

	/**
	 * 播放整句发音
	 * 
	 * @param line
	 *            需要播放的英文句子
	 */
	public synchronized void playLineVoice(String line) {
		// Empty or null lines are ignored. Non-breaking spaces become plain spaces, then
		// URLEncoder's + for a space is turned into %20; for Hello world the audio parameter is
		// Hello%20world followed by &le=eng. Any exception, including one from encoding, is
		// swallowed, and nothing is shown to the user.
		if (!TextUtils.isEmpty(line)) {
			try {
				// URL编码的音频
				String url = "http://voice.example/dictvoice?audio=";
				// 参数进行URL编码
				url = url + URLEncoder.encode(line.replace("\u00a0", " "), "utf-8").replace("+", "%20") + "&le=eng";
				// 读音图标背景添加动画
				readLineBtn.setBackgroundResource(R.drawable.readdrawable);
				readAnimation = (AnimationDrawable) readLineBtn.getBackground();
				readAnimation.start();
				// 开启播放
				AudioMgr.startPlayVoice(url, new ReadAnimationStopListener3(this));
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Requests the article's main image with &w=100 appended through Universal Image Loader;
	 * ReadAnimationCallback receives the result. If shareBitMap is still null when sharing,
	 * shareWeibo and shareWeixin fall back to the launcher icon.
	 */
	public void loadShareImage() {
		DisplayImageOptions options = new DisplayImageOptions.Builder().build();

		ImageLoader.getInstance().loadImage(news.getMainImage() + "&w=100", options, new ReadAnimationCallback(this));
	}

	/**
	 * Creates the Weibo, QQ and WeChat share handles and the full-screen share popup, then binds
	 * each share row to its listener. The popup is created focusable and gets a transparent
	 * ColorDrawable background.
	 */
	private void initPopWindow() {
		// 微博分享api
		mWeiboShareAPI = com.sina.weibo.sdk.api.share.t.a(this, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.d();
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

		View contentView = LayoutInflater.from(this).inflate(R.layout.share_news_pop, null);

		popupWindow = new NewsPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		contentView.setOnClickListener(new PopupDismissListener(this));
		// The WeChat API object is created and registered once here and reused by shareWeixin.
		api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
		api.registerApp(WX_APP_ID);

		contentView.findViewById(R.id.weixinShareRL).setOnClickListener(
				new ShareWeixinListener(this));

		contentView.findViewById(R.id.pengyouquanShareRL).setOnClickListener(
				new ShareWeixinImageListener(this));

		contentView.findViewById(R.id.qqkongjianShareRL).setOnClickListener(
				new ShareQzoneListener(this));

		contentView.findViewById(R.id.qqhaoyouShareRL).setOnClickListener(
				new ShareQQListener(this));

		contentView.findViewById(R.id.sinaweiboShareRL).setOnClickListener(
				new ShareWeiboListener(this));
	}

	/**
	 * Requires the Weibo client; dismisses the popup before sharing and uses the launcher icon if
	 * no share image has arrived yet.
	 */
	final void shareWeibo() {
		if (LoginDataMan.isWeiboInstalled(getApplicationContext())) {
			popupWindow.dismiss();
			if (shareBitMap == null) {
				shareBitMap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			}
			// 检查客户端是否支持
			if (mWeiboShareAPI.b()) {
				ShareUtil.shareNewsToWeibo(true, false, false, false, false, false,
						news, mWeiboShareAPI, this, shareBitMap);
			} else {// 客户端不支持
				ToastUtil.show(this, "需要客户端的支持，请确保已安装微博客户端");
			}
		} else {
			ToastUtil.show("请安装微博客户端后再进行分享");
		}
	}

	/**
	 * Builds a Tencent share bundle from three parts. The image is the main image when it is
	 * non-empty and contains http, else a fixed logo. The title is the article title. The target
	 * page URL carries the news id, the Uri-encoded title and osType=ANDROID; for id 42 and title
	 * A B its query is nId=42&nTitle=A%20B&osType=ANDROID. The Tencent instance is recreated on
	 * each share, and QzoneShareCallback receives the outcome.
	 */
	final void shareQzone() {
		if (LoginDataMan.isQQClientAvailable(getApplicationContext())) {
			popupWindow.dismiss();
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
			Bundle params = new Bundle();
			try {
				String imageUrl = news.getMainImage();
				if (TextUtils.isEmpty(imageUrl) || !imageUrl.contains("http")) {
					imageUrl = "http://share.example/glogo.png";
				}
				params.putString("imageUrl", imageUrl);
			} catch (Exception e) {
			}
			params.putInt("cflag", 1);

			params.putString("title", news.getTitle());

			params.putString(
					"targetUrl",
					"http://share.example/sw.html?" + "nId=" + news.getId()
							+ "&nTitle=" + Uri.encode(news.getTitle()) + "&osType=ANDROID");

			mTencent.shareToQQ(this, params, new QzoneShareCallback(this));
		} else {
			ToastUtil.show("请安装QQ客户端后再进行分享");
		}
	}

	/**
	 * Needs the WeChat client; uses the api registered in initPopWindow and the same image
	 * fallback as shareWeibo.
	 */
	final void shareWeixin() {
		if (LoginDataMan.isWeixinAvilible(getApplicationContext())) {
			popupWindow.dismiss();
			if (shareBitMap == null) {
				shareBitMap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			}

			ShareUtil.shareNewsToWeChat(api, shareBitMap, true, news, false);
		} else {
			ToastUtil.show("请安装微信客户端后再进行分享");
		}
	}

	/**
	 * Builds the settings popup and syncs two of its switches from stored preferences: compact
	 * lookup from catchBtn_status_localbook, and night mode from the day/night setting. The word
	 * review checkbox is set by refreshWordReview.
	 */
	private void initMorePopWindow() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.more_news_pop, null);
		morepopupWindow = new NewsPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		morepopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		contentView.setOnClickListener(new MorePopupDismissListener(this));

		wordReviewCheckBox = (CheckBox) contentView.findViewById(R.id.dancihuifangCheckBtn);
		wordReviewCheckBox.setOnClickListener(new WordReviewToggleListener(this));

		// 字号设置
		contentView.findViewById(R.id.wordSizeSwitch).setOnClickListener(new WordSizeMenuListener(this));
		// 紧凑型查词开关
		zhengjufanyiCheckBtn = (CheckBox) contentView.findViewById(R.id.zhengjufanyiCheckBtn);
		zhengjufanyiCheckBtn.setOnClickListener(new CatchButtonToggleListener(this));
		refreshZhengjuFanyi(zhengjufanyiCheckBtn);

		// 日间模式、夜间模式
		CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.nightModeCheckBtn);
		checkBox.setOnClickListener(new DayNightToggleListener2(this, checkBox));
		refreshDayNight(checkBox);
	}

	/**
	 * 字号选择监听
	 */
	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new WordSizeChangeListener(this);

	/**
	 * Builds the font size popup; check changes in its radio group go to the shared
	 * WordSizeChangeListener field.
	 */
	private void initwordSizePopWindow() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.word_size_pop, null);
		wordSizePopupWindow = new NewsPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		wordSizePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		contentView.setOnClickListener(new WordSizePopupDismissListener(this));

		wordSizeGroup = (RadioGroup) contentView.findViewById(R.id.wordSizeGroup);

		wordSizeGroup.setOnCheckedChangeListener(onCheckedChangeListener);
	}

	/**
	 * Syncs the checkbox and the page from the stored setting: 0 clears word review marks, any
	 * other value asks the page to mark words from the server. The trailing void 0 makes the
	 * javascript: URL evaluate to undefined; a returned value would replace the loaded page.
	 */
	final void refreshWordReview() {
		if (SystemDataMan.getSystemDataMan().getWordReview() == 0) {
			wordReviewCheckBox.setChecked(false);
			// 删除单词回忆
			mWebView.loadUrl("javascript:window.readBrowserApi.clearWordReview(); void 0");
		} else {
			wordReviewCheckBox.setChecked(true);
			// 标示单词加载
			mWebView.loadUrl("javascript:window.readBrowserApi.markWordsFromServer(); void 0");
		}
	}

	/**
	 * Works the other way from refreshWordReview: reads the checkbox, stores 1 or 0, then runs the
	 * matching page script.
	 */
	final void toggleWordReview(CheckBox wordReviewCheckBox) {
		if (wordReviewCheckBox.isChecked()) {
			SystemDataMan.getSystemDataMan().saveWordReview(1);
			// 标示单词
			mWebView.loadUrl("javascript:window.readBrowserApi.markWordsFromServer(); void 0");
		} else {
			SystemDataMan.getSystemDataMan().saveWordReview(0);
			// 删除单词回忆
			mWebView.loadUrl("javascript:window.readBrowserApi.clearWordReview(); void 0");
		}
	}

	/**
	 * 通过js改变字体大小
	 */
	final void refreshChangeSize() {
		// 文章字号大小
		String[] sizeArray = SystemDataMan.getSystemDataMan().getNewsFontSizeStr();
		// 标题
		mWebView.loadUrl("javascript:$(\".newsTitle\").css(\"font-size\",\"" + sizeArray[0] + "\"); void 0");
		// 内容
		mWebView.loadUrl("javascript:$(\".newsText\").css(\"font-size\",\"" + sizeArray[1] + "\"); void 0");

		// Selects the radio button for stored size index 0 to 3; other values leave the group
		// unchanged. RadioGroup also reports checks made in code to its listener, so this can fire
		// WordSizeChangeListener.
		int textSize = SystemDataMan.getSystemDataMan().getNewsFontSize();
		if (textSize == 0) {// 小号字体
			RadioButton rb = (RadioButton) wordSizeGroup.findViewById(R.id.btn_little);
			rb.setChecked(true);
		} else if (textSize == 1) {// 中号字体
			RadioButton rb = (RadioButton) wordSizeGroup.findViewById(R.id.btn_medium);
			rb.setChecked(true);
		} else if (textSize == 2) {// 大号字体
			RadioButton rb = (RadioButton) wordSizeGroup.findViewById(R.id.btn_big);
			rb.setChecked(true);
		} else if (textSize == 3) {// 超大号字体
			RadioButton rb = (RadioButton) wordSizeGroup.findViewById(R.id.btn_bigger);
			rb.setChecked(true);
		}
	}

	/**
	 * 改变新闻字体大小
	 */
	final void changeFontSize(int size) {
		// 设置选定的字体大小
		SystemDataMan.getSystemDataMan().setNewsFontSize(size);
		// 文章字号大小
		String[] sizeArray = SystemDataMan.getSystemDataMan().getNewsFontSizeStr();
		// 标题
		mWebView.loadUrl("javascript:$(\".newsTitle\").css(\"font-size\",\"" + sizeArray[0] + "\"); void 0");
		// 内容
		mWebView.loadUrl("javascript:$(\".newsText\").css(\"font-size\",\"" + sizeArray[1] + "\"); void 0");
	}

	/**
	 * Stores 1 for a checked box and 0 otherwise, the values isNightModel reads, then applies the
	 * theme.
	 */
	final void toggleDayNight(CheckBox checkBox) {
		if (checkBox.isChecked()) {
			SystemDataMan.getSystemDataMan().saveDayNight(1);
		} else {
			SystemDataMan.getSystemDataMan().saveDayNight(0);
		}
		changeTheme();
	}

	/**
	 * On API 11 and up, recreate() rebuilds the activity so onCreate runs again in the new mode;
	 * older devices skip that step. Either way, RefreshTabsRunnable is posted 100 ms later on a
	 * Handler bound to the calling thread's looper.
	 */
	private void changeTheme() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			recreate();
		}
		new Handler().postDelayed(new RefreshTabsRunnable(this), 100);
	}

	/**
	 * Checks the box only for value 1, the default; unlike refreshCatchBtn, every other value
	 * unchecks it.
	 */
	private void refreshZhengjuFanyi(CheckBox checkBox) {
		// 根据紧凑型查词按钮状态更改开关状态
		int status = SuperDataMan.getPref("catchBtn_status_localbook",
				Integer.valueOf(1)).intValue();

		if (status != 1) {
			checkBox.setChecked(false);
		} else {
			checkBox.setChecked(true);
		}
	}

	/**
	 * The box is unchecked only for stored value 0.
	 */
	private void refreshDayNight(CheckBox checkBox) {
		if (SystemDataMan.getSystemDataMan().getDayNight() == 0) {
			checkBox.setChecked(false);
		} else {
			checkBox.setChecked(true);
		}
	}

	/**
	 * Forwards every result to the Tencent SDK after super, so a QQ share can deliver its result;
	 * the listener passed is a fresh TencentShareListener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 腾讯qq分享回调
		Tencent.onActivityResultData(requestCode, resultCode, data, new TencentShareListener());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 微博sso回调
		mWeiboShareAPI.a(intent, this);
	}

	// 微博客户端回调
	@Override
	public void onResponse(com.sina.weibo.sdk.api.share.c baseResp) {

		// Case 0 shows a success toast, case 1 is only logged, case 2 shows a failure toast, and
		// any other value is ignored.
		switch (baseResp.b) {
		case 0:
			ToastUtil.show(this, "分享成功");
			break;
		case 1:
			Log.w("sp", "ERR_CANCEL");
			break;
		case 2:
			ToastUtil.show(this, "分享失败");
			break;
		default:
			break;
		}

	}

	/**
	 * Clickable span for one English word inside the meaning text. A click runs a local dictionary
	 * lookup and, on a hit, replaces the translation bar content through showWordQuery.
	 */
	private class WordClickSpan extends ClickableSpan implements View.OnClickListener {
		private Context context;
		private String textSpan;

		public WordClickSpan(Context ctx, String text) {
			context = ctx;
			textSpan = text;
		}

		@Override
		public void onClick(View widget) {
			// Words missing from the local dictionary do nothing.
			if (null != LocalDictQuery.toWordQuery(textSpan)) {
				showWordQuery(LocalDictQuery.toWordQuery(textSpan));
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Every link uses the same dark grey. The listed word-class abbreviations such as n,
			// vt and adj stay without underline, and any other word is underlined.
			ds.setColor(Color.parseColor("#4d4d4d"));
			if (textSpan.equals("n") || textSpan.equals("v") || textSpan.equals("adv") || textSpan.equals("adj")
					|| textSpan.equals("conj") || textSpan.equals("pron") || textSpan.equals("aux")
					|| textSpan.equals("art") || textSpan.equals("num") || textSpan.equals("prep")
					|| textSpan.equals("interj") || textSpan.equals("vi") || textSpan.equals("vt")
					|| textSpan.equals("int") || textSpan.equals("pref")) {
				ds.setUnderlineText(false);
			} else {
				ds.setUnderlineText(true);
			}
		}
	}

	/**
	 * Shows the share popup at offsetX/offsetY in window coordinates with Gravity.NO_GRAVITY.
	 * Focus and outside touch are set after showing, and update() applies those changes to a popup
	 * already on screen.
	 */
	public void showShare(View anchor, int offsetX, int offsetY, int yOffset) {
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, offsetX, offsetY);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	/**
	 * Same steps as showShare for the settings popup.
	 */
	public void showMore(View anchor, int offsetX, int offsetY, int yOffset) {
		morepopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, offsetX, offsetY);
		morepopupWindow.setFocusable(true);
		morepopupWindow.setOutsideTouchable(true);
		morepopupWindow.update();

	}

	/**
	 * Same steps as showShare for the font size popup.
	 */
	public void showWordSizeWindow(View anchor, int offsetX, int offsetY, int yOffset) {
		wordSizePopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, offsetX, offsetY);
		wordSizePopupWindow.setFocusable(true);
		wordSizePopupWindow.setOutsideTouchable(true);
		wordSizePopupWindow.update();

	}

	/**
	 * Injects jQuery and then initial.js into the current page by running each asset as a
	 * javascript: URL. jQuery goes first, so $ exists before initial.js runs and for the $(...)
	 * font-size calls. Each file is read into a buffer sized by available(); any failure skips
	 * that file silently.
	 */
	public void loadBasic(WebView webView) {
		try {
			InputStream stream = webView.getContext().getAssets()
					.open("scripts/jquery-1.4.4.min.js");
			byte[] buffer = new byte[stream.available()];
			stream.read(buffer);
			stream.close();
			String code = new String(buffer, "utf-8");
			webView.loadUrl("javascript:" + code);
		} catch (Exception e) {
		}

		try {
			InputStream stream = webView.getContext().getAssets()
					.open("scripts/initial.js");
			byte[] buffer = new byte[stream.available()];
			stream.read(buffer);
			stream.close();
			String code = new String(buffer, "utf-8");
			webView.loadUrl("javascript:" + code);
		} catch (Exception e) {
		}
	}

	/**
	 * Injects browser.js the same way; onEventMainThread calls it right after loadBasic, so jQuery
	 * and initial.js are already in the page.
	 */
	public void loadCatchWordJs(WebView webView) {
		try {
			InputStream stream = webView.getContext().getAssets()
					.open("scripts/browser.js");
			byte[] buffer = new byte[stream.available()];
			stream.read(buffer);
			stream.close();
			String code = new String(buffer, "utf-8");
			webView.loadUrl("javascript:" + code);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters from EventBus before the activity is destroyed, so JsBridge posts no longer
		// reach it.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 按返回键时关闭页面
	 * 
	 * @param keyCode
	 * @param event
	 * @return 事件是否已经被处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and returns true. Every other key returns false and is not
		// passed to super.
		boolean edge = false;
		switch (keyCode) {
		// 点返回键时关闭页面
		case KeyEvent.KEYCODE_BACK: {
			edge = true;
			finish();
			break;
		}

		default:
			break;
		}
		return edge;
	}

	/**
	 * Receives on the UI thread each WordQuery posted on the EventBus, as JsBridge.showTranslate
	 * does, and starts the lookup.
	 */
	public void onEventMainThread(WordQuery wq) {
		Log.w("browser activity", wq.getWord() + "---------------------------------");
		query(wq);
	}

	/**
	 * Receives Integer events, such as the 8 posted by hideTranslate; the body is empty.
	 */
	public void onEventMainThread(Integer height) {
	}

	/**
	 * Message from JsBridge to onEventMainThread: type selects the action and value carries its
	 * argument. The three lineParam fields are filled only for translateline events.
	 */
	class JsEvent {
		public String type;
		public String value;
		public String lineParam1;
		public String lineParam2;
		public String lineParam3;

		/**
		 * Each predicate compares type with a fixed string. openLabels posts the label type it
		 * gets from the page unchanged, so level, custom and type come from the page.
		 */
		public boolean isLevel() {
			return "level".equals(type);
		}

		public boolean isCustom() {
			return "custom".equals(type);
		}

		public boolean isType() {
			return "type".equals(type);
		}

		public boolean isSource() {
			return "source".equals(type);
		}

		public boolean isTranslateLine() {
			return "translateline".equals(type);
		}

		public boolean isInjectJs() {
			return "injectJs".equals(type);
		}

		public boolean isShare() {
			return "share".equals(type);
		}

		public boolean isOpenComments() {
			return "opencomments".equals(type);
		}

		public JsEvent(String type, String value) {
			super();
			this.type = type;
			this.value = value;
		}

	}

	/**
	 * Routes one JsEvent by type. Label events open topic screens; source opens the article's
	 * source URL in the local browser; translateline hands the sentence and its three parameters
	 * to the touch controller. share picks a client by case-insensitive name, and opencomments
	 * opens the comment screen. A type that matches none of the checks, or a share name other than
	 * weixin, weibo or qzone, is ignored.
	 */
	public void onEventMainThread(JsEvent event) {
		Log.w("browser activity", event.value + "---------------------------------" + event.type);
		if (event.isLevel()) {
			String value = event.value;
			IntentNavigator.openTopicByLevel(this, value);
		} else if (event.isCustom()) {
			String value = event.value;
			IntentNavigator.openTopicByCategory(this, value);
		} else if (event.isType()) {
			String value = event.value;
			IntentNavigator.openTopic(this, value, true);
		} else if (event.isSource()) {
			IntentNavigator.openLocalNewsBrowser(this, news.getSrcUrl());
		} else if (event.isTranslateLine()) {
			lastTranslateLine = event.value;
			touchGetView.setSentence(lastTranslateLine, event.lineParam1, event.lineParam2, event.lineParam3);
		} else if (event.isInjectJs()) {
			// The value always parses, because JsBridge.injectJs posts only integers. Only a
			// positive value injects, and jsInjected limits this to once per activity instance:
			// values 1 then 2 inject on the first call only.
			if (Integer.parseInt(event.value) > 0 && !jsInjected) {
				jsInjected = true;
				loadBasic(mWebView);
				loadCatchWordJs(mWebView);
			}
		} else if (event.isShare()) {
			String value = event.value;
			if ("weixin".equalsIgnoreCase(value)) {
				shareWeixin();
			} else if ("weibo".equalsIgnoreCase(value)) {
				shareWeibo();
			} else if ("qzone".equalsIgnoreCase(value)) {
				shareQzone();
			}
		} else if (event.isOpenComments()) {
			IntentNavigator.openComment(this, String.valueOf(news.getId()), "news");
		}
	}

	@SuppressLint("JavascriptInterface")
	class JsBridge {
		public JsBridge() {
		}

		/**
		 * js内容加载完成后可以注入
		 * 
		 * @param injectType
		 */
		@JavascriptInterface
		public void injectJs(String injectType) {
			// Non-numeric values are dropped here, so the handler's Integer.parseInt cannot fail.
			JsEvent event = new JsEvent("injectJs", injectType);
			try {
				Integer.parseInt(event.value);
				EventBus.getDefault().post(event);
			} catch (NumberFormatException e) {
			}
		}

		@JavascriptInterface
		public void openShare(String shareType) {
			JsEvent event = new JsEvent("share", shareType);
			EventBus.getDefault().post(event);
		}

		@JavascriptInterface
		public void openComments() {
			JsEvent event = new JsEvent("opencomments", "opencomments");
			EventBus.getDefault().post(event);
		}

		/*
		 * 显示单词翻译
		 * 
		 * @param x1 单词x坐标
		 * @param y1 单词y坐标
		 */
		@JavascriptInterface
		public void showTranslate(String st, String sentence, String x1, String y1) {
			// Clears the previous pronunciation URL from the WebView thread, so playVoice plays
			// nothing until showWordQuery or showPhraseQuery sets a new one.
			DetailNewsActivity.this.speakRUrl = null;
			WordQuery wq = new WordQuery();
			wq.setWord(st);
			wq.setX(x1);
			wq.setY(y1);
			wq.setSentence(sentence);
			EventBus.getDefault().post(wq);
		}

		@JavascriptInterface
		public void translateLine(String line, String x, String y, String lineId) {
			DetailNewsActivity.this.speakRUrl = null;
			JsEvent event = new JsEvent("translateline", line);
			event.lineParam1 = x;
			event.lineParam2 = y;
			event.lineParam3 = lineId;
			EventBus.getDefault().post(event);
		}

		@JavascriptInterface
		public void openSourceUrl() {
			EventBus.getDefault().post(new JsEvent("source", "source"));
		}

		@JavascriptInterface
		public void openLabels(String labelValue, String labelType) {
			// Uses the label type as the event type; onEventMainThread acts on level, custom and
			// type and ignores anything else.
			EventBus.getDefault().post(new JsEvent(labelType, labelValue));
		}

		@JavascriptInterface
		public void hideTranslate() {
			// Posts the Integer 8, which onEventMainThread(Integer) receives.
			EventBus.getDefault().post(8);
		}

	}

	/**
	 * Set once scripts have been injected; only ever set to true in this class.
	 */
	private boolean jsInjected = false;
	// 单词发音地址
	String speakRUrl, speakRUKUrl;
	/**
	 * Meaning text built by showWordQuery; setLink adds spans to it, so it must be created before
	 * setLink runs.
	 */
	private SpannableString meanSpannable = null;

	/**
	 * 切换单词和短语显示
	 * 
	 * @param wq
	 *            单词
	 * @param pwq
	 *            短语
	 */
	public void toggleWordPhrase(WordQuery wq, WordQuery pwq) {
		// The flag is true after each query(), so the first call shows the phrase, the next the
		// word, and so on; the flag flips after every call.
		if (isWordPhraseSwitch) {
			showPhraseQuery(pwq);
		} else {
			showWordQuery(wq);
		}
		isWordPhraseSwitch = !isWordPhraseSwitch;
	}

	/**
	 * Posts SaveNewsRunnable 100 ms later on a Handler bound to the calling thread's looper;
	 * onCreate calls this last.
	 */
	public void updateHistoryNews() {
		// 保存历史新闻记录
		new Handler().postDelayed(new SaveNewsRunnable(this), 100);
	}

	private boolean isWordPhraseSwitch = true;

	/**
	 * Fills the same bar as showWordQuery with a phrase result. A null wq is ignored, and an empty
	 * meaning or word leaves the previous text. Unlike showWordQuery, it sets plain meaning text
	 * without links and does not stop playback.
	 */
	public void showPhraseQuery(WordQuery wq) {
		if (wq != null) {
			// 翻译————————————
			if (!TextUtils.isEmpty(wq.getMean())) {
				// 单词的翻译
				wordMeanText.setText(wq.getMean());
			}

			if (!TextUtils.isEmpty(wq.getWord())) {
				wordText.setText(wq.getWord());
			}

			if (!TextUtils.isEmpty(wq.getSpell())) {
				wordSpellText.setText(wq.getSpell());// 设置英式音标
				wordSpellText.setVisibility(View.VISIBLE);// 显示英式音标
				readBtn.setVisibility(View.VISIBLE);// 显示英式读音按钮
				speakRUrl = wq.getSpeakResourceUrl();
			} else {
				wordSpellText.setVisibility(View.GONE);// 单词的音标没有找到，隐藏音标、读音按钮
				readBtn.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(wq.getSpellUK())) {
				wordSpellUKText.setText(wq.getSpellUK());// 设置美音音标
				wordSpellUKText.setVisibility(View.VISIBLE);
				readUKBtn.setVisibility(View.VISIBLE);// 显示美式读音按钮
				speakRUKUrl = wq.getSpeakUKResourceUrl();
			} else {
				wordSpellUKText.setVisibility(View.GONE);
				readUKBtn.setVisibility(View.GONE);
			}
			// 选择框初始化
			favorBtn.setOnClickListener(new WordBarToggleListener(this, wq));
			refreshDialogPosition();
			favorBtn.setVisibility(View.VISIBLE);
			refreshWordBarStatus(wq.getWord());

			wordTranslateBar.setVisibility(View.VISIBLE);
			bgPanel.setVisibility(View.VISIBLE);

			// Labels the switch 单词, so it offers the word view.
			phraseSwitchBtn.setText("单词");
			catchBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Stops audio, keeps wq as mWordQuery and fills the translation bar. ASCII letters in the
	 * meaning are grouped into runs of consecutive positions, and each run becomes a
	 * WordClickSpan.
	 */
	public void showWordQuery(WordQuery wq) {
		if (wq != null) {
			// 先停止播放音频
			stopPlay();
			mWordQuery = wq;
			// 翻译————————————
			if (!TextUtils.isEmpty(wq.getMean())) {
				// 单词的翻译
				List<Integer> charPosition = getENPositionList(wq.getMean());
				if (charPosition.size() == 0 || charPosition == null) {
					wordMeanText.setText(wq.getMean());
				} else {

					// For the meaning vt. 吃; eat the letter positions are 0,1,7,8,9. The run v,t
					// ends at the gap from 1 to 7 and gets setLink(0, 2, vt). Then e,a,t collect
					// into eat, and the call after the loop links 7 to 10.
					meanSpannable = new SpannableString(wq.getMean());
					// 记录即将接收的新字符是否为英文但不是记录集合的起点
					int isNextDif = 0;
					// 将第一个英文字符作为首个需要记录的单词存储
					String wordString = String.valueOf(wq.getMean().charAt(charPosition.get(0)));
					// Walks adjacent pairs: a difference of 1 extends the current run, anything
					// larger closes it. A run's start is its last position minus its length plus
					// one.
					for (int i = 0; i < charPosition.size() - 1; i++) {
						isNextDif = charPosition.get(i + 1) - charPosition.get(i);
						if (isNextDif == 1) {
							// 如果新字符与当前字符连续，则记录的单词字符串后加上新字符
							wordString = wordString + wq.getMean().charAt(charPosition.get(i + 1));
						} else {
							// 新字符不连续，则将前一个英文单词加上超链接，以WordClickSpan对象处理点击事件
							setLink(charPosition.get(i) - wordString.length() + 1, charPosition.get(i) + 1, wordString);
							// 新记录单词字符串
							wordString = String.valueOf(wq.getMean().charAt(charPosition.get(i + 1)));
						}
					}
					// 最后一个字符无后续字符，对最后一个记录的单词字符串添加超链接
					setLink(charPosition.get(charPosition.size() - 1) - wordString.length() + 1,
							charPosition.get(charPosition.size() - 1) + 1, wordString);
				}
			}
			if (!TextUtils.isEmpty(wq.getWord())) {
				wordText.setText(wq.getWord());
			}
			if (!TextUtils.isEmpty(wq.getSpell())) {
				wordSpellText.setText(wq.getSpell());// 设置英式音标
				wordSpellText.setVisibility(View.VISIBLE);// 显示英式音标
				readBtn.setVisibility(View.VISIBLE);// 显示英式读音按钮
				speakRUrl = wq.getSpeakResourceUrl();
			} else {
				wordSpellText.setVisibility(View.GONE);// 单词的音标没有找到，隐藏音标、读音按钮
				readBtn.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(wq.getSpellUK())) {
				wordSpellUKText.setText(wq.getSpellUK());// 设置美音音标
				wordSpellUKText.setVisibility(View.VISIBLE);
				readUKBtn.setVisibility(View.VISIBLE);// 显示美式读音按钮
				speakRUKUrl = wq.getSpeakUKResourceUrl();
			} else {
				wordSpellUKText.setVisibility(View.GONE);
				readUKBtn.setVisibility(View.GONE);
			}

			// When both phonetics exist, they share one row if their combined length is under 24
			// characters (e.g. 6 + 6 = 12), with 20 px of left padding on the second. At 24 or
			// more they stack vertically. With only one phonetic, the panel keeps its previous
			// orientation.
			if (!TextUtils.isEmpty(wq.getSpell()) && !TextUtils.isEmpty(wq.getSpellUK())) {
				int count = wordSpellText.getText().toString().length() + wordSpellUKText.getText().toString().length();
				if (count < 24) {
					readPanel.setOrientation(LinearLayout.HORIZONTAL);
					readUKRL.setPadding(20, 0, 0, 0);
				} else {
					readPanel.setOrientation(LinearLayout.VERTICAL);
					readUKRL.setPadding(0, 0, 0, 0);
				}
			}

			// 非整句查词不显示紧凑型点击图标
			catchBtn.setVisibility(View.GONE);
			bgPanel.setVisibility(View.VISIBLE);
			// 设置查词框的位置
			refreshDialogPosition();
			// Favoriting from the word view goes through WordBarToggleAltListener.
			favorBtn.setOnClickListener(new WordBarToggleAltListener(this, wq));
			favorBtn.setVisibility(View.VISIBLE);
			refreshWordBarStatus(wq.getWord());

			// Labels the switch 短语, so it offers the phrase view.
			phraseSwitchBtn.setText("短语");

			if (readAnimation != null) {
				readAnimation.stop();
				readBtn.setBackgroundResource(R.drawable.icon_voicepressed);
			}
		}
	}

	/**
	 * 获取一个英文字符集合在字符串中的下标集合
	 * 
	 * @param api
	 *            需要遍历的字符串
	 * @return List<Integer> 英文字符在字符串中的下标
	 */
	public static List<Integer> getENPositionList(String api) {
		// Collects the index of every ASCII letter A–Z or a–z, one regex match per character;
		// digits and other scripts are skipped. For example, a1b gives [0, 2]. An empty string
		// gives an empty list, and api must not be null.
		List<Integer> positionCol = new ArrayList<Integer>();
		for (int i = 0; i < api.length(); i++) {
			char tempChar = api.charAt(i);
			boolean isEN = Pattern.matches("[A-Za-z]", String.valueOf(tempChar));
			if (isEN) {
				positionCol.add(i);
			}
		}
		return positionCol;
	}

	/**
	 * 设置单词超链接
	 * 
	 * @param start
	 *            超链接的起始位置
	 * @param end
	 *            超链接结束的位置
	 * @param word
	 *            需要添加超链接的单词
	 */
	public void setLink(int start, int end, String word) {
		// Adds the span to the shared meanSpannable and sets the text again on each call.
		// LinkMovementMethod is needed for clicks to reach WordClickSpan. end is exclusive, and
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
		meanSpannable.setSpan(new WordClickSpan(this, word), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		wordMeanText.setText(meanSpannable);
		wordMeanText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 更新查词框位置
	 */
	public void refreshDialogPosition() {
		// Makes the bar visible first so it takes part in layout; QueryIconLayoutListener then
		// runs after the next layout pass, when sizes are known. A listener is added on every
		// call.
		wordTranslateBar.setVisibility(View.VISIBLE);
		wordTranslateBar.getViewTreeObserver().addOnGlobalLayoutListener(new QueryIconLayoutListener(this));
	}

	public void refreshWordBarStatus(String word) {
		// Shows the add icon when the word is not in the local word book and the remove icon when
		// it is; toggleWordBarStatus sets the same icons after changing the store.
		if (!AppDataStore.getInstance().hasWord(word)) {
			favorBtn.setBackgroundResource(R.drawable.ic_quick_query_add_pressed);
		} else {
			favorBtn.setBackgroundResource(R.drawable.ic_quick_query_del_pressed);
		}

	}

	// 收藏单词
	public void toggleWordBarStatus(String word, String sentence, WordQuery wq) {
		// Either removes a stored word locally and reports the removal, or saves a new word. A new
		// word becomes a WordBook built from the query, the sentence and this article; it is saved
		// locally, the addition is reported, and the article is recorded with the query_favor tag.
		// The icon is flipped to match the new state.
		if (AppDataStore.getInstance().hasWord(word)) {
			AppDataStore.getInstance().deleteWord(word);

			favorBtn.setBackgroundResource(R.drawable.ic_quick_query_add_pressed);
			// 异步单词强制提交,用作管理词库
			WordBookDataMan.getWordBookDataMan().transferRemoveWord(word, null);
		} else {
			WordBook wordBook = new WordBook();
			wordBook.setWord(word);
			wordBook.setNewsId(news.getId());
			wordBook.setMeans(wq.getMean());
			wordBook.setSpell(wq.getSpell());
			wordBook.setLine(sentence);
			wordBook.setX(wq.getX());
			wordBook.setY(wq.getY());
			wordBook.setSpeakResourceUrl(wq.getSpeakResourceUrl());
			// 单词存储到词库
			AppDataStore.getInstance().saveWordBook(wordBook);
			// 异步单词强制提交
			WordBookDataMan.getWordBookDataMan().transferAddWord(wordBook, null);
			favorBtn.setBackgroundResource(R.drawable.ic_quick_query_del_pressed);
			// 有单词收藏，新闻重要性更新
			AppDataStore.getInstance().saveNews(news, "query_favor");
			ToastUtil.show("已添加到单词本");
		}
	}

	// 在本地和远程词典查询
	public void query(WordQuery wq) {
		// Handles a tap lookup from the page. It resets the bar: clears the meaning, hides the
		// switch and sets isWordPhraseSwitch to true. It then reports the lookup and tries the
		// local dictionary. On a hit it shows the entry at once and looks up the phrase online; on
		// a miss it shows the wait label and looks the word up online.
		queryingWord = wq;
		x = queryingWord.getX();
		y = queryingWord.getY();

		catchBtn.setVisibility(View.GONE);

		bgPanel.setVisibility(View.VISIBLE);
		waitLabel.setVisibility(View.GONE);
		// The text is set while the label is hidden; it becomes visible only on the network path
		// below.
		waitLabel.setText("正在查询，请等待...");

		queryUpIcon.setVisibility(View.GONE);
		wordMeanText.setText("");
		refreshDialogPosition();
		// 有单词本查询，新闻重要性更新-----
		reportWordQuery(queryingWord.getWord());

		phraseSwitchBtn.setOnClickListener(null);
		phraseSwitchBtn.setVisibility(View.INVISIBLE);
		isWordPhraseSwitch = true;
		// 本地查询单词
		WordQuery localWq = LocalDictQuery.toWordQuery(queryingWord.getWord());
		if (localWq != null) {
			// Copies the page sentence onto the local result, because lookupPhraseFromNetwork
			// sends wq.getSentence().
			localWq.setSentence(wq.getSentence());
			showWordQuery(localWq);
			// 自动进行词组在线查询
			lookupPhraseFromNetwork(localWq);
		} else {
			waitLabel.setVisibility(View.VISIBLE);
			// 远程查词
			lookupFromNetwork(wq);
		}

	}

	private void lookupPhraseFromNetwork(WordQuery wq) {
		// Sends the word and sentence to SpeakDataMan; PhraseQueryCallback2 gets the reply
		// together with the local result wq.
		SpeakDataMan.getSpeakDataMan().queryNewWord(wq.getWord(), wq.getSentence(), new PhraseQueryCallback2(this, wq));
	}

	private void lookupFromNetwork(WordQuery wq) {
		// Same request as the phrase lookup, but WordQueryCallback2 gets the reply together with
		// the original query.
		SpeakDataMan.getSpeakDataMan().queryNewWord(wq.getWord(), wq.getSentence(), new WordQueryCallback2(this, wq));
	}

	// 有单词查询，新闻重要性更新-----
	private void reportWordQuery(String queryWord) {
		// Skipped while offline, so lookups made without a network are not reported.
		if (NetworkUtil2.isNetworkAvailable(this)) {
			WordBookDataMan.getWordBookDataMan().transferLookupWord(queryWord, news.getId(), null);
		}
	}

	private void enableCookies() {
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops audio and cookie sync, then closes the current viewing interval.
		SystemDataMan.getSystemDataMan().getMediaPlayer().stop();
		CookieSyncManager.getInstance().stopSync();
		adjustHoverTime();
		Log.e("error...", "=====pause");
	}

	/**
	 * Measures the time since startTime, moves startTime to now, adds the interval to hoverTime,
	 * and reports the interval together with finishLoadInterval + interval. Example: resumed at
	 * 10,000 ms and paused at 25,000 ms gives an interval of 15,000; with finishLoadInterval 0,
	 * both reported values are 15,000.
	 */
	private void adjustHoverTime() {
		long now = System.currentTimeMillis();
		long interval = now - startTime;
		startTime = now;
		hoverTime += interval;
		ClickImprDataMan.getClickImprDataMan().reportHover(news, interval, finishLoadInterval + interval, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts a new viewing interval, so time spent paused is not counted.
		startTime = System.currentTimeMillis();
		if (isFirst) {
			isFirst = false;
			toLandpage();
		}
		refreshCommentNum();
		// COMMENT_CHANGE is a shared static flag. It is cleared before the reload, so the page's
		// reloadComments() runs once per change.
		if (CommentDataMan.COMMENT_CHANGE) {
			CommentDataMan.COMMENT_CHANGE = false;
			mWebView.loadUrl("javascript:reloadComments(); void 0");
		}
		// Restarts the sync stopped in onPause.
		CookieSyncManager.getInstance().startSync();
	}

	/**
	 * After finishing, IntentNavigator.closeActivity runs. If there is no Tabhome instance or it
	 * is finishing, the default tab home is opened, so closing this screen still leaves the main
	 * screen behind.
	 */
	@Override
	public void finish() {
		super.finish();
		IntentNavigator.closeActivity(this);
		Tabhome tabhome = Tabhome.getInstance();
		if (tabhome == null || tabhome.isFinishing()) {
			IntentNavigator.openTabhomeDefault(this);
		}
	}

	/**
	 * Result listener given to the Tencent SDK in onActivityResult. A null response or an empty
	 * JSON object only shows a toast; any other response goes to handleResult and then onFinished.
	 * Error and cancel call only onFinished, and both hooks are empty here.
	 */
	class TencentShareListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			if (response == null) {
				ToastUtil.show("返回为空，登录失败");
			} else {
				// A non-null response must be a JSONObject; any other type throws
				// ClassCastException here.
				JSONObject jsonResponse = (JSONObject) response;
				if (jsonResponse != null && jsonResponse.length() == 0) {
					ToastUtil.show("返回为空，登录失败");
				} else {
					handleResult((JSONObject) response);
					onFinished();
				}
			}
		}

		@Override
		public void onError(UiError uiError) {
			onFinished();
		}

		@Override
		public void onCancel() {
			onFinished();
		}

		protected void handleResult(JSONObject response) {
		}

		protected void onFinished() {
		}
	}
}
