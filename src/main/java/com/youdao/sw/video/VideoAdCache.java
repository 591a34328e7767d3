package com.youdao.sw.video;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The play state of recent videos by URL, handed from a row to the full-screen player. It keeps
 * the MAX_ENTRIES last used.
 */
public class VideoAdCache {
    static final int MAX_ENTRIES = 20;
    private static final VideoAdCache INSTANCE = new VideoAdCache();
    private final Map<String, VideoAdInfo> infos = new LinkedHashMap<String, VideoAdInfo>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, VideoAdInfo> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    private VideoAdCache() {
    }

    public static VideoAdCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String videoUrl, VideoAdInfo info) {
        infos.put(videoUrl, info);
    }

    synchronized VideoAdInfo get(String videoUrl) {
        return infos.get(videoUrl);
    }
}
