/*
 * Launch screen with three outcomes: it opens a local book handed over by a VIEW intent, or shows
 * the what's-new page and finishes, or runs FinishAfterScanTask after one second. The window stays
 * full screen until onDestroy.
 */
package com.youdao.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.youdao.sw.data.LocalBookMgr;
import com.youdao.sw.data.SystemDataMan;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MainActivity extends SwActivity {
	private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_main);
		SystemDataMan.getSystemDataMan().saveDayNightThemeChanged(false);
		Intent intent = getIntent();
		if (Intent.ACTION_VIEW.equalsIgnoreCase(intent.getAction())) {// 使用外部程序打开本地书籍
			final String u = intent.getDataString();
			if (null != u) {
				String ul = u.toLowerCase();
				if (ul.startsWith("file://") && ul.length() > 7) {
					// 路径区分大小写，从原始字符串截取
					String path=u.substring(7);
					try {
						path = URLDecoder.decode(path, "utf-8");
					} catch (UnsupportedEncodingException e) {
					}
					LocalBookMgr.getLocalBookMgr().openLocalBook(path, new OpenLocalBookListener(this,path));
				}
			}
		}else{
			if (SystemDataMan.getSystemDataMan().isWhatsNew()) {
				IntentNavigator.openWhatsnew(this);
				finish();

				return;

			}else{
				
				handler.postDelayed(new FinishAfterScanTask(this), 1000);
			}
		}
	}

	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Drops a FinishAfterScanTask still pending if the activity ends within that second.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}


}
