/*
 * Screen where the user enters a mail account and password and signs in through
 * HttpUrsLoginClient. As the account is typed, a text watcher rebuilds suggestions from a fixed
 * list of mail domains and feeds them to LoginMailFilterAdapter. Focus changes swap the hints and
 * divider colours, and the password watcher toggles the clear button and the login button's look.
 * Login checks the network and the inputs, hides the keyboard and shows a progress dialog. On
 * success it stores the info through UserDataMan and returns it under "userNeteaseInfo" with
 * RESULT_OK, then finishes.
 */
package com.youdao.sw.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.youdao.news.R;
import com.youdao.news.SwActivity;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.ToastUtil;

/**
 * 用户登录
 */
public class LoginNetEaseActivity extends SwActivity implements View.OnClickListener, View.OnFocusChangeListener,
        AdapterView.OnItemClickListener {

    private static final String TAG = "LoginNetEaseActivity";
    /**
     * Suggestions appear in this order. Every entry starts with "@", which the watcher's prefix
     * match against the typed "@" fragment depends on.
     */
    static final String EMAIL_SUFFIX_ARRAY[] = { "@163.com", "@126.com", "@yeah.net", "@vip.163.com", "@vip.126.com",
            "@popo.163.com", "@188.com", "@vip.188.com", "@qq.com", "@yahoo.com", "@sina.com", "@gmail.com" };

    ImageButton mClearMailBtn = null;
    ImageButton mClearPassBtn = null;
    private AutoCompleteTextView mMailField = null;
    LoginMailFilterAdapter mFilterAdapter = null;

    private EditText mPassField = null;
    private View divider_account;
    private View divider_password;

    Button mLoginBtn;
    private boolean loginSucc = false;

    /**
     * Created in initView. Show and dismiss both check isShowing, so repeated calls do nothing.
     */
    private ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netease_login);
        initView();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingView();
        super.onDestroy();
    }

    private void initView() {
        View view = findViewById(R.id.title_dividerline);
        // The title divider is shown only below API level 21.
        if (Build.VERSION.SDK_INT < 21) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        mClearMailBtn = (ImageButton) findViewById(R.id.login_netease_clear_mail_btn);
        mClearMailBtn.setOnClickListener(this);
        mClearPassBtn = (ImageButton) findViewById(R.id.login_netease_clear_pass_btn);
        mClearPassBtn.setOnClickListener(this);
        divider_account = findViewById(R.id.divider_account);
        divider_password = findViewById(R.id.divider_password);

        mLoginBtn = (Button) findViewById(R.id.login_netease_confirm_btn);
        mLoginBtn.setOnClickListener(this);
        findViewById(R.id.setttingBtn).setOnClickListener(this);
        findViewById(R.id.forget_pass_view).setOnClickListener(this);
        findViewById(R.id.text_view_register).setOnClickListener(this);

        mMailField = (AutoCompleteTextView) findViewById(R.id.edit_text_mail);
        mMailField.setOnFocusChangeListener(this);
        mFilterAdapter = new LoginMailFilterAdapter(this);
        mMailField.setAdapter(mFilterAdapter);
        mMailField.addTextChangedListener(mMailEditTextWatcher);
        // A threshold of 1 lets suggestions appear after the first character is typed.
        mMailField.setThreshold(1);
        mMailField.setOnItemClickListener(this);

        mPassField = (EditText) findViewById(R.id.edit_text_pass);
        // Masks the typed password characters.
        mPassField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mPassField.setOnFocusChangeListener(this);
        mPassField.addTextChangedListener(mPassEditTextWatcher);

        progressDialog = new ProgressDialog(this);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.setttingBtn:
                this.finish();
                break;

            case R.id.text_view_register:
                // Opens the registration page in any app that handles ACTION_VIEW for the URL.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LoginConsts.URL_REG_163)));
                break;

            case R.id.login_netease_clear_mail_btn:
                if (mMailField != null) {
                    mMailField.setText("");
                    mMailField.requestFocus();
                }
                break;

            case R.id.login_netease_clear_pass_btn:
                if (mPassField != null) {
                    mPassField.setText("");
                    mPassField.requestFocus();
                }
                break;

            case R.id.forget_pass_view:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LoginConsts.URL_FORGET_163)));
                break;

            case R.id.login_netease_confirm_btn:
                checkAndLogin();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Registered only on the two EditText fields, so the cast holds. On gaining focus the hint
        // is saved in the view's tag and cleared. On losing focus the hint is restored from that
        // tag, so each field must gain focus before it loses it.
        EditText edit = (EditText) v;
        if (hasFocus) {
            //聚焦修改颜色
            edit.setTag(edit.getHint().toString());
            edit.setHint("");
            if (v.equals(mMailField)) {
                divider_account.setBackgroundResource(R.color.divider_neteaselogin_green);
            } else if (v.equals(mPassField)) {
                divider_password.setBackgroundResource(R.color.divider_neteaselogin_green);
            }
        } else {
            //失去焦点恢复原状
            edit.setHint(edit.getTag().toString());
            if (v.equals(mMailField)) {
                divider_account.setBackgroundResource(R.color.divider_neteaselogin_gray);
            } else if (v.equals(mPassField)) {
                divider_password.setBackgroundResource(R.color.divider_neteaselogin_gray);
            }
        }

    }


    /**
     * 检查网络和输入的账号密码是否合法，合法则登录
     */
    private void checkAndLogin() {
        // With no network it shows a toast and stops. Otherwise it checks, in order: empty
        // account, empty password, and a space inside the account.
        boolean networkConnected = true;
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            ToastUtil.show("网络连接失败");

            networkConnected = false;
        }
        if (networkConnected) {

            String mail = mMailField.getText().toString().trim();
            String pass = mPassField.getText().toString().trim();

            if (TextUtils.isEmpty(mail)) {
                ToastUtil.show("账号不能为空");
            } else if (TextUtils.isEmpty(pass)) {
                ToastUtil.show("密码不能为空");
            } else if (mail.contains(" ")) {
                ToastUtil.show("账号不合法");
            } else {
                doLoginUrs(mail, pass);
            }
        }

    }

    /**
     * 执行登录网易邮箱
     */
    private void doLoginUrs(final String mail, String pass) {

        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the focused view's window token before the progress dialog
        // appears.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        showLoadingView("正在登录……");
        // A new client is created for each login attempt.
        HttpUrsLoginClient httpUrsLoginClient = new HttpUrsLoginClient();
        httpUrsLoginClient.login(mail, pass, new LoginListener() {

            @Override
            public void onLoginFail(LoginException loginException) {
                // The fixed prefix is always shown, with the code's text appended after a colon
                // only when it is non-empty. For example, code 460 adds the password-error text,
                // while code -1 shows the prefix alone.
                dismissLoadingView();
                String log = "用户名或密码错误";
                if (!TextUtils.isEmpty(loginException.getErrorMessage())) {
                    log += ":";
                    log += loginException.getErrorMessage();
                }
                ToastUtil.show(log);
            }

            @Override
            public void onLoginSuccess(String userInfo) {
                dismissLoadingView();
                Log.i(TAG, "用户网易邮箱资料：" + userInfo);
                // The user info string is stored through UserDataMan and also returned to the
                // calling activity in the result Intent.
                UserDataMan.getUserDataMan().netEaseToUser(userInfo);

                Bundle data = new Bundle();
                data.putString("userNeteaseInfo", userInfo);
                Intent intent = new Intent();
                intent.putExtras(data);
                LoginNetEaseActivity.this.setResult(Activity.RESULT_OK,intent);
                LoginNetEaseActivity.this.finish();

            }
        });

    }


    /**
     * 邮箱文本编辑器观察者
     */
    private TextWatcher mMailEditTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            String mailInputText = s.toString();
            mFilterAdapter.clear();
            //处理邮箱后缀
            if (mailInputText.length() > 0) {
                for (int i = 0; i < EMAIL_SUFFIX_ARRAY.length; ++i) {
                    int atCount = mailInputText.lastIndexOf("@");
                    if (atCount != -1) { //用户已输入@
                        String fragment = mailInputText.substring(atCount);
                        if (!StringUtils.isEmpty(EMAIL_SUFFIX_ARRAY[i])
                                && EMAIL_SUFFIX_ARRAY[i].startsWith(fragment)) {
                            mFilterAdapter.add(mailInputText.substring(0, atCount) + EMAIL_SUFFIX_ARRAY[i]);
                        }
                    } else { //用户尚未输入@
                        mFilterAdapter.add(mailInputText + EMAIL_SUFFIX_ARRAY[i]);
                    }
                }
            }
            // Needed because clear and add on the adapter do not notify.
            mFilterAdapter.notifyDataSetChanged();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // The clear button is visible only while the field holds text.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && s.length() > 0) {
                mClearMailBtn.setVisibility(View.VISIBLE);
            } else {
                mClearMailBtn.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 密码文本编辑器观察者
     */
    private TextWatcher mPassEditTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Only the login button's background changes. Its click listener stays, so checkAndLogin
        // still runs and reports an empty password.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && s.length() > 0) {
                mClearPassBtn.setVisibility(View.VISIBLE);
                mLoginBtn.setBackgroundResource(R.color.dialog_green_btn_selector);
            } else {
                mClearPassBtn.setVisibility(View.GONE);
                mLoginBtn.setBackgroundResource(R.color.login_confirm_btn_disable);
            }
        }
    };

    /**
     * Does nothing if the dialog is already showing, so the current message is not replaced.
     */
    private void showLoadingView(String msg) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    /**
     * Called from both login callbacks and from onDestroy, so the dialog is dismissed before the
     * window goes away.
     */
    final void dismissLoadingView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Choosing a suggested address moves focus to the password field.
        if (mPassField != null) {
            mPassField.requestFocus();
        }
    }

    @Override
    protected void onStop() {
        if (loginSucc) {
            dismissLoadingView();
        }
        super.onStop();
    }

}
