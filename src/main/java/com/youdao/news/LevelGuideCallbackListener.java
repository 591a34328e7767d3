/*
 * Result callback for LevelGuideActivity; both handlers are empty, so neither success nor failure
 * has any effect.
 */
package com.youdao.news;

import com.youdao.sw.data.CallBackListener;

class LevelGuideCallbackListener implements CallBackListener {
    final LevelGuideActivity owner;

    LevelGuideCallbackListener(LevelGuideActivity levelGuideActivity) {
        owner = levelGuideActivity;

    }

    @Override
    public void onSuccess(String info) {
    }

    @Override
    public void onFail(String info) {
    }
}
