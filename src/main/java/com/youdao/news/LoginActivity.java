/*
 * Runs the sign-in screen: it shows a login entry for each third-party client found installed,
 * plus NetEase login and registration, and starts the chosen SDK flow from onClick. The loginType
 * field records which flow is in progress, so onActivityResult can pass the returned result to the
 * Weibo SSO handler, to Tencent, or to the NetEase branch. QQ results go through QqLoginCallback
 * to handleQqLogin, which stores the token and openid, and then to fetchQqUserInfo. Meanwhile a
 * Timer ticks every second from onCreate until showSyncDialog or onDestroy cancels it, and
 * checkLogin binds the logged-in user or finishes the screen when offline.
 */
package com.youdao.news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.youdao.logstats.manager.YDLogTracker;
import com.youdao.sw.login2.LoginDataMan2;
import com.youdao.sw.login.Env;
import com.youdao.sw.login.LoginDataMan;
import com.youdao.sw.login.LoginNetEaseActivity;
import com.youdao.sw.login.PackageUtil;
import com.youdao.sw.login.User;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.login.UsersAPI;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.ToastUtil;
import com.youdao.sw.view.TitleSubtitleDialog;
import com.youdao.sw.wxapi.WxAuthUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Timer;

import org.json.JSONObject;

public class LoginActivity extends SwActivity implements View.OnClickListener {
	/**
	 * Request code for LoginNetEaseActivity; onActivityResult matches it only when loginType is
	 * null and the result is RESULT_OK.
	 */
	public static final int REQUEST_NETEASE_LOGIN = 99;
	private static final String TAG="LoginActivity";
	private IWXAPI wxApi;
	Tencent tencent;
	private UserInfo userInfo;
	private com.sina.weibo.sdk.a.a_2 weiboAuth;
	private com.sina.weibo.sdk.a.a.a sinaSsoHandler;
	/**
	 * Set to "tsina-third" or "cqq-third" just before calling into the matching SDK, and read in
	 * onActivityResult to route the result; null sends results to the NetEase branch.
	 */
	private String loginType = null;
	private ProgressDialog progressDialog = null;
	View qqLoginLayout;
	private View sinaLoginLayout;
	private View wechatLoginLayout;
	private Timer timer;
     Handler handler=new Handler();
     private String title="";
     private String subtitle="";
     String loginTitle="";
     String loginTitleAlt="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		 title=getResources().getString(R.string.login_sync_title);
		 subtitle=getResources().getString(R.string.login_sync_tip);
		 loginTitle= getResources().getString(R.string.login_sync_title);
		 loginTitleAlt= getResources().getString(R.string.login_sync_title);
		// Order matters: initViews creates progressDialog before any login can show it, and the
		// SDK objects exist before any click can use them.
		Env.init(this);
		initViews();
		initThirdPartySdks();
		startTimer();
		subscribeEvents();

	}

	private void subscribeEvents() {
		LoginDataMan2 loginDataMan = LoginDataMan2.getInstance();
		loginDataMan.login(new QQClientCheckCallback(this));

	}

	private void startTimer() {
		handler = new LoginHandler(LoginActivity.this);
		timer = new Timer();
		// Runs with no initial delay and a 1000 ms period, so the first LoginTimerTask fires at
		// once, on the Timer's own thread.
		timer.schedule(new LoginTimerTask(LoginActivity.this), 0, 1000);

	}

	@Override
	protected void onDestroy() {
		// Stops further LoginTimerTask runs so none fires after the activity is gone.
		timer.cancel();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	public void checkLogin() {
		// With no network the session is logged out and the screen closes instead of attempting
		// the bind.
		if (!NetworkUtil2.isNetworkAvailable(this)) {
			ToastUtil.show("连接不上网络，登录无效");
			UserDataMan.getUserDataMan().loginOut();
			finish();
			return;

		}
		UserDataMan.getUserDataMan().toLoginBind(new LoginFailOrCompleteCallback(this));
		// Tags the log tracker with the nickname and a "loginType:openId" id; any exception is
		// swallowed so that tracking cannot interrupt the login.
		try {
			User user = UserDataMan.getUserDataMan().getUser();
			if (null != user) {
				YDLogTracker.setUserNameAndUserId(user.getNickName(), "" + user.getLoginType() + ":" + user.getOpenId());
				YDLogTracker.doEvent("query_news", TAG, new HashMap<String, String>());
			}
		} catch (Exception e) {
		}
	}

	final void scheduleLoginCheck() {
		// The no-argument Handler binds to the calling thread's Looper, so this must be called
		// from a thread that has one; SyncDataTask runs 100 ms later.
		new Handler().postDelayed(new SyncDataTask(this), 100);
	}


	public void showSyncDialog() {
		User user = UserDataMan.getUserDataMan().getUser();
		if (user != null) {
			// Once a user exists the periodic task stops; a cancelled Timer accepts no new tasks,
			// so only a new Timer, as startTimer makes, can restart it.
			timer.cancel();
			TitleSubtitleDialog tsDialog=new TitleSubtitleDialog(this, title, subtitle);
			tsDialog.setOpenListener(new LoginConfirmListener(this));
			tsDialog.setCloseListener(new LoginCancelListener(this));
			tsDialog.show();
		}
	}


	private void initViews() {
		View view = findViewById(R.id.title_dividerline);
		// The divider is shown only below API 21.
		if (android.os.Build.VERSION.SDK_INT<21) {
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.GONE);
		}
		qqLoginLayout = findViewById(R.id.layout_qq_login);
		sinaLoginLayout = findViewById(R.id.layout_sina_login);
		wechatLoginLayout = findViewById(R.id.layout_wechat_login);
		// Each third-party entry is shown only when its client is installed, while NetEase login
		// and registration are always available.
		if(LoginDataMan.isQQClientAvailable(this)){
			//如果存在qq客户端
			qqLoginLayout.setVisibility(View.VISIBLE);
		}else{
			qqLoginLayout.setVisibility(View.GONE);
		}
		if(LoginDataMan.isWeixinAvilible(this)){
			//如果存在微信客户端
			wechatLoginLayout.setVisibility(View.VISIBLE);
		}else{
			wechatLoginLayout.setVisibility(View.GONE);
		}
		if(LoginDataMan.isWeiboInstalled(this)){
			//如果有微博客户端
			sinaLoginLayout.setVisibility(View.VISIBLE);
		}else{
			sinaLoginLayout.setVisibility(View.GONE);
		}

		findViewById(R.id.layout_netease_login).setOnClickListener(this);
		qqLoginLayout.setOnClickListener(this);
		sinaLoginLayout.setOnClickListener(this);
		wechatLoginLayout.setOnClickListener(this);
		findViewById(R.id.regNeteaseMailBtn).setOnClickListener(this);

		progressDialog = new ProgressDialog(this);
	}

	private void initThirdPartySdks() {
		weiboAuth = new com.sina.weibo.sdk.a.a_2(this, "YOUR_WEIBO_APP_KEY", "http://www.app.example/callback", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		sinaSsoHandler = new com.sina.weibo.sdk.a.a.a(this, weiboAuth);
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

		wxApi = WXAPIFactory.createWXAPI(LoginActivity.this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_qq_login:
			if (PackageUtil.isInstalled(this, "com.tencent.mobileqq")) {
				loginWithQq();
			} else {
				ToastUtil.show("请安装QQ客户端以后，再使用QQ登录");
			}
			break;
		case R.id.layout_sina_login:

			if (isWeiboClientCompatible()) {
				loginWithWeibo();
			} else {
				ToastUtil.show("请安装新浪微博客户端以后，再使用新浪微博登录");
			}
			break;
		case R.id.layout_netease_login:
			Intent intent=new Intent(this,LoginNetEaseActivity.class);
			// Clearing loginType makes onActivityResult skip both SDK branches and reach the
			// NetEase request code check.
			loginType = null;
			startActivityForResult(intent, REQUEST_NETEASE_LOGIN); 
			break;
		case R.id.layout_wechat_login:
			WxAuthUtil.sendAuthRequest(wxApi);
			break;

		case R.id.regNeteaseMailBtn:
			IntentNavigator.openUrlInBrowser(this, REG_URL);
			break;

		}

	}

	
	private static final String REG_URL = "http://reg.163.com/reg/regClient.jsp?product=youdaodict_client";

	private void loginWithWeibo() {
		// Set before the SSO call so that the result returning through onActivityResult reaches
		// sinaSsoHandler; the progress dialog is removed in onPause.
		loginType = "tsina-third";
		showProgress("正在呼起微博…");
		if (sinaSsoHandler != null) {
			sinaSsoHandler.a(new WeiboLoginListener());
		}
	}

	class WeiboLoginListener implements com.sina.weibo.sdk.a.c {

		@Override
		public void a(Bundle values) {
			com.sina.weibo.sdk.a.b token = com.sina.weibo.sdk.a.b.a(values);
			// Only a token for which a() returns true is used; its c() string is parsed as a
			// numeric uid and passed, with this listener, to WeiboLoginCallback.
			if (token.a()) {
				UsersAPI mUsersAPI = new UsersAPI(LoginActivity.this, "YOUR_WEIBO_APP_KEY", token);
				long uid = Long.parseLong(token.c());
				mUsersAPI.show(uid, new WeiboLoginCallback(this,uid));
				
			}
		}

		@Override
		public void a() {

		}

		@Override
		public void a(com.sina.weibo.sdk.e.c arg0) {

		}

	}

	private void loginWithQq() {
		loginType = "cqq-third";
		Log.i(TAG,""+tencent.isSessionValid());
		
		showProgress("正在呼起QQ…");
		// Requests the "all" scope; QqLoginCallback receives the SDK response.
		tencent.login(this, "all", new QqLoginCallback(this));
	}

   void handleQqLogin(JSONObject jsonObject){
        try {
            String token = jsonObject.getString("access_token");
            String expires_in = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            // All three values must be non-empty: an empty expires_in, for example, leaves the
            // session untouched and no user info is fetched; a missing key throws JSONException,
            // which is caught and printed.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires_in);
                tencent.setOpenId(openId);
                fetchQqUserInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void fetchQqUserInfo(){
    	// User info is requested only after a valid session, that is, after handleQqLogin has set
    	// the token and openid.
    	if (tencent!=null&&tencent.isSessionValid()) {
            userInfo = new UserInfo(this, tencent.getQQToken());
            userInfo.getUserInfo(new QqLoginResultCallback(this));
        }
	}

	class QqLoginListener implements IUiListener {

		@Override
		public void onComplete(Object jsonObject) {
			// A null or empty JSON response ends with a toast and calls neither hook; any other
			// response reaches onLoginResponse and then onLoginFinished.
			if (jsonObject == null) {
				ToastUtil.show("返回为空，登录失败");
				return;
			} else {
				JSONObject jsonResponse = (JSONObject) jsonObject;
				if (null != jsonResponse && jsonResponse.length() == 0) {
					ToastUtil.show("返回为空，登录失败");
					return;
				}
				onLoginResponse((JSONObject) jsonObject);
				onLoginFinished();
                
			}

		}
		protected void onLoginResponse(JSONObject jsonObject){
			
		}
		protected void onLoginFinished(){
			
		}

		/**
		 * Errors and cancellation skip onLoginResponse but still call onLoginFinished.
		 */
		@Override
		public void onError(UiError arg0) {
			onLoginFinished();
		}

		@Override
		public void onCancel() {
			onLoginFinished();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// loginType is checked before resultCode, so Weibo and QQ results reach their SDKs even
		// when the result is not RESULT_OK.
		if ("tsina-third".equals(loginType) && sinaSsoHandler != null) {
			sinaSsoHandler.a(requestCode, resultCode, data);
		} else if ("cqq-third".equals(loginType)) {
			Tencent.onActivityResultData(requestCode, resultCode, data, new QqLoginListener());
		}else if(resultCode==RESULT_OK){
			switch (requestCode) {
				case REQUEST_NETEASE_LOGIN:
				//接收网易账号的登录结果，可根据结果要求进行相应的处理
				if (data != null && data.getExtras() != null) {
					ToastUtil.show(data.getExtras().getString("userNeteaseInfo")); //接收本例中返回的信息
				}
				break;
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing, as when an SDK brings another app to the front, removes the progress dialog.
		dismissProgress();
	}

	private void showProgress(String msg) {

		// If the dialog is already showing, the new message is not applied.
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.setMessage(msg);
			progressDialog.show();
		}
	}

	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}


	/* 当前版本是否支持微博的单点登录 */
	private Boolean isWeiboClientCompatible() {
		// Requires at least two dotted parts with a major number of 3 or more: "3.2.0" gives true,
		// while "2.9" and "5" give false; a non-numeric major such as "x.1" throws, is caught and
		// gives false, and a null version name gives false.
		String version = PackageUtil.getPkgVersionName(LoginActivity.this, "com.sina.weibo");
		if (version != null) {
			try {
				String component[] = version.split("\\.");
				if (component.length > 1) {
					int major = Integer.valueOf(component[0]).intValue();
					if (major >= 3) {
						return true;
					}
				}
			} catch (Exception e) {
			}
		}
		return false;
	}

}
