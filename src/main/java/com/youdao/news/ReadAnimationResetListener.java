/*
 * When the touch-translate view hides, stops any running read animations for both pronunciations.
 * Each read button's background is reset to the pressed-voice icon.
 */
package com.youdao.news;

class ReadAnimationResetListener implements
        TouchTranslateController.HideListener {
    final DetailNewsActivity activity;

    ReadAnimationResetListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHide() {
        // Each animation is checked separately because either one may be unset.
        if (activity.readAnimation != null) {
            activity.readAnimation.stop();
            activity.readBtn
                    .setBackgroundResource(R.drawable.icon_voicepressed);
        }
        if (activity.readUKAnimation != null) {
            activity.readUKAnimation.stop();
            activity.readUKBtn
                    .setBackgroundResource(R.drawable.icon_voicepressed);
        }
    }
}
