/*
 * Maps the detail activity's four font-size radio buttons to changeFontSize levels 0 to 3, in
 * order from btn_little to btn_bigger.
 */
package com.youdao.news;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class WordSizeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final DetailNewsActivity activity;

    WordSizeChangeListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // The checked button is read from the group again, not taken from checkId.
        int radioId = this.activity.wordSizeGroup.getCheckedRadioButtonId();
        // A check set from code leaves the button unpressed, so isPressed keeps such a change from
        // calling changeFontSize.
        RadioButton radio = (RadioButton) this.activity.wordSizeGroup.findViewById(radioId);
        // only react to changes made by the user
        if (radio.isPressed()) {
            // For example, tapping btn_big calls changeFontSize(2); any id outside the four cases
            // does nothing.
            switch (this.activity.wordSizeGroup.getCheckedRadioButtonId()) {
                case R.id.btn_little:
                    this.activity.changeFontSize(0);
                    break;
                case R.id.btn_medium:
                    this.activity.changeFontSize(1);
                    break;
                case R.id.btn_big:
                    this.activity.changeFontSize(2);
                    break;
                case R.id.btn_bigger:
                    this.activity.changeFontSize(3);
                    break;
            }
        }
    }
}
