/*
 * Lazily created singleton that sends form-encoded POST requests and hands the parsed JSON back to
 * callers. It also has helpers to read a cookie and to check whether certain social apps are
 * installed. getJsonDatas and getJsonDatasWithHeaders each supply a converter that turns the
 * response body into a JSONObject. handleWithHeaders wraps the caller's ResultCallback in an
 * HttpHandleListener, and handleRequest builds the request, checks the network and runs it through
 * HttpExecutor. Results travel back up that same chain. Each install check scans the full list of
 * installed packages for one package name.
 */
package com.youdao.sw.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.youdao.news.SwApplication;
import com.youdao.sw.http.CommonParams;
import com.youdao.sw.http.HttpRequestTask;
import com.youdao.sw.http.HttpResponse2;
import com.youdao.sw.http.ResponseUtil;
import com.youdao.sw.http.executor.HttpExecutor;
import com.youdao.sw.data.HttpHandleListener;
import com.youdao.sw.data.SuperDataMan;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.util.Logger;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.ReflectionUtil;
import com.youdao.sw.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONObject;

public class LoginDataMan extends SuperDataMan {

    /**
     * Volatile so that the double-checked locking in getLoginDataMan publishes a fully built
     * instance to other threads.
     */
    private static volatile LoginDataMan loginDataMan;

    /**
     * Private, so getLoginDataMan is the only way to obtain an instance.
     */
    private LoginDataMan() {

    }

    public static LoginDataMan getLoginDataMan() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both passed the first check from each creating an instance.
        if (loginDataMan == null) {
            synchronized (LoginDataMan.class) {
                if (loginDataMan == null) {
                    loginDataMan = new LoginDataMan();
                }
            }
        }
        return loginDataMan;
    }

    /**
     * Sends no extra headers. A body that fails to parse is swallowed, so the converter returns
     * null and the callback gets onFail with "result is null".
     */
    public void getJsonDatas(String url, ResultCallback callback) {
        this.handleWithHeaders(url, new HashMap<String, String>(), callback, new ResultConverter() {
            @Override
            public Object convert(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (Exception e) {
                }
                return jsonObject;
            }
        });
    }

    /**
     * Same flow as getJsonDatas, but the caller's headers are set after the default Content-Type,
     * so a caller entry with that name replaces it.
     */
    public void getJsonDatasWithHeaders(String url, Map<String, String> headers, ResultCallback callback) {
        this.handleWithHeaders(url, headers, callback, new ResultConverter() {
            @Override
            public Object convert(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (Exception e) {
                }
                return jsonObject;
            }
        });
    }


    /**
     * Passes "" as params, which is not a List, so handleRequest turns it into fields through
     * ReflectionUtil.toQueryParams.
     */
    public void handleWithHeaders(String url, final Map<String, String> headers, final ResultCallback callback, final ResultConverter converter) {
        this.handleRequest(url, "", headers, new HttpHandleListener() {
            @Override
            public void onFail(String url, String message) {
                // On failure the callback receives the request headers map as its first argument,
                // not the URL.
                callback.onFail(headers, message);
            }

            @Override
            public void onComplete(String url, HttpResponse2 response, Object data) {
                // data is the body string that handleRequest read from the response. A null
                // conversion becomes onFail with a null first argument.
                Object result = converter.convert((String) data);
                if (result != null) {
                    // Reports the response's own URL rather than the url parameter.
                    callback.onComplete(response.getUrl(), result);
                } else {
                    callback.onFail(null, "result is null");
                }
            }
        });
    }

    /**
     * params may be a List of NameValuePair, added as is, or any other object, flattened by
     * ReflectionUtil.toQueryParams. With no network it shows a toast, calls onFail with an empty
     * url and message, and sends nothing.
     */
    protected void handleRequest(String url, Object params, Map<String,String> headers, final HttpHandleListener listener) {
        if (!NetworkUtil2.isNetworkAvailable(SwApplication.getInstance())) {
            ToastUtil.show("连不上网络咯!");
            listener.onFail("", "");
        } else {
            Logger.log("request url:" + url);

            List<NameValuePair> postParams = new ArrayList<NameValuePair>();
            if (params instanceof List) {
                postParams.addAll((List) params);
            } else {
                postParams.addAll(ReflectionUtil.toQueryParams(params));
            }

            // Runs before CommonParams are appended, so it sees only the caller's fields.
            fullRequestParams(postParams);

            CommonParams commonParams = new CommonParams(SwApplication.getInstance());
            commonParams.prepare();
            postParams.addAll(commonParams.getParams());
            HttpPost httppost = null;
            try {
                httppost = new HttpPost(url);
                // The form content type matches the UTF-8 UrlEncodedFormEntity below. The header
                // loop runs after it, so a caller header with the same name replaces it.
                httppost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                for (Map.Entry<String,String> entry : headers.entrySet()) {
                    httppost.setHeader(entry.getKey(), entry.getValue());
                }
                // Any exception while building or submitting the request is caught below and
                // reported through onFail with the exception's message.
                httppost.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));

                HttpExecutor.execute(new HttpRequestTask(new HttpRequestTask.CompleteListener() {
                    @Override
                    public void onComplete(String url, HttpResponse2 response) {
                        // A null response is reported as "data is null". Otherwise the body is
                        // read and passed on as data, which handleWithHeaders casts to String.
                        if (response == null) {
                            listener.onFail(url, "data is null");
                        } else {
                            String result = ResponseUtil.getContent(response);
                            listener.onComplete(url, response, result);
                        }
                    }
                }), new HttpUriRequest[]{httppost});
            } catch (Exception e) {
                Logger.log("fail to fetch data: ", e);
                listener.onFail(url, e.getMessage());
            }
        }
    }

    /**
     * Scans the Set-Cookie headers, splits each value on ";", and returns the text after the first
     * "=" in the first piece that starts with name. Returns null if nothing matches. For example,
     * name "SID" with "SID=abc; Path=/" yields "abc". The match is by prefix, and pieces after the
     * first keep their leading space.
     */
    public String parseCookie(Header[] headers, String name) {
        for (Header header : headers) {
            if ("Set-Cookie".equals(header.getName())) {
                String[] cookieList = header.getValue().split(";");
                for (String cookie : cookieList) {
                    if (cookie.startsWith(name)) {
                        return cookie.substring(cookie.indexOf("=") + 1);
                    }
                }
            }
        }
        return null;
    }

    /**
     * 检查微信是否安装
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        // Compares the exact package name, without lowercasing it as the other two checks do.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lowercases each package name in the English locale before comparing, so case differences are
     * ignored.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName.toLowerCase(Locale.ENGLISH); //Get Package Name
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isWeiboInstalled(Context context) {
        // Uses the application context's PackageManager and null-checks it, not the returned list.
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm != null) {
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
            for (PackageInfo info : packageInfos) {
                String pn = info.packageName.toLowerCase(Locale.ENGLISH); // Ignore case differences
                if ("com.sina.weibo".equals(pn)) {
                    return true;
                }
            }
        }
        return false;
    }
}
