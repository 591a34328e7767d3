/*
 * Base activity that applies a day or night theme from SystemDataMan when created and again on
 * every resume, reports page start/end and resume/pause to MobclickAgent under the runtime class
 * name, and can cover a given container with a single LoadingOverlay. finish() also notifies
 * IntentNavigator, while superFinish() ends the activity without that step.
 */
package com.youdao.news;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.youdao.sw.data.SystemDataMan;

public class SwNoCloseActivity extends Activity {
	/**
	 * Null means no overlay is attached, and at most one is kept: a second show call is ignored
	 * and remove is harmless when nothing is shown.
	 */
	LoadingOverlay spinningProgressView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refreshTheme();
	}
	
	/**
	 * If an overlay already exists, the new context and container are ignored, so it stays on the
	 * first container until removeSpinningProgressView is called.
	 */
	public void showSpiningProgressView(Context context, View container) {
		if(spinningProgressView == null) {
			spinningProgressView = new LoadingOverlay(context);
			spinningProgressView.attach(container);
		}
	}
	
	public void removeSpinningProgressView() {
		if(spinningProgressView != null) {
			spinningProgressView.detach();
		}
		spinningProgressView = null;
	}
	
	public void refreshTheme() {
		// 1 = night mode
		if(SystemDataMan.getSystemDataMan()
				.getDayNight() == 1) {
			// Only the value 1 selects night; any other value, including unexpected ones, falls
			// through to the day theme.
			setTheme(R.style.NightTheme);
		} else {
			setTheme(R.style.DayTheme);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshTheme();
		// Analytics errors are swallowed so that resuming never fails because of MobclickAgent;
		// page start and end use the same getIdentity name so they pair up.
		try {
			MobclickAgent.onPageStart(this.getIdentity());
			MobclickAgent.onResume(this);
		} catch (Exception e) {
//			Ignored
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			MobclickAgent.onPageEnd(this.getIdentity());
			MobclickAgent.onPause(this);
		} catch (Exception e) {
//			Ignored
		}
	}
	
	/**
	 * Changes only the translucent-status bit and keeps every other window flag: on ORs the bit
	 * in, off ANDs with its complement.
	 */
	@TargetApi(19) 
    private static void setTranslucentStatus(Activity activity, boolean on) { 
        Window win = activity.getWindow(); 
        WindowManager.LayoutParams winParams = win.getAttributes(); 
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS; 
        if(on) { 
            winParams.flags |= bits; 
        } else { 
            winParams.flags &= ~bits; 
        } 
        win.setAttributes(winParams); 
	} 
	@Override
	public void finish() {
		super.finish();
		IntentNavigator.closeActivity(this);
	}
	
	/**
	 * Skips the IntentNavigator notification that the overridden finish() adds.
	 */
	public void superFinish(){
		super.finish();
	}
	
	public void loginBack(View v) {
		finish();
	}
	
	/**
	 * Uses the runtime class, so each subclass reports its own fully qualified name as the
	 * analytics page.
	 */
	public String getIdentity() {
		return this.getClass().getName();
	}
}
