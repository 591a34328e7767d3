/*
 * Turns a JSON update response into an AppUpdate holding title, remark, version name, version code
 * and download URL. Any parse failure or missing key is logged and yields null.
 */
package com.youdao.sw.data;

import android.util.Log;

import org.json.JSONObject;

import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.util.WordJsonParser;

class AppUpdateConverter implements ResultConverter {
	final AppUpdateDataMan dataMan;

	AppUpdateConverter(AppUpdateDataMan dataMan) {
		this.dataMan = dataMan;
	}

	@Override
	public Object convert(String result) {
		try {
			JSONObject obj = WordJsonParser.parseJsonObject(result);
			if (obj != null) {
				AppUpdate update = new AppUpdate();
				// getString and getInt throw when a key is absent, so one missing field sends the
				// whole result through the catch to null.
				String title = obj.getString("title");
				String remark = obj.getString("remark");
				int verCode = obj.getInt("verCode");
				String ver = obj.getString("ver");
				String url = obj.getString("url");
				// The id is fixed at 0 rather than read from the response.
				update.setId(0);
				update.setRemark(remark);
				update.setTitle(title);
				update.setVer(ver);
				update.setVerCode(verCode);
				update.setUrl(url);
				return update;
			}
		} catch (Exception e) {
			Log.w("appupdate", e);
		}
		return null;
	}

}
