/*
 * Handles the end of a favorites sync: it shows a toast saying how many new favorite articles were
 * synced, casting the first argument to Integer, then reloads the activity's favorites. On failure
 * it does nothing.
 */
package com.youdao.news;

import com.youdao.sw.util.ToastUtil;
import com.youdao.sw.login2.ResultCallback;

class FavoriteSyncCallback implements ResultCallback {
    final FavoriteActivity activity;

    FavoriteSyncCallback(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Object result, String msg) {
    }

    @Override
    public void onComplete(Object num, Object obj) {
        ToastUtil.show("同步" + ((Integer) num).intValue() + "个新收藏文章");
        activity.reloadFavorites();
    }
}
