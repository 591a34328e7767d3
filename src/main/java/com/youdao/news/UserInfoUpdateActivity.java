/*
 * Edits one profile field of the signed-in user: nickname, city, signature or job, chosen by the
 * type extra and compared without case. onCreate closes the page when no user is signed in.
 * Otherwise it prefills the input with the current value and sets the banner title and hint.
 * Submitting checks the text, shows a progress dialog, and sends the value through the matching
 * UserDataMan update call with a per-field callback. Any other type leaves the input empty and
 * makes submit do nothing.
 */
package com.youdao.news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.youdao.sw.login.User;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.util.ToastUtil;

public class UserInfoUpdateActivity extends SwActivity {
    private String type;    //传递过来的类型
    EditText inputText;
    private ProgressDialog progressDialog = null;
    private TextView bannerTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfoupdate);
        Intent intent = getIntent();
        // When the extra is absent, type is null. equalsIgnoreCase with a null argument returns
        // false, so no branch below matches.
        type = intent.getStringExtra("type");
        View dividerLine = findViewById(R.id.title_dividerline);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            dividerLine.setVisibility(View.VISIBLE);
        }else{
            dividerLine.setVisibility(View.GONE);
        }
        inputText = (EditText)findViewById(R.id.nameText);
        View submitBtn = findViewById(R.id.sendBtn);
        submitBtn.setOnClickListener(new UserInfoUpdateClickListener(this));
        progressDialog = new ProgressDialog(this);
        bannerTitle = (TextView)findViewById(R.id.bannerTitle);
        User user = UserDataMan.getUserDataMan().getUser();
        // bindInput reads the user again and dereferences it, so it must run only when a user
        // exists.
        if(user == null){
            finish();
        }else{
            bindInput();
        }
    }

    private void bindInput(){
        User user = UserDataMan.getUserDataMan().getUser();
        if("nickname".equalsIgnoreCase(type)){
            String nickName = user.getNickName();
            nickName = nickName == null ? "":nickName;
            inputText.setText(nickName);
            // Puts the cursor after the prefilled text so typing continues from the end; the other
            // branches do the same.
            inputText.setSelection(inputText.getText().length());
            bannerTitle.setText("修改昵称");
            inputText.setHint("请输入昵称");
        }else if("city".equalsIgnoreCase(type)){
            String city = user.getCity();
            city = city == null ? "":city;
            inputText.setText(city);
            inputText.setSelection(inputText.getText().length());
            bannerTitle.setText("修改地区");
            inputText.setHint("请输入地区");
        }else if("signature".equalsIgnoreCase(type)){
            String signature = user.getSignature();
            signature = signature == null ? "":signature;
            inputText.setText(signature);
            inputText.setSelection(inputText.getText().length());
            bannerTitle.setText("修改个性签名");
            inputText.setHint("请输入个性签名");
        }else if("job".equalsIgnoreCase(type)){
            String job = user.getJob();
            job = job == null ? "":job;
            inputText.setText(job);
            inputText.setSelection(inputText.getText().length());
            bannerTitle.setText("修改职业");
            inputText.setHint("请输入职业");
        }
    }

    private void showProgress(String message) {
        // Does nothing while the dialog is already showing, so a second submit neither updates the
        // message nor shows it twice.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    /**
     * Dismisses only while the dialog is showing, so extra calls have no effect.
     */
    final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void submit() {
        String value = inputText.getText().toString();
        // Only empty text is rejected; whitespace-only text passes and is submitted.
        if (TextUtils.isEmpty(value)) {
            ToastUtil.show("输入不能为空");
        }else{
            if ("nickname".equalsIgnoreCase(type)) {
                submitNickName(value);
            }else if("city".equalsIgnoreCase(type)){
                submitCity(value);
            }else if("signature".equalsIgnoreCase(type)){
                submitSignature(value);
            }else if("job".equalsIgnoreCase(type)){
                submitJob(value);
            }
        }

    }

    /**
     * Each submit method shows the progress dialog first, then starts the update. It passes the
     * value both to UserDataMan and to its own callback.
     */
    public void submitJob(String job) {
        showProgress("正在提交");
        UserDataMan userLoginMan = UserDataMan.getUserDataMan();
        userLoginMan.updateJob(job, new JobUpdateCallback(this, job));
    }

    public void submitSignature(String signature) {
        showProgress("正在提交");
        UserDataMan userLoginMan = UserDataMan.getUserDataMan();
        userLoginMan.updateSignature(signature, new SignatureUpdateCallback(this, signature));
    }

    public void submitCity(String city) {
        showProgress("正在提交");
        UserDataMan userLoginMan = UserDataMan.getUserDataMan();
        userLoginMan.updateCity(city, new CityUpdateCallback(this, city));
    }

    public void submitNickName(String nickName) {
        showProgress("正在提交");
        UserDataMan userLoginMan = UserDataMan.getUserDataMan();
        userLoginMan.updateNickName(nickName, new NickNameUpdateCallback(this, nickName));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
