/*
 * Handles the choice made in the avatar source list. Entry 0 opens the camera, writing into the
 * activity's photo file, and entry 1 opens the image picker. Any other position is ignored.
 */
package com.youdao.news;

import android.net.Uri;

import com.youdao.sdk.ydcropper.CropHelper;
import com.youdao.sw.view.OperateListDialog;

class AvatarPickerListener implements OperateListDialog.ItemSelectListener {
	final UserSettingActivity activity;

	AvatarPickerListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position, String item) {
		if (position == 0) {// 拍照
			// Request codes 1 and 2 tell the activity's results apart: 1 for a camera shot, 2 for
			// a picked image.
			CropHelper.takePhoto(activity, Uri.fromFile(activity.photoFile), 1);
		} else if (position == 1) {
			CropHelper.pickImage(activity, 2);
		}
	}
}
