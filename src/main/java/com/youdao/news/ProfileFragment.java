/*
 * Builds the profile tab: it binds buttons to listener objects that call back into this fragment,
 * shows the logged-in user's head image and name, and draws reading statistics as counts and a
 * line chart. Stats arrive two ways: fetchProfileStats asks UserDataMan for fresh ones, and
 * loadOldStats reads a cached copy. Both go through renderStats, which hands the map to
 * SaveStatsTask to persist it, and that task's onFinished calls loadStats to read the saved values
 * back and draw them. The day/night toggle saves the new mode and restarts the home tab after a
 * short delay. Views exist only after onCreateView, so callbacks that can run earlier first check
 * loginImage for null.
 */
package com.youdao.news;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.login.User;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.util.AsyncLoader;
import com.youdao.sw.util.ImageLoader2;
import com.youdao.sw.util.TextHighlighter;
import com.youdao.sw.view.CandleMarkerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProfileFragment extends BaseFragment2 implements
		OnChartValueSelectedListener {
	private View statisticsContainer;
	private ImageView loginImage;
	private TextView loginButton;
	private TextView userNameText;
	private TextView editButton;
	private TextView dayText;
	private TextView readCountText;

	private View spaceView1;
	private View spaceView2;
	private ImageView editIcon;
	private View lineChartContainer;

	private CheckBox dayNightCheckBox;
	private View dayNightButton;
	private SharePopup shareHelper;

	private TextView todayReadText;



	/**
	 * Overwritten from string resources in onCreateView. The highlight bound in loadStats assumes
	 * each unit is one character long.
	 */
	private String dayUnit = "天";
	private String articleUnit = "篇";

	/**
	 * Bound to the looper of the thread that constructs the fragment. It runs the delayed home
	 * refresh and is handed to AsyncLoader for SaveStatsTask.
	 */
	private Handler handler = new Handler();

	private boolean firstVisible = true;


	private LineChart lineChart;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nsettings, container, false);
		lineChart = (LineChart) view.findViewById(R.id.line_chart);
		view.findViewById(R.id.settting2Btn).setOnClickListener(
				new OpenHelpFragmentClickListener(this));

		dayUnit= this.getResources().getString(R.string.nsettings_stat_day);
		articleUnit = this.getResources().getString(R.string.nsettings_stat_number);

		// An empty unit would make the suffix after the number one character instead of two, so
		// the length() - 2 bound in loadStats would cut into the number. A single space keeps the
		// suffix at two characters.
		if(TextUtils.isEmpty(dayUnit))
			dayUnit = " ";
		if(TextUtils.isEmpty(articleUnit))
			articleUnit = " ";

		bindViews(view);
		// Reads the first-level flag each time the view is created, so the remind button reflects
		// the flag's current value.
		hideRemindHint(view);


		// Created per view, and used by showShare.
		shareHelper = new SharePopup(getActivity());

		return view;
	}



	@SuppressWarnings("unchecked")
	private void renderChart(Map<String, Object> stat) {

		// Called from loadStats on every reload, so the marker, axes and styling are reapplied
		// together with the new data.
		CandleMarkerView mv = new CandleMarkerView(getActivity(),
				R.layout.custom_marker_view);
		lineChart.setMarkerView(mv);

		lineChart.setDescription("");
		lineChart.setScaleEnabled(false);

		lineChart.setTouchEnabled(true); // 触摸
		lineChart.setOnChartValueSelectedListener(this);
		lineChart.setHighlightPerTapEnabled(true);
		// The 1300 ms X animation replays each time the chart is rendered.
		lineChart.animateX(1300); // 动画

		Legend l = lineChart.getLegend();
		l.setEnabled(false);

		XAxis xl = lineChart.getXAxis();
		xl.setAvoidFirstLastClipping(true);
		xl.setEnabled(true);
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);

		xl.setSpaceBetweenLabels(5);

		YAxis left = lineChart.getAxisLeft();
		// 开启y轴显示
		left.setEnabled(true);

		// The Y axis starts at zero and uses 4 labels without forcing them, with no grid lines.
		// Day/night value 0 gets the lighter palette, and any other value gets the darker one.
		left.setStartAtZero(true);
		left.setAxisLineColor(Color.parseColor("#FFCCCCCC"));
		left.setLabelCount(4, false);
		left.setDrawGridLines(false);
		if(SystemDataMan.getSystemDataMan().getDayNight()==0){
			left.setTextColor(Color.parseColor("#FF999999"));
			xl.setAxisLineColor(Color.parseColor("#FFCCCCCC"));
			xl.setTextColor(Color.parseColor("#FF999999"));
			xl.setGridColor(Color.parseColor("#FFF0F0F0"));
		}else{
			left.setTextColor(Color.parseColor("#3a3f44"));
			xl.setTextColor(Color.parseColor("#3a3f44"));
			xl.setGridColor(Color.parseColor("#3a3f44"));
			xl.setAxisLineColor(Color.parseColor("#3a3f44"));
		}

		// The right axis is turned off so the counts appear only on the left.
		lineChart.getAxisRight().setEnabled(false);

		LineData lineData = buildChartData(stat);

		lineChart.setData(lineData);
		lineChart.notifyDataSetChanged();
		lineChart.invalidate();
	}

	private LineData buildChartData(Map<String, Object> stat) {
		// Keys must run from "0" to size-1 with Integer values. A missing key gives a null that
		// fails at intValue(), and any other type fails the cast; loadStats catches both. Key
		// size-1 is the newest day because loadStats reverses the stored order, so 7 entries read
		// today's count from key "6".
		todayReadText.setText("今日阅读"
				+ "  "
				+ stat.get(String.valueOf(stat.size() - 1)) + "  "+"篇文章");

		ArrayList<Entry> values = new ArrayList<Entry>();

		Integer readed = null;
		Entry entry = null;

		for (int i = 0; i < stat.size(); i++) {
			readed = (Integer) stat.get(String.valueOf(i));

			// y is the read count, x is the day index
			entry = new Entry(Float.valueOf(String.valueOf(readed.intValue())), i);

			values.add(entry);
		}

		// create a dataset and give it a type
		LineDataSet set1;

		set1 = new LineDataSet(values, "");
		set1.setLabel(null);

		set1.setDrawHighlightIndicators(false);
		set1.setCircleColor(Color.parseColor("#FF2AD3A3"));
		set1.setDrawCircleHole(false);
		set1.setCircleRadius(3f);
		set1.setHighlightLineWidth(4f);
		set1.setColor(Color.parseColor("#FF2AD3A3"));
		set1.setDrawFilled(true);
		if (Utils.getSDKInt() >= 18) {
			// fill drawable only supported on api level 18 and above
			Drawable drawable = ContextCompat.getDrawable(getActivity(),
					R.drawable.line_chart_fade_green);
			set1.setFillDrawable(drawable);
		} else {
			set1.setFillColor(Color.parseColor("#3302B884"));
		}

		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		dataSets.add(set1); // add the datasets

		// Eight x labels: "1" to "7" and then a blank. Each entry's x index i picks its label, so
		// seven days are labelled 1 to 7.
		ArrayList<String> xVals = new ArrayList<String>();
		xVals.add("1");
		xVals.add("2");
		xVals.add("3");
		xVals.add("4");
		xVals.add("5");
		xVals.add("6");
		xVals.add("7");
		xVals.add(" ");

		// create a data object with the datasets
		LineData lineData = new LineData(xVals, dataSets);
		lineData.setDrawValues(false);// no value on point

		return lineData;
	}

	/**
	 * Every listener keeps this fragment and calls one of its methods. findViewById results are
	 * used without null checks, so the layout must contain each id used here.
	 */
	private void bindViews(View rootView) {

		View levelsettingBtn = rootView.findViewById(R.id.toLevelSettingBtn);
		View wordnotesBtn = rootView.findViewById(R.id.toWordbookBtn);
		View favoritesBtn = rootView.findViewById(R.id.toFavoritesBtn);
		View profileBtn = rootView.findViewById(R.id.headContainer);

		statisticsContainer = rootView.findViewById(R.id.staticsContainer);
		lineChartContainer = rootView.findViewById(R.id.line_chart_RL);
		loginImage = (ImageView) rootView.findViewById(R.id.loginImage);
		loginButton = (TextView) rootView.findViewById(R.id.loginBtn);
		userNameText = (TextView) rootView.findViewById(R.id.userNameText);
		editButton = (TextView) rootView.findViewById(R.id.editBtn);
		readCountText = (TextView) rootView.findViewById(R.id.readNumText);
		dayText = (TextView) rootView.findViewById(R.id.dayText);
		editIcon = (ImageView) rootView.findViewById(R.id.editIcon);
		spaceView1= rootView.findViewById(R.id.spaceView1);
		spaceView2= rootView.findViewById(R.id.spaceView2);
		todayReadText = (TextView) rootView.findViewById(R.id.today_readCount);

		dayNightCheckBox = (CheckBox) rootView.findViewById(R.id.dayNightCheckBtn);
		dayNightButton = rootView.findViewById(R.id.dayNightBtn);
		dayNightButton.setOnClickListener(new DayNightButtonClickListener(this));
		dayNightCheckBox.setOnClickListener(new DayNightCheckClickListener(this));

		loginImage.setOnClickListener(new LoginClickListener(this));

		View readHistoryButton = rootView.findViewById(R.id.historyReadBtn);

		levelsettingBtn.setOnClickListener(new LevelSettingClickListener(this));
		wordnotesBtn.setOnClickListener(new WordbookClickListener(this));
		favoritesBtn.setOnClickListener(new FavoritesClickListener(this));
		profileBtn.setOnClickListener(new ProfileClickListener(this));
		readHistoryButton.setOnClickListener(new HistoryClickListener(this));

		View shareBtn = rootView.findViewById(R.id.shareBtn);
		shareBtn.setOnClickListener(new ShareClickListener3(this, shareBtn));

	}

	/**
	 * Requires onCreateView to have run, because shareHelper is created there.
	 */
	public void showShare(View target, int level, int categoryId, int sourceId) {
		shareHelper.showPopup(target, level, categoryId, sourceId);

	}

	/**
	 * Flips the saved mode between 0 and 1, and any nonzero value goes to 0. setChecked sets the
	 * box from the saved mode, whatever the click did to it, so the button and the checkbox both
	 * leave it in step.
	 */
	final void toggleDayNight() {
		if (SystemDataMan.getSystemDataMan().getDayNight() == 0) {
			dayNightCheckBox.setChecked(true);
			SystemDataMan.getSystemDataMan().saveDayNight(1);

		} else {
			dayNightCheckBox.setChecked(false);
			SystemDataMan.getSystemDataMan().saveDayNight(0);
		}

		scheduleRefresh();
	}

	/**
	 * After 100 ms, HomeRefreshTask restarts the home tab so the new mode is applied.
	 */
	private void scheduleRefresh() {
		handler.postDelayed(new HomeRefreshTask(this),
                100);
	}

	/**
	 * Runs at the end of updateUserInfo, so each resume lines the box up with the saved mode.
	 */
	private void syncDayNightCheck() {
		if (SystemDataMan.getSystemDataMan().getDayNight() == 0) {
			dayNightCheckBox.setChecked(false);
		} else {
			dayNightCheckBox.setChecked(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		updateUserInfo();
		fetchProfileStats();
	}

	/**
	 * Asks the home tab for its login tip only when that tab is alive and not finishing, this
	 * fragment's views are bound, and the fragment is visible to the user.
	 */
	private void refreshHomeTab() {
		if (Tabhome.getInstance() != null
				&& !Tabhome.getInstance().isFinishing() && loginImage != null
				&& getUserVisibleHint()) {
			Tabhome.getInstance().showLoginTipForUser();
		}
	}

	/**
	 * Switches the header between the logged-in and logged-out layouts and keeps lastOpenId in
	 * step with the account shown.
	 */
	private void updateUserInfo() {
		User user = UserDataMan.getUserDataMan().getUser();
		if (user != null) {
			String headurl = user.getHeadImgUrl();
			String name = user.getNickName();

			if (!TextUtils.isEmpty(headurl)) {
				ImageLoader2.displayImage(loginImage, headurl, 100);
			}
			if (!TextUtils.isEmpty(name)) {
				userNameText.setText(name);
			} else {
				if (!TextUtils.isEmpty(user.getOpenId()))
					userNameText.setText(user.getOpenId());
			}

			statisticsContainer.setVisibility(View.VISIBLE);
			lineChartContainer.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.GONE);
			userNameText.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.VISIBLE);
			editIcon.setVisibility(View.VISIBLE);
			spaceView1.setVisibility(View.GONE);

			// lastOpenId is "" after logout, so logging in as "abc" differs and shows that
			// account's cached stats at once. Resuming as the same "abc" skips this, and
			// fetchProfileStats from onResume brings fresh stats.
			if (lastOpenId != null
					&& !lastOpenId.equalsIgnoreCase(user.getOpenId())) {
				loadOldStats();
			}

			lastOpenId = user.getOpenId();
			refreshHomeTab();

		} else {

			loginImage.setImageResource(R.drawable.ic_head);
			loginButton.setVisibility(View.VISIBLE);
			statisticsContainer.setVisibility(View.GONE);
			lineChartContainer.setVisibility(View.GONE);
			userNameText.setVisibility(View.GONE);
			editButton.setVisibility(View.GONE);
			editIcon.setVisibility(View.GONE);
			spaceView1.setVisibility(View.VISIBLE);
			lastOpenId = "";

			// user is logout
			loadStats();
		}

		syncDayNightCheck();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (loginImage != null) {
				loadOldStats();
				fetchProfileStats();
			}
		}
	}

	/**
	 * Reads the persisted read count, day count and recent-stat JSON from UserDataMan and draws
	 * them. Any exception, such as unparsable JSON or a non-Integer entry, is swallowed and leaves
	 * the views unchanged.
	 */
	final void loadStats() {

		try {
			if (UserDataMan.getUserDataMan().getUser() != null) {
				String readCount = UserDataMan.getUserDataMan().getReadCount()
						+ " " + articleUnit;
				String readDay = UserDataMan.getUserDataMan().getReadDay()
						+ " " + dayUnit;

				dayText.setText(readDay);
				readCountText.setText(readCount);

				// length() - 2 drops the space and the one-character unit: "12 天" has length 4,
				// which gives an end of 2, the length of "12".
				TextHighlighter.highlight(dayText, readDay, 0,
						readDay.length() - 2, 24);
				TextHighlighter.highlight(readCountText,
						readCount, 0, readCount.length() - 2, 24);

				Map<String, Object> stat = new HashMap<String, Object>();

				JSONObject jsonStat = new JSONObject(UserDataMan
						.getUserDataMan().getReadStat());

				// stored newest first; the chart wants oldest first
				for (int i = 0; i < jsonStat.length(); i++) {
					// With 3 stored days, key "0" takes stored "2", key "1" takes "1", and key "2"
					// takes "0".
					stat.put(String.valueOf(i),
							jsonStat.get(String.valueOf(jsonStat.length() - 1
                                    - i)));
				}

				renderChart(stat);

			}
		} catch (Exception e) {

		}
	}

	/**
	 * Requests stats only for a logged-in user. The result comes back through
	 * StatsCallback.onComplete into renderStats.
	 */
	private void fetchProfileStats() {

		if (UserDataMan.getUserDataMan().getUser() != null) {

			UserDataMan.getUserDataMan().getUserProfileByStats(
					new StatsCallback(this));
		}
	}

	/**
	 * Open id of the account last shown, used by updateUserInfo to spot an account change.
	 */
	private String lastOpenId = "";

	/**
	 * The map must hold Integer values under "readCount" and "readDay"; a missing one fails
	 * unboxing before anything is saved. It must also hold a JSONObject under "recentStat" for
	 * SaveStatsTask. The save runs through AsyncLoader with handler, and loadStats then redraws
	 * from the saved values, not from this map.
	 */
	void renderStats(Map<String, Object> stat) {
		if (stat != null) {

			int readCount = (Integer) stat.get("readCount");
			int readDay = (Integer) stat.get("readDay");
			AsyncLoader.execute(new SaveStatsTask(this, stat, readCount,
					readDay), handler);
		}
	}

	/**
	 * A null result means nothing is cached, and nothing is drawn.
	 */
	private void loadOldStats() {
		Map<String, Object> stat = UserDataMan.getUserDataMan()
				.loadOldUserProfileStat();
		if (stat != null) {
			renderStats(stat);
		}
	}

	/**
	 * Records the level-setting flag that hideRemindHint reads the next time views are created,
	 * then opens the level screen.
	 */
	public void toLevelSetting(View clickedView) {
		SystemDataMan.getSystemDataMan().setFirtLevelSet();
		IntentNavigator.openLevel(getActivity());
	}

	public void toWordbook(View clickedView) {
		IntentNavigator.openWordBook(getActivity());
	}

	public void toFavorites(View clickedView) {
		IntentNavigator.openFavorite(getActivity());

	}

	public void openProfile(View clickedView) {
		IntentNavigator.openHistoryNews(getActivity());

	}

	/**
	 * Hides the remind button when isFirtLevelSet returns false. The null check covers layouts
	 * without that button.
	 */
	private void hideRemindHint(View rootView) {
		boolean isFirstSetLevel = SystemDataMan.getSystemDataMan()
				.isFirtLevelSet();
		if (!isFirstSetLevel) {
			View remindButton = rootView.findViewById(R.id.remindBtn);
			if (remindButton != null) {
				remindButton.setVisibility(View.GONE);
			}

		}
	}


	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
	}


	@Override
	public void onNothingSelected() {

	}
}
