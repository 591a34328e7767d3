/*
 * Shows a book chapter by chapter in a full-screen reader built from three WebViews. One shows the
 * current chapter and the hidden two hold its neighbours, and changePage rotates their roles when
 * a horizontal fling passes a chapter's first or last page. Static open methods start the activity
 * with cached chapter text, or pull the text first through callback classes. Page script calls
 * JsBridge, which posts events that EventBus delivers to the onEventMainThread handlers; word taps
 * become dictionary lookups and sentence taps become line translations. Reading time and chapter
 * switches are counted across onResume, onPause and finish, and reported on close.
 */
package com.youdao.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.youdao.sw.data.AudioMgr;
import com.youdao.sw.data.Book;
import com.youdao.sw.data.BookChapter;
import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.data.BookInfo;
import com.youdao.sw.data.ClickImprDataMan;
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
import java.util.List;
import java.util.regex.Pattern;

import me.maxwin.view.XListView;

/**
 * The activity is its own GestureDetector listener. dispatchTouchEvent feeds it every touch, so
 * flings are seen before the WebViews handle them; among the gesture callbacks only onFling does
 * real work.
 */
public class BookBrowserActivity extends SwNoCloseActivity implements GestureDetector.OnGestureListener {

      ImageView catchBtn;
      /**
       * The entry most recently passed to query; its position strings are also copied into x and
       * y.
       */
      private WordQuery queryingWord;//正在查询的单词
      private TextView bannerTitle;
      private TextView translateLine;
      private TextView wordText;
      private LinearLayout mEpubLinearLayout;
      private BookReader bookKernel;
      private TextView wordMeanText;
      private TextView wordSpellText;
      private TextView wordSpellUKText;
      private TextView pageInfo;
      View fullLineTranslateBar;
      TextView phraseSwitchBtn;
      TextView moshiText;
      private TextView chapterInfo;
      private View closeBtn;
      View pageSettings;
      ImageView readBtn;
      View wordTranslateBar;
      TextView waitLabel;
      View bottomContainer;
      ImageView readLineBtn;
      private View loadPanel;
      NewsPopupWindow wordSizePopupWindow;
      private ImageView favorBtn;
      View titleContainer;
      ImageView queryUpIcon;
      private View pageBtn;
      private WordQuery mWordQuery;
      View bgCatchPanel;
      View bgPanel;
      ImageView catchtips;
      ChapterListAdapter<BookChapter> navigationAdapter;
      XListView navigationList;
      BookWebView mWebView;
      RadioGroup wordSizeGroup;
      TouchTranslateController touchGetView;
      float touchY;
      ImageView yejianmoshiicon;
      private View wordSizeBtn;
      AnimationDrawable readAnimation;
      ImageView readUKBtn;
      AnimationDrawable readUKAnimation;
      String speakRUrl;

      String speakRUKUrl;

      /**
       * Spannable form of the current word meaning, rebuilt in showWordQuery; setLink adds
       * clickable spans to it.
       */
      private SpannableString msp = null;
      /**
       * Screen position strings of the last queried word, copied from the WordQuery in query.
       */
      String x = "0";
      String y = "0";

      /**
       * Start of the current visible stretch. It is reset in onCreate and onResume and rolled into
       * hoverTime on each onPause.
       */
      long startTime = 0;
      long finishLoadInterval = 0;
      long activeTime = 0;

      /**
       * Milliseconds of reading time summed over earlier resume-to-pause stretches.
       */
      long hoverTime = 0;

      Long lastTouchTime = 0L;
      boolean isToucheMove = false;
      /***
       * 书本的左边栏菜单
       */

      List<BookChapter> navigationItems = new ArrayList<BookChapter>();

      /**
       * Time of the last swipe longer than 20 pixels. Word taps within 400 ms after it are dropped
       * in onEventMainThread, and JsBridge.isCanCatchWord refuses catching for 600 ms.
       */
      private long lastPageFlingTime = 0;

      private View yejianmoshi;

      DrawerLayout drawer_layout;

      private GestureDetector gd;//滑动手势

      /**
       * Number of chapter switches made by flinging; both branches of changePage bump it, and
       * finish sends it with the reading time.
       */
      private int flingPageNum = 0;
      private View zhengjufanyi;

      /**
       * When true, the next toggleWordPhrase shows the phrase result; query resets it to true for
       * every new lookup.
       */
      private boolean isWordPhraseSwitch = true;
      private String bookbrowser_word_dialog_word = "单词";
      private String bookbrowser_word_dialog_phrase = "短语";
      String bookbrowser_night_model = "夜间";
      String bookbrowser_day_model = "日间";

      boolean isDrawLayout = false;

      private ProgressDialog progressDialog = null;

      /**
       * The three chapter views. changePage swaps which object each field points to instead of
       * reloading content, and reassigns mWebView to the new current view on every switch.
       */
      BookWebView mCurEpubWebView = null;
      private BookWebView mPreEpubWebview = null;
      private BookWebView mNextEpubWebview = null;
      private int scrollWidth = 0;
      private int mTotalPage = 0;
      /**
       * One-based number of the chapter on screen once initData has advanced it, so
       * book.getChapters().get(curHtmlPage - 1) is the current chapter.
       */
      private int curHtmlPage = 0;
      /**
       * Chapter count from the BookReader, the upper bound for curHtmlPage in the page-turn
       * checks.
       */
      private int htmlSize = 0;
      private RelativeLayout readUKRL;
      private LinearLayout readPanel;
      /**
       * 最小识别距离
       */
      private int verticalMinDistance = 20;
      /**
       * 最小识别速度
       */
      private int minVelocity = 0;
      /**
       * Horizontal scroll offset of the current page, (curPage - 1) times the screen width; it is
       * also stored with the saved reading position.
       */
      double mCurX = 0;
      /**
       * One-based page inside the current chapter. It is a double but holds whole page numbers and
       * is cast to int for display and saving.
       */
      double curPage = 1;

      Book book;
      BookChapter chapter;
      /**
       * Values for changePage: NEXT_PAGE moves one chapter forward and PRE_PAGE one back.
       */
      private static final int PRE_PAGE = 1;
      private static final int NEXT_PAGE = 0;

      /**
       * Opening needs a non-empty cover URL, otherwise the callback fails. The chapter is the
       * first one unless saved BookInfo gives a last position; an out-of-range saved index throws
       * inside the try and the first chapter stays chosen.
       */
      public static void open(Book book, Activity activity, LoadCallback callback) {
            if (book == null || TextUtils.isEmpty(book.getCoverUrl())) {
                  callback.onFailure();
                  return;
            }
            BookInfo bookInfo = BookDataMan.getBookDataMan().getBookInfo(String.valueOf(book.getId()));
            BookChapter chapter = book.getChapters().get(0);
            if (bookInfo != null) {
                  int size = bookInfo.getLastPos();
                  try {
                        chapter = bookInfo.getBook().getChapters().get(size);
                  } catch (Exception e) {
                  }
            }
            openByBookChapterId(book, chapter, activity, callback);
      }


      /**
       * A null id does nothing and never calls the callback. A cached book is opened directly and
       * onSuccess runs after open returns; otherwise the book is pulled and BookLoadCallback takes
       * over with the same callback and activity.
       */
      public static void openByBookId(Long id, Activity activity, View view, LoadCallback callback) {
            if (id != null) {
                  Book book = BookDataMan.getBookDataMan().getCacheBook(id);
                  if (book != null) {
                        BookBrowserActivity.open(book, activity, callback);
                        callback.onSuccess();
                  } else {
                        BookDataMan
                                  .getBookDataMan()
                                  .pullBookByBookId(id, new BookLoadCallback(callback, activity));
                  }
            }
      }

