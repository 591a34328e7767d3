/*
 * Hides the soft keyboard for the window of the activity's edit text, using the activity's input
 * method manager with flags 0.
 */
package com.youdao.news;

class HideKeyboardTask implements Runnable {
    final FeedbackActivity activity;

    HideKeyboardTask(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public void run() {
        this.activity.inputMethodManager.hideSoftInputFromWindow(
                this.activity.editText.getWindowToken(), 0);
    }
}
