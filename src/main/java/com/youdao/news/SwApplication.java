/*
 * Application subclass that runs app-wide setup and serves shared resources. onCreate runs
 * AppInitializer, stores the static instance returned by getInstance, then configures the push
 * agent and log statistics. Push registration starts at launch only if the stored push setting is
 * on. Each typeface getter loads its font file from assets on the first call and caches it in a
 * static field for later calls. enablePush and disablePush follow the settings toggle and depend
 * on initPush having created the agent.
 */
package com.youdao.news;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;

import com.umeng.common.message.UmengMessageDeviceConfig;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.youdao.logstats.manager.LogConfig;
import com.youdao.logstats.manager.YDLogTracker;
import com.youdao.logstats.model.Server;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.util.AppInitializer;
import com.youdao.sw.login.User;
import com.youdao.sw.login.UserDataMan;

import java.util.HashMap;

public class SwApplication extends Application {
    public static String dictName = "dict_simple";
    public static String dictIndexFile = "yddict.idx";
    public static int defaultCount = 20; 
    /**
     * Assigned in onCreate; getInstance returns null before then.
     */
    private static SwApplication instance;
    static Typeface athelasTypeface;
    static Typeface palatinoTypeface;
    static Typeface robotoLightTypeface;
    static Typeface robotoBoldTypeface;
    static Typeface quattrocentoTypeface;
    static Typeface georgiaTypeface;
    static Typeface georgiaBoldTypeface;
    static Typeface montserratBoldTypeface;
    private PushAgent pushAgent;
    /**
     * Created when the Application object is constructed on the main thread, so it posts to the
     * main looper.
     */
    Handler handler = new Handler();
    /**
     * Passed to pushAgent.enable at startup when push is on.
     */
    public IUmengRegisterCallback registerCallback = new PushRegisterCallback(this);

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(getApplicationContext());
        // Assigned after AppInitializer.init, so code run inside init cannot reach the app through
        // getInstance yet.
        instance = this;
        initPush();
    }

    public void initPush() {
        pushAgent = PushAgent.getInstance(this);
        pushAgent.setNotificationPlaySound(1);
        PushClickHandler notficationClickHandler = new PushClickHandler(this);
        pushAgent.setNotificationClickHandler(notficationClickHandler);
        pushAgent.onAppStart();
        // Startup follows the stored setting: with push off, the agent is started but not enabled.
        if (SystemDataMan.getSystemDataMan().isPushEnable()) {
            pushAgent.enable(registerCallback);
        }
        initLogStats();
    }
    
    private void initLogStats(){
        // Both maps stay empty, so the log server gets no extra headers or params.
        HashMap<String, String> headers = new HashMap<String, String>();
        HashMap<String, String> params = new HashMap<String, String>();
        Server server = new Server("http://sdk-log.example/sdk-log");
        server.setHeaders(headers);
        server.setParams(params);
        // Uploads every 600000 ms (10 min) on WIFI and every 1200000 ms (20 min) on other
        // networks, with a 10 s timeout. It needs at least 10 records per upload, retries up to 10
        // times, and joins page visits within 30000 ms (30 s) into one session.
        LogConfig logConfig = new LogConfig.Builder(this)
        .setLogDBName("yidu")//设置数据库名
        .setDailyRetryTimes(10)//设置失败重试上传次数
        .setUploadIntervalWIFIMillis(600000)//设置WIFI网络的上传间隔
        .setUploadIntervalGPRSMillis(1200000)//设置其它网络的上传间隔
        .setUploadMinNum(10)//设置上传最小条数
        .setUploadTimeoutMillis(10000)//设置上传接口超时时间
        .setDebugMode(false)//设置是否试调试模式
        .setPageSessionContinueMillis(30000)
        .build(); 
        YDLogTracker.init(logConfig);
        // The tracker id takes the form loginType:openId, so login type 2 with openId abc gives
        // "2:abc"; with no logged-in user, no name is set.
        User user = UserDataMan.getUserDataMan().getUser();
        if(user!=null){
            YDLogTracker.setUserNameAndUserId(user.getNickName(), ""+user.getLoginType()+":"+user.getOpenId());
        }
    }

    /**
     * Enables without a callback, unlike the startup path, which passes registerCallback.
     */
    public void enablePush() {
        pushAgent.enable();
    }

    public void disablePush() {
        pushAgent.disable();
    }

    /**
     * Writes the push agent's state and app version at error level for inspection in the log.
     */
    final void logPushInfo() {
        Log.e("eeeeerrr", String.format("enabled:%s\nisRegistered:%s\nDeviceToken:%s\nSdkVersion:%s\nAppVersionCode:%s\nAppVersionName:%s", pushAgent.isEnabled(), pushAgent.isRegistered(), pushAgent.getRegistrationId(), "2.8.0", UmengMessageDeviceConfig.getAppVersionCode(this), UmengMessageDeviceConfig.getAppVersionName(this)));
    }

    /**
     * Loaded lazily: the first call reads the font file from assets and later calls return the
     * cached static typeface; the other getters follow the same pattern with their own files.
     */
    public Typeface getAthelasTypeface() {
        if (athelasTypeface == null) {
            athelasTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/Athelas_Regular.ttf");
        }
        return athelasTypeface;
    }

    public Typeface getPalatinoTypeface() {
        if (palatinoTypeface == null) {
            palatinoTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/palatino.ttf");
        }
        return palatinoTypeface;
    }

    public Typeface getRobotoLightTypeface() {
        if (robotoLightTypeface == null) {
            robotoLightTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Light.ttf");
        }
        return robotoLightTypeface;
    }

    public Typeface getRobotoBoldTypeface() {
        if (robotoBoldTypeface == null) {
            robotoBoldTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Bold.ttf");
        }
        return robotoBoldTypeface;
    }

    public Typeface getQuattrocentoTypeface() {
        if (quattrocentoTypeface == null) {
            quattrocentoTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/Quattrocento-Regular.ttf");
        }
        return quattrocentoTypeface;
    }

    public Typeface getGeorgiaTypeface() {
        if (georgiaTypeface == null) {
            georgiaTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/Georgia.ttf");
        }
        return georgiaTypeface;
    }

    public Typeface getGeorgiaBoldTypeface() {
        if (georgiaBoldTypeface == null) {
            georgiaBoldTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/Georgia-Bold.ttf");
        }
        return georgiaBoldTypeface;
    }

    public Typeface getMontserratBoldTypeface() {
        if (montserratBoldTypeface == null) {
            montserratBoldTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/Montserrat-Bold.otf");
        }
        return montserratBoldTypeface;
    }



    /**
     * Static access point; returns the instance stored in onCreate.
     */
    public static SwApplication getInstance() {
        return instance;
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
    

}
