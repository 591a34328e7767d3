/*
 * When the touch translation panel hides, stops any running pronunciation animations and resets
 * each voice button's background to the voicepressed drawable.
 */
package com.youdao.news;

class ReadAnimationStopListener6 implements TouchTranslateController.HideListener {
    final LocalNewsBrowserActivity activity;

    ReadAnimationStopListener6(LocalNewsBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHide() {
        // Each animation is checked on its own because either one may not have been created.
        if (activity.readAnimation != null) {
            activity.readAnimation.stop();
            activity.readBtn.setBackgroundResource(R.drawable.icon_voicepressed);
        }
        if (activity.readUKAnimation != null) {
            activity.readUKAnimation.stop();
            activity.readUKBtn.setBackgroundResource(R.drawable.icon_voicepressed);
        }
    }
}
