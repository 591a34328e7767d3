/*
 * Runs a full-screen reader for a locally stored book. It shows one chapter at a time in a web
 * view, and fling gestures page through it by scrolling one screen width at a time. Three
 * LocalBookWebView instances take turns as previous, current and next, so the chapters on either
 * side are already loaded and crossing a chapter boundary only swaps references. Script in the
 * page calls BrowserJsBridge, which posts WordQuery or ReaderEvent objects on EventBus. The
 * onEventMainThread handlers then look the word up in the local dictionary first and fall back to
 * a network query to fill the translation bar. The chapter index curHtmlPage and the
 * page-in-chapter curPage must stay in step with mCurEpubWebView, and each page turn saves them
 * through BookDataMan.
 */
package com.youdao.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.youdao.sw.data.AudioMgr;
import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.data.BookInfo;
import com.youdao.sw.data.ClickImprDataMan;
import com.youdao.sw.data.EPubLocalBook;
import com.youdao.sw.data.LocalBook;
import com.youdao.sw.data.LocalBookChapter;
import com.youdao.sw.data.LocalBookMgr;
import com.youdao.sw.data.OpenBookResult;
import com.youdao.sw.data.SpeakDataMan;
import com.youdao.sw.data.SuperDataMan;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.WordBook;
import com.youdao.sw.data.WordBookDataMan;
import com.youdao.sw.data.WordQuery;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.dict.LocalDictQuery;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.ScreenUtil;
import com.youdao.sw.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * Implements OnGestureListener so the GestureDetector fed from dispatchTouchEvent can deliver
 * flings; only onFling does any work, and the other callbacks return false or do nothing.
 */
