/*
 * Runs when the touch-translate popup hides. It stops each read-aloud animation that exists and
 * resets its button to the voice icon; each animation is checked for null on its own, so either
 * one may be absent.
 */
package com.youdao.news;

class ReadAnimationStopListener4 implements TouchTranslateController.HideListener {
    final LocalBookBrowserActivity owner;

    ReadAnimationStopListener4(LocalBookBrowserActivity localbookbrowseractivity) {
        owner = localbookbrowseractivity;

    }

    @Override
    public void onHide() {
        if (owner.readAnimation != null) {
            owner.readAnimation.stop();
            owner.readBtn.setBackgroundResource(R.drawable.icon_voicepressed);
        }
        if (owner.readUKAnimation != null) {
            owner.readUKAnimation.stop();
            owner.readUKBtn.setBackgroundResource(R.drawable.icon_voicepressed);
        }

    }
}
