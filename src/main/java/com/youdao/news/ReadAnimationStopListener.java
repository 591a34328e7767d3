/*
 * When the translation popup hides, stops any running animations on readBtn and readUKBtn and
 * resets each button to the idle voice icon. An animation that was never started is null and is
 * skipped.
 */
package com.youdao.news;

class ReadAnimationStopListener implements TouchTranslateController.HideListener {
    final BookBrowserActivity activity;

    ReadAnimationStopListener(BookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHide() {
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
