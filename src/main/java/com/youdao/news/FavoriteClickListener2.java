/*
 * Toggles the current page in the stored favorites: a URL already stored is deleted, otherwise it
 * is saved, and the save icon is switched to match. It then marks favorites as changed in
 * WebAddrDataMan and reports the action with the URL, title and operation type.
 */
package com.youdao.news;

import android.text.TextUtils;
import android.view.View;

import com.youdao.sw.data.ClickImprDataMan;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.WebAddr;
import com.youdao.sw.data.WebAddrDataMan;
import com.youdao.sw.database.AppDataStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加删除收藏夹
 */
class FavoriteClickListener2 implements View.OnClickListener {
	final LocalNewsBrowserActivity activity;
	FavoriteClickListener2(LocalNewsBrowserActivity activity) {this.activity = activity;}
	@Override
	public void onClick(View v) {
		// With no current URL nothing happens, not even the report.
		if(!TextUtils.isEmpty(activity.currentUrl)){
			// isAdd is true when the URL is already stored, so true leads to deletion.
			boolean isAdd = AppDataStore.getInstance().hasWebAddr(activity.currentUrl);
			WebAddr webAddr= new WebAddr();
			webAddr.setClientId(SystemDataMan.getSystemDataMan().getClientId());
			webAddr.setTime(System.currentTimeMillis());
			webAddr.setTitle(activity.titleText.getText().toString());
			webAddr.setUrl(activity.currentUrl);
			String operateType ="save";
			if(!isAdd ){
				activity.saveIcon.setImageResource(R.drawable.savebig);
				AppDataStore.getInstance().saveWebAddr(webAddr);
			}else {
				activity.saveIcon.setImageResource(R.drawable.savebig_no);
				AppDataStore.getInstance().deleteWebAddr(activity.currentUrl);
				operateType ="delete";
			}
			// Set in both branches, so a save and a delete each mark the favorites as changed.
			WebAddrDataMan.webFavoriteChange = true;
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("url", activity.currentUrl);
			params.put("actionType", "user_save_url");
			// Concatenating with an empty string turns a null title into the text "null".
			params.put("title",""+webAddr.getTitle());
			params.put("operateType",operateType);
			ClickImprDataMan.getClickImprDataMan().reportAction(params,null);
		}		
	}

}
