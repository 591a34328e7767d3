/*
 * Carries one topic's name and logo as the server lists it; both fields are marked @Expose so Gson
 * reads them.
 */
package com.youdao.sw.data;

import com.google.gson.annotations.Expose;

/**
 * A topic as the server lists it.
 */
public class TopicItem {
    @Expose
    private String topicName;
    @Expose
    private String logo;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
