package com.youdao.logstats.common;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads JSON text written by JsonHelper back into objects.
 */
public class JsonToObjectHelper {

    /**
     * @return the object's members as strings; empty for null or malformed text
     */
    public static Map<String, String> beanToMap(String json) {
        Map<String, String> map = new HashMap<String, String>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.isNull(key) ? null : object.getString(key));
            }
        } catch (Exception e) {
            map.clear();
        }
        return map;
    }
}
