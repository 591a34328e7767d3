/*
 * Shows the read-only profile of a user whose integer id arrives in the userId extra. On the first
 * resume it shows a loading dialog and asks UserDataMan for that user's info through
 * UserInfoCallback. bindUser then fills gender, age, nickname, city, signature and job, or closes
 * the page when the user is null. Age comes from a yyyy-MM-dd birthday via calculateAge.
 */
package com.youdao.news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.youdao.sw.login.User;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UserInfoActivity extends SwActivity{
    private TextView ageText;   //年龄
    private TextView genderText;  //性别
    private TextView nickNameText;  //昵称
    private TextView placeText; //所在地区
    private TextView signText; //个性签名
    private TextView jobText;  //职业
    private User user;       //用户信息
    private Integer userId;
    private boolean firstResume = true;
    String maleLabel = "男";
    String femaleLabel = "女";
    private Handler uiHandler = new Handler();
    ProgressDialog progressDialog = null;
    private String pendingValue;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOADED = 2;
    private static final int STATE_ERROR = 3;
    private Handler mainHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfo);
        View dividerLine = findViewById(R.id.title_dividerline);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            dividerLine.setVisibility(View.VISIBLE);
        }else{
            dividerLine.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        // A missing extra defaults to 0, which is handled below as no user: a toast, then finish.
        userId = intent.getIntExtra("userId",0);
        ageText = (TextView)findViewById(R.id.ageText);
        genderText = (TextView)findViewById(R.id.genderText);
        // The inline labels are replaced by string resources before any binding happens.
        maleLabel = getResources().getString(R.string.usersetting_login_gender_male);
        femaleLabel = getResources().getString(R.string.usersetting_login_gender_female);
        nickNameText = (TextView)findViewById(R.id.nickNameText);
        placeText = (TextView)findViewById(R.id.placeText);
        signText = (TextView)findViewById(R.id.signText);
        jobText = (TextView)findViewById(R.id.jobText);
        if(userId == 0){
            ToastUtil.show("找不到对应用户");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume fetches; returning to the page does not load again.
        if (firstResume) {
            firstResume = false;
            loadUserInfo();
        }
    }

    private void loadUserInfo(){
        showLoading("正在获取用户信息");
        UserDataMan dataMan = UserDataMan.getUserDataMan();
        dataMan.getOtherUserInfo(userId, new UserInfoCallback(this));
    }


    /**
     * A null user closes the page. Fields with empty values keep what the layout set. Because of
     * the outer catch, an exception partway through leaves the later fields unset.
     */
    void bindUser(User user) {
        if (user != null) {
            try {
                //设置性别
                String gender = user.getSex() == null || user.getSex() == 0 ? maleLabel : femaleLabel;
                genderText.setText(gender);
                //设置年龄
                if (!TextUtils.isEmpty(user.getBirthday())) {
                    // A birthday that fails to parse leaves ageText unchanged, while an empty
                    // birthday shows 0.
                    try {
                        String age = String.valueOf(calculateAge(user.getBirthday(), "yyyy-MM-dd"));
                        ageText.setText(age);
                    } catch (Exception ex) {
                    }
                } else {
                    ageText.setText("0");
                }
                //设置昵称
                if (!TextUtils.isEmpty(user.getNickName())) {
                    nickNameText.setText(user.getNickName());
                }
                //设置所在区域
                if (!TextUtils.isEmpty(user.getCity())) {
                    placeText.setText(user.getCity());
                }
                //设置个性签名
                if (!TextUtils.isEmpty(user.getSignature())) {
                    signText.setText(user.getSignature());
                }
                //设置工作
                if (!TextUtils.isEmpty(user.getJob())) {
                    jobText.setText(user.getJob());
                }
            }catch(Exception e){

            }
        }else{
            finish();
        }
    }

    /**
     * Both dialog helpers post a task to uiHandler rather than acting directly. The Handler is
     * created along with the activity, so the tasks run on that thread's looper in posting order.
     */
    final void dismissLoading() {
        uiHandler.post(new DismissDialogTask(this));
    }

    private void showLoading(String message) {
        uiHandler.post(new ShowDialogTask(this, message));
    }


    /**
     * Returns whole years from birthDate to now, and 0 for a future date. The year difference
     * drops by one when this year's birthday has not arrived yet. For example, with a 30-year
     * difference, a birth month later than now gives 29. The same month with today on day 10 and
     * the birthday on day 20 also gives 29, while the same month and day gives 30.
     */
    public static int calculateAge(Date birthDate)  {
        Calendar calendar = Calendar.getInstance();
        int years;
        if (calendar.getTime().before(birthDate)) {
            years = 0;
        } else {
            int nowYear = calendar.get(Calendar.YEAR);
            int nowMonth = calendar.get(Calendar.MONTH);
            int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.setTime(birthDate);
            int birthYear = calendar.get(Calendar.YEAR);
            int birthMonth = calendar.get(Calendar.MONTH);
            int birthDay = calendar.get(Calendar.DAY_OF_MONTH);
            years = nowYear - birthYear;
            // birthday not yet reached this year
            if (nowMonth <= birthMonth) {
                if (nowMonth == birthMonth) {
                    if (nowDay < birthDay) {
                        years--;
                    }
                } else {
                    years--;
                }
            }
        }
        return years;
    }

    public static int calculateAge(String birthDate, String dateFormat) throws ParseException {
        // Parses in the default locale. Text that does not match the pattern throws ParseException
        // to the caller.
        Date date = new SimpleDateFormat(dateFormat,Locale.getDefault()).parse(birthDate);
        return calculateAge(date);
    }


}
