package com.youdao.sw.video;

import java.util.HashMap;
import java.util.Map;

/**
 * Which renderer draws a VideoAd's render name. Each NativeAdViewBinder registers itself for the
 * names it draws when it is made.
 */
public class RenderRegistry {
    private static final RenderRegistry INSTANCE = new RenderRegistry();
    private final Map<String, Object> renderers = new HashMap<String, Object>();

    private RenderRegistry() {
    }

    public static RenderRegistry getInstance() {
        return INSTANCE;
    }

    synchronized void register(String renderName, Object renderer) {
        renderers.put(renderName, renderer);
    }

    /**
     * @return the renderer last registered for renderName, or null
     */
    public synchronized Object getRenderer(String renderName) {
        return renderers.get(renderName);
    }
}
