package com.youdao.sw.login;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * A user profile: the signed-in user (saved as JSON under "login_user") or the author of a
 * comment. The field names are the JSON keys, both for Gson and for ReflectionUtil, which fills
 * the setters from the server's "datas" object and sends the getters as request parameters.
 */
public class User {
    @Expose
    private String id;
    @Expose
    private String openId;
    @Expose
    private String unionid;
    /** "qq", "weibo", "weixin" or "netease". */
    @Expose
    private String loginType;
    @Expose
    private String nickName;
    @Expose
    private String headImgUrl;
    /** 1 male, 0 female, -1 unknown. */
    @Expose
    private Integer sex;
    /** "yyyy-MM-dd" (or without zero padding when set from the date picker). */
    @Expose
    private String birthday;
    @Expose
    private String city;
    @Expose
    private String province;
    @Expose
    private String country;
    @Expose
    private String job;
    @Expose
    private String signature;
    /** Session values of the sign-in service (the NetEase cookies and token). */
    @Expose
    private Map<String, String> ex;

    /**
     * True when this profile is someone else's: there is no signed-in user, or the ids differ,
     * or, when either id is unknown, the account (login type and openId) differs.
     */
    public boolean hisUser() {
        User me = UserDataMan.getUserDataMan().getUser();
        if (me == null) {
            return true;
        }
        if (id != null && me.id != null) {
            return !id.equals(me.id);
        }
        return openId == null || !openId.equals(me.openId)
                || (loginType != null && !loginType.equals(me.loginType));
    }

    public String getId() {
        return id;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setEx(Map<String, String> ex) {
        this.ex = ex;
    }
}
