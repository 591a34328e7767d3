package com.youdao.news;

/**
 * Hides the soft keyboard attached to QueryBookActivity's search box, using that box's window
 * token.
 */
class HideKeyboardRunnable2 implements Runnable {
    final QueryBookActivity activity;

    HideKeyboardRunnable2(QueryBookActivity activityExpand) {
        this.activity = activityExpand;
    }

    @Override
    public void run() {
        activity.inputMethodManager.hideSoftInputFromWindow(activity.queryText.getWindowToken(), 0);
    }
}