public class LocalBookBrowserActivity extends SwNoCloseActivity implements
		GestureDetector.OnGestureListener {

	View bgPanel;
	View wordTranslateBar;
	TextView waitLabel;
	private WordQuery queryingWord;
	private TextView wordText;
	private TextView wordMeanText;
	ImageView readBtn;
	ImageView catchtips;
	View bgCatchPanel;
	ImageView catchBtn;
	private View loadPanel;
	private TextView wordSpellText;
	private TextView wordSpellUKText;
	ImageView readUKBtn;
	private ImageView favorBtn;
	private View titleContainer;
	View bottomContainer;
	private TextView bannerTitle;
	private View pageBtn;
	TextView phraseSwitchBtn;
	private RelativeLayout readUKRL;
	LocalBook book;
	private CheckBox catchTipCheckBtn;
	private LinearLayout mEpubLinearLayout;
	float touchY;

	/**
	 * These defaults are replaced in onCreate with the localized resource strings; the first two
	 * label the day/night toggle and the last two label the word/phrase switch button.
	 */
	String bookbrowser_night_model = "夜间";
	String bookbrowser_day_model = "日间";
	private String bookbrowser_word_dialog_word = "单词";
	private String bookbrowser_word_dialog_phrase = "短语";
	
	/**
	 * Does nothing when bookKey is null; otherwise LocalBookMgr opens the book and reports the
	 * outcome to a BookOpenListener holding the key and the context. reLoad passes the book's
	 * local path as the key.
	 */
	public static void open(String bookKey, Context c) {
		if (bookKey != null) {
			LocalBookMgr.getLocalBookMgr().openLocalBook(bookKey,
					new BookOpenListener(bookKey, c));
		}
	}

	/**
	 * The Handler is created on the calling thread, so that thread needs a Looper; the
	 * OpenBookReportTask runs 100 ms later on that thread.
	 */
	static void report(OpenBookResult result, LocalBook book, String bookLink) {
		new Handler().postDelayed(
				new OpenBookReportTask(book, result, bookLink), 100);
	}

	private GestureDetector gd;

	/**
	 * Order matters here: views are looked up before listeners attach, book is read from the
	 * intent before getHistoryViewPage calls book.id(), touchGetView exists before
	 * initAndRefreshData calls setWebView on it, and initChaptertDrawer creates navigationAdapter
	 * before refreshDrawerData and selectBookItem notify it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gd = new GestureDetector(this);
		// Starts the visible-time clock that adjustHoverTime and finish measure from.
		startTime = System.currentTimeMillis();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.localbookbrowser);

		bookbrowser_night_model = getResources().getString(
				R.string.bookbrowser_night_model);
		bookbrowser_day_model = getResources().getString(
				R.string.bookbrowser_day_model);
		bookbrowser_word_dialog_word = getResources().getString(
				R.string.bookbrowser_word_dialog_word);
		bookbrowser_word_dialog_phrase = getResources().getString(
				R.string.bookbrowser_word_dialog_phrase);


		
		catchBtn = (ImageView) findViewById(R.id.catchBtn);
		waitLabel = (TextView) findViewById(R.id.waitLabel);
		wordTranslateBar = findViewById(R.id.wordTranslateBar);
		wordText = (TextView) findViewById(R.id.word);
		wordMeanText = (TextView) findViewById(R.id.wordMeans);
		readBtn = (ImageView) findViewById(R.id.readBtn);
		catchtips = (ImageView) findViewById(R.id.catchtips);
		bgCatchPanel = findViewById(R.id.catchtips_Panel);
		loadPanel = findViewById(R.id.loadPanel);
		wordSpellText = (TextView) findViewById(R.id.wordSpell);
		wordSpellUKText = (TextView) findViewById(R.id.wordSpellUK);
		readUKBtn = (ImageView) findViewById(R.id.readUKBtn);
		favorBtn = (ImageView) findViewById(R.id.favorBtn);
		titleContainer = findViewById(R.id.titleContainer);
		bottomContainer = findViewById(R.id.bottomContainer);
		bannerTitle = (TextView) findViewById(R.id.bannerTitle);
		pageBtn = findViewById(R.id.pageBtn);
		phraseSwitchBtn = (TextView) findViewById(R.id.phraseSwitchBtn);
		readPanel = (LinearLayout) findViewById(R.id.readPanel);
		readUKRL = (RelativeLayout) findViewById(R.id.readUKRL);
		
		

		// Both voice buttons start with the idle icon; stopPlay puts the same icon back after a
		// playback animation.
		readBtn.setBackgroundResource(R.drawable.icon_voicepressed);
		readUKBtn.setBackgroundResource(R.drawable.icon_voicepressed);
		
		
		yejianmoshi = findViewById(R.id.yejianmoshi);
		yejianmoshiicon = (ImageView) findViewById(R.id.yejianmoshiicon);
		moshiText = (TextView) findViewById(R.id.moshiText);
		yejianmoshi.setOnClickListener(new DayNightToggleListener3(this));

		zhengjufanyi = findViewById(R.id.zhengjufanyi);
		zhengjufanyi.setOnClickListener(new CatchButtonToggleListener2(this));

	
		// The popup must be built here, before refreshChangeSize reads wordSizeGroup at the end of
		// onCreate.
		initwordSizePopWindow();
		wordSizeBtn = findViewById(R.id.wordSizeBtn);
		wordSizeBtn.setOnClickListener(new WordSizeButtonListener(this));

		// The intent extra "book" must hold a LocalBook; the chapter index to show is then
		// restored from the saved reading position.
		book = (LocalBook) this.getIntent().getSerializableExtra("book");
		curHtmlPage = getHistoryViewPage();

		bgPanel = findViewById(R.id.bgPanel);
		closeBtn = findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new CloseClickListener(this));
		bgPanel.setOnTouchListener(new HideAllTouchListener(this));

		readBtn.setOnClickListener(new PlayVoiceClickListener2(this));
		readUKBtn.setOnClickListener(new UKVoiceClickListener(this));

		View wordSpelText = findViewById(R.id.wordSpell);
		wordSpelText.setOnClickListener(new VoiceClickListener(this));

		wordSpellUKText.setOnClickListener(new UKVoiceButtonListener(this));
		pageSettings = findViewById(R.id.pageSettings);
		findViewById(R.id.pageBtn).setOnClickListener(
				new SettingsButtonClickListener(this));
		queryUpIcon = (ImageView) findViewById(R.id.queryUpIcon);
		// The bridge must exist before initWebView registers it on each of the three web views.
		readBrowserApi = new BrowserJsBridge();
		// Registration lets the onEventMainThread methods receive WordQuery, ReaderEvent and
		// Integer posts; onDestroy unregisters.
		EventBus.getDefault().register(this);
		wordMeanText = (TextView) this.findViewById(R.id.wordMeans);
		enableCookies();
		// Only shows a warning toast; the book still opens, but dictionary misses, phrase lookups
		// and pronunciation need the network.
		if (!NetworkUtil2.isNetworkAvailable(this)) {
			ToastUtil.show("网络连接失败");
		}
		catchtips.setOnClickListener(new CatchTipsCloseListener(this));
		bgCatchPanel.setOnClickListener(new CatchPanelCloseListener2(this));
		readLineBtn = (ImageView) findViewById(R.id.readLineBtn);
		translateLine = (TextView) this.findViewById(R.id.translateLine);
		fullLineTranslateBar = findViewById(R.id.fullLineTranslateBar);


		// The web view given here is replaced through setWebView every time a different view
		// becomes the current one.
		touchGetView = new TouchTranslateController(catchBtn,
				(WebView) findViewById(R.id.webview), fullLineTranslateBar,
				translateLine, bgPanel);

		touchGetView.attachTouchListener();
		touchGetView.popupOffset = 22;
		touchGetView.setListener(new ReadAnimationStopListener4(this));

		View readLineTextBtn = findViewById(R.id.readLineTextBtn);
		readLineBtn.setOnClickListener(new LineVoiceClickListener2(this));
		readLineTextBtn.setOnClickListener(new LineVoiceButtonListener(this));
		
		
		// The drawer listener is attached first, then the chapter list is built and filled, and
		// only then is the chapter loaded, because initAndRefreshData ends by marking the current
		// chapter in the list.
		initLeftDrawLayout();// 左边侧滑菜单
		
		initChaptertDrawer();
		refreshDrawerData(); // 刷新侧滑菜单
		
		
		initAndRefreshData(); // 初始化和刷新数据
		refreshChangeSize();
		refreshCatchBtn();
	}


	DrawerLayout drawer_layout;
	

	private void initLeftDrawLayout() {
		// 获取DrawerLayout实例
		drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer_layout.setDrawerListener(new DrawerStateListener(this));

	}

	/**
	 * The preference defaults to 1, which shows the catch button; 0 hides it, and any other stored
	 * value leaves its visibility unchanged.
	 */
	final void refreshCatchBtn() {
		int catch_status = SuperDataMan.getPref(
				"catchBtn_status_localbook", 1);
		if (catch_status == 1) {
			catchBtn.setVisibility(View.VISIBLE);
		} else if (catch_status == 0) {
			catchBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the saved lastPos, which becomes the chapter index, or 0 when no BookInfo exists, so
	 * a book opened for the first time starts at its first chapter.
	 */
	private int getHistoryViewPage() {
		BookInfo info = BookDataMan.getBookDataMan().getlocalBookInfo(
				book.id());// 获取最后一页的信息 页码的存储在这里读取。
		if (info != null) {
			return info.getLastPos();
		}
		return 0;
	}

	NewsPopupWindow wordSizePopupWindow;
	private View wordSizeBtn;

	ImageView yejianmoshiicon;
	private View zhengjufanyi;
	TextView moshiText;
	private View yejianmoshi;

	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void showWordSizeWindow(View parent, int x, int y, int height) {

		// Focusability and outside touch are set after the window is already showing, so update()
		// is needed to apply them.
		wordSizePopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
		wordSizePopupWindow.setFocusable(true);
		wordSizePopupWindow.setOutsideTouchable(true);

		// 刷新状态
		wordSizePopupWindow.update();

	}

	/**
	 * Builds a full-screen, transparent popup. A tap anywhere on its root view goes to
	 * WordSizeDismissListener2, and radio selections go to FontSizeCheckListener.
	 */
	private void initwordSizePopWindow() {

		View dock_view = LayoutInflater.from(this).inflate(
				R.layout.word_size_pop, null);
		wordSizePopupWindow = new NewsPopupWindow(dock_view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				true);
		wordSizePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


		// 设置触摸消失
		dock_view.setOnClickListener(new WordSizeDismissListener2(this));

		wordSizeGroup = (RadioGroup) dock_view.findViewById(R.id.wordSizeGroup);
		wordSizeGroup.setOnCheckedChangeListener(onCheckedChangeListener);
	}

	RadioGroup wordSizeGroup;
	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new FontSizeCheckListener(this);

	
	
	/**
	 * Maps the stored font index to a radio button: 0 little, 1 medium, 2 big, 3 bigger. Any other
	 * value leaves no button checked.
	 */
	private void refreshChangeSize() {
		int fontsizeindex = SystemDataMan.getSystemDataMan().getBookFontSize();
		if (fontsizeindex == 0) {
			RadioButton rb = (RadioButton) wordSizeGroup
					.findViewById(R.id.btn_little);
			rb.setChecked(true);
		} else if (fontsizeindex == 1) {
			RadioButton rb = (RadioButton) wordSizeGroup
					.findViewById(R.id.btn_medium);
			rb.setChecked(true);
		} else if (fontsizeindex == 2) {
			RadioButton rb = (RadioButton) wordSizeGroup
					.findViewById(R.id.btn_big);
			rb.setChecked(true);
		} else if (fontsizeindex == 3) {
			RadioButton rb = (RadioButton) wordSizeGroup
					.findViewById(R.id.btn_bigger);
			rb.setChecked(true);
		}
	}

	/**
	 * Reopens through the static open path with the book's local path as the key, which starts a
	 * fresh reader.
	 */
	final void reLoad() {
		open(book.getLocalPath(), this);

	}

	/**
	 * The size is saved first, then this activity finishes (reporting its stay time) and the book
	 * is reopened, so the new size applies to a freshly loaded reader.
	 */
	final void changeFontSize(int fontsize) {
		SystemDataMan.getSystemDataMan().setBookFontSize(fontsize);
		this.finish();
		reLoad();
	}

	/**
	 * Each of the three web views gets the same touch listener and the same bridge instance. Page
	 * script reaches the bridge under the name readBrowserApi.
	 */
	private void initWebView(LocalBookWebView wb) {

		// 修改背景为透明色
		wb.setBackgroundColor(0x00000000);

		wb.setOnTouchListener(new PageTouchListener2(this));

		// 绑定JavaScript接口，使得JavaScript可以调用Android WebBrowser.
		wb.addJavascriptInterface(readBrowserApi, "readBrowserApi");

	}

	private TextView chapterInfo;
	private TextView pageInfo;
	LocalBookWebView mWebView;
	BrowserJsBridge readBrowserApi;
	ChapterNavAdapter<LocalBookChapter> navigationAdapter;

	private XListView navigationList;
	ImageView queryUpIcon;
	View fullLineTranslateBar;
	String lastTranslateLine;
	ImageView readLineBtn;
	private TextView translateLine;
	AnimationDrawable readAnimation;
	AnimationDrawable readUKAnimation;

	String speakRUrl;
	String speakRUKUrl;

	/**
	 * Screen position of the last queried word, kept as the strings received from JavaScript; set
	 * in query.
	 */
	String x = "0";
	String y = "0";
	/**
	 * startTime marks the start of the current visible period, and hoverTime holds the total of
	 * the earlier periods, added in onPause; finish sums both.
	 */
	long startTime = 0;
	long finishLoadInterval = 0;
	long activeTime = 0;
	long hoverTime = 0;

	private Long lastTouchTime = 0L;
	boolean isToucheMove = false;

	private List<LocalBookChapter> navigationItems = new ArrayList<LocalBookChapter>();
	private View closeBtn;
	View pageSettings;
	/**
	 * Time of the last qualifying swipe. isCanCatchWord refuses word catches for 600 ms after it,
	 * and onEventMainThread(WordQuery) drops queries within 400 ms, so a page turn does not
	 * trigger a lookup.
	 */
	private long lastPageFlingTime = 0;
	TouchTranslateController touchGetView;
	private LinearLayout readPanel;

	/**
	 * Loads curHtmlPage into the view with id webview and binds the previous and next roles by
	 * view id as well, rather than keeping whatever order changePage left. jumpToChapter relies on
	 * this to rebuild everything for a new chapter.
	 */
	private void initAndRefreshData() {

		bannerTitle.setText(book.getTitle());

		// Chapter count; it bounds paging and preloading, so valid chapter indices run from 0 to
		// htmlSize - 1.
		htmlSize = book.getChapters().size();

		pageInfo = (TextView) this.findViewById(R.id.pageInfo);
		chapterInfo = (TextView) this.findViewById(R.id.chapterInfo);


		String content = book.chaptorContentByIndex(curHtmlPage);
		String path = book.chaptorPathByIndex(curHtmlPage); // 获取当前页面路径
		mCurEpubWebView = (LocalBookWebView) this.findViewById(R.id.webview);
		mCurEpubWebView.setAct(this);
		mWebView = mCurEpubWebView;
		touchGetView.setWebView(mWebView);

		mCurEpubWebView.setSuccessListener(new ReadingPositionListener(this));
		mCurEpubWebView.setVisibility(View.VISIBLE);
		mPreEpubWebview = (LocalBookWebView) this.findViewById(R.id.webviewprev);
		mPreEpubWebview.setVisibility(View.GONE);
		mPreEpubWebview.setAct(this);

		mNextEpubWebview = (LocalBookWebView) this.findViewById(R.id.webviewnext);
		mNextEpubWebview.setAct(this);
		mNextEpubWebview.setVisibility(View.GONE);

		initWebView(mPreEpubWebview);
		initWebView(mCurEpubWebView);
		initWebView(mNextEpubWebview);

		mCurEpubWebView.loadBookData(content,book.baseDir(),path);

		// EPUB books find their neighbours with getPrev/NextChapterIndex; other books use the
		// current index plus or minus one within range. Example: with 5 chapters and curHtmlPage
		// 0, only chapter 1 is preloaded, into the next view.
		if (book instanceof EPubLocalBook) {

			fixPreload();

		} else {
			if (curHtmlPage+1<htmlSize) {
				preLoadNextHtml(mNextEpubWebview, curHtmlPage+1);
			}
			if (curHtmlPage-1>=0) {
				preLoadNextHtml(mPreEpubWebview, curHtmlPage-1); //预加载前面一篇
			}
		}

		// A stored value of 0 shows the night icon and label, which is the mode the toggle offers;
		// any other value shows the day ones.
		int dayorNight = SystemDataMan.getSystemDataMan().getDayNight();
		if (dayorNight == 0) {
			yejianmoshiicon.setImageResource(R.drawable.yejian);
			moshiText.setText(bookbrowser_night_model);
		} else {
			yejianmoshiicon.setImageResource(R.drawable.rijian);
			moshiText.setText(bookbrowser_day_model);
		}
		refreshPageInfo(); // 主要是刷新页码数
		selectBookItem(book.chapterByIndex(curHtmlPage));

	}

	/**
	 * An index of -1 means there is no neighbour. An index equal to the current chapter is skipped
	 * so the same chapter is not loaded into a second view.
	 */
	private void fixPreload() {
		if (this.book instanceof EPubLocalBook) {
			EPubLocalBook epubBook = (EPubLocalBook) book;
			int hrefIndex = epubBook.getPrevChapterIndex(curHtmlPage);
			int nextIndex = epubBook.getNextChapterIndex(curHtmlPage);

			if (nextIndex != -1) {
				if (nextIndex!=curHtmlPage) {
					preLoadNextHtml(mNextEpubWebview, nextIndex);
				} // 预加载下一篇
			}
			if (hrefIndex != -1) {
				if (hrefIndex!=curHtmlPage) {
					preLoadNextHtml(mPreEpubWebview, hrefIndex);
				} // 预加载前面一篇
			}
		}
	}

	/**
	 * curPage is zero-based, so curPage 2 with 10 total pages shows "3/10". The chapter line shows
	 * the trimmed chapter title. Ends by hiding the toolbar, so every page turn also closes the
	 * menus and settings panel.
	 */
	void refreshPageInfo() {
		String pageText;
		double dbpageText = curPage + 1;
		pageText = ((int) dbpageText) + "" + "/" + (mWebView.getTotalPage());
		pageText = ((int) (dbpageText)) + "/" + mWebView.getTotalPage();
		pageInfo.setText(pageText);
		String chapterPageString = "第" + (curHtmlPage + 1) + "/" + htmlSize + "章";
		String chapterTitle;
		chapterTitle = book.chapterTitle(curHtmlPage);
		if (chapterTitle != null) {
			chapterTitle = chapterTitle.trim();
		}
		chapterInfo.setText(chapterTitle);
		hideToolbar();

	}

	/**
	 * Direction codes for changePage; they are only compared with each other.
	 */
	private static final int PRE_PAGE = 1;
	private static final int NEXT_PAGE = 0;

	private int scrollWidth = 0;
	private int mTotalPage = 0;

	/**
	 * Every touch reaches the gesture detector before normal dispatch, so flings are seen even
	 * when the web view consumes the event.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		gd.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	int curHtmlPage = 0; // 当前章节索引
	private int htmlSize = 0;
	// 手指移动的最小距离，小于将不响应
	private int verticalMinDistance = 20;
	// 手指移动最小速度，小于将不响应
	private int minVelocity = 0;

	/**
	 * Horizontal scroll offset of the current page: curPage times the screen width. curPage is a
	 * double but only ever holds whole numbers.
	 */
	double mCurX = 0;
	double curPage = 0;
	LocalBookWebView mCurEpubWebView = null;
	private LocalBookWebView mPreEpubWebview = null; //用于预加载上一篇
	private LocalBookWebView mNextEpubWebview = null;//用于预加载下一篇

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Checks run in a fixed order. An open chapter drawer, a visible settings panel or an active
	 * touch-translate gesture consumes the fling without paging. Steep vertical flings toggle the
	 * toolbar. Only after that does horizontal movement turn pages, crossing into the neighbouring
	 * chapter at either end.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Read from the current view at each fling; changePage may swap mCurEpubWebView later in
		// this call.
		mTotalPage = mCurEpubWebView.getTotalPage();
		double deltay = e2.getY() - e1.getY(); // 获取Y轴上移动的距离
		double deltax = e2.getX() - e1.getX(); // 获取X轴上移动的距离

		if (isDrawLayout) { // 如果打开了目录就不能滑动翻页了
			return true;
		}
		
		// Forcing 1 keeps the slope finite: a purely vertical 60 px fling gives a slope of 60,
		// which counts as vertical.
		if (deltax == 0) { // 为了确保分母不为0 才这样写的
			deltax = 1;
		}
		if (pageSettings.getVisibility() == View.VISIBLE) { // 设置面板打开时不能滑动翻页
			return true;
		}

		if (touchGetView.isTouching()) {
			return true;
		}
		// Any movement over 20 px on either axis restarts the window in which word catching is
		// suppressed.
		if (Math.abs(deltay) > verticalMinDistance
				|| Math.abs(deltax) > verticalMinDistance) {
			lastPageFlingTime = System.currentTimeMillis();
		}

		// Example: dy 120 and dx 40 give slope 3, and the downward move over 50 shows the toolbar.
		// dy 30 and dx 10 also give slope 3, but the move is within 50, so it falls through to the
		// horizontal tests, where 10 px is too short to page.
		if (Math.abs(deltay / deltax) > 2) { // 斜率大于2 不进行翻页
			if (deltay > 50) {
				showToolbar();
				return true;
			} else if (deltay < -50) {
				hideToolbar();
				lastPageFlingTime = System.currentTimeMillis();
				return true;
			}
		}

		// 向左滑动
		if (e1.getX() - e2.getX() > verticalMinDistance
				&& Math.abs(velocityX) > minVelocity) {
			// 如果当前是最后一页
			if (curPage >= mTotalPage - 1 && curHtmlPage == htmlSize - 1) {
				// Reached only when curPage is at the last page of the last chapter, so the
				// increment below never runs past the end of the book.
				Toast.makeText(this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
				return true;
			}
			curPage++;
			// Moving past the last page of a chapter that is not the final one resets curPage to 0
			// and brings the preloaded next chapter to the front.
			if (curPage > mTotalPage - 1 && curHtmlPage < htmlSize - 1) { // 到第n篇网页的底部，自动跳向n+1篇首页
				curPage = 0;
				changePage(NEXT_PAGE);
			}
			// Example: with a 1080 px screen and curPage 2, mCurX is 2160 and the view scrolls to
			// 2180. The 20 px is added only to the scroll, not to the saved offset.
			mCurX = curPage * ScreenUtil.getScreenWidth(this);
			mCurEpubWebView.smoothScrollTo((int) mCurX + 20, 0);
			// Saves the chapter, the offset and the page after every turn; getHistoryViewPage
			// later reads the chapter back.
			BookDataMan.getBookDataMan().markBookPosition(book.id(),
					curHtmlPage, mCurX, (int) curPage);

		} else if (e2.getX() - e1.getX() > verticalMinDistance
				&& Math.abs(velocityX) > minVelocity) {
			// 如果当前是第一页
			if (curPage <= 0 && curHtmlPage <= 0) {
				Toast.makeText(this, "已经是第一页", Toast.LENGTH_SHORT).show();
				return true;
			}
			curPage--;
			// The page count is read again after changePage, because the new current view holds
			// the previous chapter. Example: if that chapter has 7 pages, curPage becomes 6.
			if (curPage < 0 && curHtmlPage > 0) {// 到第n篇网页的顶部，自动跳向n-1篇尾页
				changePage(PRE_PAGE);
				curPage = mCurEpubWebView.getTotalPage() - 1;
			}

			mCurX = curPage * ScreenUtil.getScreenWidth(this);
			mCurEpubWebView.smoothScrollTo((int) mCurX + 20, 0);
			BookDataMan.getBookDataMan().markBookPosition(book.id(),
					curHtmlPage, mCurX, (int) curPage);

		}
		refreshPageInfo();
		return true;
	}

	/**
	 * Rotates the three views instead of reloading. NEXT turns (prev A, cur B, next C) into (prev
	 * B, cur C, next A) and reloads A with the chapter after C. PRE turns it into (prev C, cur A,
	 * next B) and reloads C with the chapter before A. The chapter just left always stays loaded
	 * next to the new current one.
	 */
	private void changePage(int nextPage) {

		LocalBookWebView temp = mCurEpubWebView;
		LocalBookWebView tempnextWebView = mNextEpubWebview;
		LocalBookWebView temppreWebView = mPreEpubWebview;

		// 翻到下一篇网页
		if (nextPage == NEXT_PAGE) {
			mCurEpubWebView = tempnextWebView;
			mPreEpubWebview = temp;
			mNextEpubWebview = temppreWebView;
			tempnextWebView.setVisibility(View.VISIBLE);
			mWebView = tempnextWebView;
			// The touch controller must follow the visible view, or word taps would go to a hidden
			// one.
			touchGetView.setWebView(mWebView);
			temp.setVisibility(View.GONE);
			temppreWebView.setVisibility(View.GONE);
			// The chapter index advances by exactly one for both book types; only the preload
			// target uses the EPUB lookup.
			curHtmlPage = curHtmlPage + 1;

			if (book instanceof EPubLocalBook) {
				EPubLocalBook epubBook = (EPubLocalBook) book;
				int nextIndex = epubBook.getNextChapterIndex(curHtmlPage);// 预加载下一篇
				if (nextIndex != -1) {
					if (nextIndex!=curHtmlPage) {
						preLoadNextHtml(mNextEpubWebview, nextIndex);
					}
				}
			} else {
				if(curHtmlPage+1<=htmlSize-1){
					preLoadNextHtml(mNextEpubWebview, curHtmlPage + 1);
				}
			}
			// Counts chapter switches in either direction; finish reports the total as
			// flingPageNum.
			flingPageNum += 1;
		}// 翻到上一篇网页
		else if (nextPage == PRE_PAGE) {
			mCurEpubWebView = temppreWebView;
			mPreEpubWebview = tempnextWebView;
			mNextEpubWebview = temp;
			temppreWebView.setVisibility(View.VISIBLE);
			mWebView = temppreWebView;
			touchGetView.setWebView(mWebView);
			temp.setVisibility(View.GONE);
			tempnextWebView.setVisibility(View.GONE);
			curHtmlPage = curHtmlPage - 1;

			int tempPre = curHtmlPage - 1;
			int prevIndex = 0;
			if (book instanceof EPubLocalBook) {
				EPubLocalBook epubBook = (EPubLocalBook) book;
				prevIndex = epubBook.getPrevChapterIndex(curHtmlPage);// 预加载上一篇
				if (prevIndex != -1) {
					if (prevIndex!=curHtmlPage) {
						preLoadNextHtml(mPreEpubWebview, prevIndex);
					}
				}
			} else {
				if(tempPre>=0){
					preLoadNextHtml(mPreEpubWebview, tempPre);
				}
			}
			flingPageNum += 1;

		}
		refreshPageInfo();
		selectBookItem(book.chapterByIndex(curHtmlPage));
	}

	/**
	 * Returns without loading when book is null, when the index is above the chapter count, or
	 * when the chapter content is empty; in that case the view keeps what it showed before.
	 */
	private void preLoadNextHtml(LocalBookWebView preLoadwebview, int htmlIndex) {

		if(this.book!=null&& htmlIndex<=book.getChapters().size()){
			String content = book.chaptorContentByIndex(htmlIndex);
			if (TextUtils.isEmpty(content)) {
				return;
			}
			String pathString = book.chaptorPathByIndex(htmlIndex); // 获取当前页面路径
			preLoadwebview.loadBookData(content,book.baseDir(),pathString);
		}
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Inflated against navigationList without attaching, so the header gets list layout params
	 * when addHeaderView adds it.
	 */
	public View getHeadView() {
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.book_chapter_header, navigationList, false);
		return headerView;
	}

	/**
	 * The adapter is built on navigationItems itself, so refreshDrawerData only has to refill that
	 * list and notify. Both pull gestures of XListView are turned off.
	 */
	private void initChaptertDrawer() {

		navigationList = (XListView) this.findViewById(R.id.navigationList);
		navigationList.addHeaderView(getHeadView());
		navigationAdapter = new ChapterNavAdapter<LocalBookChapter>(this,
				navigationItems);
		navigationList.setAdapter(navigationAdapter);
		navigationList.setPullLoadEnable(false);
		navigationList.setPullRefreshEnable(false);
		navigationList.setOnItemClickListener(new NavigationItemClickListener(this));
	}
	
	/**
	 * Resets to page 0 of the chosen chapter and closes settings, then rebuilds the views,
	 * preloads and page info through initAndRefreshData.
	 */
	public void jumpToChapter(int index){
		curHtmlPage = index;
		curPage = 0;
		pageSettings.setVisibility(View.GONE);
		initAndRefreshData();
	}
	
	// 更新当前的目录选中状态
		public void selectBookItem(LocalBookChapter item) {
			// Marks only the chapter that equals item and clears every other one; a null item
			// changes nothing.
			if (item != null) {
				for (LocalBookChapter chapter : navigationItems) {
					if (chapter.equals(item)) {
						chapter.setSelected(true);
					} else {
						chapter.setSelected(false);
					}
				}
				navigationAdapter.notifyDataSetChanged();
			}
		}

		public void selectBookItem(int position) {
			// position is an index into navigationItems; an index outside the list clears every
			// selection.
			for (int i = 0; i < navigationItems.size(); i++) {
				if (i == position) {
					navigationItems.get(i).setSelected(true);
				} else {
					navigationItems.get(i).setSelected(false);
				}
			}
			navigationAdapter.notifyDataSetChanged();
		}

		public void refreshDrawerData() {
			// Refills the list shared with navigationAdapter from the book's chapters, so the
			// drawer always mirrors book.getChapters().
			navigationItems.clear();
			navigationItems.addAll(book.getChapters());
			navigationAdapter.notifyDataSetChanged();
		}

	public void toCatchwordTips() {
		// Shows the catch-word tip and its backdrop only while isFirstBookCatchTips reports true,
		// then records through saveFirstBookCatchTips that the tip was shown.
		if (SystemDataMan.getSystemDataMan().isFirstBookCatchTips()) {
			catchtips.setVisibility(View.VISIBLE);
			bgCatchPanel.setVisibility(View.VISIBLE);
			SystemDataMan.getSystemDataMan().saveFirstBookCatchTips();
		}
	}

	/**
	 * Read by onFling, which refuses to page while this is true.
	 */
	boolean isDrawLayout = false;// 标志是否是开启了左边的侧滑菜单

	@SuppressLint("JavascriptInterface")
	class BrowserJsBridge {

		public BrowserJsBridge() {

		}

		@JavascriptInterface
		public void showTranslate(String word, String sentence, String x,
				String y) {
			// Clears the previous word's pronunciation URL so playVoice cannot play it for the new
			// word.
			speakRUrl = null;
			WordQuery q = new WordQuery();
			q.setWord(word);
			q.setX(x);
			q.setY(y);
			q.setSentence(sentence);
			EventBus.getDefault().post(q);
		}

		@JavascriptInterface
		public boolean isCanCatchWord() {
			// Word catching is allowed only 600 ms or more after the last qualifying swipe.
			long ct = System.currentTimeMillis();
			boolean can = false;
			if (ct - lastPageFlingTime >= 600) {
				can = true;
			}
			return can;
		}

		@JavascriptInterface
		public void bodyClick() {
			EventBus.getDefault().post(new ReaderEvent("bodyclick", "bodyclick"));
		}

		@JavascriptInterface
		public void translateLine(String line, String x, String y,
				String sentence) {
			speakRUrl = null;
			ReaderEvent ev = new ReaderEvent("translateline", line);
			ev.setPosX(x);
			ev.setPosY(y);
			ev.setSentence(sentence);
			EventBus.getDefault().post(ev);
		}

		@JavascriptInterface
		public void openSourceUrl() {
			EventBus.getDefault().post(new ReaderEvent("source", "source"));
		}

		@JavascriptInterface
		public void openLabels(String value, String kind) {
			EventBus.getDefault().post(new ReaderEvent(kind, value));
		}

		@JavascriptInterface
		public void hideTranslate() {
			// Posts View.GONE, an Integer, which onEventMainThread(Integer) receives and ignores.
			EventBus.getDefault().post(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the toolbar is showing only hides it; toggleToolbar always hides here because
		// the title bar is visible.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& titleContainer.getVisibility() == View.VISIBLE) {
			toggleToolbar();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Receives Integer posts such as the one from hideTranslate and does nothing with them.
	 */
	public void onEventMainThread(Integer type) {
	}

	public void onEventMainThread(WordQuery event) {
		// Within 400 ms of a swipe the query is dropped and the page's own result popup is hidden
		// through JavaScript.
		if (System.currentTimeMillis() - lastPageFlingTime < 400) {
			mWebView.loadUrl("javascript:window.catchWord.hideResult(); void 0");
			return;
		}
		query(event);
		hideToolbar();
	}

	private void toggleToolbar() {
		if (titleContainer.getVisibility() == View.GONE) {
			showToolbar();
		} else {
			hideToolbar();
		}
	}

	/**
	 * Also closes the settings panel, so showing the toolbar later never brings settings back with
	 * it.
	 */
	final void hideToolbar() {
		titleContainer.setVisibility(View.GONE);
		bottomContainer.setVisibility(View.GONE);

		pageSettings.setVisibility(View.GONE);
	}

	private void showToolbar() {
		titleContainer.setVisibility(View.VISIBLE);
		bottomContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Level, type and custom events open topics through IntentNavigator. A translateline event
	 * stores the line and hands it with its position to touchGetView. Bodyclick and source events
	 * match no branch and are only logged.
	 */
	public void onEventMainThread(ReaderEvent rr) {
		Log.w("browser activity", rr.value + "---------------------------------"
				+ rr.kind);
		if (rr.isLevel()) {
			IntentNavigator.openTopicByLevel(this, rr.value);
		} else if (rr.isType()) {
			IntentNavigator.openTopicByCategory(this, rr.value);
		} else if (rr.isCustom()) {
			IntentNavigator.openTopic(this, rr.value, true);
		} else if (!rr.isBodyClick() && rr.isTranslateLine()) {
			lastTranslateLine = rr.value;
			touchGetView.setSentence(lastTranslateLine, rr.posX, rr.posY,
					rr.sentence);
		}
	}

	/**
	 * Kinds are compared exactly, except bodyclick, which ignores case.
	 */
	class ReaderEvent {

		public String kind;
		public String value;
		public String posX;
		public String posY;
		public String sentence;

		public boolean isLevel() {
			return "level".equals(kind);
		}

		public boolean isCustom() {
			return "custom".equals(kind);
		}

		public boolean isType() {
			return "type".equals(kind);
		}

		public boolean isSource() {
			return "source".equals(kind);
		}

		public boolean isBodyClick() {
			return "bodyclick".equalsIgnoreCase(kind);
		}

		public boolean isTranslateLine() {
			return "translateline".equals(kind);
		}

		public ReaderEvent(String k, String v) {
			this.kind = k;
			this.value = v;
		}

		public String getPosX() {
			return posX;
		}

		public void setPosX(String posX) {
			this.posX = posX;
		}

		public String getPosY() {
			return posY;
		}

		public void setPosY(String posY) {
			this.posY = posY;
		}

		public String getSentence() {
			return sentence;
		}

		public void setSentence(String sentence) {
			this.sentence = sentence;
		}
	}

	/**
	 * True means the next toggle shows the phrase; query resets it to true for each new word.
	 */
	private boolean isWordPhraseSwitch = true;

	/**
	 * Alternates between the phrase and the word result on each call, starting with the phrase
	 * after a new query.
	 */
	public void toggleWordPhrase(WordQuery word, WordQuery phrase) {
		if (isWordPhraseSwitch) {
			showPhraseQuery(phrase);
		} else {
			showWordQuery(word);
		}
		isWordPhraseSwitch = !isWordPhraseSwitch;
	}

	/**
	 * Empty fields keep the text already on screen. Each spelling row and its voice button appear
	 * only when that spelling exists. The favourite button is rebound to this phrase, and the
	 * switch button is labelled "word" so the next tap returns to the word.
	 */
	public void showPhraseQuery(final WordQuery wordQuery) {
		if (wordQuery != null) {
			
			if (!TextUtils.isEmpty(wordQuery.getMean())) {
				wordMeanText.setText(wordQuery.getMean());
			}
			if (!TextUtils.isEmpty(wordQuery.getWord())) {
				wordText.setText(wordQuery.getWord());
			}
			if (!TextUtils.isEmpty(wordQuery.getSpell())) {
				wordSpellText.setText(wordQuery.getSpell());
				wordSpellText.setVisibility(View.VISIBLE);
				readBtn.setVisibility(View.VISIBLE);
				speakRUrl = wordQuery.getSpeakResourceUrl();

			} else {
				wordSpellText.setVisibility(View.GONE);
				readBtn.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(wordQuery.getSpellUK())) {
				wordSpellUKText.setText(wordQuery.getSpellUK());
				wordSpellUKText.setVisibility(View.VISIBLE);
				readUKBtn.setVisibility(View.VISIBLE);
				speakRUKUrl = wordQuery.getSpeakUKResourceUrl();

			} else {
				wordSpellUKText.setVisibility(View.GONE);
				readUKBtn.setVisibility(View.GONE);
			}
			
		

			favorBtn.setOnClickListener(new WordBarToggleListener2(this, wordQuery));
			refreshDialogPosition();
			favorBtn.setVisibility(View.VISIBLE);
			refreshWordBarStatus(wordQuery.getWord());
			wordTranslateBar.setVisibility(View.VISIBLE);
			catchBtn.setVisibility(View.GONE);
			bgPanel.setVisibility(View.VISIBLE);
			phraseSwitchBtn.setText(bookbrowser_word_dialog_word);
		}
	}

	
	private WordQuery mWordQuery; 
	/**
	 * Stops any playback and keeps the word in mWordQuery. When the meaning contains ASCII
	 * letters, it becomes a SpannableString in which each run of consecutive letters is a
	 * clickable WordLinkSpan; otherwise the plain meaning is shown.
	 */
	public void showWordQuery(WordQuery wordQuery) {
		WordQuery word=wordQuery;
		if (word != null) {
			stopPlay();
			mWordQuery = word;
			if (!TextUtils.isEmpty(word.getMean())) {

				if (word == null) {
					return;
				}
				stopPlay();
				mWordQuery = word;
				if(!TextUtils.isEmpty(word.getMean())){
					String str = word.getMean();
					
					// Example: for "vt. 跑; run" the letter positions are 0, 1, 7, 8, 9. Positions
					// 0 and 1 join into "vt", the gap before 7 closes that run with setLink(0, 2,
					// "vt"), and the last run gives setLink(7, 10, "run").
					List<Integer> num = getENPositionList(str);
					if(num.size()!=0&&num!=null){
						 msp = new SpannableString(str);
						 String sss = str.charAt(num.get(0))+"";
						 for(int i=0;i<num.size();i++){
							 if(i==num.size()-1){
								 // The final position always closes the open run; start is derived
								 // from the run's length, so a 3-letter run ending at 9 starts at
								 // 7.
								 setLink(num.get(i)-sss.length()+1,num.get(i)+1,sss);
		                     }else{
		                    	 //判断字符是否为连续。
		                    	 if(num.get(i+1)-num.get(i)==1){
		                    		 sss=sss+str.charAt(num.get(i+1));
		                    	 }else{
		                    		 setLink(num.get(i)-sss.length()+1,num.get(i)+1,sss);
		                    		 sss = word.getMean().charAt(num.get(i+1))+"";
		                    	 }
		                    }
						 }
						 
					}else{
						wordMeanText.setText(word.getMean());
					}
				
				}
			}
			
			if (!TextUtils.isEmpty(word.getWord())) {
				wordText.setText(word.getWord());
			}
			if (!TextUtils.isEmpty(word.getSpell())) {
				wordSpellText.setText(word.getSpell());
				wordSpellText.setVisibility(View.VISIBLE);
				readBtn.setVisibility(View.VISIBLE);
				speakRUrl = word.getSpeakResourceUrl();
			} else {
				wordSpellText.setVisibility(View.GONE);
				readBtn.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(word.getSpellUK())) {
				wordSpellUKText.setText(word.getSpellUK());
				wordSpellUKText.setVisibility(View.VISIBLE);
				readUKBtn.setVisibility(View.VISIBLE);
				speakRUKUrl = word.getSpeakUKResourceUrl();

			} else {
				wordSpellUKText.setVisibility(View.GONE);
				readUKBtn.setVisibility(View.GONE);
			}

			// Runs only when both spellings exist. A combined length under 26 characters places
			// them side by side with 20 px of left padding on the UK row; otherwise they stack.
			// Example: 12 + 12 = 24 gives a horizontal layout.
			if (!TextUtils.isEmpty(word.getSpell())&&!TextUtils.isEmpty(word.getSpellUK())) {
				// 当ukspell和usspell都存在的时候才进行位置的调整。
				int ukkeplen = wordSpellText.getText().toString().length();
				int uskeplen = wordSpellUKText.getText().toString().length();
				if (ukkeplen+uskeplen<26) {
					readPanel.setOrientation(LinearLayout.HORIZONTAL);
					readUKRL.setPadding(20, 0, 0, 0);
					
				}else{
					readPanel.setOrientation(LinearLayout.VERTICAL);
					readUKRL.setPadding(0, 0, 0, 0);
				}
			}
			wordTranslateBar.setVisibility(View.VISIBLE);
			bgPanel.setVisibility(View.VISIBLE);
			refreshDialogPosition();

			catchBtn.setVisibility(View.GONE);

			// The word view binds WordBarToggleAltListener2, while the phrase view binds
			// WordBarToggleListener2.
			favorBtn.setOnClickListener(new WordBarToggleAltListener2(this, word));
			favorBtn.setVisibility(View.VISIBLE);
			refreshWordBarStatus(word.getWord());

			phraseSwitchBtn.setText(bookbrowser_word_dialog_phrase);
		}
	}

	
	// 找出释义中英文字母的位置
	public static List<Integer> getENPositionList(String searchMsg) {
		// Returns the ascending indices of ASCII letters A-Z and a-z only; accented letters and
		// Chinese characters are not included, and an empty string gives an empty list.
		List<Integer> num = new ArrayList<Integer>();
		for (int i = 0; i < searchMsg.length(); i++) {
			char chx = searchMsg.charAt(i);
			String chxstr = String.valueOf(chx);
			boolean engflag = chxstr.matches("[A-Za-z]");
			if (engflag == true) {
				num.add(i);
			}
		}
		return num;
	}
	
	// 让释义中的英文单词可点击
	private SpannableString msp = null;
	/**
	 * msp must already hold the meaning text. Each call adds one span and sets the text again, so
	 * after the loop the view shows every span; LinkMovementMethod is what makes the spans respond
	 * to taps.
	 */
	public void setLink(int start ,int end,String word) {
		msp.setSpan(new WordLinkSpan(this,word), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		wordMeanText.setText(msp);
		wordMeanText.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * Tapping a span looks the run up in the local dictionary and, when there is an entry, reopens
	 * the bar for that word; otherwise nothing happens. Every run is drawn in the same grey, and
	 * the listed part-of-speech abbreviations are drawn without an underline.
	 */
	private class WordLinkSpan extends ClickableSpan implements View.OnClickListener {
		private Context context;
		private String word;

		public WordLinkSpan(Context context,String word) {
			this.context = context;
			this.word=word;
		}

		@Override
		public void onClick(View widget) {
			if (LocalDictQuery.toWordQuery(word)!= null) {
				showWordQuery(LocalDictQuery.toWordQuery(word));
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(Color.parseColor("#4d4d4d"));
			if (word.equals("n")
				||word.equals("v")
				||word.equals("adv")
				||word.equals("adj")
				||word.equals("conj")
				||word.equals("pron")
				||word.equals("aux")
				||word.equals("art")
				||word.equals("num")
				||word.equals("prep")
				||word.equals("interj")
				||word.equals("vi")
				||word.equals("vt")
				||word.equals("int")
				||word.equals("pref")){
				// 词性缩写不加下划线
				ds.setUnderlineText(false);
			}else{
				ds.setUnderlineText(true);
			}

		}
	}


	/**
	 * Records the tap position, clears the old meaning and logs the lookup. The phrase switch is
	 * hidden and reset. A local dictionary hit is shown at once and then sent for a phrase lookup
	 * over the network; a miss shows the wait label and goes to the network for the word itself.
	 */
	public void query(WordQuery event) {
		queryingWord = event;
		x = event.getX();
		y = event.getY();

		bgPanel.setVisibility(View.VISIBLE);
		waitLabel.setVisibility(View.GONE);
		// The text is set while the label is hidden, so it is ready when the miss branch below
		// makes it visible.
		waitLabel.setText("正在查询，请等待...");
		queryUpIcon.setVisibility(View.GONE);

		wordMeanText.setText("");
		refreshDialogPosition();

		reportWordQuery(event.getWord());

		phraseSwitchBtn.setOnClickListener(null);
		phraseSwitchBtn.setVisibility(View.INVISIBLE);
		isWordPhraseSwitch = true;

		WordQuery word = LocalDictQuery.toWordQuery(event.getWord());
		if (word != null) {
			word.setSentence(event.getSentence());
			showWordQuery(word);
			lookupPhraseFromNetwork(word); // 短语
		} else {
			waitLabel.setVisibility(View.VISIBLE);
			lookupFromNetwork(event);
		}
	}

	private void lookupPhraseFromNetwork(WordQuery old) {
		SpeakDataMan.getSpeakDataMan().queryNewWord(old.getWord(),
				old.getSentence(), new WordQueryCallback3(this, old));
	}

	private void lookupFromNetwork(WordQuery eve) {
		final WordQuery event = eve;
		SpeakDataMan.getSpeakDataMan().queryNewWord(event.getWord(),
				event.getSentence(), new WordLookupCallback(this, event));
	}

	/**
	 * Makes the bar visible and then registers QueryBarLayoutListener, which runs after a layout
	 * pass of the bar.
	 */
	public void refreshDialogPosition() {
		wordTranslateBar.setVisibility(View.VISIBLE);

		final ViewTreeObserver vto = wordTranslateBar.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new QueryBarLayoutListener(this));

	}

	/**
	 * The favourite icon shows "delete" when AppDataStore already has the word and "add"
	 * otherwise.
	 */
	public void refreshWordBarStatus(String word) {
		if (AppDataStore.getInstance().hasWord(word)) {
			favorBtn.setBackgroundResource(R.drawable.ic_quick_query_del_pressed);
		} else {
			favorBtn.setBackgroundResource(R.drawable.ic_quick_query_add_pressed);
		}
	}

	/**
	 * Removes the word when it is stored, otherwise saves a new WordBook built from newWord and
	 * the sentence. Either way the change is also sent through WordBookDataMan, and the icon is
	 * flipped to match.
	 */
	public void toggleWordBarStatus(String word, String sentence,
			WordQuery newWord) {

		if (AppDataStore.getInstance().hasWord(word)) {
			AppDataStore.getInstance().deleteWord(word);
			favorBtn.setBackgroundResource(R.drawable.ic_quick_query_add_pressed);
			WordBookDataMan.getWordBookDataMan().transferRemoveWord(word, null);
		} else {
			WordBook wordBook = new WordBook();
			wordBook.setWord(word);
			wordBook.setNewsId(0L);
			wordBook.setMeans(newWord.getMean());
			wordBook.setSpell(newWord.getSpell());
			wordBook.setLine(sentence);
			wordBook.setX(newWord.getX());
			wordBook.setY(newWord.getY());
			wordBook.setSpeakResourceUrl(newWord.getSpeakResourceUrl());

			AppDataStore.getInstance().saveWordBook(wordBook);
			WordBookDataMan.getWordBookDataMan().transferAddWord(wordBook, null);
			favorBtn.setBackgroundResource(R.drawable.ic_quick_query_del_pressed);
			ToastUtil.show("已添加到单词本");
		}
	}

	/**
	 * Sends each lookup through WordBookDataMan as it happens, before the result is known.
	 */
	private void reportWordQuery(String word) {
		WordBookDataMan.getWordBookDataMan().transferLookupWord(word, 0L, null);

	}

	/**
	 * createInstance must run before onPause and onResume call CookieSyncManager.getInstance().
	 */
	private void enableCookies() {
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the shared media player so audio does not continue while the reader is in the
		// background.
		SystemDataMan.getSystemDataMan().getMediaPlayer().stop();
		CookieSyncManager.getInstance().stopSync();
		adjustHoverTime();
	}

	/**
	 * Example: startTime 1000 and a pause at 61000 add 60000 ms to hoverTime and move startTime to
	 * 61000; onResume then restarts the period.
	 */
	private void adjustHoverTime() {
		long endTime = System.currentTimeMillis();
		long hovertime = endTime - startTime;
		startTime = endTime;
		hoverTime += hovertime;

	}

	@Override
	protected void onResume() {
		super.onResume();
		startTime = System.currentTimeMillis();
		CookieSyncManager.getInstance().startSync();
	}

	/**
	 * 朗读整句
	 * 
	 * @param voiceUrl 要朗读的句子
	 */
	public synchronized void playLineVoice(String voiceUrl) {
		// Non-breaking spaces become normal spaces, the line is URL-encoded as UTF-8, and "+"
		// becomes "%20", so "Hi there" becomes "Hi%20there" before the language parameter is
		// appended. Any exception is caught and ignored, and nothing plays.
		if (!TextUtils.isEmpty(voiceUrl)) {
			try {
				String urlString = "http://dict.example/dictvoice?audio=";
				String encodeString = URLEncoder.encode(
						voiceUrl.replace("\u00a0", " "), "utf-8").replace("+",
						"%20");
				String lanString = "&le=eng";
				voiceUrl = urlString + encodeString + lanString;

				readLineBtn.setBackgroundResource(R.drawable.readdrawable);
				// readAnimation is shared with playVoice, so stopPlay stops this animation too but
				// puts the idle icon back on readBtn.
				readAnimation = (AnimationDrawable) readLineBtn
						.getBackground();
				readAnimation.start();
				AudioMgr.startPlayVoice(voiceUrl,
						new ReadAnimationStopListener5(this));
			} catch (Exception ee) {
			}
		}
	}

	public synchronized void playVoice(String voiceUrl) {
		// Plays speakRUrl, which showWordQuery or showPhraseQuery set, and only when it starts
		// with "http".
		stopPlay();

		if (!TextUtils.isEmpty(speakRUrl) && speakRUrl.startsWith("http")) {
			readBtn.setBackgroundResource(R.drawable.readdrawable);
			readAnimation = (AnimationDrawable) readBtn.getBackground();
			readAnimation.start();
			AudioMgr.startPlayVoice(speakRUrl, new PlayOverStopListener(this));
		}
	}

	/**
	 *
	 * 播放英音语音
	 *
	 */
	public synchronized void playVoiceUK(String voiceUKUrl) {
		// Unlike playVoice, this checks the network first and shows a toast instead of trying to
		// play.
		if (!NetworkUtil2.isNetworkAvailable(this)) {
			ToastUtil.show("未能发音，请检查网络连接");
			return;
		}
		stopPlay();

		if (!TextUtils.isEmpty(voiceUKUrl) && voiceUKUrl.startsWith("http")) {
			readUKBtn.setBackgroundResource(R.drawable.readdrawable);
			readUKAnimation = (AnimationDrawable) readUKBtn.getBackground();
			readUKAnimation.start();
			AudioMgr.startPlayVoice(voiceUKUrl, new PlayEndStopListener(this));
		}

	}

	/**
	 * Stops the shared media player, then resets each voice button whose animation has been
	 * created at least once.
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

	@Override
	public void finish() {
		// Stay time is the current period plus the accumulated hoverTime: 30 s now plus 60 s
		// earlier reports 90000. The report also carries the book title and the chapter-switch
		// count.
		if (book != null) {
			long endTime = System.currentTimeMillis();
			long stayTime = endTime - startTime + hoverTime;
			Map<String, String> map = new HashMap<String, String>();
			map.put("actionType", "localbook_hover");
			map.put("hoverTime", stayTime + "");
			map.put("title", book.getTitle());
			map.put("flingPageNum", String.valueOf(flingPageNum));
			ClickImprDataMan.getClickImprDataMan().reportAction(map, null);
		}
		super.finish();
		IntentNavigator.closeActivity(this);
		// Opens the default home screen when no Tabhome instance exists or it is finishing.
		if (Tabhome.getInstance() == null || Tabhome.getInstance().isFinishing()) {
			IntentNavigator.openTabhomeDefault(this);
		}
	}

	private int flingPageNum = 0;

	interface ReaderCallback {
		void onStart();

		void onStop();
	}
}
