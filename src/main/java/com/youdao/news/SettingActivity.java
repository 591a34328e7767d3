/*
 * Settings screen that binds check boxes for annotation, save-flow and push preferences to values
 * stored in SystemDataMan, and offers logout, cache clearing, rating, feedback and navigation
 * actions. onCreate lays out the view. bindViews then finds the rows, attaches one shared listener
 * per row-and-box pair and seeds each box from stored state, and refreshLoginOut settles the
 * logout button's visibility. Each toggle method reads the stored value and flips both the box and
 * the stored value; the push toggle also enables or disables the application's push agent.
 * onResume re-checks whether the level reminder row should be hidden.
 */
package com.youdao.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.data.NewsDataMan;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.util.MarketLauncher;
import com.youdao.sw.util.ToastUtil;

public class SettingActivity extends SwActivity {
	
	CheckBox annotationCheckBox;
	CheckBox dayNightCheckBox;
	CheckBox saveFlowCheckBox;
	CheckBox pushCheckBox;
	View annotationBtn;
	View dayNightBtn;
	View saveFlowBtn;
	View pushBtn;
	View loginOutBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}

	private void setupViews() {
		this.setContentView(R.layout.setting);
		View titleDivider = findViewById(R.id.title_dividerline);
		// Below API 21 the divider under the title is shown; from 21 on it is set to GONE so it
		// takes no space.
		if(android.os.Build.VERSION.SDK_INT<21){
			titleDivider.setVisibility(View.VISIBLE);
		}else{
			titleDivider.setVisibility(View.GONE);
		}
		bindViews();
		refreshLoginOut();
	}

	/**
	 * Shows logout only while a user is logged in; runs after bindViews, so it overrides the
	 * unconditional VISIBLE set there.
	 */
	private void refreshLoginOut() {
		if(UserDataMan.getUserDataMan().getUser()!=null){
			loginOutBtn.setVisibility(View.VISIBLE);
		}else{
			loginOutBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the remind row while the first-level flag is not set; the null check lets layouts
	 * without that row pass.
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
	 * Pushes user info before loginOutAndClear, while the user state still exists, then closes the
	 * screen.
	 */
	public void loginOut(View v){
		UserDataMan.getUserDataMan().userPushInfo();
		UserDataMan.getUserDataMan().loginOutAndClear();
		finish();
	}
	
	public void toMarketScores(View v){
		MarketLauncher.openMarket(this);
	}

	/**
	 * Clears the image loader's disk cache and the book and news caches before showing the
	 * confirmation toast.
	 */
	public void toClearCache(View v){
		ImageLoader.getInstance().clearDiskCache();
		BookDataMan.getBookDataMan().deleteCache();
		NewsDataMan.getNewsDataMan().deleteCache();
		ToastUtil.show("已清除");
	}
	
	public void toFeedback(View v) {
		IntentNavigator.openFeedback(this);
	}

	public void toVersion(View v) {
		IntentNavigator.openWebBrowser(this, "http://reader.example/right.html");
	}

	public void toScores(View v) {
		IntentNavigator.openScores(this);
	}
	
	/**
	 * Records the level flag before opening the level screen; onResume reads the same flag through
	 * hideRemindIfSet.
	 */
	public void toLevelSetting(View v){
		SystemDataMan.getSystemDataMan().setFirtLevelSet();
		IntentNavigator.openLevel(this);
	}
	
	public void toAbout(View v){
		IntentNavigator.openAbout(this);
	}
	
	public void bindViews(){
		annotationCheckBox=(CheckBox) findViewById(R.id.annotationCheckBtn);
		saveFlowCheckBox=(CheckBox) findViewById(R.id.saveFlowCheckBtn);
		pushCheckBox=(CheckBox) findViewById(R.id.pushCheckBtn);
		annotationBtn=this.findViewById(R.id.annotionBtn);
		saveFlowBtn=this.findViewById(R.id.saveFlowBtn);
		pushBtn=this.findViewById(R.id.pushBtn);
		loginOutBtn=this.findViewById(R.id.loginOutBtn);
		
		// Each listener instance is shared by a row and its check box, so tapping either goes
		// through the same handler.
		SettingFirstClickListener clickAnnotationListener=new SettingFirstClickListener(this);
		SettingSecondClickListener clickDayNightListener=new SettingSecondClickListener(this);
		SettingThirdClickListener clickPushListener=new SettingThirdClickListener(this);
		
		annotationBtn.setOnClickListener(clickAnnotationListener);
		saveFlowBtn.setOnClickListener(clickDayNightListener);
		pushBtn.setOnClickListener(clickPushListener);
		saveFlowCheckBox.setOnClickListener(clickDayNightListener);
		annotationCheckBox.setOnClickListener(clickAnnotationListener);
		pushCheckBox.setOnClickListener(clickPushListener);

		// Made visible here unconditionally; refreshLoginOut, which setupViews runs right after
		// bindViews, sets the final visibility.
		loginOutBtn.setVisibility(View.VISIBLE);
		
		initTranslateBox(annotationCheckBox);
		initSaveFlowBox(saveFlowCheckBox);
		initPushBox(pushCheckBox);
	}
	
    /**
     * Flips push by updating the box, the stored flag (1 on, 0 off) and the push agent together so
     * they stay in step.
     */
    final void togglePush(){
    	if(SystemDataMan.getSystemDataMan().isPushEnable()){
			pushCheckBox.setChecked(false);
			SystemDataMan.getSystemDataMan().setPushEnable(0);
    		SwApplication.getInstance().disablePush();
		}else {
			pushCheckBox.setChecked(true);
    		SystemDataMan.getSystemDataMan().setPushEnable(1);
    		SwApplication.getInstance().enablePush();
    		
    	}
    }
	
	/**
	 * Same flip for save-flow mode; only turning it on shows a toast.
	 */
	final void toggleSaveFlow(){
		if(SystemDataMan.getSystemDataMan().isSaveFlowModel()){
			saveFlowCheckBox.setChecked(false);
			SystemDataMan.getSystemDataMan().setSaveFlowModel(0);
		}else {
			saveFlowCheckBox.setChecked(true);
			SystemDataMan.getSystemDataMan().setSaveFlowModel(1);
			ToastUtil.show("已开启省流量模式！");
		}
	}

	/**
	 * A translate level below 6 counts as on. Level 2 unchecks the box and saves 6; level 6 or
	 * more checks it and saves 2. initTranslateBox uses the same threshold.
	 */
	final void toggleTranslate(){
		if(SystemDataMan.getSystemDataMan().getTranslateLevel()<6){
			annotationCheckBox.setChecked(false);
			SystemDataMan.getSystemDataMan().saveTranslateLevel(6);
		}else {
			annotationCheckBox.setChecked(true);
			SystemDataMan.getSystemDataMan().saveTranslateLevel(2);
		}
	}

	/**
	 * Switches the stored day/night value between 0 and 1, then restarts the screen so
	 * SwActivity.refreshTheme applies the new theme in onCreate.
	 */
	private void toggleDayNight() {
		if(SystemDataMan.getSystemDataMan().getDayNight()==0){
			dayNightCheckBox.setChecked(true);
			SystemDataMan.getSystemDataMan().saveDayNight(1);
		}else {
			dayNightCheckBox.setChecked(false);
			SystemDataMan.getSystemDataMan().saveDayNight(0);
		}
		restartActivity();
	}

	private void initTranslateBox(CheckBox ab){
		if(SystemDataMan.getSystemDataMan().getTranslateLevel()<6){
			ab.setChecked(true);
		}else{
			ab.setChecked(false);
		}
	}

	private void initSaveFlowBox(CheckBox check) {
		if(SystemDataMan.getSystemDataMan().isSaveFlowModel()){
			check.setChecked(true);
		}else{
			check.setChecked(false);
		}
	}
	
	/**
	 * Finishes this instance and starts a fresh one with NEW_TASK. It then posts a
	 * SettingRefreshRunnable to run after 100 ms on a handler for the current thread.
	 */
	private void restartActivity() {
		finish();
		Intent intent=new Intent(this, SettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivityForResult(intent, 0);
		android.os.Handler handler = new android.os.Handler();
		handler.postDelayed(new SettingRefreshRunnable(this), 100);
	}

	/**
	 * A stored day/night of 0 leaves the box unchecked; any other value checks it.
	 */
	private void initDayNightBox(CheckBox ab) {
		if(SystemDataMan.getSystemDataMan().getDayNight()==0){
			ab.setChecked(false);
		}else{
			ab.setChecked(true);
		}
	}
	
	private void initPushBox(CheckBox check) {
		if(SystemDataMan.getSystemDataMan().isPushEnable()){
			check.setChecked(true);
		}else{
			check.setChecked(false);
		}
	}
	
	/**
	 * Runs on each return, so the remind row reflects a flag changed on another screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		hideRemindIfSet();
	}
}
