package com.youdao.logstats.common;

import com.youdao.logstats.model.Server;

import org.json.JSONObject;

import java.util.Map;

/**
 * Writes the log library's maps and servers as JSON text.
 */
public class JsonHelper {

    /**
     * A nested map becomes a nested object, so {"ex": {"a": "1"}} stays structured. A null map
     * gives "{}".
     */
    public static String mapToJson(Map<String, ?> map) {
        if (map == null) {
            return "{}";
        }
        return new JSONObject(map).toString();
    }

    /**
     * @return {"url": ..., "headers": {...}, "params": {...}}, or null for a null server
     */
    public static String objectToJson(Server server) {
        if (server == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("url", server.getUrl());
            object.put("headers", new JSONObject(server.getHeaders()));
            object.put("params", new JSONObject(server.getParams()));
            return object.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
