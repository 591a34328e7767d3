/*
 * Click handler that opens the index page of the captured user, by id, from the UserIndexActivity.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.login.User;

class UserClickListener2 implements View.OnClickListener {
    final UserIndexActivity activity;
    private final User user;

    UserClickListener2(UserIndexActivity owner, User user) {
        this.activity = owner;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openUserIndex(activity, user.getId());
    }
}
