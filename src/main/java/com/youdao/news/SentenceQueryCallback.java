/*
 * Receives the result of a sentence lookup. Failure hides the translation popup; success shows the
 * returned text at the controller's current position, yRatio and offset.
 */
package com.youdao.news;

import com.youdao.sw.login2.ResultCallback;

class SentenceQueryCallback implements ResultCallback {
    final TouchTranslateController owner;

    SentenceQueryCallback(TouchTranslateController owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(Object result, String errorMessage) {
        owner.hideResult();
    }

    @Override
    public void onComplete(Object oldSentence, Object newSentence) {
        owner.showResult(String.valueOf(newSentence), owner.position, owner.yRatio, owner.offset);
    }
}
