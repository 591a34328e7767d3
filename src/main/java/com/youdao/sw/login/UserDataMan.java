/*
 * Keeps the signed-in user as Gson JSON in one preference entry and exchanges user data with the
 * server through the handle helper inherited from SuperDataMan. The third-party login mappers turn
 * a profile payload into a User and save it. getUser reads that entry back and returns null when
 * it holds the empty string, which is what the logout methods write, so isLogin and the network
 * methods that need a user all hinge on that one entry. Requests pass a URL, a request object, a
 * callback and a converter; the converters either pick fields out of the response's datas object
 * or hand back a fixed value. Read statistics from the profile call are cached as the raw response
 * body and parsed again when offline.
 */
package com.youdao.sw.login;

import android.text.TextUtils;
import android.util.Log;

import com.youdao.logstats.manager.YDLogTracker;
import com.youdao.news.SwApplication;
import com.youdao.sw.data.SuperDataMan;
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.ReflectionUtil;
import com.youdao.sw.util.TimeFormatter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDataMan extends SuperDataMan {
    private static final String TAG = "UserDataMan";
    private static final String URL_USER_LOGIN = "http://server.example/user.s?method=login";
    private static final String URL_USER_GET = "http://server.example/userprofile.s?method=info";
    private static final String URL_USER_GET_OTHER = "http://server.example/userprofile.s?method=otherinfo&userId=";
    private static final String URL_USER_UPDATE = "http://server.example/user.s?method=update";
    private static final String URL_USER_SYNC = "http://server.example/user.s?method=sync";
    private static final String URL_USER_STATS = "http://server.example/userprofile.s?method=stats";
    /**
     * Preference key for the raw stats response body, written only after its fields have parsed.
     */
    private static final String KEY_USER_STATS = "user_stat_profile";
    /**
     * Preference key for the current user's Gson JSON; the empty string here means nobody is
     * logged in.
     */
    private static final String KEY_USER = "login_user";
    private static final String KEY_USER_STAT_READDAY = "user_stat_readday";
    private static final String KEY_USER_STAT_READCOUNT = "user_stat_readcount";
    private static final String KEY_USER_STAT_READSTAT = "user_stat_readstat";
    private static final String URL_USER_BINGLOGIN = "http://server.example/pushInfo.s";

    private static UserDataMan userDataMan;

    private UserDataMan() {}

    /**
     * Lazily creates the single instance; synchronized so two first callers cannot each build one.
     */
    public static synchronized UserDataMan getUserDataMan() {
        if (userDataMan == null)
            userDataMan = new UserDataMan();
        return userDataMan;
    }

    /**
     * Every one of the eight keys read below must be present: a missing key throws JSONException,
     * which is only printed, so nothing is saved and any earlier stored user stays in place.
     */
    public void weixinToUser(String json) {
        JSONObject ret;
        try {
            ret = new JSONObject(json);

            String openid = ret.getString("openid");
            String nickname = ret.getString("nickname");
            int sex = ret.getInt("sex");
            String city = ret.getString("city");
            String province = ret.getString("province");
            String country = ret.getString("country");
            String headimgurl = ret.getString("headimgurl");
            String unionid = ret.getString("unionid");

            User user = new User();
            user.setOpenId(openid);
            user.setNickName(nickname);
            user.setSex(sex);
            user.setCity(city);
            user.setProvince(province);
            user.setCountry(country);
            user.setHeadImgUrl(headimgurl);
            user.setUnionid(unionid);
            user.setLoginType("weixin");
            // An empty map rather than none, so the saved JSON carries an ex object and later
            // readers find a map.
            user.setEx(new HashMap<String, String>());

            savePref(KEY_USER, GsonProvider.getInstance().getGson().toJson(user));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller supplies openId separately because it is read from no field of the profile
     * object; country and unionid are filled with "unknown" since this payload is not read for
     * them.
     */
    public void qqToUser(String openId, JSONObject ret) {
        try {
            Log.i(TAG, "qq资料是==" + ret.toString());

            String nickname = ret.getString("nickname");
            String gender = ret.getString("gender");
            int sex = getSexFromString(gender);
            String city = ret.getString("city");
            String province = ret.getString("province");
            String headimgurl = ret.getString("figureurl_qq_2").replace("\\","");

            User user = new User();
            user.setOpenId(openId);
            user.setNickName(nickname);
            user.setSex(sex);
            user.setCity(city);
            user.setProvince(province);
            user.setCountry("unknown");
            user.setHeadImgUrl(headimgurl);
            user.setUnionid("unknown");
            user.setLoginType("qq");
            user.setEx(new HashMap<String, String>());

            savePref(KEY_USER, GsonProvider.getInstance().getGson().toJson(user));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload arrives as a JSON string; location goes into country behind a literal prefix, so
     * "x" is stored as "sina location:x".
     */
    public void weiboToUser(String openId,String ret) {
        try {
            Log.i(TAG,"微博资料是=="+ret);
            JSONObject JSOret=new JSONObject(ret);

            String nickname = JSOret.getString("screen_name");
            String gender = JSOret.getString("gender");
            int sex = getSexFromString(gender);
            String city = JSOret.getString("city");
            String province = JSOret.getString("province");
            String country = JSOret.getString("location");
            String headimgurl = JSOret.getString("profile_image_url");

            User user = new User();
            user.setOpenId(openId);
            user.setNickName(nickname);
            user.setSex(sex);
            user.setCity(city);
            user.setProvince(province);
            user.setCountry("sina location:"+country);
            user.setHeadImgUrl(headimgurl);
            user.setUnionid("unknown");
            user.setLoginType("weibo");
            user.setEx(new HashMap<String, String>());

            savePref(KEY_USER, GsonProvider.getInstance().getGson().toJson(user));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the user id and name become profile fields; the four session values are kept in the ex
     * map under their response keys, and sex is set to -1 with the text fields left empty.
     */
    public void netEaseToUser(String ret) {
        try {
            // the response carries session tokens, so its content is not logged
            Log.i(TAG,"网易通行证资料已获取");
            Map<String, String> ex = new HashMap<String, String>();
            JSONObject JSOret=new JSONObject(ret);
            String userid = JSOret.getString("userid");
            String nickname = JSOret.getString("username");
            ex.put("DICT-PC", JSOret.getString("DICT-PC"));
            ex.put("DICT_SESS", JSOret.getString("DICT_SESS"));
            ex.put("DICT_LOGIN", JSOret.getString("DICT_LOGIN"));
            ex.put("urstoken", JSOret.getString("urstoken"));

            User user = new User();
            user.setOpenId(userid);
            user.setNickName(nickname);
            user.setSex(-1);
            user.setCity("");
            user.setProvince("");
            user.setCountry("");
            user.setHeadImgUrl("");
            user.setUnionid("unknown");
            user.setLoginType("netease");
            user.setEx(ex);

            savePref(KEY_USER, GsonProvider.getInstance().getGson().toJson(user));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes sex and birthday of the stored user from the server; on failure the local copy is
     * left untouched.
     */
    public void syncUserInfo(){
        handle(URL_USER_GET, new User(), new ResultCallback() {
                    @Override
                    public void onFail(Object sinker,String message){
                    }

                    @Override
                    public void onComplete(Object sinker, Object obj) {
                        try {
                            String resp = (String)obj;
                            JSONObject jobj = new JSONObject(resp);
                            JSONObject jdatas = jobj.getJSONObject("datas");
                            User user = getUserDataMan().getUser();

                            // Sex and birthday sit in separate try blocks so a missing or bad
                            // value for one still lets the other be applied and the user be saved.
                            try {
                                Integer sex = jdatas.getInt("sex");
                                if (sex != null) {
                                    user.setSex(sex);
                                }
                            } catch (Exception e) {

                            }
                            try {
                                String birthday = jdatas.getString("birthday");
                                TimeFormatter.checkBirthday(birthday);
                                if (birthday != null ) {
                                    user.setBirthday(birthday);
                                }
                            } catch (Exception e) {

                            }
                            UserDataMan.savePref(KEY_USER, GsonProvider.getInstance().getGson().toJson(user));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new ResultConverter() {
                    @Override
                    public Object convert(String content) {
                        return content;
                    }
                });
    }

    // "男" is male (0), "女" is female (1), as the profile screens read it; anything else unknown (-1)
    private int getSexFromString(String sexString) {
        if (sexString.equals("男")) {
            return 0;
        } else if(sexString.equals("女")) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Fails early, without a message, when there is no network or no stored user, since the
     * request body is built from the stored user.
     */
    public void toLoginBind(ResultCallback callback) {
        if(!NetworkUtil2.isNetworkAvailable(SwApplication.getInstance())) {
            callback.onFail(null, null);
            return;
        }
        User user = getUserDataMan().getUser();
        if(user == null) {
            callback.onFail(null, null);
            return;
        }
        handle( URL_USER_LOGIN, user, callback, new ResultConverter() {
            @Override
            public Object convert(String content) {
                // The callback receives this map empty; what matters is the user saved below.
                Map<String, String> ret = new HashMap<String, String>();
                try {
                    JSONObject jobj = new JSONObject(content);
                    JSONObject jdatas = jobj.getJSONObject("datas");
                    User user = (User) ReflectionUtil.fillObject(User.class, jdatas);
                    // The server profile replaces the local one, but openId, loginType and unionid
                    // are copied back from the locally stored user so the identity from the
                    // third-party login is kept.
                    User user0 = getUserDataMan().getUser();
                    if (user0 != null) {
                        user.setOpenId(user0.getOpenId());
                        user.setLoginType(user0.getLoginType());
                        user.setUnionid(user0.getUnionid());
                    }
                    saveUser(user);
                } catch (Exception e) {
                    System.out.println(e);
                }
                return ret;
            }
        });
    }

    /**
     * Unlike the other network methods, this returns without calling the callback when offline.
     */
    public void getOtherUserInfo(Integer userId, ResultCallback callback) {
        if(!NetworkUtil2.isNetworkAvailable(SwApplication.getInstance())) {
            return;
        }
        handle(URL_USER_GET_OTHER + userId, new Object(), callback, new ResultConverter() {
            @Override
            public Object convert(String content) {
                User user = null;
                try {
                    JSONObject jobj = new JSONObject(content);
                    JSONObject jdatas = jobj.getJSONObject("datas");
                    // Yields null to the callback if the body or its datas object cannot be
                    // parsed.
                    user = (User) ReflectionUtil.fillObject(User.class, jdatas);
                } catch (Exception e) {
                    System.out.println(e);
                }
                return user;
            }
        });
    }

    public void updateNickName(String nickName, ResultCallback callback) {
        updateUserInfo("nickName", nickName, callback);
    }
    public void updateCity(String city, ResultCallback callback) {
        updateUserInfo("city", city, callback);
    }
    public void updateJob(String job, ResultCallback callback) {
        updateUserInfo("job", job, callback);
    }
    public void updateSignature(String signature, ResultCallback callback) {
        updateUserInfo("signature", signature, callback);
    }
    /**
     * The new image URL is written into the local user only after the server reports completion,
     * so a failed upload leaves the stored avatar unchanged.
     */
    public void updateHeadImg(final String headImgUrl) {
        updateUserInfo("headImgUrl", headImgUrl, new ResultCallback() {
            @Override
            public void onFail(Object sinker, String message) {

            }

            @Override
            public void onComplete(Object sinker, Object obj) {
                final User user = getUserDataMan().getUser();
                if (user != null) {
                    user.setHeadImgUrl(headImgUrl);
                    getUserDataMan().saveUser(user);
                }
            }
        });
    }
    /**
     * Sends only the one changed field as a form pair rather than the whole user; nothing is sent
     * and the callback is not called when no user is stored.
     */
    public void updateUserInfo(String key, String value, ResultCallback callback) {
        User user = getUserDataMan().getUser();
        if(user != null) {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            try {
                // Encodes the value as UTF-8 before it is added, so "a b" goes out as "a+b".
                pairs.add(new BasicNameValuePair(key, URLEncoder.encode(value, "utf-8")));
            } catch (Exception e) {
            }


            handle(URL_USER_UPDATE,pairs,callback,new ResultConverter() {
                @Override
                public Object convert(String content) {
                    Map<String,Integer>ret=new HashMap<String, Integer>();
                    try {
                        JSONObject jobj = new JSONObject(content);
                        JSONObject jdatas=jobj.getJSONObject("datas");
                        // datas.code may arrive as a number or a string; String.valueOf then
                        // parseInt accepts both, e.g. 0 or "0" both give 0. If parsing fails the
                        // map comes back without a "code" entry.
                        ret.put("code", Integer.parseInt(String.valueOf(jdatas.get("code"))));
                    } catch (Exception e) {
                        System.out.println(e);
                    }
                    return ret;
                }
            });
        }
    }



    /**
     * Same preconditions as the login bind: network and a stored user, otherwise onFail with
     * nulls.
     */
    public void loginSync(ResultCallback callback){
        if(!NetworkUtil2.isNetworkAvailable(SwApplication.getInstance())) {
            callback.onFail(null, null);
            return ;
        }
        User user=getUserDataMan().getUser();
        if(user==null){
            callback.onFail(null,null);
            return ;
        }

        handle(URL_USER_SYNC,user, callback, new ResultConverter() {
            @Override
            public Object convert(String content) {
                Map<String, Integer> ret = new HashMap<String, Integer>();
                try {
                    JSONObject jobj = new JSONObject(content);
                    JSONObject jdatas=jobj.getJSONObject("datas");
                    ret.put("code", Integer.parseInt(String.valueOf(jdatas.get("code"))));
                } catch (Exception e) {
                    System.out.println(e);
                }
                return ret;
            }
        });
    }
    public void getUserProfileByStats(ResultCallback callback){
        if(!NetworkUtil2.isNetworkAvailable(SwApplication.getInstance())) {
            callback.onFail(null, null);
            return ;
        }
        User user=getUserDataMan().getUser();
        if(user==null){
            callback.onFail(null,null);
            return ;
        }

        handle(URL_USER_STATS,user,callback,new ResultConverter() {
            @Override
            public Object convert(String content) {
                Map<String, Object> ret = new HashMap<String, Object>();
                try {
                    JSONObject jobj = new JSONObject(content);
                    JSONObject jdatas=jobj.getJSONObject("datas");
                    // Going through String.valueOf lets numeric and quoted values both parse, e.g.
                    // {"readDay":"5","readCount":12} gives 5 and 12; recentStat must be a JSON
                    // object or the cast throws.
                    int readDay=Integer.parseInt(String.valueOf(jdatas.get("readDay")));
                    int readCount=Integer.parseInt(String.valueOf(jdatas.get("readCount")));
                    JSONObject recentStat=(JSONObject) jdatas.get("recentStat");

                    ret.put("readCount",readCount);
                    ret.put("readDay",readDay);
                    ret.put("recentStat",recentStat);

                    // Saved only after all three fields parsed, so the cache never holds a body
                    // that loadOldUserProfileStat would reject for missing fields.
                    savePref(KEY_USER_STATS, content);
                } catch (Exception e) {
                    System.out.println(e);
                }
                return ret;
            }
        });
    }
    /**
     * Offline counterpart of the stats call: parses the cached body into the same three keys,
     * returning null when nothing is cached or the body no longer parses.
     */
    public Map<String,Object> loadOldUserProfileStat(){
        String content = getPref(KEY_USER_STATS, "");
        if(TextUtils.isEmpty(content)){
            return null;
        }
        Map<String, Object> ret = new HashMap<String, Object>();
        try {
            JSONObject jobj = new JSONObject(content);
            JSONObject jdatas=jobj.getJSONObject("datas");
            int readDay=Integer.parseInt(String.valueOf(jdatas.get("readDay")));
            int readCount=Integer.parseInt(String.valueOf(jdatas.get("readCount")));
            JSONObject recentStat=(JSONObject) jdatas.get("recentStat");

            ret.put("readCount",readCount);
            ret.put("readDay",readDay);
            ret.put("recentStat",recentStat);
        } catch (Exception e) {
            return null;
        }
        return ret;
    }


    /**
     * Writing the empty string makes getUser return null, which is how every check here detects a
     * logged-out state.
     */
    public void unLogin() {
        savePref(KEY_USER, "");
    }

    public void saveUser(User user) {
        savePref(KEY_USER, GsonProvider.getInstance().getGson().toJson(user));
    }

    /**
     * Returns a fresh object deserialized on every call, so changes to it persist only after
     * saveUser.
     */
    public User getUser() {
        String ret = getPref(KEY_USER, "");
        if(TextUtils.isEmpty(ret)) {
            return null;
        }
        return GsonProvider.getInstance().getGson().fromJson(ret, User.class);
    }

    public boolean isLogin() {
        User user = getUser();
        if(user == null) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Besides forgetting the user, wipes locally stored favourite books, words and favourite news,
     * then blanks the analytics user; the tracker call is guarded so a failure there cannot
     * interrupt logout.
     */
    public void loginOutAndClear() {
        savePref(KEY_USER, "");
        AppDataStore.getInstance().deleteAllFavoriteBooks();
        AppDataStore.getInstance().deleteAllWords();
        TopicDataMan.getTopicDataMan().clearFavoriteNews();
        try {
            YDLogTracker.setUserNameAndUserId("","");
        } catch(Exception e) {

        }
    }

    /**
     * Logs out while keeping the local favourites and words.
     */
    public void loginOut() {
        savePref(KEY_USER, "");
        try {
            YDLogTracker.setUserNameAndUserId("","");
        } catch(Exception e) {

        }
    }

    /**
     * These read statistics live under their own keys, apart from the cached stats response, and
     * default to 0 or the empty string when never saved.
     */
    public int getReadDay() {
        return getPref(KEY_USER_STAT_READDAY, 0);
    }

    public int getReadCount() {
        return getPref(KEY_USER_STAT_READCOUNT, 0);
    }

    public String getReadStat() {
        return getPref(KEY_USER_STAT_READSTAT, "");
    }

    public void saveReadCount(int readCount) {
        savePref(KEY_USER_STAT_READCOUNT, readCount);
    }

    public void saveReadDay(int readDay) {
        savePref(KEY_USER_STAT_READDAY, readDay);
    }

    public void saveReadStatic(String readStat) {
        savePref(KEY_USER_STAT_READSTAT, readStat);
    }

    /**
     * Posts the whole stored user to the update endpoint; the body is ignored and the outcome is
     * only logged.
     */
    public void transfertUserInfo() {
        User user = getUserDataMan().getUser();
        if(user != null) {
            handle( URL_USER_UPDATE, user, new ResultCallback() {
                @Override
                public void onFail(Object sinker,String message){
                    Log.w("userdataman", "transfer user info fails");
                }

                @Override
                public void onComplete(Object sinker, Object obj) {
                    Log.w("userdataman", "transfer user info success");
                }
            }, new ResultConverter() {
                @Override
                public Object convert(String content) {
                    return "ok";
                }
            });
        }
    }

    /**
     * Sends a newly built, unfilled User to the push-info endpoint, so nothing here depends on
     * being logged in; the outcome is only logged.
     */
    public void userPushInfo() {
        User user = new User();
        handle( URL_USER_BINGLOGIN, user, new ResultCallback() {
            @Override
            public void onFail(Object sinker,String message){
                Log.w("userdataman", "user push info fails");
            }

            @Override
            public void onComplete(Object sinker, Object obj) {
                Log.w("userdataman", "user push info success");
            }
        }, new ResultConverter() {
            @Override
            public Object convert(String content) {
                return "ok";
            }
        });

    }
}
