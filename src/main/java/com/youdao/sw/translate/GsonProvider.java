/*
 * Holds one process-wide Gson, created on the first getGson call under the provider's lock and set
 * to map only fields annotated with @Expose.
 */
package com.youdao.sw.translate;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {
    public synchronized Gson getGson() {
        if (gson == null) {
            // Maps such as PageSplitter's pages are still written in full, since this setting
            // applies to class fields.
            gson = (new GsonBuilder()).excludeFieldsWithoutExposeAnnotation()
                    .create();
        }
        return gson;
    }
    private Gson gson;
    private static GsonProvider instance = new GsonProvider();

    public static GsonProvider getInstance() {
        return instance;
    }

    private GsonProvider() {
        gson = null;
    }


}
