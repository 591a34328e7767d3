/*
 * Settings hub that shows the user's favourite topics as a horizontal strip of rows and links to
 * level setting, the word book and favourites. onCreate wires the close and help buttons, then
 * calls populateFavorites. That method inflates one row per favourite topic with a capitalised
 * title, the Roboto Light font when it loads, and a topic image when one exists. Each row opens
 * its topic on tap, and its operate icon, when present, gets a toggle listener tied to that row's
 * background panel. onResume re-checks the level remind row.
 */
package com.youdao.news;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.TopicDataMan;

import java.util.List;

public class SettingsActivity extends SwActivity {
	
	private LinearLayout favoriteContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		findViewById(R.id.setttingBtn).setOnClickListener(new FinishClickListener5(this));
		List<String> topics = TopicDataMan.getTopicDataMan().getFavorTopics();
		// List.remove(Object) takes out only the first element equal to "All", matching case
		// exactly.
		topics.remove("All");
		findViewById(R.id.settting2Btn).setOnClickListener(new OpenHelpClickListener(this));
		String[] topicNames = new String[topics.size()];
		topics.toArray(topicNames);
		int[] colors = new int[topicNames.length];
		for (int i = 0; i < topicNames.length; i++) {
			colors[i] = R.drawable.space;
		}
		populateFavorites();
	}
	
	/**
	 * Records the level flag first, as SettingActivity does, then opens the level screen.
	 */
	public void toLevelSetting(View v){
		SystemDataMan.getSystemDataMan().setFirtLevelSet();
		IntentNavigator.openLevel(this);
	}

	public void toWordbook(View v) {
		IntentNavigator.openWordBook(this);
	}

	public void toFavorites(View v) {
		IntentNavigator.openFavorite(this);
	}

	/**
	 * Hides the remind row while the first-level flag is not set; the null check covers layouts
	 * without that row.
	 */
	private void hideRemindIfSet() {
		if(!SystemDataMan.getSystemDataMan().isFirtLevelSet()){
			View remindBtn=this.findViewById(R.id.remindBtn);
			if(remindBtn!=null){
				remindBtn.setVisibility(View.GONE);
			}
		}		
	}

	/**
	 * Rows are added to favoriteContainer in the order getFavorTopics returns them, after the
	 * first "all" entry is dropped.
	 */
	private void populateFavorites() {
		LayoutInflater inflater = LayoutInflater.from(this);
		HorizontalScrollView horizonListView=(HorizontalScrollView) findViewById(com.youdao.news.R.id.horizon_listview);
		horizonListView.setHorizontalScrollBarEnabled(false);
		favoriteContainer=(LinearLayout) findViewById(R.id.favoriteTopicContainer);
		List<String> topics = TopicDataMan.getTopicDataMan().getFavorTopics();
		// Exact-case match: only a lowercase "all" is removed here, and only its first occurrence.
		topics.remove("all");
		for (String topic : topics){
			// attachToRoot is false, so the row gets the container's layout params but is attached
			// by the explicit addView below.
			View convertView = inflater.inflate(R.layout.settings_topic_row, favoriteContainer, false);
			TextView tv = (TextView) convertView.findViewById(R.id.title);
			View bgpanel=convertView.findViewById(R.id.bgpanel);
			// Upper-cases the first character, so "sports" shows as "Sports"; an empty topic
			// string would throw at charAt(0).
			tv.setText(Character.toUpperCase(topic.charAt(0))+topic.substring(1));
			Typeface star=SwApplication.getInstance().getRobotoLightTypeface();
			if(star!=null){
				tv.setTypeface(star, Typeface.NORMAL);
			}
			ImageView mainImage=(ImageView) convertView.findViewById(R.id.mainimage);
			// A topic with no drawable keeps the layout's default image.
			Integer r=TopicDataMan.getTopicDataMan().getDrawable(topic);
			if(r!=null){
				mainImage.setImageResource(r);
			}
			convertView.setOnClickListener(new OpenTopicClickListener(this, topic));
			favoriteContainer.addView(convertView);
			// The icon and the row's background panel are passed so the listener can act on this
			// row's own views.
			ImageView operateIcon=(ImageView) convertView.findViewById(R.id.operateIcon);
			if (operateIcon!=null){
				operateIcon.setOnClickListener(new FavoriteToggleClickListener(this, topic, operateIcon, bgpanel));
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		hideRemindIfSet();
	}

    
}
