/*
 * Maps the browser's word-size radio buttons to font levels 0 to 3, from little to bigger, and
 * passes the level to changeFontSize.
 */
package com.youdao.news;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class FontSizeCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final LocalBookBrowserActivity owner;

    FontSizeCheckListener(LocalBookBrowserActivity localbookbrowseractivity) {
        owner = localbookbrowseractivity;

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        int radioButtonId = owner.wordSizeGroup.getCheckedRadioButtonId();
        RadioButton rb = (RadioButton) owner.wordSizeGroup.findViewById(radioButtonId);
        // Acts only while the checked button is pressed, so a check made from code rather than by
        // the user's touch leaves the font alone.
        if (rb.isPressed()) {
            // Any other checked id matches no case, so it changes nothing.
            switch (owner.wordSizeGroup.getCheckedRadioButtonId()) {
            case R.id.btn_little:
                owner.changeFontSize(0);
                break;
            case R.id.btn_medium:
                owner.changeFontSize(1);
                break;
            case R.id.btn_big:
                owner.changeFontSize(2);
                break;
            case R.id.btn_bigger:
                owner.changeFontSize(3);
                break;
            }
        }
    }
}
