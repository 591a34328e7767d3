/*
 * Sends form-encoded POST requests enriched with device, user and setting fields, and offers typed
 * shared-preference helpers that subclasses reuse. A request enters through handle, which wraps
 * the caller's callback and a result converter (MapConverter by default) in a
 * DataConvertingListener. handleRequest then checks connectivity, flattens the caller's
 * parameters, appends the fields from fullRequestParams(List) plus CommonParams, and starts an
 * HttpPostTask whose response goes to a ResponseDispatcher. The preference helpers are static, go
 * through PrefsProvider for the application context, and share no state with the request path.
 */
package com.youdao.sw.data;

import android.content.SharedPreferences;

import com.youdao.news.SwApplication;
import com.youdao.sw.http.CommonParams;
import com.youdao.sw.common.DeviceInfo;
import com.youdao.sw.http.HttpPostTask;
import com.youdao.sw.common.PrefsProvider;
import com.youdao.sw.login.User;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.util.ListJoinUtils;
import com.youdao.sw.util.Logger;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.ReflectionUtil;
import com.youdao.sw.util.ToastUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class SuperDataMan {
	
	/**
	 * Builds a query-string fragment of imei and, when present, aid, each URL-encoded and followed
	 * by "&" so more pairs can be appended directly; e.g. imei "123" with no aid gives
	 * "imei=123&". If encoding throws, the exception is swallowed and whatever was appended so far
	 * is returned, possibly nothing.
	 */
	public String fullRequestParams() {
	    DeviceInfo deviceInfo = DeviceInfo.from(SwApplication.getInstance());
        String imei = deviceInfo.getImei();
        String aid = deviceInfo.getAid();
        StringBuilder params = new StringBuilder("");
        try {
            params.append("imei=").append(URLEncoder.encode(imei, "utf-8")).append("&");
            if(aid != null) {
                params.append("aid=").append(URLEncoder.encode(aid, "utf-8")).append("&");
            }
        } catch(Exception e) {}
        return params.toString();
    }
    
    /**
     * Appends device, click, topic, setting, user, push and version fields to the given list in
     * place. All additions share one try block, so the first exception stops the remaining
     * additions while the pairs already added stay in the list.
     */
    public void fullRequestParams(List<NameValuePair> suppleParams) {
        DeviceInfo deviceInfo = DeviceInfo.from(SwApplication.getInstance());
        String imei = deviceInfo.getImei();
        String aid = deviceInfo.getAid();
        try {
            suppleParams.add(new BasicNameValuePair("imei", URLEncoder.encode(imei, "utf-8")));
            if(aid != null) {
                suppleParams.add(new BasicNameValuePair("aid", URLEncoder.encode(aid, "utf-8")));
            }
            suppleParams.add(new BasicNameValuePair("ltnids", URLEncoder.encode(ClickImprDataMan.getClickImprDataMan().getLastesetClick(),"utf-8")));
            List<String> topics=TopicDataMan.getTopicDataMan().getFavorTopics();
            // Topics are sent only when the favourite list is non-empty, joined with commas.
            if(topics!=null&&topics.size()>0){
                suppleParams.add(new BasicNameValuePair("topics", URLEncoder.encode(ListJoinUtils.join(topics, ",")+"","utf-8")));
            }
           
            
            // Sends "0" when save-flow mode is on and "1" when it is off.
            suppleParams.add(new BasicNameValuePair("saveFlow", SystemDataMan.getSystemDataMan().isSaveFlowModel() ? "0" : "1"));
            suppleParams.add(new BasicNameValuePair("video", "true"));
            suppleParams.add(new BasicNameValuePair("joke", "true"));
            User user = UserDataMan.getUserDataMan().getUser();
            // The three identity fields are added only for a logged-in user.
            if(user != null){
            	suppleParams.add(new BasicNameValuePair("openId", String.valueOf(user.getOpenId())));
            	suppleParams.add(new BasicNameValuePair("loginType", String.valueOf(user.getLoginType())));
            	suppleParams.add(new BasicNameValuePair("unionId", String.valueOf(user.getUnionid())));
            	
            }
            String deviceToken = SystemDataMan.getSystemDataMan().getDeviceToken();
            if(deviceToken != null) {
                suppleParams.add(new BasicNameValuePair("devicetoken", deviceToken));
            }
             
            suppleParams.add(new BasicNameValuePair("appVer", deviceInfo.getAppVersion()));
        } catch(Exception e) {}
    }

    /**
     * Uses a MapConverter bound to this manager as the default result converter.
     */
    public void handle(String url, Object params, ResultCallback callback) {
        handle(url, params, callback, new MapConverter(this));
    }
    
    public void handle(String url, Object params, ResultCallback callback, ResultConverter resultConverter) {
        handleRequest(url, params, new DataConvertingListener(this, resultConverter, callback, params));
    }

    /**
     * A List argument is taken as name-value pairs as it is; any other object is turned into pairs
     * by ReflectionUtil.toQueryParams. Caller pairs come first, then the fullRequestParams fields,
     * then CommonParams, and duplicate names are all kept in that order.
     */
    protected void handleRequest(String url, Object params, HttpHandleListener callback) {
        // With no network, the user sees a toast and onFail gets empty url and message; nothing is
        // sent.
        if(!NetworkUtil2.isNetworkAvailable(SwApplication.getInstance())) {
            ToastUtil.show("连不上网络咯!");
            callback.onFail("", "");
            return;
        }
        Logger.log("request url:" + url);
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        if(params instanceof List<?>) {
            paramList.addAll((List<NameValuePair>)params);
        } else {
            paramList.addAll(ReflectionUtil.toQueryParams(params));
        }
        fullRequestParams(paramList);
        CommonParams p = new CommonParams(SwApplication.getInstance());
        p.prepare();
        paramList.addAll(p.getParams());
        try {
        	HttpPost httpGet = new HttpPost(url);
        	httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        	httpGet.setEntity(new UrlEncodedFormEntity(paramList, "UTF-8"));
        	new HttpPostTask(new ResponseDispatcher(this, callback), httpGet).start();
        } catch(Exception e) {
            Logger.log("fail to fetch data: ", e);
            callback.onFail(url, e.getMessage());
        }
    }
    

    /**
     * commit writes synchronously, blocking the calling thread until the preference is stored; the
     * same holds for the Long and Integer variants.
     */
    public static void savePref(String key, String value) {
        SharedPreferences.Editor editor = PrefsProvider.get(SwApplication.getInstance()).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns defaultValue when the key has never been saved.
     */
    public static String getPref(String key, String defaultValue) {
        return PrefsProvider.get(SwApplication.getInstance()).getString(key, defaultValue);
    }

    public static void savePref(String key, Long value) {
        SharedPreferences.Editor editor = PrefsProvider.get(SwApplication.getInstance()).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static Long getPref(String key, Long defaultValue) {
        return PrefsProvider.get(SwApplication.getInstance()).getLong(key, defaultValue);
    }

    public static void savePref(String key, Integer value) {
        SharedPreferences.Editor editor = PrefsProvider.get(SwApplication.getInstance()).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static Integer getPref(String key, Integer defaultValue) {
        return PrefsProvider.get(SwApplication.getInstance()).getInt(key, defaultValue);
    }
    
}
