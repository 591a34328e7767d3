package com.youdao.sw.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads an HttpResponse2's body. The String names all give the body text (null for a null
 * response); the JSON names give the body parsed as a JSON object, or null when it is not one.
 */
public final class ResponseUtil {

    private ResponseUtil() {
    }

    public static String asString(HttpResponse2 response) {
        return response == null ? null : response.getBody();
    }

    public static String getContent(HttpResponse2 response) {
        return asString(response);
    }

    public static String readString(HttpResponse2 response) {
        return asString(response);
    }

    public static String toDataString(HttpResponse2 response) {
        return asString(response);
    }

    public static String toFanyiString(HttpResponse2 response) {
        return asString(response);
    }

    public static JSONObject toJsonObject(HttpResponse2 response) {
        String body = asString(response);
        if (body == null) {
            return null;
        }
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject asJson(HttpResponse2 response) {
        return toJsonObject(response);
    }
}