      /**
       * Both objects travel as Serializable extras under the keys "book" and "chapter", the keys
       * onCreate reads back. The request code is 0.
       */
      public static void openBookChapterActivity(Book book, BookChapter bookChapter, Activity activity) {
            Intent i = new Intent(activity, BookBrowserActivity.class);
            i.putExtra("book", book);
            i.putExtra("chapter", bookChapter);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(i, 0);
            activity.overridePendingTransition(R.anim.activity_open_in_anim,
                      R.anim.activity_open_out_anim);

      }

      /**
       * Cached chapter text is set on the chapter before starting, so the new reader finds it in
       * the extra. Without a cache entry the text is pulled from the chapter's content URL and
       * ChapterOpenCallback continues.
       */
      public static void openByBookChapterId(Book book, BookChapter bookChapter, Activity activity, LoadCallback callback) {
            if (book == null && bookChapter == null) {
                  callback.onFailure();
                  return;
            }
            String content = BookDataMan.getBookDataMan().getCacheChapterContent(book.getId(),
                      bookChapter.getChapter());
            if (!TextUtils.isEmpty(content)) {
                  bookChapter.setContent(content);
                  openBookChapterActivity(book, bookChapter, activity);
            } else {
                  BookDataMan.getBookDataMan().pullBookChapterByUrl(bookChapter.getContentUrl(),
                            new ChapterOpenCallback(callback, bookChapter, book, activity));
            }

      }

      /**
       * Same lookup as openByBookChapterId, but a cached open also finishes the calling activity,
       * so the reader is replaced rather than stacked; jumpToChapter uses this to reload a
       * chapter. A pull continues in ChapterOpenCallbackAlt.
       */
      public static void openByBookChapterIdWithClose(Book book, BookChapter bookChapter, Activity activity, LoadCallback callback) {
            if (book == null && bookChapter == null) {
                  return;
            }
            String content = BookDataMan.getBookDataMan().getCacheChapterContent(book.getId(),
                      bookChapter.getChapter());
            if (!TextUtils.isEmpty(content)) {
                  bookChapter.setContent(content);
                  openBookChapterActivity(book, bookChapter, activity);
                  activity.finish();
                  if (callback != null) {
                        callback.onFailure();
                  }
            } else {
                  BookDataMan.getBookDataMan().pullBookChapterByUrl(bookChapter.getContentUrl(),
                            new ChapterOpenCallbackAlt(callback, bookChapter, book, activity));
            }

      }


      /**
       * Tracks whether the chapter drawer is open, so onFling ignores swipes made while it is
       * showing.
       */
      private void initLeftDrawLayout() {
            drawer_layout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
            drawer_layout.setDrawerListener(new DrawerLayout.DrawerListener() {

                  @Override
                  public void onDrawerStateChanged(int newState) {
                  }

                  @Override
                  public void onDrawerSlide(View drawerView, float slideOffset) {
                  }

                  @Override
                  public void onDrawerOpened(View drawerView) {
                        isDrawLayout = true;

                  }

                  @Override
                  public void onDrawerClosed(View drawerView) {
                        isDrawLayout = false;
                  }
            });
      }

