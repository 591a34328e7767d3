/*
 * Holds a topic's title, whether the user follows it, and its logo for the screen; unlike
 * TopicItem, nothing here is marked for Gson.
 */
package com.youdao.sw.data;

/**
 * A news topic on screen, with whether the user follows it.
 */
public class Topic {
    private String title;
    private boolean favorite;
    private String logo;

    public Topic() {
    }

    public Topic(String title, boolean favorite) {
        this.title = title;
        this.favorite = favorite;
    }

    /**
     * Chains to the two-argument constructor, then adds the logo; this is the only way to set
     * logo, as it has no setter.
     */
    public Topic(String title, boolean favorite, String logo) {
        this(title, favorite);
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getLogo() {
        return logo;
    }
}
