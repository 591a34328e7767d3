/*
 * Converts loose data (maps and org.json objects) into bean objects, and turns beans back into
 * query parameters, using a Gson round trip or reflection over public setters and getters.
 * mapToObjectList feeds each list element to mapToObject. jsonToMap feeds each "datas" array item
 * to fillObject, which matches JSON keys to setters. toQueryParams and toQueryString read getters.
 * No state is shared, and failures inside the conversion loops are logged and swallowed, leaving
 * whatever was built so far.
 */
package com.youdao.sw.util;

import android.util.Log;

import com.youdao.sw.translate.GsonProvider;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 反射工具类
 */
public class ReflectionUtil {
    /**
     * @param className Class
     * @param properties Map
     * @return Object
     */
    public static Object mapToObject(final Class className,
            Map<String, Object> properties) {
        // Serializing the map to JSON and reading it back lets Gson match the keys to the fields
        // of className; any failure is logged and null is returned.
        Object object = null;
        try {
            String jsonElement = GsonProvider.getInstance()
                    .getGson()
                    .toJson(properties);
            object = GsonProvider.getInstance()
                    .getGson()
                    .fromJson(jsonElement, className);
        } catch (Exception e) {
            Log.w("ReflectionUtil", e);
        }
        return object;
    }

    /**
     * object to list
     * @param className Class
     * @param data Map
     * @return List
     */
    @SuppressWarnings({
            "unchecked", "rawtypes"
    })
    public static List mapToObjectList(final Class className,
            Map<String, Object> data) {
        Map<String, Object> properties = new HashMap<String, Object>();
        List<Object> listObject = new ArrayList<Object>();
        try {
            // "datas" is read only when "topDatas" is absent or maps to null. If the chosen value
            // is not a List, the result is an empty list, as it is for null data.
            Object obj = data.get("topDatas");
            if (obj == null) {
                obj = data.get("datas");
            }
            if (obj instanceof List) {
                // The cast is unchecked, so an element that is not a Map throws ClassCastException
                // inside the loop. The catch then returns only the elements converted before it.
                List<Map<String, Object>> listData = (List<Map<String, Object>>) obj;
                for (Map<String, Object> map : listData) {
                    // Each element is converted to className; a failed conversion adds null.
                    listObject.add(mapToObject(className, map));
                }

            }
        } catch (Exception e) {
            Log.w(e.getMessage(), e);
        }
        return listObject;
    }

