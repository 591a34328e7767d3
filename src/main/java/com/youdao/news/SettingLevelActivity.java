/*
 * Screen listing favourite topics from AppDataStore in a ScrollListView, with an edit toggle and a
 * close button. onResume reloads the list and requests categories every time, but scrolls to the
 * top only on the first resume. While editing is true, Back restores the stored list and leaves
 * edit mode instead of closing. finish skips SwActivity's close navigation and plays a slide-up
 * exit animation.
 */
package com.youdao.news;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.data.NewsDataMan;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.Topic;

import java.util.ArrayList;
import java.util.List;

public class SettingLevelActivity extends SwActivity {

	private ScrollListView topicList;
	FavoriteTopicAdapter adapter;
	private List<Topic> topics;
	TextView editTextView;
	/**
	 * When true, Back cancels editing instead of closing the screen; onKeyDown resets it to false.
	 */
	boolean editing = false;
	/**
	 * Keeps the scroll-to-top to the first resume only.
	 */
	private boolean firstResume=true;
	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.levelsettings);
		scrollView = (ScrollView)findViewById(R.id.scrollViewBtn);
		topics = new ArrayList<Topic>();
		View closeBtn = findViewById(R.id.setttingBtn);
		closeBtn.setOnClickListener(new LevelCloseClickListener(this));
		editTextView = (TextView) this.findViewById(R.id.scribleBtn);
		editTextView.setOnClickListener(new LevelToggleClickListener(this));
		topicList = (ScrollListView) this.findViewById(R.id.xListView);
		topicList.setPullLoadEnable(true);
		adapter = new FavoriteTopicAdapter(this, topics);
		topicList.setAdapter(adapter);
		// Pull-to-refresh and load-more end up off, so the list is filled only by refreshTopics
		// and buildTopicList.
		topicList.setPullLoadEnable(false);
		topicList.setPullRefreshEnable(false);
		topicList.setOnItemClickListener(new FavoriteTopicClickListener2(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshTopics();
		loadCategories();
		if (firstResume){
			firstResume=false;
			scrollView.smoothScrollTo(0, 0);
		}
	}

	public void loadCategories() {
		NewsDataMan.getNewsDataMan().listAllCategories(new CategoryLoadCallback(this));
	}

	/**
	 * Clears and refills the same list instance the adapter holds, so notifying is enough and the
	 * adapter is never replaced.
	 */
	public void refreshTopics() {
		List<Topic> favorites = AppDataStore.getInstance().getFavoriteTopics();
		topics.clear();
		topics.addAll(favorites);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// In edit mode Back reloads the stored topics, resets the label and returns false; every
		// other key is passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && editing) {
			refreshTopics();
			editTextView.setText("修改订阅");
			editing = false;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
	
	@Override
	public void finish() {
		// superFinish skips SwActivity.finish and its IntentNavigator.closeActivity call; the
		// transition uses no enter animation and push_top_out for the exit.
		super.superFinish();
		overridePendingTransition(0, R.anim.push_top_out);
	}
	
	public void toDetail(View v){
	}
	
	/**
	 * Builds one Topic per known category, flagged true when AppDataStore already holds that
	 * label. A null category list leaves the current topics untouched.
	 */
	public void buildTopicList() {
		List<String> lables = SystemDataMan.listAllCategories();
		// 添加已收藏的内容
		if (lables != null) {
			List<Topic> tps = new ArrayList<Topic>();

			for (String label : lables) {
				if (AppDataStore.getInstance().hasTopic(label)) {
					tps.add(new Topic(label, true));
				} else {
					tps.add(new Topic(label, false));
				}
			}
			topics.clear();
			topics.addAll(tps);
			adapter.notifyDataSetChanged();
		}
	}
}
