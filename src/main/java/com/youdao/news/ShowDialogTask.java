/*
 * Runnable that shows the activity's progress dialog with the given message. It does nothing if
 * the dialog is missing or already showing, so the message only changes when the dialog opens.
 */
package com.youdao.news;

class ShowDialogTask implements Runnable {
    final UserInfoActivity activity;
    private final String loadingText;

    ShowDialogTask(UserInfoActivity owner, String loadingText) {
        this.activity = owner;
        this.loadingText = loadingText;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.progressDialog.setMessage(loadingText);
            activity.progressDialog.show();
        }
    }
}
