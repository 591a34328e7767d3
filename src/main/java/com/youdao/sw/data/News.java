/*
 * Holds one feed item, both as the Gson-mapped form of server data and as the parameter holder
 * that NewsDataMan fills before each request. When the Gson in use honours @Expose, only the
 * annotated fields are read and written. The rest (cache flag, impression time, recorded flag,
 * grade, label, refresh type, category, q, query) then live only in memory. NewsImprTracker uses
 * imprTime and the recorded flag to report each item once. The is* predicates pick a layout by
 * comparing style and ctType against the constants, ignoring case.
 */
package com.youdao.sw.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class News implements Serializable {

    /**
     * Layout values for the style field; the predicates ignore case, so "Large-Image" matches
     * LARGE_IMAGE.
     */
    public static final String NO_IMAGE = "no-image";
    public static final String DEFAULT_IMAGE = "default";
    public static final String LARGE_IMAGE = "large-image";
    public static final String SHORT_TEXT = "short-text";
    public static final String MINI_IMAGE = "mini-image";

    /**
     * ctType values; isJoke compares against CONTENT_CTTYPE_JOKE ("joke"), not CONTENT_TYPE_JOKES
     * ("jokes").
     */
    public static final String CONTENT_TYPE_NEWS = "news";
    public static final String CONTENT_TYPE_JOKES = "jokes";
    public static final String CONTENT_TYPE_VIDEO = "video";
    public static final String CONTENT_CTTYPE_JOKE = "joke";


    @Expose
    private String ctType;
    @Expose
    private String videoUrl;

    private boolean useCache;
    private String q;
    private String query;
    /**
     * Start in milliseconds of the item's current visible stretch, where 0 means no stretch is
     * running; NewsImprTracker sets and resets it.
     */
    private long imprTime;
    /**
     * Set once an impression has been reported, after which checkImpress skips the item for good.
     */
    private boolean isRecorded;
    private Integer grade;
    private String label;
    private Integer refreshType;
    /**
     * Decides whether pullIndexDatasByCategory stores its argument as label or as category.
     */
    private boolean isIsLabel;
    @Expose
    private String type;

    public String getCtType() {
        return ctType;
    }

    public void setCtType(String ctType) {
        this.ctType = ctType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getQ() {
        return q;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public long getImprTime() {
        return imprTime;
    }

    public void setImprTime(long imprTime) {
        this.imprTime = imprTime;
    }

    public boolean isRecorded() {
        return isRecorded;
    }

    public void setRecorded(boolean isRecorded) {
        this.isRecorded = isRecorded;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(Integer refreshType) {
        this.refreshType = refreshType;
    }

    public boolean getIsLabel() {
        return isIsLabel;
    }

    public void setIsLabel(boolean isIsLabel) {
        this.isIsLabel = isIsLabel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A null style gives false here and in the other predicates, because equalsIgnoreCase(null) is
     * false.
     */
    public boolean isStyleText() {
        return NO_IMAGE.equalsIgnoreCase(style);
    }

    public boolean isStyleMiniImage() {
        return MINI_IMAGE.equalsIgnoreCase(style);
    }

    /**
     * Needs both ctType "video" and style "large-image"; a video styled "default" fails here,
     * although isStyleLargeImage accepts it.
     */
    public boolean isVideoLargeImage() {
        return    CONTENT_TYPE_VIDEO.equalsIgnoreCase(ctType) && LARGE_IMAGE.equalsIgnoreCase(style);
    }

    public boolean isJoke() {
        return CONTENT_CTTYPE_JOKE.equalsIgnoreCase(ctType);
    }

    /**
     * "default" counts as a large image, so style "DEFAULT" returns true.
     */
    public boolean isStyleLargeImage() {
        return LARGE_IMAGE.equalsIgnoreCase(style) || DEFAULT_IMAGE.equalsIgnoreCase(style);
    }

    @Expose
    private String desc;
    @Expose
    private String iurl;
    @Expose
    private String curl;
    @Expose
    private Long id;
    @Expose
    private String title;
    @Expose
    private List<String> types;
    @Expose
    private String source;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIurl() {
        return iurl;
    }

    public void setIurl(String iurl) {
        this.iurl = iurl;
    }

    public String getCurl() {
        return curl;
    }

    public void setCurl(String curl) {
        this.curl = curl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getAnotationTitle() {
        return anotationTitle;
    }

    public void setAnotationTitle(String anotationTitle) {
        this.anotationTitle = anotationTitle;
    }

    public String getLandPage() {
        return landPage;
    }

    public void setLandPage(String landPage) {
        this.landPage = landPage;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getSrcHost() {
        return srcHost;
    }

    public void setSrcHost(String srcHost) {
        this.srcHost = srcHost;
    }

    public String getSrcUrl() {
        return srcUrl;
    }

    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }

    public Integer getViewTimes() {
        return viewTimes;
    }

    public void setViewTimes(Integer viewTimes) {
        this.viewTimes = viewTimes;
    }

    /**
     * A null time is returned as 0, so callers can unbox and compare without a null check; after
     * setTime(null) this returns 0L.
     */
    public Long getTime() {
        if (time == null) {
            return 0l;
        }
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * types has a setter but no getter.
     */
    public void setTypes(List<String> types) {
        this.types = types;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    @Expose
    private String mainImage;
    @Expose
    private String anotationTitle;
    @Expose
    private String landPage;

    @Expose
    private String style;
    @Expose
    private Integer version;
    @Expose
    private String srcHost;
    @Expose
    private String srcUrl;
    @Expose
    private List<String> labels;
    @Expose
    private String level;
    private String category;
    @Expose
    private Long time;

    @Expose
    private Integer viewTimes;

    /**
     * These primitives stay 0 when the JSON lacks them, while boxed fields such as viewTimes stay
     * null.
     */
    @Expose
    private long duration;

    @Expose
    private int playCount;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }


    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }
}
