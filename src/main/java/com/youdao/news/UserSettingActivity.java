/*
 * Shows the signed-in user's profile and lets the user change gender, birthday and avatar.
 * onResume reloads the user from UserDataMan into the text and image views each time the screen
 * returns, and closes the screen when no user is stored. Changing the avatar goes camera or album,
 * then a crop that writes to photoFile, then uploadAvatar, which starts UploadHeadImageRunnable on
 * a new thread. finishUpload posts UpdateHeadImgRunnable and onUploadError posts a progress-dialog
 * dismissal, both through Handlers made on the main thread. Birthday strings in yyyy-MM-dd form
 * feed calculateAge to show a whole-year age.
 */
package com.youdao.news;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.youdao.sdk.ydcropper.YDCropper;
import com.youdao.sw.login.User;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.util.BitmapLoader;
import com.youdao.sw.util.DensityUtils;
import com.youdao.sw.util.ImageLoader2;
import com.youdao.sw.util.ToastUtil;
import com.youdao.sw.view.CustomDatePicker;
import com.youdao.sw.view.OperateListDialog;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserSettingActivity extends SwActivity {
	/**
	 * Request codes matched in onActivityResult; REQUEST_CROP is also passed to YDCropper.crop, so
	 * the crop result comes back under that code.
	 */
	final private static int REQUEST_CAMERA = 1;
	final private static int REQUEST_ALBUM = 2;
	final private static int REQUEST_CROP = 3;

	/**
	 * One fixed file serves as both the camera output and the crop destination, so each new photo
	 * or crop overwrites the previous one.
	 */
	protected File photoFile;
	private TextView openIdText;
	TextView ageText;
	TextView genderText;
	String extraValue;

	ImageView photoImage;
	User user;
	private TextView nickNameText;
	private TextView placeText;
	private TextView signText;
	private TextView jobText;

	/**
	 * Fallback labels only; onCreate replaces both with the localized string resources before
	 * refreshUserInfo reads them.
	 */
	String genderMale = "男";
	String genderFemale = "女";

	private boolean initialized = true;
	Handler mainHandler = new Handler();
	ProgressDialog progressDialog = null;
	int uploadProgress = 0;

	private String imagePath = null;
	String avatarUrl = null;

	/**
	 * Like mainHandler, it is created while the activity is constructed, so it is bound to the
	 * main thread's looper.
	 */
	private Handler backgroundHandler = new Handler();

	/**
	 * Posting through mainHandler lets this be called from any thread, since the dialog has to be
	 * shown on the main thread.
	 */
	void showProgress(String s) {
		mainHandler.post(new ShowProgressDialogRunnable(this, s));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usersetting);
		progressDialog = new ProgressDialog(this);

		    /*在android 5.0之前版本,手动加载底线*/
		View title_dividerline = findViewById(R.id.title_dividerline);
        if(Build.VERSION.SDK_INT < 21){
            title_dividerline.setVisibility(View.VISIBLE);
        }else{
            title_dividerline.setVisibility(View.GONE);
        }

		// Built once here, so every capture and crop in this activity reuses the same directory
		// and name from YDCropper.
		photoFile =
				new File(YDCropper.getPhotoDir(this), YDCropper.getPhotoName());

		openIdText = (TextView) findViewById(R.id.userText);
		ageText =(TextView) findViewById(R.id.ageText);
		genderText =(TextView) findViewById(R.id.genderText);
		genderMale = getResources().getString(R.string.usersetting_login_gender_male);
		genderFemale = getResources().getString(R.string.usersetting_login_gender_female);
		photoImage = (ImageView) findViewById(R.id.photoImage);
		nickNameText = (TextView) findViewById(R.id.nickNameText);
		placeText = (TextView) findViewById(R.id.placeText);
		signText = (TextView) findViewById(R.id.signText);
		jobText = (TextView) findViewById(R.id.jobText);
		findViewById(R.id.photoItem).setOnClickListener(new UserSettingClickListener(this));

		findViewById(R.id.nickNameBtn).setOnClickListener(new EditNicknameClickListener(this));
		findViewById(R.id.placeBtn).setOnClickListener(new EditCityClickListener(this));
		findViewById(R.id.signBtn).setOnClickListener(new EditSignatureClickListener(this));
		findViewById(R.id.jobBtn).setOnClickListener(new EditJobClickListener(this));
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume, not only in onCreate, redraws the fields after the user
		// comes back from any screen launched from here.
		refreshUserInfo();
	}
	
	private void refreshUserInfo(){
		// Caches the user in the field; showAgeDialog later reads this cached copy instead of
		// fetching it again.
		user = UserDataMan.getUserDataMan().getUser();
		if(user != null){
			// One outer catch covers all the view updates, so an exception part way through leaves
			// the remaining fields with their previous text.
			try {
				openIdText.setText(user.getOpenId());
				// A null or 0 sex shows the male label and any other value the female label.
				genderText.setText(user.getSex() == null || user.getSex() == 0 ? genderMale : genderFemale);
				// 为空说明，用户没有设置年龄，初始为0
				if(!TextUtils.isEmpty(user.getBirthday())){
					// A birthday that fails to parse is swallowed by the inner catch and leaves
					// ageText unchanged.
					try {
						int age = calculateAge(user.getBirthday(), "yyyy-MM-dd");
						String texting = String.valueOf(age);
						ageText.setText(texting);
					} catch (Exception e1) {
					}

				}else {
					ageText.setText("0");
				}
				//更新显示头像
				if(!TextUtils.isEmpty(user.getHeadImgUrl())){
					// The avatar is loaded at 32dp converted to pixels for the current screen
					// density.
					ImageLoader2.displayImage(photoImage, user.getHeadImgUrl(), DensityUtils.dip2px(this, 32.0F));
				}else {
					photoImage.setImageResource(R.drawable.ic_head);
				}

				//更新显示昵称
				if (!TextUtils.isEmpty(user.getNickName())) {
					// Empty values for this field and the three below are skipped, so the view
					// keeps whatever text it already had.
					nickNameText.setText(user.getNickName());
				}
				//更新显示地址
				if (!TextUtils.isEmpty(user.getCity())) {
					placeText.setText(user.getCity());
				}
				//更新显示签名
				if (!TextUtils.isEmpty(user.getSignature())) {
					signText.setText(user.getSignature());
				}
				//更新显示工作
				if (!TextUtils.isEmpty(user.getJob())) {
					jobText.setText(user.getJob());
				}
			} catch (Exception e) {

			}

		}else{
			// With no stored user there is nothing to show, so the screen closes itself.
			finish();
		}
	}

	public void onGender(View button){
		showGenderDialog();
	}
	
	public void onAge(View button){
		showAgeDialog();
	}
		//选择性别的弹出框
		private void showGenderDialog(){
			// Pre-checks the radio button for the stored sex, then leaves reading the choice to
			// SexSelectClickListener, which is given the group and the dialog.
			View inFlaterView=LayoutInflater.from(UserSettingActivity.this).inflate(R.layout.dialog_set_sex, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(UserSettingActivity.this);
			builder.setView(inFlaterView);
			final AlertDialog dialog = builder.show();

			//尽量只用一个RadioGroup控制选择多个RadioButton
			final RadioGroup radioGroup = (RadioGroup)inFlaterView.findViewById(R.id.radioGroup);

			inFlaterView.findViewById(R.id.textView_sex_cancle).setOnClickListener(new CancelDialogClickListener2(this,dialog));

			final RadioButton btn0 = (RadioButton)inFlaterView.findViewById(R.id.btn_0);
			final RadioButton btn1 = (RadioButton)inFlaterView.findViewById(R.id.btn_1);


			//默认选中已有性别
			User user = UserDataMan.getUserDataMan().getUser();
			if(user != null){
				Integer sex = user.getSex();
				if(sex != null && sex != 0){
					//当前性别为 1
					btn1.setChecked(true);
				}else{
					//当前性别为 0
					btn0.setChecked(true);
				}
			}

			inFlaterView.findViewById(R.id.textView_sex_sure).setOnClickListener(new SexSelectClickListener(this,radioGroup,dialog));



		}


	/**
	 * The two options are offered in list order, camera first and album second;
	 * AvatarPickerListener handles the choice.
	 */
	public void showPhotoPicker() {
		List<String> nameList = new ArrayList<>();
		nameList.add("拍照");
		nameList.add("相册");
		OperateListDialog operateListDialog = new OperateListDialog(this,nameList);
		operateListDialog.show();
		operateListDialog.setSelectListener(new AvatarPickerListener(this));
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled or failed results are ignored for all three request codes.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CAMERA:
				// The camera image is already in photoFile, so the source and destination paths
				// are the same and the crop overwrites it.
				YDCropper.crop(this, photoFile.getAbsolutePath(), photoFile.getAbsolutePath(), REQUEST_CROP);
				break;
			case REQUEST_ALBUM:
				// An album result carries the picked image's Uri; a null Uri skips the crop.
				Uri uri = intent.getData();
				if (uri != null) {
					YDCropper.crop(this, intent.getData(), photoFile.getAbsolutePath(), REQUEST_CROP);
				}

				break;

			case REQUEST_CROP:

				// The upload runs only when the cropped file decodes to a bitmap, so a crop that
				// left no readable image starts nothing.
				if (photoFile != null && BitmapLoader.load(this, photoFile.getAbsolutePath()) != null) {
					imagePath = photoFile.getAbsolutePath();
					uploadAvatar();
				}
				break;
			}
		}
	}
	
	final void onUploadError() {
		mainHandler.post(new DismissProgressDialogRunnable(this));	
	}
	
	
	/**
	 * Needs imagePath, which this code sets only after a crop that decodes; resets uploadProgress
	 * to 0 and hands the file and the fixed form parameters to a new thread, so the call returns
	 * at once.
	 */
	public void uploadAvatar() {
		try {
			if (imagePath == null) {
				ToastUtil.show("图片不能为空");
				return;
			}
			uploadProgress = 0;

			File file = new File(imagePath);
			Map<String, String> paramMap = new HashMap<>();
			paramMap.put("method", "uploadImage");
			paramMap.put("product", "dict");

			new Thread(new UploadHeadImageRunnable(this, paramMap, file)).start();

		} catch (Exception e) {
			e.printStackTrace();
			onUploadError();
		}
	}
	
	/**
	 * Posts the head-image update through backgroundHandler, which runs it on the main thread.
	 */
	final void finishUpload() {
		backgroundHandler.post(new UpdateHeadImgRunnable(this));	
    }
	
	/**
	 * Reads the cached user field, so it relies on refreshUserInfo having run in onResume first.
	 */
	private void showAgeDialog(){
		View inFlaterView=LayoutInflater.from(UserSettingActivity.this).inflate(R.layout.dialog_set_age, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(UserSettingActivity.this);
		builder.setView(inFlaterView);
		final AlertDialog dialog = builder.show();

		final CustomDatePicker datePicker = (CustomDatePicker)inFlaterView.findViewById(R.id.datePicker);
		int color = Color.parseColor("#4ECEA9");
		datePicker.setThemeColor(color);

		// With no stored birthday init is never called, so the picker keeps its own default date
		// and gets no BirthdayChangedListener.
		if(!TextUtils.isEmpty(user.getBirthday())){
			// Expects year-month-day separated by dashes: for a birthday in month 7 this parses
			// month 7, and month-1 passes 6, the zero-based month index that Calendar also uses.
			String[] date = user.getBirthday().split("-");
			int year = Integer.parseInt(date[0]);
			int month = Integer.parseInt(date[1]);
			int day = Integer.parseInt(date[2]);
			datePicker.init(year,month-1, day, new BirthdayChangedListener(this));
		}


		inFlaterView.findViewById(R.id.textView_age_cancle).setOnClickListener(new DismissDialogClickListener(this,dialog));

		inFlaterView.findViewById(R.id.textView_age_sure).setOnClickListener(new BirthdayConfirmClickListener(this,datePicker,dialog));
	}


	/*
    * 根据年月日计算年龄
    *
    * @param birthday
    * @return
    */
	public static int calculateAge(Date birthday) {
		// Subtracts the birth year from the current year, then takes one off if this year's
		// birthday has not come yet. If the years differ by 24 and today is month 3, day 10, a
		// birthday of month 3, day 15 hits the day test and gives 23; a birthday in month 2 is
		// already past, so 24 stands.
		int age = 0;
		Calendar cal = Calendar.getInstance();
		if (cal.getTime().before(birthday)) { // 出生日期晚于当前时间，年龄为0
			return age;
		}
		int yearNow = cal.get(Calendar.YEAR); // 当前年份
		int monthNow = cal.get(Calendar.MONTH); // 当前月
		int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); // 当日
		// The same Calendar is reused for the birthday, so the current year, month and day must be
		// read before this line.
		cal.setTime(birthday);
		int yearBirth = cal.get(Calendar.YEAR);
		int monthBirth = cal.get(Calendar.MONTH);
		int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
		age = yearNow - yearBirth;// 计算整岁数
		if (monthNow <= monthBirth) {
			if (monthNow == monthBirth) {
				if (dayOfMonthNow < dayOfMonthBirth) {
					age--;// 当前日期在生日之前，年龄减一
				}
			} else {
				age--;// 当前月份在生日之前，年龄减一
			}
		}
		return age;
	}

	/**
	 * 根据年月日计算年龄
	 *
	 * @param birthDay
	 * @return
	 * @throws ParseException
	 */
	public static int calculateAge(String birthDay, String format)
			throws ParseException {
		// Parses with the caller's pattern, such as yyyy-MM-dd from refreshUserInfo; a string that
		// does not match throws ParseException to the caller.
		DateFormat fmt = new SimpleDateFormat(format,Locale.getDefault());
		Date date = fmt.parse(birthDay);
		int age = calculateAge(date);
		return age;
	}
	
}
