/*
 * Main screen with four fragments (home, category, import, profile) in a HomeViewPager and a
 * four-button bottom bar. A tab click moves the pager, and the pager's change listener then
 * repaints the icons and labels and records the page, so the highlight follows both clicks and
 * swipes. A static instance, cleared in finish, and static fragment references let other classes
 * reach this screen through getInstance and the editing and refresh methods. On the first resume
 * it may check for an app update, which can lead to an update dialog and an APK download, and the
 * back key leaves edit modes before it asks for a second press to exit.
 */
package com.youdao.news;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.youdao.sw.d.AppDownloader;
import com.youdao.sw.d.DownloadTask;
import com.youdao.sw.data.AppUpdate;
import com.youdao.sw.data.AppUpdateDataMan;
import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.data.NewsImprTracker;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.util.BitmapLoader;
import com.youdao.sw.util.MarketLauncher;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class Tabhome extends FragmentActivity{
	
	//存放4个fragment
	List<Fragment> fragments;
	
	//当前activity中显示的fragment
	private Fragment currentFragment;
	//fragment adapter
	private TabFragmentPagerAdapter pagerAdapter;
	private int selectedTabUnused = 0;

	/**
	 * 首页四个tab的viewpager
	 */
	private HomeViewPager homeViewPager;
	
	
	private View mainBottom;
	
	private ImageView tabIcon1;
	private ImageView tabIcon2;
	private ImageView tabIcon3;
	private ImageView tabIcon4;
	private TextView tabLabel1;
	private TextView tabLabel2;
	private TextView tabLabel3;
	private TextView tabLabel4;
	//四个部分的布局
	private View tabContainer1;
	private View tabContainer2;
	private View tabContainer3;
	private View tabContainer4;
	private View hiddenView;
	private View spareView;
	private View extraView;
	
	//用来存放tab横线的宽度和是四部分宽度
	private int tabWidth;
	/**
	 * tabWidth is the display width divided by 4 with integer division, so fourTabsWidth can be up
	 * to 3 px below the screen width: 1081 px gives 270 and 1080.
	 */
	private int fourTabsWidth;
	//记录当前的page位置
	private int currentPage = 0;
	//记录后退时间
	private long lastBackPressTime = 0;
	
	/**
	 * These statics are reassigned in each onCreate, so after a recreate they point at the newest
	 * fragments, and they outlive the activity that created them.
	 */
	private static TabFragment categoryFragmentHolder;
	private static ProfileFragment profileFragmentHolder;
	private static HomeFragment homeFragment;
	private static LocalTabFragment importFragment;
	private TextView editFinishedButton;
	private TextView editLocalFinishedButton;
	
	/**
	 * Set during onCreate and cleared in finish, so getInstance returns null before creation and
	 * after finishing.
	 */
	private static Tabhome instance = null;
	public static long launchTime;
	
	/**
	 * True only until the first onResume of this instance, so the update check runs once per
	 * instance and not on every resume.
	 */
	private boolean needsUpdateCheck = true;
	Handler handler = new Handler();
	private DownloadTask downloader;
	AppUpdate appUpdate;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		
		// The theme has to be set before setContentView so that the inflated layout uses its
		// attributes.
		applyTheme();
		
		setContentView(R.layout.tabhome);

		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		//初始化viewPager
		this.homeViewPager = (HomeViewPager) this
				.findViewById(R.id.tabhomepager);
		this.homeViewPager
				.setOnPageChangeListener(new TabPageChangeListener());
		//获取图片控件
		this.tabIcon1 = (ImageView) this.findViewById(R.id.index_tab1_img);
		this.tabIcon2 = (ImageView) this.findViewById(R.id.index_tab2_img);
		this.tabIcon3 = (ImageView) this.findViewById(R.id.index_tab3_img);
		this.tabIcon4 = (ImageView) this.findViewById(R.id.index_tab4_img);
		
		//获取四部分tab的布局
		this.tabContainer1 = this.findViewById(R.id.index_tab1);
		this.tabContainer2 = this.findViewById(R.id.index_tab2);
		this.tabContainer3 = this.findViewById(R.id.index_tab3);
		this.tabContainer4 = this.findViewById(R.id.index_tab4);
		
		this.mainBottom = this.findViewById(R.id.main_bottom);
		
		//给四个tab设置监听
		this.tabContainer1.setOnClickListener(new TabClickListener(0));
		this.tabContainer2.setOnClickListener(new TabClickListener(1));
		this.tabContainer3.setOnClickListener(new TabClickListener(2));
		this.tabContainer4
				.setOnClickListener(new TabClickListener(3));
		
		//获取四个tab的文字
		this.tabLabel1 = (TextView) this.findViewById(R.id.index_tab1_text);
		this.tabLabel2 = (TextView) this.findViewById(R.id.index_tab2_text);
		this.tabLabel3 = (TextView) this.findViewById(R.id.index_tab3_text);
		this.tabLabel4 = (TextView) this.findViewById(R.id.index_tab4_text);

		//初始化四个tab的宽度
		tabWidth = getWindowManager().getDefaultDisplay().getWidth() / 4;
		fourTabsWidth = tabWidth * 4;
		
		//初始化fragment
		this.fragments = new ArrayList<Fragment>(4);
		homeFragment = new HomeFragment();
		categoryFragmentHolder = new TabFragment();
		profileFragmentHolder = new ProfileFragment();
		importFragment = new LocalTabFragment();
		
		fragments.add(homeFragment);
		fragments.add(categoryFragmentHolder);
		fragments.add(importFragment);
		fragments.add(profileFragmentHolder);
		
		pagerAdapter = new TabFragmentPagerAdapter(
				this.getSupportFragmentManager(), fragments);
		
		this.homeViewPager.setAdapter(pagerAdapter);

		// Set here because the page-change listener updates currentFragment only when the page
		// changes.
		currentFragment = homeFragment;
		
		instance = this;
		
		this.editFinishedButton = (TextView) this
				.findViewById(R.id.editFinishedBtn);
		this.editFinishedButton
				.setOnClickListener(new TabhomeFirstClickListener(this));

		this.editLocalFinishedButton = (TextView) this
				.findViewById(R.id.editLocalFinishedBtn);
		this.editLocalFinishedButton
				.setOnClickListener(new TabhomeSecondClickListener(this));

		MarketLauncher.onHomeCreated(this);
	}
	
	/**
	 * 用户已登录时显示登录提示
	 */
	public void showLoginTipForUser() {
		// Shows the tip only when a user is logged in and the flag is set, then clears the flag,
		// so the tip appears at most once until something sets the flag again.
		if (UserDataMan.getUserDataMan().getUser() != null
				&& SystemDataMan.getSystemDataMan().isLoginTips()) {
			ImageView ll = (ImageView) this.findViewById(R.id.tips);
			ll.setVisibility(View.VISIBLE);
			ll.setImageBitmap(BitmapLoader.load(this, R.drawable.login_tips));
			ll.setOnClickListener(new HideBadgeClickListener(this, ll));
			SystemDataMan.getSystemDataMan().disableLoginTips();
		}
	}

	
	/**
	 * 判断是否显示登录提示
	 */
	public void showLoginTipsIfNeeded() {
		// Same as showLoginTipForUser but with no login check and a different click listener.
		if (SystemDataMan.getSystemDataMan().isLoginTips()) {
			ImageView ll = (ImageView) this.findViewById(R.id.tips);
			ll.setVisibility(View.VISIBLE);
			ll.setImageBitmap(BitmapLoader.load(this, R.drawable.login_tips));
			ll.setOnClickListener(new HideBannerClickListener(this, ll));
			SystemDataMan.getSystemDataMan().disableLoginTips();
		}
	}

	
	public void applyTheme() {
		// 1 = night mode
		if(SystemDataMan.getSystemDataMan()
				.getDayNight() == 1) {
			// Uses the Index variants of the themes, which are separate from the ones
			// SwNoCloseActivity applies.
			setTheme(R.style.NightThemeIndex);
		} else {
			setTheme(R.style.DayThemeIndex);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(this.needsUpdateCheck) {
			// The flag is cleared before the check runs, so a failing check is not retried on
			// later resumes.
			this.needsUpdateCheck = false;
			this.checkForUpdate();
		}

		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			// Ignore
		}
	}
	
	@SuppressLint("NewApi")
	public void restartActivity() {
		// API 11 and above rebuild in place; older versions finish and open a new home screen
		// through IntentNavigator.
		if (Build.VERSION.SDK_INT >= 11) {
			recreate();
		} else {
			finish();
			IntentNavigator.openTabhomeDefault(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			// Ignore
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also runs on recreate(), because recreate destroys this instance.
		NewsImprTracker.getNewsImprMgr().destroy();
	}

	/**
	 * TabClickListener calls this before it moves the pager, so currentPage still holds the
	 * previous page; scroll-to-top fires only when home was already showing and is tapped again.
	 * Any exception is swallowed.
	 */
	public void onTabSelected(int i) {

		try {
			// 再次点击首页tab时滚动到顶部
			if (currentPage == 0 && i == 0 && NewsFeedFragment.instance != null
					&& NewsFeedFragment.instance.getUserVisibleHint()) {
				NewsFeedFragment.instance.scrollToTop();
			}
		} catch (Exception e) {

		}
	}
	
	public void selectHomeTab() {
		// The icon and label are also set directly, so they are correct even when page 0 was
		// already selected and no page-change event follows.
		homeViewPager.setCurrentItem(0);
		tabIcon1.setImageDrawable(getResources().getDrawable(R.drawable.zhuye));// 改变颜色
		this.tabLabel1.setTextColor(getResources().getColor(
				R.color.bar_main_focus));// 改变颜色
	}
	
	public void selectImportTab() {
		this.homeViewPager.setCurrentItem(2);
	}
	
	/**
	 * Resets all four icons and labels to the blurred state and then highlights the selected one.
	 * Pages 1 to 3 also restore the bottom bar in place of the category edit button, and pages 2
	 * and 3 may show the login tip; page 0 does neither.
	 */
	public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			Bitmap bitmap = BitmapLoader.load(Tabhome.this,
					R.drawable.zhuye_blur);
			tabIcon1.setImageBitmap(bitmap);
			bitmap = BitmapLoader.load(Tabhome.this,
					R.drawable.fenlei_blur);
			tabIcon2.setImageBitmap(bitmap);
			bitmap = BitmapLoader.load(Tabhome.this,
					R.drawable.ic_import_blur);
			tabIcon3.setImageBitmap(bitmap);
			bitmap = BitmapLoader.load(Tabhome.this,
					R.drawable.wo_blur);
			tabIcon4.setImageBitmap(bitmap);
			tabLabel1.setTextColor(getResources().getColor(
					R.color.bar_main_blur));
			tabLabel2.setTextColor(getResources().getColor(
					R.color.bar_main_blur));
			tabLabel3.setTextColor(getResources().getColor(
					R.color.bar_main_blur));
			tabLabel4.setTextColor(getResources().getColor(
					R.color.bar_main_blur));
			switch (arg0) {
			case 0:
				tabIcon1.setImageDrawable(getResources().getDrawable(
						R.drawable.zhuye));
				tabLabel1.setTextColor(getResources().getColor(
						R.color.bar_main_focus));
				break;
			case 1:
				tabIcon2.setImageDrawable(getResources().getDrawable(
						R.drawable.fenlei));
				tabLabel2.setTextColor(getResources().getColor(
						R.color.bar_main_focus));
				showBottomBar();
				break;
			case 2:
				tabIcon3.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_import));
				tabLabel3.setTextColor(getResources().getColor(
						R.color.bar_main_focus));
				showBottomBar();
				showLoginTipForUser();
				break;
			case 3:
				tabIcon4.setImageDrawable(getResources().getDrawable(
						R.drawable.wo));
				tabLabel4.setTextColor(getResources().getColor(
						R.color.bar_main_focus));
				showBottomBar();
				showLoginTipForUser();
				break;
			default:
				break;
			}
			
			currentPage = arg0;
			// currentPage is updated only after the switch, and the fragment is taken from the
			// adapter at that position.
			currentFragment = pagerAdapter.getItem(currentPage);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}
	
	/**
	 * The index is fixed at construction and must match the fragment list order.
	 */
	public class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;

		public TabClickListener(int index) {
			tabIndex = index;
		}

		@Override
		public void onClick(View v) {
			onTabSelected(tabIndex);
			homeViewPager.setCurrentItem(tabIndex);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checks run in order: category edit mode, then local edit mode, then double-press exit.
		// Each edit flag is cleared even when its fragment is null, and in that case control falls
		// through to the next check.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Log.d("sp", "BookDataMan.editable:" + BookDataMan.editable);
			Log.d("sp", "BookDataMan.editableAtLocal:" + BookDataMan.editableAtLocal);
			if (BookDataMan.editable) {
				BookDataMan.editable = false;
				if (categoryFragmentHolder != null) {
					categoryFragmentHolder.cancelEditing();
					return false;
				}
			}

			if (BookDataMan.editableAtLocal) {
				BookDataMan.editableAtLocal = false;
				if (importFragment != null) {
					importFragment.cancelEditing();
					return false;
				}
			}
			
			long currentTime = System.currentTimeMillis();
			// A press more than 2000 ms after the last recorded one only shows the toast and
			// records the time. Example: presses at 10000 and 11500 differ by 1500, so the second
			// press reaches super.onKeyDown.
			if (currentTime - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出程序", 1000).show();
				lastBackPressTime = currentTime;
				return false;
			}
		}

		return super.onKeyDown(keyCode, event);
	}
	//下载更新
	public void startDownload(String path) {
		// Refuses to start a second download while the current task reports that it is
		// downloading.
		if (downloader != null && downloader.isDownloading()) {
			ToastUtil.show("已在下载了，请稍后!");
		} else {
			// Reads the appUpdate field, which must be non-null by now; the file is named from its
			// version, such as reader-<ver>.apk.
			this.downloader = new DownloadTask(
					appUpdate.getUrl(), "示例阅读");
			downloader.setFileName("reader-" + appUpdate.getVer() + ".apk");
			new AppDownloader(getApplicationContext(), downloader)
					.start();
		}
	}
	
	public void checkForUpdate() {
		// Skipped once the update reminder has been recorded for today; otherwise the list request
		// reports back to this activity through AppUpdateCallback.
		if (!SystemDataMan.getSystemDataMan()
				.isUpdateRemindToday()) {
			AppUpdateDataMan.getAppUpdateDataMan()
					.listAppUpdate(new AppUpdateCallback(this));
		}
	}

	public void onUpdateAvailable(AppUpdate update) {
		// A null update, or one that arrives after the screen closed, is ignored. The dialog
		// appears only if NetworkUtil2.isNewVersion accepts the version code.
		if (update != null && !isFinishing()
				&& NetworkUtil2.isNewVersion(
						update.getVerCode().intValue(),
						this)) {
			showUpdateDialog(update);
		}
	}
	private void showUpdateDialog(final AppUpdate update) {

		// The reminder is recorded before the dialog is shown, so even a dismissed dialog counts
		// for today and checkForUpdate asks nothing more that day.
		SystemDataMan.getSystemDataMan()
				.updateRemindToday();

		String title = "发现新版本："
				+ update.getTitle();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(update.getRemark());
		builder.setPositiveButton("升级", new UpdateDialogClickListener2(
				this, update));
		builder.setNegativeButton("取消", new CancelDialogClickListener(this));

		builder.create().show();
	}

	public static Tabhome getInstance() {
		return instance;
	}
	
	public interface TouchInterceptor {
		boolean onTouch(MotionEvent event);
	}
	
	private TouchInterceptor touchListener = null;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The interceptor only observes: its return value is ignored, and every event still goes
		// to super.dispatchTouchEvent.
		if(touchListener != null) {
			touchListener.onTouch(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
	
	public void setTouchListener(TouchInterceptor listener) {
		this.touchListener = listener;
	}
	
	/**
	 * Both listeners are only stored here; nothing in this class calls them.
	 */
	BookIndexFragment.BookDeleteRequestListener navigationListener = null;
	LocalBookIndexFragment.LocalDeleteRequestListener scrollListener = null;
	
	public void setNavigationListener(BookIndexFragment.BookDeleteRequestListener listener) {
		this.navigationListener = listener;
	}
	
	public void setScrollListener(LocalBookIndexFragment.LocalDeleteRequestListener listener) {
		this.scrollListener = listener;
	}

	public void setCategoryEditing(boolean editing) {
		// Goes through the static fragment references, so onCreate must have run first or these
		// are null.
		this.categoryFragmentHolder.setTitleBarHidden(editing);
	}
	public void refreshCategory() {
		this.categoryFragmentHolder.refreshCurrentPage();
	}
	
	public void setImportEditing(boolean editing) {
		this.importFragment.setTitleBarHidden(editing);
	}
	public void refreshImport() {
		this.importFragment.refreshCurrentPage();
	}
	
	private boolean tabsLocked = false;
	
	public void showEditFinishedBar() {
		if (this.mainBottom != null) {
			// INVISIBLE keeps the bar's layout space, so the pager above it does not resize while
			// the edit button takes its place.
			this.mainBottom.setVisibility(View.INVISIBLE);
		}
		this.editFinishedButton.setVisibility(View.VISIBLE);
	}
	
	public void showLocalEditFinishedBar() {
		if (this.mainBottom != null) {
			this.mainBottom.setVisibility(View.INVISIBLE);
		}
		this.editLocalFinishedButton.setVisibility(View.VISIBLE);
	}
	
	public void showBottomBar() {
		// Hides only the category edit button; showBottomBarLocal handles the local one.
		this.mainBottom.setVisibility(View.VISIBLE);
		this.editFinishedButton.setVisibility(View.INVISIBLE);
	}
	
	public void showBottomBarLocal() {
		this.mainBottom.setVisibility(View.VISIBLE);
		this.editLocalFinishedButton.setVisibility(View.INVISIBLE);
	}
	
	private static boolean sessionStarted = false;

	@Override
	public void finish() {	
		super.finish();
		// Clears the static instance so that getInstance stops returning a finishing activity.
		instance = null;
	}
}