      /**
       * Setup order matters. The strings are read before initData uses them, and the popup is
       * built before refreshChangeSize checks its buttons. readBrowserApi and touchGetView exist
       * before initData wires the WebViews, and the drawer list is set up before refreshDrawerData
       * fills it.
       */
      @Override
      protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            gd = new GestureDetector(this);
            startTime = System.currentTimeMillis();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.bookbrowser);
            bookbrowser_night_model = getResources().getString(R.string.bookbrowser_night_model);
            bookbrowser_day_model = getResources().getString(R.string.bookbrowser_day_model);
            bookbrowser_word_dialog_word = getResources().getString(R.string.bookbrowser_word_dialog_word);
            bookbrowser_word_dialog_phrase = getResources().getString(R.string.bookbrowser_word_dialog_phrase);
            catchBtn = (ImageView) findViewById(R.id.catchBtn);
            waitLabel = (TextView) findViewById(R.id.waitLabel);

            wordTranslateBar = findViewById(R.id.wordTranslateBar);

            wordText = (TextView) this.findViewById(R.id.word);
            wordMeanText = (TextView) this.findViewById(R.id.wordMeans);
            readBtn = (ImageView) findViewById(R.id.readBtn);
            catchtips = (ImageView) findViewById(R.id.catchtips);
            bgCatchPanel = findViewById(R.id.catchtips_Panel);
            loadPanel = findViewById(R.id.loadPanel);

            wordSpellText = (TextView) this.findViewById(R.id.wordSpell);
            wordSpellUKText = (TextView) this.findViewById(R.id.wordSpellUK);
            readUKBtn = (ImageView) findViewById(R.id.readUKBtn);//边上的。
            favorBtn = (ImageView) findViewById(R.id.favorBtn);
            titleContainer = findViewById(R.id.titleContainer);
            bottomContainer = findViewById(R.id.bottomContainer);
            bannerTitle = (TextView) findViewById(R.id.bannerTitle);
            pageBtn = findViewById(R.id.pageBtn);
            phraseSwitchBtn = (TextView) findViewById(R.id.phraseSwitchBtn);
            readPanel = (LinearLayout) findViewById(R.id.readPanel);
            readUKRL = (RelativeLayout) findViewById(R.id.readUKRL);

            readBtn.setBackgroundResource(R.drawable.icon_voicepressed);
            readUKBtn.setBackgroundResource(R.drawable.icon_voicepressed);

            yejianmoshi = findViewById(R.id.yejianmoshi);
            yejianmoshiicon = (ImageView) findViewById(R.id.yejianmoshiicon);
            moshiText = (TextView) findViewById(R.id.moshiText);
            yejianmoshi.setOnClickListener(new DayNightToggleListener(this));
            zhengjufanyi = findViewById(R.id.zhengjufanyi);
            zhengjufanyi.setOnClickListener(new CatchBtnToggleListener(this));

            initwordSizePopWindow();
            wordSizeBtn = findViewById(R.id.wordSizeBtn);
            wordSizeBtn.setOnClickListener(new WordSizeClickListener(this));


            // Both extras must be present, since the chapter position and all later setup read
            // them directly.
            book = (Book) getIntent().getSerializableExtra("book");
            chapter = (BookChapter) getIntent().getSerializableExtra("chapter");

            // book.pos gives the position used to load the first chapter; initData then adds one,
            // so the field becomes the one-based chapter number.
            curHtmlPage = book.pos(chapter);

            bgPanel = findViewById(R.id.bgPanel);
            closeBtn = findViewById(R.id.closeBtn);
            closeBtn.setOnClickListener(new FinishClickListener(this));

            bgPanel.setOnTouchListener(new HideAllPanelsTouchListener(this));

            readBtn.setOnClickListener(new BookBrowserUsVoiceClick(this));
            readUKBtn.setOnClickListener(new BookBrowserUkVoiceClick(this));
            findViewById(R.id.wordSpell).setOnClickListener(new SpeakRClickListener(this));
            wordSpellUKText.setOnClickListener(new SpeakUKClickListener(this));
            pageSettings = findViewById(R.id.pageSettings);
            findViewById(R.id.pageBtn).setOnClickListener(
                      new ChapterMenuClickListener(this));
            queryUpIcon = (ImageView) findViewById(R.id.queryUpIcon);


            // Created before initData, which hands this one instance to all three WebViews.
            readBrowserApi = new JsBridge();

            // Registration lets the onEventMainThread handlers receive what JsBridge posts;
            // onDestroy unregisters.
            EventBus.getDefault().register(this);

            wordMeanText = (TextView) findViewById(R.id.wordMeans);

            enableCookies();

            if (!NetworkUtil2.isNetworkAvailable(this)) {
                  ToastUtil.show("网络连接失败");
            }

            catchtips.setOnClickListener(new CatchTipsHideListener(this));
            bgCatchPanel.setOnClickListener(new CatchTipsDismissListener(this));
            readLineBtn = (ImageView) findViewById(R.id.readLineBtn);
            translateLine = (TextView) findViewById(R.id.translateLine);
            fullLineTranslateBar = findViewById(R.id.fullLineTranslateBar);
            // The controller starts on the layout's main WebView; changePage moves it to each new
            // current view.
            touchGetView = new TouchTranslateController(catchBtn, (WebView) findViewById(R.id.webview), fullLineTranslateBar, translateLine, bgPanel);
            touchGetView.attachTouchListener();
            touchGetView.popupOffset = 22;
            touchGetView.setListener(new ReadAnimationStopListener(this));

            progressDialog = new ProgressDialog(this);
            refreshCatchBtn();
            View readLineTextBtn = findViewById(R.id.readLineTextBtn);
            readLineBtn.setOnClickListener(new LineVoiceClickListener(this));
            readLineTextBtn.setOnClickListener(new LineVoiceRepeatClickListener(this));
            initLeftDrawLayout();
            initChaptertDrawer();
            refreshDrawerData();
            initData();
            refreshChangeSize();


      }


      /**
       * The shared dialog is shown only if it isn't already up, so a repeated call keeps the first
       * message.
       */
      private void showLoadingView(String message) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                  progressDialog.setMessage(message);
                  progressDialog.show();
            }
      }

      /**
       * Does nothing when the dialog is not showing.
       */
      final void dismissLoadingView() {
            if (progressDialog != null && progressDialog.isShowing()) {
                  progressDialog.dismiss();
            }
      }

      /**
       * Reads the saved catch-button preference, defaulting to 1, which shows the button. 0 hides
       * it, and any other value leaves the visibility as it is.
       */
      final void refreshCatchBtn() {

		int cachValue = SuperDataMan.getPref("catchBtn_status_localbook", 1);
		if (cachValue == 1) {
			catchBtn.setVisibility(View.VISIBLE);
		} else if (cachValue == 0) {
			catchBtn.setVisibility(View.GONE);
		} 
      
      }
      
      
      /**
       * The popup is made focusable and outside-touchable after it is shown, so update() is needed
       * for those flags to take effect.
       */
      public void showWordSizeWindow(View v, int xPos, int yPos, int w) {
            wordSizePopupWindow.showAtLocation(v,
                      Gravity.NO_GRAVITY, xPos, yPos);
            wordSizePopupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
            wordSizePopupWindow.setOutsideTouchable(true);
            wordSizePopupWindow.update();
      }

      /**
       * The popup covers the whole screen with a transparent background. A tap on its content goes
       * to WordSizeDismissListener, and radio changes go to onCheckedChangeListener.
       */
      private void initwordSizePopWindow() {
            View contentView = LayoutInflater.from(this).inflate(
                      R.layout.word_size_pop, null);
            wordSizePopupWindow = new NewsPopupWindow(contentView,
                      ViewGroup.LayoutParams.MATCH_PARENT,
                      ViewGroup.LayoutParams.MATCH_PARENT, true);
            wordSizePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            contentView.setOnClickListener(new WordSizeDismissListener(this));
            wordSizeGroup = (RadioGroup) contentView
                      .findViewById(R.id.wordSizeGroup);
            wordSizeGroup.setOnCheckedChangeListener(onCheckedChangeListener);
      }

      /***
       * 刷新更改书本字体大小后的状态
       */
      private void refreshChangeSize() {
            // Maps the stored font size 0 to 3 onto the little, medium, big and bigger buttons;
            // any other value checks none.
            int size = SystemDataMan.getSystemDataMan().getBookFontSize();
            if (size == 0) {
                  ((RadioButton) wordSizeGroup.findViewById(R.id.btn_little))
                            .setChecked(true);
            } else if (size == 1) {
                  ((RadioButton) wordSizeGroup.findViewById(R.id.btn_medium))
                            .setChecked(true);
            } else if (size == 2) {
                  ((RadioButton) wordSizeGroup.findViewById(R.id.btn_big))
                            .setChecked(true);
            } else if (size == 3) {
                  ((RadioButton) wordSizeGroup.findViewById(R.id.btn_bigger))
                            .setChecked(true);
            }

      }

      /**
       * Created as a field initialiser at construction time, before onCreate, so
       * initwordSizePopWindow can attach it.
       */
      private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new BookBrowserFontSizeListener(
                this);




      /**
       * Saves the new size, then reopens the current chapter through jumpToChapter. That replaces
       * this activity, so the chapter is laid out again with the new size.
       */
      final void changeFontSize(int size) {
            SystemDataMan.getSystemDataMan().setBookFontSize(size);
            jumpToChapter(book, chapter, mWebView);
      }


      /**
       * One bridge shared by all three WebViews, so script in any chapter view calls the same
       * methods.
       */
      JsBridge readBrowserApi;

      /**
       * Each view, the neighbouring ones included, is given the transparent background. Each
       * view gets the shared JsBridge under the name
       * "readBrowserApi".
       */
      private void initWebView(BookWebView view) {
            view.setBackgroundColor(0);
            view.setOnTouchListener(new PageTouchListener(this));
            view.addJavascriptInterface(readBrowserApi, "readBrowserApi");
      }

      /**
       * Loads the current chapter into the visible WebView, then preloads the neighbours into the
       * hidden ones. Example: if book.pos returns 2, content 2 is loaded and curHtmlPage becomes
       * 3. Chapter 4 then goes to the next view and chapter 2 to the previous view, each only if
       * it exists.
       */
      private void initData() {

            bannerTitle.setText(book.getTitle());
            bookKernel = new BookReader(book, chapter);
            htmlSize = bookKernel.getChapterCount();
            pageInfo = (TextView) findViewById(R.id.pageInfo);
            chapterInfo = (TextView) findViewById(R.id.chapterInfo);
            // Read before the increment below, so the unadjusted position selects the content.
            String htmlContent = bookKernel.getChapterContent(curHtmlPage);// 加载第一个页面的内容
            
            
            mCurEpubWebView = (BookWebView)findViewById(R.id.webview);
            mCurEpubWebView.setAct(this);
            // mWebView starts out pointing at the current view, which is shown first.
            mWebView = mCurEpubWebView;//先默认显示。init
            mCurEpubWebView.setSuccessListener(new BookLoadFinishListener(this));
            
            mPreEpubWebview = (BookWebView)findViewById(R.id.webviewprev);
            mPreEpubWebview.setVisibility(View.GONE);
            mPreEpubWebview.setAct(this);
            // From here on curHtmlPage is one-based, matching get(curHtmlPage - 1) in changePage.
            curHtmlPage ++ ; //提前为下一个准备
            
            mNextEpubWebview = (BookWebView)findViewById(R.id.webviewnext);
            mNextEpubWebview.setAct(this);
            mNextEpubWebview.setVisibility(View.GONE);
            
            // All three views get the touch listener and bridge before anything is loaded, so
            // preloaded chapters respond to touches and script once they are shown.
            initWebView(mPreEpubWebview);
            initWebView(mCurEpubWebView);
            initWebView(mNextEpubWebview);
            mCurEpubWebView.loadBookData(htmlContent);//正式显示 
            //懒加载， 下一个，上一个
            if( curHtmlPage + 1 <= htmlSize){
                  //需要加载下一个网页
                  preLoadNextHtml(mNextEpubWebview, curHtmlPage + 1);
            }
            // The previous chapter is preloaded only when curHtmlPage is 2 or more.
            if( curHtmlPage - 1 > 0 ){
                  //加载前一个网页
                  preLoadNextHtml(mPreEpubWebview, curHtmlPage - 1);
            }
            
            // Day/night value 0 shows the night-mode icon and label, offering the switch to night;
            // any other value offers day.
            if (SystemDataMan.getSystemDataMan().getDayNight() == 0) {
                  yejianmoshiicon.setImageResource(R.drawable.yejian);
                  moshiText.setText(bookbrowser_night_model);
            } else {
                  yejianmoshiicon.setImageResource(R.drawable.rijian);
                  moshiText.setText(bookbrowser_day_model);
            }
            refreshPageInfo();
      }

      /***
       * 刷新书本底部栏状态
       */
      void refreshPageInfo() {
            // The page label is the current page over the view's page count, for example "3/12",
            // and the chapter label shows the chapter name. Each refresh also hides both toolbars,
            // so every page turn closes them.
            String pageString = (int) curPage + "/" + mWebView.getTotalPage();
            String pageText = (int) curPage + "/" + mWebView.getTotalPage();
            pageInfo.setText(pageText);

            String chapterText = "第" + curHtmlPage + "/" + htmlSize + "章";
            if( curHtmlPage == 0 ){
                  chapterText = "第" +1 + "/" + mWebView.getTotalPage() + "页";
            }
            String chapterDisplayName = chapter.getName();
            chapterInfo.setText(chapterDisplayName);

            titleContainer.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
      }

      /**
       * The gesture detector sees every touch before the views do. Its result is ignored, and
       * normal dispatch always follows.
       */
      @Override
      public boolean dispatchTouchEvent(MotionEvent ev) {
            gd.onTouchEvent(ev);
            return super.dispatchTouchEvent(ev);
      }

      @Override
      public boolean onDown(MotionEvent e) {
            return false;
      }

      /**
       * Returns true in every case and does nothing while the drawer is open, the settings panel
       * shows or touchGetView is touching. Mostly vertical flings, with a ratio above 2 and more
       * than 50 pixels of travel, show or hide the toolbar; horizontal ones over 20 pixels turn
       * pages. Example: y = 120 and x = 40 give a ratio of 3, so the toolbar opens.
       */
      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                             float velocityY) {
            // The page count is taken from the current view before any chapter switch, so the
            // bounds checks below use the chapter being left.
            mTotalPage = mCurEpubWebView.getTotalPage();
            double y = e2.getY() - e1.getY();
            double x = e2.getX() - e1.getX();
            Log.w("222222", "onFling===========");
            if (!isDrawLayout) {
                  // A zero horizontal distance becomes 1 so that y / x below gives a finite ratio.
                  if (x == 0) {
                        x = 1;
                  }

                  if (pageSettings.getVisibility() == View.VISIBLE || touchGetView.isTouching()) {

                  } else {
                        // Any move longer than 20 pixels in either direction counts for the
                        // word-catching delays, even if it turns no page.
                        if (Math.abs(y) > verticalMinDistance
                                  || Math.abs(x) > verticalMinDistance) {
                              lastPageFlingTime = System.currentTimeMillis();
                        }

                        if (Math.abs(y / x) > 2) {
                              if (y > 50) {
                                    showToolbar();
                                    return true;
                              } else if (y < -50) {
                                    hideToolbar();
                                    lastPageFlingTime = System
                                              .currentTimeMillis();
                                    return true;
                              }
                        }

                        // A leftward swipe goes forward. minVelocity is 0, so any nonzero
                        // horizontal speed passes.
                        if (e1.getX() - e2.getX() > verticalMinDistance
                                  && Math.abs(velocityX) > minVelocity) {
                              // 左滑
                              if (curPage >= mTotalPage &&  curHtmlPage == htmlSize ) {
                                    // 已经是最后一页
                                    Toast.makeText(BookBrowserActivity.this,
                                              "已经是最后一页了", Toast.LENGTH_SHORT).show();
                                    return true;
                              }
                              // Example: on page 5 of 5 in chapter 2 of 4, curPage becomes 6 and
                              // exceeds the total. It resets to 1 and changePage moves to chapter
                              // 3 before scrolling.
                              curPage++;
                              // curPage is reset before changePage because changePage refreshes
                              // the page label.
                              if( curPage > mTotalPage  &&  curHtmlPage < htmlSize ){
                                    //需要加载下一个网页
                                    curPage = 1 ;
                                    changePage(NEXT_PAGE);
                              }
                              // Example with a 1080-pixel screen: page 3 gives mCurX 2160, and the
                              // scroll target is that plus 20, so 2180.
                              mCurX = (curPage - 1) * ScreenUtil.getScreenWidth(this);
                              mCurEpubWebView.smoothScrollTo((int) mCurX + 20, 0);
                              // The position is saved with the zero-based chapter index
                              // curHtmlPage - 1, plus the offset and the page.
                              BookDataMan.getBookDataMan().markBookPosition(String.valueOf(book.getId()), curHtmlPage - 1 , mCurX, (int) curPage);
                              
                        } else if (e2.getX() - e1.getX() > verticalMinDistance
                                  && Math.abs(velocityX) > minVelocity) {
                              // 右滑
                              if (curPage <= 1  && curHtmlPage <= 1 ) {
                                    // 已经是第一页
                                    Toast.makeText(BookBrowserActivity.this,
                                              "已经是第一页", Toast.LENGTH_SHORT).show();
                                    return true;
                              }
                              // Going back from page 1 drops curPage to 0. changePage then
                              // switches to the previous chapter, and curPage jumps to that
                              // chapter's last page, read from the new current view.
                              curPage -- ;
                              if( curPage <= 0  &&  curHtmlPage <= htmlSize){
                                    changePage(PRE_PAGE);
                                    curPage = mCurEpubWebView.getTotalPage();
                              }
                              mCurX = (curPage - 1) * ScreenUtil.getScreenWidth(this);
                              mCurEpubWebView.smoothScrollTo((int) mCurX + 20, 0);
                              BookDataMan.getBookDataMan().markBookPosition(String.valueOf(book.getId()), curHtmlPage - 1 , mCurX, (int) curPage);
                        }

                        refreshPageInfo();
                  }

            }
            return true;
      }
      
      /**
       * Rotates the three views instead of reloading the current one. Example going forward from
       * chapter 3, with A showing 2, B showing 3 and C showing 4: C becomes current, B becomes
       * previous, and A is reused as next and loaded with chapter 5. Going back from chapter 3, A
       * becomes current, B becomes next, and C is reloaded with chapter 1 as previous.
       */
      private void changePage( int change ){
            BookWebView temp ;
            temp = mCurEpubWebView;
            BookWebView pre = mNextEpubWebview;
            BookWebView next = mPreEpubWebview;
            if( change == NEXT_PAGE ){
                  mCurEpubWebView = pre ;
                  mPreEpubWebview = temp ;
                  mNextEpubWebview = next ;
                  
                  
                  // The new current view is shown and becomes the target of mWebView and the touch
                  // controller, so catching and line translation act on the visible chapter.
                  mCurEpubWebView.setVisibility(View.VISIBLE);
                  mWebView = mCurEpubWebView;//赋值
                  touchGetView.setWebView(mWebView);
                  
                  temp.setVisibility(View.GONE);
                  next.setVisibility(View.GONE);
                  //需要加载下一个网页
                  curHtmlPage ++ ;
                  // The reused view is refilled only if a chapter after the new current one
                  // exists; otherwise it keeps its old content and stays hidden.
                  if( curHtmlPage + 1 <= htmlSize){
                        preLoadNextHtml(mNextEpubWebview, curHtmlPage + 1);
                  }
                  
                  flingPageNum = flingPageNum + 1;
            }else if( change == PRE_PAGE ){  
                  next = mPreEpubWebview;
                  pre = mNextEpubWebview ;
                  temp = mCurEpubWebView;
                  
                  
                  mPreEpubWebview = pre ;
                  mCurEpubWebView = next;//切换
                  mNextEpubWebview = temp;
                  
                  
                  mCurEpubWebView.setVisibility(View.VISIBLE);
                  mWebView = mCurEpubWebView;//赋值
                  touchGetView.setWebView(mWebView);
                  pre.setVisibility(View.GONE);
                  temp.setVisibility(View.GONE);
                  curHtmlPage = curHtmlPage -1;
                  int leftWebViewP = curHtmlPage -1 ;
                  // The reused view gets the chapter before the new current one only when that
                  // chapter number is at least 1.
                  if( leftWebViewP >= 1 ){
                        //需要加载前一个网页
                        preLoadNextHtml(mPreEpubWebview, leftWebViewP );
                  }
                  flingPageNum = flingPageNum + 1;
            }
            
                  // The current chapter is looked up after the counter changes, so the label, the
                  // drawer highlight and the report in finish all follow the switch.
                  chapter = book.getChapters().get(curHtmlPage -1);
            
                  refreshPageInfo();
                  selectBookItem(chapter);
      }

      /**
       * 把第 curHtmlPage 章（从 1 开始）预加载到指定的 WebView
       */
      private void preLoadNextHtml(BookWebView webPage, int curHtmlPage){
            // Numbers past the end of the chapter list are ignored, leaving the view as it was.
            if( curHtmlPage <= book.getChapters().size() ){
                  BookChapter chapter = book.getChapters().get(curHtmlPage-1);
                  openBynNextBookChapterId(book, chapter, webPage);
            }
            
      }


      /**
       * 把章节内容加载到指定的 WebView，没有缓存时从网络获取
       *
       * @param book
       * @param bookChapter
       * @param mWebView
       */
      public void openBynNextBookChapterId(Book book, BookChapter bookChapter, BookWebView mWebView) {
            // With cached text the view loads it at once. Otherwise the text is pulled from the
            // chapter URL, and ChapterContentCallback receives the given view to deliver it to.
            if (book == null && bookChapter == null) {
                  return;
            }
            String nextContent = BookDataMan.getBookDataMan().getCacheChapterContent(book.getId(),
                      bookChapter.getChapter());

            if (!TextUtils.isEmpty(nextContent)) {
            	 
                  mWebView.loadBookData(nextContent);
            } else {
                  BookDataMan.getBookDataMan().pullBookChapterByUrl(bookChapter.getContentUrl(),
                            new ChapterContentCallback(this, bookChapter, book, mWebView));
            }

      }


      /**
       * The remaining gesture callbacks report no handling and do nothing.
       */
      @Override
      public void onLongPress(MotionEvent e) {


      }


      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2,
                              float distanceX, float distanceY) {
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
       * Shows the loading dialog, then reopens the same chapter through the closing open method,
       * so this activity is replaced by a fresh reader.
       */
      public void jumpToChapter(Book book, BookChapter chapter, View root) {
            showLoadingView("正在加载，请稍等 ");
            BookBrowserActivity.openByBookChapterIdWithClose(book, chapter, this, new BookLoadingListener(this));
      }


      /**
       * 获取章节列表的头部控件
       *
       * @return
       */
      public View getHeadView() {
            // Inflated with navigationList as parent but not attached, so layout params come from
            // the list.
            View headView = LayoutInflater.from(this).inflate(
                      R.layout.book_chapter_header, navigationList, false);
            return headView;
      }


      /**
       * The header is added before setAdapter, the order ListView requires on older platforms.
       * Pull-to-refresh and load-more are switched off, so the chapter list neither refreshes nor
       * grows on pulls.
       */
      private void initChaptertDrawer() {
            navigationList = (XListView) findViewById(R.id.navigationList);
            // 添加头部控件
            navigationList.addHeaderView(this.getHeadView());
            navigationAdapter = new ChapterListAdapter<BookChapter>(this,
                      navigationItems);
            navigationList.setAdapter(navigationAdapter);
            navigationList.setPullLoadEnable(false);// 上拉加载
            navigationList.setPullRefreshEnable(false);// 下拉刷新
            navigationList
                      .setOnItemClickListener(new ChapterItemClickListener(this));


      }

      /**
       * 刷新左边侧滑布局中的点击状态
       *
       * @param item
       */
      public void selectBookItem(BookChapter item) {
            // Selection compares with equals, so every item equal to the given chapter is marked
            // and all others are cleared.
            for (BookChapter bookChapter : navigationItems) {
                  if (bookChapter.equals(item)) {
                        bookChapter.setSelected(true);
                  } else {
                        bookChapter.setSelected(false);
                  }
            }
            navigationAdapter.notifyDataSetChanged();
      }

      /***
       * 刷新书籍左边抽屉的数据
       */
      public void refreshDrawerData() {
            // The list is the same object handed to the adapter, so it is refilled in place rather
            // than replaced.
            navigationItems.clear();
            navigationItems.addAll(book.getChapters());
            selectBookItem(this.chapter);
      }

      /**
       * 头部Bar 显示3s 自动关闭
       */
      private void headBarDisAppear() {
            // Shows the title bar and stamps lastTouchTime; HideTitleRunnable runs 3 seconds later
            // on a handler for this thread.
            titleContainer.setVisibility(View.VISIBLE);
            lastTouchTime = System.currentTimeMillis();
            new Handler().postDelayed(new HideTitleRunnable(this), 3000);
      }


      /***
       * 捕词提示
       */
      public void toCatchwordTips() {
            // The flag is saved as soon as the tip shows, so the tip appears only on the first
            // qualifying call.
            if (SystemDataMan.getSystemDataMan().isFirstBookCatchTips()) {
                  // 第一次，弹出提示框
                  catchtips.setVisibility(View.VISIBLE);
                  bgCatchPanel.setVisibility(View.VISIBLE);
                  SystemDataMan.getSystemDataMan().saveFirstBookCatchTips();
            }
      }

      /**
       * Builds the speech URL for a whole line. Non-breaking spaces become spaces, the text is
       * UTF-8 URL-encoded, and "+" is turned into "%20", so "Hello world" is sent as
       * "Hello%20world". Empty text does nothing, and encoding errors are ignored.
       */
      public synchronized void playLineVoice(String word_val) {
            if (!TextUtils.isEmpty(word_val)) {
                  try {
                        String url = "http://dict.youdao.com/dictvoice?audio="
                                  + URLEncoder.encode(word_val.replace("\u00a0", " "),
                                  "utf-8").replace("+", "%20") + "&le=eng";
                        // The animated drawable is set as the background first so that
                        // getBackground returns it for starting; the listener hears when playback
                        // ends.
                        readLineBtn.setBackgroundResource(R.drawable.readdrawable);
                        readAnimation = (AnimationDrawable) readLineBtn.getBackground();
                        readAnimation.start();
                        AudioMgr.startPlayVoice(url,
                                  new ReadAnimationStopListener2(this));
                  } catch (Exception e) {

                  }
            }
      }

      /**
       * Plays speakRUrl, which the word panels set, and only when it starts with "http". JsBridge
       * clears speakRUrl on each new tap, so a result without a US spelling plays nothing here.
       */
      public synchronized void playVoice(String word_val) {
            stopPlay();
            if (!TextUtils.isEmpty(speakRUrl)
                      && speakRUrl.startsWith("http")) {
                  readBtn.setBackgroundResource(R.drawable.readdrawable);
                  readAnimation = (AnimationDrawable) readBtn.getBackground();
                  readAnimation.start();
                  AudioMgr.startPlayVoice(speakRUrl,
                            new StopPlayOnOverListener(this));
            }
      }

      /**
       * Unlike playVoice, this plays the URL passed in, and it first checks the network, showing a
       * toast when it is down.
       */
      public synchronized void playVoiceUK(String word_val) {
            if (!NetworkUtil2.isNetworkAvailable(this)) {
                  ToastUtil.show("未能发音，请检查网络连接");
                  return;
            }
            stopPlay();
            if (!TextUtils.isEmpty(word_val) && word_val.startsWith("http")) {
                  readUKBtn.setBackgroundResource(R.drawable.readdrawable);
                  readUKAnimation = (AnimationDrawable) readUKBtn.getBackground();
                  readUKAnimation.start();
                  AudioMgr.startPlayVoice(word_val,
                            new StopPlayAfterOverListener(this));
            }
      }

      /**
       * Stops the shared media player, stops any animation that has been started, and resets the
       * US and UK buttons to the idle icon.
       */
      public void stopPlay() {
            SystemDataMan.getSystemDataMan().getMediaPlayer().stop();
            if (null != readAnimation) {
                  readAnimation.stop();
                  readBtn.setBackgroundResource(R.drawable.icon_voicepressed);
            }
            if (null != readUKAnimation) {
                  readUKAnimation.stop();
                  readUKBtn.setBackgroundResource(R.drawable.icon_voicepressed);
            }
      }

      /**
       * Unregisters from EventBus so events stop reaching this activity, and lifts the full-screen
       * flag set in onCreate.
       */
      @Override
      protected void onDestroy() {
            EventBus.getDefault().unregister(this);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onDestroy();
      }

      /**
       * A back press while the title bar shows only hides the toolbars and is not passed to super;
       * otherwise back works as usual.
       */
      @Override
      public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                      && titleContainer.getVisibility() == View.VISIBLE) {
                  // 点返回键时，如果工具栏正在显示，则先隐藏
                  toggleToolbar();
                  return false;
            } else {
                  // 其他情况，正常关闭栈顶页面，back
                  return super.onKeyDown(keyCode, event);
            }
      }


      /**
       * Word taps arrive here from JsBridge.showTranslate on the main thread. A tap within 400 ms
       * of the last fling counts as part of the swipe: the page's result popup is hidden through
       * script and no lookup runs. Example: a fling at time t and a tap at t + 300 ms drops the
       * tap.
       */
      public void onEventMainThread(WordQuery entry) {
            if (System.currentTimeMillis() - this.lastPageFlingTime < 400) {
                  mWebView.loadUrl("javascript:window.catchWord.hideResult(); void 0");
            } else {
                  query(entry);
                  titleContainer.setVisibility(View.GONE);
                  bottomContainer.setVisibility(View.GONE);

            }
      }

      /**
       * Decides by the title bar alone; the bottom bar follows it.
       */
      private void toggleToolbar() {
            if (titleContainer.getVisibility() == View.GONE) {
                  showToolbar();
            } else {
                  hideToolbar();
            }
      }

      /**
       * Also closes the page settings panel, which blocks page flings while it is visible.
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

      public void onEventMainThread(Integer hide) {
      }

      /**
       * Line-translation events keep the sentence and pass it, with its position and width
       * strings, to touchGetView; level, type and custom events open topics.
       */
      public void onEventMainThread(BrowserEvent payload) {
            Log.w("browser activity",
                      payload.payload + "---------------------------------"
                                + payload.type);
            if (payload.isLevel()) {
                  IntentNavigator.openTopicByLevel(this, payload.payload);
            } else if (payload.isType()) {
                  IntentNavigator.openTopicByCategory(this, payload.payload);
            } else if (payload.isCustom()) {
                  IntentNavigator.openTopic(this, payload.payload, true);
            } else if (payload.isTranslateLine()) {
                  lastTranslateLine = payload.payload;
                  touchGetView.setSentence(lastTranslateLine, payload.lineX,
                            payload.lineY, payload.lineWidth);
            }
      }

      /**
       * Alternates between the phrase and word results of the same lookup, starting with the
       * phrase after each new query.
       */
      public void toggleWordPhrase(WordQuery wordQuery, WordQuery wordQuery2) {
            if (isWordPhraseSwitch) {
                  showPhraseQuery(wordQuery2);
            } else {
                  showWordQuery(wordQuery);
            }
            isWordPhraseSwitch = !isWordPhraseSwitch;
      }

      /**
       * Set only by line-translation events, before the sentence goes to touchGetView.
       */
      String lastTranslateLine;

      /**
       * 显示短语的词典面板
       *
       * @param entry
       */
      public void showPhraseQuery(WordQuery entry) {
            // Empty fields leave the previous text in place, and the phonetic rows hide together
            // with their play buttons when empty. The switch button then reads the word label, so
            // pressing it again returns to the word result.
            if (entry != null) {
                  if (!TextUtils.isEmpty(entry.getMean())) {
                        wordMeanText.setText(entry.getMean());
                  }
                  if (!TextUtils.isEmpty(entry.getWord())) {
                        wordText.setText(entry.getWord());
                  }
                  if (!TextUtils.isEmpty(entry.getSpell())) {
                        wordSpellText.setText(entry.getSpell());
                        wordSpellText.setVisibility(View.VISIBLE);
                        readBtn.setVisibility(View.VISIBLE);
                        speakRUrl = entry.getSpeakResourceUrl();
                  } else {
                        wordSpellText.setVisibility(View.GONE);
                        readBtn.setVisibility(View.GONE);
                  }

                  if (!TextUtils.isEmpty(entry.getSpellUK())) {
                        wordSpellUKText.setText(entry.getSpellUK());
                        wordSpellUKText.setVisibility(View.VISIBLE);
                        readUKBtn.setVisibility(View.VISIBLE);
                        speakRUKUrl = entry.getSpeakUKResourceUrl();
                  } else {

                        wordSpellUKText.setVisibility(View.GONE);
                        readUKBtn.setVisibility(View.GONE);
                  }
                  // The listener is rebound for each entry, so the word-book toggle acts on the
                  // phrase being shown.
                  favorBtn.setOnClickListener(new ToggleWordBarListener(this, entry));

                  // 刷新查词框的位置
                  refreshDialogPosition();
                  // 刷新加入单词本状态
                  favorBtn.setVisibility(View.VISIBLE);
                  refreshWordBarStatus(entry.getWord());
                  wordTranslateBar.setVisibility(View.VISIBLE);
                  catchBtn.setVisibility(View.GONE);
                  bgPanel.setVisibility(View.VISIBLE);
                  phraseSwitchBtn.setText(bookbrowser_word_dialog_word);
            }

      }


      /***
       * 显示查询单词后的结构单词面板
       *
       * @param entry
       */
      public void showWordQuery(WordQuery entry) {
            // Fills the word panel. When the meaning contains Latin letters, each run of letters
            // becomes a tappable span that looks that word up locally. Example: the meaning "n.
            // apple" gives letter positions 0, 3, 4, 5, 6 and 7, which produce a span "n" over 0
            // to 1 and a span "apple" over 3 to 8.
            if (entry != null) {
                  stopPlay();
                  mWordQuery = entry;
                  if (!TextUtils.isEmpty(entry.getMean())) {

                        if (entry == null) {
                              return;
                        }
                        stopPlay();

                        mWordQuery = entry;
                        if (!TextUtils.isEmpty(entry.getMean())) {

                              // Consecutive positions grow the current run. A gap closes it with
                              // setLink, whose start is the run's last position minus its length
                              // plus one.
                              List<Integer> englistPsition = getENPositionList(entry.getMean());
                              if (englistPsition.size() != 0 && englistPsition != null) {
                                    msp = new SpannableString(entry.getMean());
                                    String enWord = entry.getMean().charAt(englistPsition.get(0)) + "";
                                    for (int i = 0; i < englistPsition.size() - 1; i++) {
                                          if (englistPsition.get(i + 1)
                                                    - englistPsition.get(i) == 1) {
                                                enWord += entry.getMean().charAt(englistPsition.get(i + 1));
                                          } else {
                                                setLink(englistPsition.get(i) - (enWord.length() - 1), englistPsition.get(i) + 1, enWord);
                                                enWord = entry.getMean().charAt(englistPsition.get(i + 1)) + "";
                                          }
                                    }
                                    // The final run is closed after the loop, since the loop
                                    // closes a run only when it meets a gap.
                                    setLink(englistPsition.get(englistPsition.size() - 1) - (enWord.length() - 1), englistPsition.get(englistPsition.size() - 1) + 1, enWord);
                              } else {
                                    // Without Latin letters the meaning is shown as plain text.
                                    wordMeanText.setText(entry.getMean());
                              }
                        }
                  }

                  if (!TextUtils.isEmpty(entry.getWord())) {
                        wordText.setText(entry.getWord());
                  }
                  if (!TextUtils.isEmpty(entry.getSpell())) {
                        wordSpellText.setText(entry.getSpell());
                        wordSpellText.setVisibility(View.VISIBLE);
                        readBtn.setVisibility(View.VISIBLE);
                        speakRUrl = entry.getSpeakResourceUrl();
                  } else {
                        wordSpellText.setVisibility(View.GONE);
                        readBtn.setVisibility(View.GONE);
                  }

                  // 判断音标长度，长的话，右边竖排排列。UK在美式的下面。
                  if (!TextUtils.isEmpty(entry.getSpellUK())) {
                        wordSpellUKText.setText(entry.getSpellUK());
                        wordSpellUKText.setVisibility(View.VISIBLE);
                        readUKBtn.setVisibility(View.VISIBLE);
                        speakRUKUrl = entry.getSpeakUKResourceUrl();
                  } else {

                        wordSpellUKText.setVisibility(View.GONE);
                        readUKBtn.setVisibility(View.GONE);
                  }
                  if (!TextUtils.isEmpty(entry.getSpell())
                            && !TextUtils.isEmpty(entry.getSpellUK())) {
                        // Both phonetic spellings sit side by side while their lengths add up to
                        // less than 26 characters (for example 12 + 13 = 25). From 26 up they are
                        // stacked.
                        if (((wordSpellText.getText().toString()).length() + (wordSpellUKText
                                  .getText().toString()).length()) < 26) {
                              // Side by side, the UK row gets 20 pixels of left padding; stacked,
                              // it gets none.
                              readPanel.setOrientation(LinearLayout.HORIZONTAL);
                              readUKRL.setPadding(20, 0, 0, 0);
                        } else {
                              readPanel.setOrientation(LinearLayout.VERTICAL);
                              readUKRL.setPadding(0, 0, 0, 0);

                        }
                  }
                  // The panel, the backdrop and the hidden catch button are set before
                  // positioning, so the layout listener measures the visible panel.
                  wordTranslateBar.setVisibility(View.VISIBLE);
                  catchBtn.setVisibility(View.GONE);
                  bgPanel.setVisibility(View.VISIBLE);
                  // 刷新查词框的位置
                  refreshDialogPosition();
                  // The word result gets its own listener, separate from the one bound for the
                  // phrase.
                  favorBtn.setOnClickListener(new ToggleWordBarAltListener(this, entry));

                  // 刷新加入单词本状态
                  favorBtn.setVisibility(View.VISIBLE);
                  refreshWordBarStatus(entry.getWord());
                  phraseSwitchBtn.setText(bookbrowser_word_dialog_phrase);
            }
      }

      /**
       * 返回字符串里面所有英文字母的位置
       */
      public static List<Integer> getENPositionList(String str) {
            // Each character is tested alone against a single ASCII letter, so accented or
            // full-width letters are skipped. Example: "v. 跑 run" gives 0, 5, 6 and 7, and an
            // empty string gives an empty list.
            List<Integer> enPositionList = new ArrayList<Integer>();
            for (int i = 0; i < str.length(); i++) {
                  char c = str.charAt(i);
                  if (Pattern.matches("[A-Za-z]", c + "")) {
                        enPositionList.add(i);
                  }
            }
            return enPositionList;
      }

      /**
       * A span for one English word in a meaning. Tapping it replaces the panel with the local
       * dictionary entry for that word, if one exists.
       */
      private class ClickWordSpan extends ClickableSpan implements View.OnClickListener {
            private Context context;
            private String word;

            public ClickWordSpan(Context context, String word) {
                  this.context = context;
                  this.word = word;
            }

            /**
             * The word is looked up twice, once to check and once to show; a miss leaves the panel
             * unchanged.
             */
            @Override
            public void onClick(View v) {
                  if (null != LocalDictQuery.toWordQuery(word)) {
                        showWordQuery(LocalDictQuery.toWordQuery(word));
                  }
            }

            /**
             * Every span is drawn in the same dark grey. Part-of-speech abbreviations such as "n"
             * or "vt" lose the underline, so only other words look tappable.
             */
            @Override
            public void updateDrawState(TextPaint tp) {
                  tp.setColor(Color.parseColor("#4d4d4d"));
                  if (word.equals("n") || word.equals("v") || word.equals("adv") || word.equals("adj")
                            || word.equals("conj") || word.equals("pron") || word.equals("aux")
                            || word.equals("art") || word.equals("num") || word.equals("prep") || word.equals("interj")
                            || word.equals("vi") || word.equals("vt") || word.equals("int") || word.equals("pref")) {
                        tp.setUnderlineText(false);
                  } else {
                        tp.setUnderlineText(true);
                  }

            }
      }

      /**
       * Each call adds a span to the shared msp and sets the text again, so msp must already hold
       * the meaning, as showWordQuery ensures. The movement method makes the spans respond to
       * taps.
       */
      public void setLink(int start, int end, String url) {
            msp.setSpan(new ClickWordSpan(this, url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordMeanText.setText(msp);
            wordMeanText.setMovementMethod(LinkMovementMethod.getInstance());
      }


      /***
       * 查询单词或者短语
       *
       * @param entry
       */
      public void query(WordQuery entry) {
            // Resets the panel for a new lookup: it clears the meaning, hides the phrase switch
            // and the waiting label, and counts the lookup. A local dictionary hit is shown at
            // once, and only the phrase is then fetched online. A miss shows the waiting label and
            // asks the network for the word.
            queryingWord = entry;
            // 获取坐标
            x = entry.getX();
            y = entry.getY();
            bgPanel.setVisibility(View.VISIBLE);
            waitLabel.setVisibility(View.GONE);
            waitLabel.setText("正在查询，请等待...");
            queryUpIcon.setVisibility(View.GONE);
            wordMeanText.setText("");
            // 刷新查词框的位置
            refreshDialogPosition();

            // 报告使用次数
            reportWordQuery(entry.getWord());
            phraseSwitchBtn.setOnClickListener(null);
            phraseSwitchBtn.setVisibility(View.INVISIBLE);
            isWordPhraseSwitch = true;
            WordQuery wordEntry = LocalDictQuery.toWordQuery(entry.getWord());
            if (wordEntry != null) {
                  // The tap's sentence is copied onto the local entry, so the phrase lookup and a
                  // later word-book save have the context.
                  wordEntry.setSentence(entry.getSentence());
                  showWordQuery(wordEntry);
                  lookupPhraseFromNetwork(wordEntry);
            } else {
                  waitLabel.setVisibility(View.VISIBLE);
                  // 网络联网查询
                  lookupFromNetwork(entry);

            }

      }


      /**
       * Sends the word and its sentence; PhraseQueryCallback gets the local entry for building the
       * phrase result.
       */
      private void lookupPhraseFromNetwork(WordQuery entry) {
            SpeakDataMan.getSpeakDataMan().queryNewWord(entry.getWord(),
                      entry.getSentence(), new PhraseQueryCallback(this, entry));
      }

      /**
       * Same network query as the phrase lookup, but WordQueryCallback handles a word the local
       * dictionary lacked.
       */
      private void lookupFromNetwork(WordQuery entry) {

            SpeakDataMan.getSpeakDataMan().queryNewWord(entry.getWord(),
                      entry.getSentence(), new WordQueryCallback(this, entry));
      }


      /**
       * 动态调整查词框的位置
       */
      public void refreshDialogPosition() {

            // The panel is made visible before the layout listener is added, so the listener runs
            // after a layout that has measured it.
            wordTranslateBar.setVisibility(View.VISIBLE);
            wordTranslateBar
                      .getViewTreeObserver()
                      .addOnGlobalLayoutListener(
                                new WordBarLayoutListener(this));
      }


      /***
       * 单词栏在添加到单词本后，刷新成为删除按钮
       *
       * @param word
       */
      public void refreshWordBarStatus(String word) {
            // Chooses the remove icon when the word is already stored and the add icon otherwise.
            if (AppDataStore.getInstance().hasWord(word)) {
                  favorBtn.setBackgroundResource(R.drawable.ic_quick_query_del_pressed);
            } else {
                  favorBtn.setBackgroundResource(R.drawable.ic_quick_query_add_pressed);
            }
      }


      /**
       * 单词本里已有该单词则删除，否则加入单词本
       *
       * @param word
       * @param sentence
       * @param entry
       */
      public void toggleWordBarStatus(String word, String sentence, WordQuery entry) {
            // Removal deletes the word locally and sends the removal onward. Adding stores a
            // WordBook with the meaning, spelling, sentence, tap position, audio URL and this
            // book's id as its news id, then sends it. Both transfers pass no callback.
            if (AppDataStore.getInstance().hasWord(word)) {
                  // 单词本里面已经有该单词，点击则删除
                  AppDataStore.getInstance().deleteWord(word);
                  favorBtn.setBackgroundResource(R.drawable.ic_quick_query_add_pressed);
                  WordBookDataMan.getWordBookDataMan().transferRemoveWord(word,
                            null);
            } else {
                  WordBook wb = new WordBook();
                  wb.setWord(word);
                  wb.setNewsId(book.getId());
                  wb.setMeans(entry.getMean());
                  wb.setSpell(entry.getSpell());
                  wb.setLine(sentence);
                  wb.setX(entry.getX());
                  wb.setY(entry.getY());
                  wb.setSpeakResourceUrl(entry.getSpeakResourceUrl());
                  AppDataStore.getInstance().saveWordBook(wb);
                  // 向后台传加入单词记录
                  WordBookDataMan.getWordBookDataMan().transferAddWord(wb, null);
                  favorBtn.setBackgroundResource(R.drawable.ic_quick_query_del_pressed);
                  ToastUtil.show("已添加到单词本");
            }
      }


      /***
       * 延迟加载数据
       */
      public void putBrowserData() {
            // Runs LoadBookDataRunnable 100 ms later on a handler for the calling thread.
            new Handler().postDelayed(new LoadBookDataRunnable(this), 100);
      }


      /**
       * 统计查词
       *
       * @param title
       */
      private void reportWordQuery(String title) {
            // Counts one lookup of the word against this book's id.
            WordBookDataMan.getWordBookDataMan().transferLookupWord(title, book.getId(), null);
      }

      /**
       * 打开cookies
       */
      @SuppressWarnings("deprecation")
      private void enableCookies() {
            // createInstance must run before the getInstance calls in onResume and onPause;
            // onCreate does this before the first resume.
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().startSync();
      }


      /**
       * Pausing stops audio and cookie sync, then adds the visible stretch to hoverTime.
       */
      @Override
      protected void onPause() {
            super.onPause();
            SystemDataMan.getSystemDataMan().getMediaPlayer().stop();
            CookieSyncManager.getInstance().stopSync();
            adjustHoverTime();
      }

      /**
       * Example: resumed at 10,000 ms and paused at 70,000 ms adds 60,000 ms to hoverTime.
       * startTime moves to 70,000, so the same stretch is not counted twice.
       */
      private void adjustHoverTime() {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            startTime = endTime;
            hoverTime += duration;
      }

      /**
       * The read-book record is added only when missing, so repeated resumes do not add it again.
       * startTime restarts here, so time spent paused is excluded.
       */
      @Override
      protected void onResume() {
            super.onResume();
            if (book != null
                      && !BookDataMan.getBookDataMan().isReadedBook(String.valueOf(book.getId()))) {
                  BookDataMan.getBookDataMan().addReadedBook(String.valueOf(book.getId()), book);
                  SystemDataMan.isBookReadChange = true;
            }

            startTime = System.currentTimeMillis();
            CookieSyncManager.getInstance().startSync();
      }

      /**
       * Reports the current chapter, the total visible time and the number of chapter switches
       * before closing. Example: hoverTime of 60,000 ms plus 15,000 ms since the last resume
       * reports 75,000 ms.
       */
      @Override
      public void finish() {
            if (book != null && chapter != null) {
                  long totalHoverTime = System.currentTimeMillis() - startTime + hoverTime;

                  ClickImprDataMan.getClickImprDataMan().reportBookHover(book.getId(), chapter.getChapter(), totalHoverTime, flingPageNum);
            }
            super.finish();
            IntentNavigator.closeActivity(this);
      }

      /**
       * Outcome of the static open methods; open and openByBookChapterId call onFailure for
       * missing input.
       */
      interface LoadCallback {
            void onSuccess();

            void onFailure();
      }

      /**
       * Event posted by JsBridge. type picks the handling and payload carries the text, while the
       * line fields are filled only for line translations.
       */
      class BrowserEvent {
            public String payload;

            public String type;

            public String lineX;

            public String lineY;

            public String lineWidth;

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

            public boolean isBodyClick() {
                  // isBodyClick ignores case, unlike the other type checks.
                  return "bodyclick".equalsIgnoreCase(type);
            }

            public boolean isTranslateLine() {
                  return "translateline".equals(type);
            }

            public String getLineX() {
                  return lineX;
            }

            public void setLineX(String lineX) {
                  this.lineX = lineX;
            }

            public String getLineY() {
                  return lineY;
            }

            public void setLineY(String lineY) {
                  this.lineY = lineY;
            }

            public String getLineWidth() {
                  return lineWidth;
            }

            public void setLineWidth(String lineWidth) {
                  this.lineWidth = lineWidth;
            }

            /**
             * The line position fields start null; JsBridge.translateLine sets them directly.
             */
            public BrowserEvent(String type, String payload) {
                  this.type = type;
                  this.payload = payload;
            }
      }

      @SuppressLint({"JavascriptInterface", "JavascriptInterface"})
      class JsBridge {

            public JsBridge() {
            }

            // The second argument is stored as the query's sentence. Clearing speakRUrl first
            // keeps the word panel from playing the previous word's audio.
            @JavascriptInterface
            public void showTranslate(String word_val, String mean_val, String x_axis, String y_axis) {
                  speakRUrl = null; // 重置掉以前的发音地址。
                  WordQuery entry2 = new WordQuery();
                  entry2.setWord(word_val);
                  entry2.setX(x_axis);
                  entry2.setY(y_axis);
                  entry2.setSentence(mean_val);

                  EventBus.getDefault().post(entry2);

            }

            // Script asks this before catching a word. Catching is refused for 600 ms after a
            // fling, a longer window than the 400 ms check in onEventMainThread; for example, a
            // call 500 ms after a fling returns false.
            @JavascriptInterface
            public boolean isCanCatchWord() {
                  return System.currentTimeMillis() - lastPageFlingTime >= 600;
            }

            // Posts an event that uses "bodyclick" as both type and payload.
            @JavascriptInterface
            public void bodyClick() {
                  EventBus.getDefault().post(new BrowserEvent("bodyclick", "bodyclick"));
            }

            // Position and width stay strings; touchGetView receives them unparsed through the
            // BrowserEvent handler.
            @JavascriptInterface
            public void translateLine(String line, String x, String y, String width) {
                  speakRUrl = null; // 重置掉以前的发音地址。
                  BrowserEvent e = new BrowserEvent("translateline", line);
                  e.lineX = x;
                  e.lineY = y;
                  e.lineWidth = width;
                  EventBus.getDefault().post(e);
            }


            @JavascriptInterface
            public void openSourceUrl() {
                  EventBus.getDefault().post(
                            new BrowserEvent("source", "source"));
            }

            // The page chooses the event type, so labels reach the level, type or custom branch of
            // the handler.
            @JavascriptInterface
            public void openLabels(String labelName, String type) {
                  EventBus.getDefault().post(
                            new BrowserEvent(type, labelName));
            }

            // Posts the Integer 8, which reaches the Integer handler.
            @JavascriptInterface
            public void hideTranslate() {
                  EventBus.getDefault().post(8);
            }

      }
}