    /**
     *
     * @param className Class
     * @param req JSONObject
     * @return Map
     */
    public static Map<String, Object> jsonToMap(final Class className,
            JSONObject req) {
        Map<String, Object> object = new HashMap<String, Object>();
        if (req != null) {
            try {
                Iterator<String> iterator = req.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = req.get(key);
                    // Only Long, Integer and String values are copied; booleans, doubles, nested
                    // objects and other arrays are dropped. For example,
                    // {"code":0,"ok":true,"msg":"x"} gives {code=0, msg=x}, and a null req gives
                    // an empty map.
                    if (value instanceof Long) {
                        object.put(key, (Long) value);
                    }else if (value instanceof Integer) {
                        object.put(key, (Integer) value);
                    }else if (value instanceof String) {
                        object.put(key, (String) value);
                    }
                    // The key match ignores case, but the list is always stored under lower-case
                    // "datas". So {"DATAS":[{...}, 5]} becomes one filled className object, and 5
                    // is skipped. className is used only for these items.
                    if("datas".equalsIgnoreCase(key) && value instanceof JSONArray){
                        JSONArray jsArr =(JSONArray) value;
                        List<Object> list = new ArrayList<Object>();
                        for(int i = 0; i < jsArr.length(); i++){
                            Object jsItem = jsArr.get(i);
                            if(jsItem instanceof JSONObject){
                                // If fillObject throws, for example because className has no
                                // usable no-arg constructor, the catch ends the whole key loop,
                                // and "datas" and any unvisited keys are missing from the map.
                                list.add(fillObject(className, (JSONObject)jsItem));
                            }
                        }
                        object.put("datas", list);
                    }
                }
            } catch (Exception e) {
                Log.w(e.getMessage(), e);
            }
        }
        return object;
    }

    /**
     * @param className Class
     * @param info JSONObject
     * @return Object
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public static Object fillObject(final Class className, JSONObject info)
            throws IllegalAccessException, InstantiationException {
        Object o = className.newInstance();
        info.keys();
        Method[] ms = className.getMethods();
        try {
            for (Method method : ms) {
                String methodName = method.getName();
                // Each public setter, inherited ones included, maps to a key by lower-casing the
                // letter after "set", so setUserName reads "userName". isNull skips both absent
                // keys and JSON null.
                if (methodName.startsWith("set")) {
                    String field = methodName.substring(3, 4)
                            .toLowerCase() + methodName.substring(4);
                    if (info.isNull(field)) {
                        continue;
                    }
                    Object v = info.get(field);
                    if (v == null) {
                        continue;
                    }
                    Class<?>[] cs = method.getParameterTypes();
                    if (cs == null || cs.length != 1) {
                        continue;
                    }
                    Class<?> c1 = cs[0];
                    // The check also matches Number parameters, so a Number setter gets its value
                    // parsed as a long. Parameters that also accept a String, such as Object, and
                    // primitive long and int parameters get the raw value.
                    if (c1.isAssignableFrom(Long.class) && !c1.isAssignableFrom(String.class)) {
                        // {"id":"42"} with setId(Long) parses "42" to 42L, while a value such as
                        // 3.5 throws NumberFormatException here.
                        v=Long.parseLong(String.valueOf(v));
                    } else if (c1.isAssignableFrom(Integer.class) && !c1.isAssignableFrom(String.class)) {
                        v=Integer.parseInt(String.valueOf(v));
                    }
                    
                    // Any exception ends the loop, and the partly filled object is still returned.
                    // getMethods lists methods in no fixed order, so which setters already ran is
                    // not predictable.
                    method.invoke(o, v);
                }
            }
        } catch (Exception e) {
            Log.w("ReflectionUtil", e);
        }
        return o;
    }

    /**
     * toQueryParams
     * @param object Object
     * @return List
     */
    public static List<NameValuePair> toQueryParams(Object object) {
        // object must be non-null: getClass runs outside the try, so a null argument throws
        // NullPointerException to the caller.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        Method[] ms = object.getClass()
                .getMethods();
        try {
            for (Method method : ms) {
                String getMethodName = method.getName();
                // Keys are derived as in fillObject (getUserName gives "userName"). The Class
                // check filters out getClass, and null values are skipped. A getter that needs
                // arguments makes invoke throw, which ends the loop with the pairs gathered so
                // far.
                if (getMethodName.startsWith("get")) {
                    String field = getMethodName.substring(3, 4)
                            .toLowerCase() + getMethodName.substring(4);
                    Object v = method.invoke(object, new Object[] {});
                    if (v == null || v instanceof Class<?>) {
                        continue;
                    }
                    params.add(new BasicNameValuePair(field, URLEncoder.encode(
                            String.valueOf(v), "utf-8")));
                }
            }
        } catch (Exception e) {
            Log.w("ReflectionUtil", e);
        }
        return params;
    }

    /**
     * toQueryString
     * @param object Object
     * @return String
     */
    public static String toQueryString(Object object) {
        // Builds the same pairs as toQueryParams, joined as name=value& with the trailing "&"
        // kept. A bean whose getId() returns 5 and getName() returns "a b" gives "id=5&name=a+b&",
        // in getMethods order; with nothing to add, the result is "".
        StringBuilder params = new StringBuilder("");
        Method[] ms = object.getClass()
                .getMethods();
        try {
            for (Method method : ms) {
                String getMethodName = method.getName();
                if (getMethodName.startsWith("get")) {
                    String field = getMethodName.substring(3, 4)
                            .toLowerCase() + getMethodName.substring(4);
                    Object v = method.invoke(object, new Object[] {});
                    if (v == null || v instanceof Class<?>) {
                        continue;
                    }
                    params.append(field)
                            .append("=")
                            .append(URLEncoder.encode(String.valueOf(v),
                                    "utf-8"))
                            .append("&");
                }
            }
        } catch (Exception e) {
            Log.w("ReflectionUtil", e);
        }
        return params.toString();
    }
}
