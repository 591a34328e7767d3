package com.youdao.logstats.model;

import com.youdao.logstats.common.JsonHelper;
import com.youdao.logstats.common.JsonToObjectHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A log upload endpoint: the url plus the headers and params sent with every batch. Stored logs
 * keep their server as the JSON of toJson(), and jsonToServer reads it back.
 */
public class Server {

    static final String KEY_URL = "url";

    static final String KEY_HEADERS = "headers";

    static final String KEY_PARAMS = "params";

    private String url;

    private Map<String, String> headers = new HashMap<String, String>();

    private Map<String, String> params = new HashMap<String, String>();

    public Server(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * A null map is kept as an empty one, so an upload can always add its entries.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers == null ? new HashMap<String, String>() : headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    public String toJson() {
        return JsonHelper.objectToJson(this);
    }

    /**
     * @return the server, or null when the text is null or not a server's JSON
     */
    public static Server jsonToServer(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Server server = new Server(object.getString(KEY_URL));
            server.setHeaders(JsonToObjectHelper.beanToMap(object.optString(KEY_HEADERS, "{}")));
            server.setParams(JsonToObjectHelper.beanToMap(object.optString(KEY_PARAMS, "{}")));
            return server;
        } catch (JSONException e) {
            return null;
        }
    }
}
