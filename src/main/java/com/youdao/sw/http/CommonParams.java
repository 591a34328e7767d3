/*
 * Builds the name/value pairs that describe this client: device model, system, its version, the
 * app's version code and network kind. Call prepare before getParams, which hands out this
 * object's own list, so a later prepare also changes what earlier callers hold.
 */
package com.youdao.sw.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.youdao.sw.util.NetworkUtil2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Parameters sent with every request that describe the client: device model, system, app
 * version code and network type.
 */
public class CommonParams {

    private final Context context;
    private final List<NameValuePair> params = new ArrayList<NameValuePair>();

    public CommonParams(Context context) {
        this.context = context;
    }

    /** Fills the parameters anew; empty until called. */
    public void prepare() {
        // Clearing first lets prepare run again, for example after the network changes, without
        // doubling the pairs.
        params.clear();
        params.add(new BasicNameValuePair("model", Build.MODEL));
        params.add(new BasicNameValuePair("os", "android"));
        params.add(new BasicNameValuePair("osVer", Build.VERSION.RELEASE));
        // Stays 0 when the package manager cannot find this app's own package, so verCode is then
        // sent as "0".
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        params.add(new BasicNameValuePair("verCode", String.valueOf(versionCode)));
        // Wi-Fi is asked first, so it wins when both checks would answer true; neither gives
        // "none".
        params.add(new BasicNameValuePair("net", NetworkUtil2.isWifiConnected(context) ? "wifi"
                : NetworkUtil2.isMobileNetwork(context) ? "mobile" : "none"));
    }

    public Collection<NameValuePair> getParams() {
        return params;
    }
}
