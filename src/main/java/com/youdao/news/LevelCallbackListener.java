/*
 * Result callback for LevelActivity whose success and failure handlers are both empty, so every
 * result is ignored.
 */
package com.youdao.news;

import com.youdao.sw.data.CallBackListener;

class LevelCallbackListener implements CallBackListener {
    final LevelActivity owner;

    LevelCallbackListener(LevelActivity levelActivity) {
        owner = levelActivity;

    }

    @Override
    public void onSuccess(String info) {
    }

    @Override
    public void onFail(String info) {
    }
}
