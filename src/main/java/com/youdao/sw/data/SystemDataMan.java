/*
 * Keeps app-wide settings and one-time flags in shared preferences through a lazily created
 * singleton, along with a shared media player and a cached category list. Most getters and setters
 * pair on one preference key; yes/no settings are stored either as ints 1 and 0 or as the strings
 * "true" and "false", and the default passed to getPref decides the answer before the first write.
 * The save-flow setting and device token are read by SuperDataMan when it builds request
 * parameters, and the font getters map a stored index onto fixed pixel-size pairs.
 */
package com.youdao.sw.data;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.youdao.news.R;
import com.youdao.news.SwApplication;
import com.youdao.sw.common.DeviceInfo;
import com.youdao.sw.login.User;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.translate.GsonProvider;
import com.youdao.sw.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class SystemDataMan extends SuperDataMan {
 
    private static SystemDataMan systemDataMan;
    /**
     * Static, so one player is shared by every caller and created on first use.
     */
    private static MediaPlayer mMediaPlayer;
    /**
     * Reminder period for canToMarketScores; it is public and mutable, so changing it shifts which
     * start counts trigger.
     */
    public static int MARKET_REMIND_TIMES = 10;
    public static boolean isBookReadChange = false;
    public static boolean isReadChange = false;
    /**
     * volatile so a write from one thread is visible to other threads without locking.
     */
    public static volatile boolean isWifi = false;
    private SystemDataMan() {
    }

    /**
     * The position in this array is the level number; getLevel(String) searches it.
     */
    String[] levels = new String[] {"High School", "CET4", "CET6", "TOEFL", "IELTS", "GRE"};
    
    /**
     * Each row is a pair of CSS sizes chosen by the stored news font type; type 0 is the smallest
     * row.
     */
    private String[][] fonts = {{"18px", "14px"},
            				   {"24px", "18px"},
            				   {"28px", "22px"},
            				   {"32px", "26px"}};
    
    /**
     * Same layout as fonts, chosen by the stored book font type.
     */
    private String[][] bookFonts = {{"14px", "14px"},
            						{"18px", "18px"},
            						{"22px", "22px"},
            						{"30px", "26px"}};
    
    public void setNewsFontSize(int fontSize) {
        savePref("config_news_fontsize_type", fontSize);
    }

    public int getNewsFontSize(){
        return getPref("config_news_fontsize_type", 1);
    }
    
    /**
     * Types above the last row are clamped to it, e.g. a stored 7 gives row 3, {"32px", "26px"};
     * the default type 1 gives {"24px", "18px"}.
     */
    public String[] getNewsFontSizeStr() {
        int type = getNewsFontSize();
        if(type >= fonts.length) {
            type = fonts.length-1;
        }
        return fonts[type];
    }
    
    public void setBookFontSize(int fontSize) {
        savePref("config_book_fontsize_type", fontSize);
    }

    public int getBookFontSize(){
        return getPref("config_book_fontsize_type", 1);
    }
    
    /**
     * Same clamping as the news sizes; the default type 1 gives {"18px", "18px"}.
     */
    public String[] getBookFontSizeStr() {
        int type = getBookFontSize();
        if(type >= bookFonts.length) {
            type = bookFonts.length-1;
        }
        return bookFonts[type];
    }
    
    public void saveRefreshTime(long time){
        savePref("config_refreshtime", time);
    }
    
    public long getRefreshTime(){
        return getPref("config_refreshtime", 0L);
    }

    /**
     * synchronized on the class so concurrent first calls create only one instance.
     */
    public static synchronized SystemDataMan getSystemDataMan() {
        if(systemDataMan == null) {
            systemDataMan = new SystemDataMan();
        }
        return systemDataMan;
    }
    
    public synchronized MediaPlayer getMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(SwApplication.getInstance(), R.raw.office);
        }
        return mMediaPlayer;
    }
    
    /**
     * reset returns the shared player to the idle state, where setDataSource is allowed. prepare
     * blocks until the source is loaded; any failure is swallowed and nothing plays.
     */
    public synchronized void startMediaPlayer(String path) {
    	MediaPlayer mMediaPlayer = getMediaPlayer();
    	mMediaPlayer.reset();
    	try {
    		mMediaPlayer.setDataSource(path);
    		mMediaPlayer.prepare();
    		mMediaPlayer.start();
    	} catch (Exception e) {
    	}
    }

    private static List<String> allCategories;
    
    /**
     * Parsed from the JSON preference once and then served from the static cache; with nothing
     * stored, the "[]" default yields an empty list.
     */
    public static List<String> listAllCategories() {
        if(allCategories == null) {
            String categories = SystemDataMan.getPref("datacache_categories", "[]");
            allCategories = GsonProvider.getInstance().getGson().fromJson(categories, ArrayList.class);
        }
        return allCategories;
    }
    
    /**
     * The cache is replaced even with null or an empty list, but only a non-empty list is
     * persisted; after setting null, the next listAllCategories call reloads the last saved list.
     */
    public static void setAllCategories(List<String> categories) {
        allCategories = categories;
        if(categories != null && categories.size() > 0) {
            savePref("datacache_categories", GsonProvider.getInstance().getGson().toJson(categories));
        }
    }
    
    /**
     * Case-insensitive index lookup, e.g. "cet6" gives 2; names not in levels give -1.
     */
    public int getLevel(String name){
        for(int i=0;i<levels.length;i++){
            if(levels[i].equalsIgnoreCase(name)){
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Stored as a string; getLevel() parses it back and defaults to 5, the index of "GRE".
     */
    public void setLevel(Integer level) {
        savePref("config_level_new", String.valueOf(level));
    }
    
    public int getLevel() {
        return Integer.parseInt(getPref("config_level_new", "5"));
    }
    
    public void saveTranslateLevel(int level) {
        savePref("config_t_level", level);
    }

    public int getTranslateLevel(){
        return getPref("config_t_level", 1);
    }
    
    /**
     * Also marks the theme as changed, so getDayNightThemeChanged reports true until
     * saveDayNightThemeChanged(false) is called.
     */
    public void saveDayNight(int dayNightMode){
        savePref("config_day_night", dayNightMode);
        saveDayNightThemeChanged(true);
    }

    public int getDayNight(){
        return getPref("config_day_night", 0);
    }

    public void saveWordReview(int value){
        savePref("config_wordreview", value);
    }

    public int getWordReview(){
        return getPref("config_wordreview",1);
    }

    public void setPushEnable(int pushEnable) {
        savePref("config_push", pushEnable);
    }

    /**
     * A stored 1 means enabled, and push counts as enabled when never set.
     */
    public boolean isPushEnable() {
        return getPref("config_push", 1) == 1 ? true : false;
    }

    public void setSaveFlowModel(int saveFlowModel){
        savePref("config_saveflow", saveFlowModel);
    }

    /**
     * Same encoding: 1 means save-flow mode is on, which is also the default.
     */
    public boolean isSaveFlowModel(){
        return getPref("config_saveflow", 1) == 1 ? true : false;
    }
    
    
    public void setSaveFlowFirst(){
        savePref("config_saveflow_first", 0);
    }
    
    /**
     * True until setSaveFlowFirst stores 0.
     */
    public boolean isSaveFlowFirst(){
        boolean isFirst = getPref("config_saveflow_first",1) == 1 ? true : false;
        
        return isFirst;
    }

    public boolean getDayNightThemeChanged() {
        return getPref("config_day_night_theme_changed", 0) == 1 ? true: false;
    }
    
    public void saveDayNightThemeChanged(boolean changed) {
        savePref("config_day_night_theme_changed", changed ? 1 : 0);
    }

    public void saveBrowserLevel(int browserLevel) {
        savePref("config_browser_level", browserLevel);
    }
    public int getBrowserLevel() {
        return getPref("config_browser_level", 0);
    }
    


    public int getStartTimes() {
        return getPref("config_start_times", 0);
    }
    
    public void addStartTimes() {
        savePref("config_start_times", getStartTimes() + 1);
    }
    
    /**
     * Each call counts as one start before testing. With a period of 10 the result is true at
     * counts 9, 19, 29 and so on, until setToMarketScores is called.
     */
    public boolean canToMarketScores() {
        addStartTimes();
        return !isToMarketScores() && getStartTimes() % MARKET_REMIND_TIMES == MARKET_REMIND_TIMES - 1;
    }
    
    public boolean isToMarketScores() {
        return "true".equals(getPref("config_marketscores_done", "false"));
    }
    
    public void setToMarketScores() {
        savePref("config_marketscores_done", "true");
    }

    /**
     * 0, the default, means the tip should still show; disableLoginTips stores 1.
     */
    public boolean isLoginTips(){ 
        return getPref("config_login_tips", 0) == 0 ? true : false; 
    }
    public void disableLoginTips(){ 
        savePref("config_login_tips", 1); 
    } 
    /**
     * wordbook tips
     * */
    public boolean isWordToDictTips(){ 
        return getPref("config_wordbook_todict_tips", 0) == 0 ? true : false; 
    }
    public void disableWordToDictTips(){ 
        savePref("config_wordbook_todict_tips", 1); 
    } 

    /**
     * True when the current time formatted by TimeFormatter equals the string saved by the last
     * updateRemindToday call.
     */
    public boolean isUpdateRemindToday() {
    	return TimeFormatter.format(System.currentTimeMillis()).equals(getPref("config_update_check_today", ""));
    }
    
    public void updateRemindToday() {
    	savePref("config_update_check_today", TimeFormatter.format(System.currentTimeMillis()));
    }

    /**
     * This and the following one-shot flags default to "true" and are turned off by writing
     * "false" to the same key.
     */
    public boolean isFirtLevelSet() {
        return "true".equals(getPref("config_levelset_v1.0.4", "true"));
    }
    
    public void setFirtLevelSet() {
        savePref("config_levelset_v1.0.4", "false");
    }
    
    public boolean isWhatsNew(){
        boolean isReset = "true".equals(getPref("config_whatsnew_v1.0", "true"));
        
        return isReset;
     }

    public void setWhatsNewFirst(){
        savePref("config_whatsnew_v1.0", "false");
    }
    
    public boolean isFirstCatchTips() {
        return "true".equals(getPref("config_catchwordtip_v1.2.0", "true"));
    }
    
    public void saveFirstCatchTips() {
        savePref("config_catchwordtip_v1.2.0", "false");
    }
    
    public boolean isFirstBookCatchTips() {
        return "true".equals(getPref("config_book_catchwordtip_v1.0.0", "true"));
    }
    public void saveFirstBookCatchTips() {
        savePref("config_book_catchwordtip_v1.0.0", "false");
    }
    
    public void saveDeviceToken(String token) {
        savePref("config_push_devicetoken", token);
    }
    
    public String getDeviceToken() {
        return getPref("config_push_devicetoken", "");
    }
    
    /**
     * Logged-in users get loginType, "-" and openId, e.g. type 2 and id "abc" give "2-abc".
     * Otherwise a non-empty imei gives "i-" plus its value, then a non-empty aid gives "a-" plus
     * its value; with neither, the result is empty.
     */
    public String getClientId() {
        String clientId = "";
        User user = UserDataMan.getUserDataMan().getUser();
        if(user !=null ){
            clientId = user.getLoginType()+"-"+user.getOpenId();
        } else {
            DeviceInfo deviceInfo = DeviceInfo.from(SwApplication.getInstance());
            String imei = deviceInfo.getImei();
            String aid = deviceInfo.getAid();
            if(!TextUtils.isEmpty(imei)){
                clientId="i-"+imei;
            }else if(!TextUtils.isEmpty(aid)){
                clientId="a-"+aid;
            }
        }
        return clientId;
    }
}
