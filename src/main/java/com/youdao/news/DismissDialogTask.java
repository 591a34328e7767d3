/*
 * Runnable that hides the activity's progress dialog if one exists and is showing, so posting it
 * twice does nothing extra.
 */
package com.youdao.news;

class DismissDialogTask implements Runnable {
    final UserInfoActivity activity;

    DismissDialogTask(UserInfoActivity owner) {
        this.activity = owner;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
