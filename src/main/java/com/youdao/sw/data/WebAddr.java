package com.youdao.sw.data;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

/**
 * A saved or recommended web address.
 */
public class WebAddr {
    @Expose
    private Long id;
    @Expose
    private String clientId;
    @Expose
    private String title;
    @Expose
    private String url;
    @Expose
    private String logo;
    @Expose
    private long time;

    public void setId(Long id) {
        this.id = id;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Scheme and host of the url, e.g. "http://m.example.com" for
     * "http://m.example.com/a/b?c=1"; null when the url has neither.
     */
    public String host() {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        return uri.getScheme() + "://" + uri.getHost();
    }

    /**
     * The address's own logo, else the logo known for its host, else the host's favicon.
     */
    public String iconUrl() {
        if (!TextUtils.isEmpty(logo)) {
            return logo;
        }
        String host = host();
        if (host == null) {
            return null;
        }
        String hostLogo = WebAddrDataMan.getDataMan().getHostLogo(host);
        return TextUtils.isEmpty(hostLogo) ? host + "/favicon.ico" : hostLogo;
    }
}
