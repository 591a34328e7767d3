/*
 * Turns the user's pick in the activity's word-size radio group into a font-size level, from 0 for
 * btn_little up to 3 for btn_bigger, and passes it to changeFontSize.
 */
package com.youdao.news;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class BookBrowserFontSizeListener implements RadioGroup.OnCheckedChangeListener {

	final BookBrowserActivity activity;
	
	BookBrowserFontSizeListener(BookBrowserActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked id is read from the activity's own group, not from the group argument.
		int btnId = activity.wordSizeGroup.getCheckedRadioButtonId();
			RadioButton btn = (RadioButton) activity.wordSizeGroup.findViewById(btnId);
			// React only to changes made by the user
			if (btn.isPressed()){
				// For example, checking btn_big calls changeFontSize(2); an id that is not one of
				// the four buttons changes nothing.
				switch (activity.wordSizeGroup.getCheckedRadioButtonId()){
				case R.id.btn_little:
					activity.changeFontSize(0);
					break;
				case R.id.btn_medium:
					activity.changeFontSize(1);
					break;
				case R.id.btn_big:
					activity.changeFontSize(2);
					break;
				case R.id.btn_bigger:
					activity.changeFontSize(3);
					break;
				default:
					break;
				}
			}
	}

}
