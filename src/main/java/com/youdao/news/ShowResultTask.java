/*
 * Delayed step of TouchTranslateController.showResult. It carries the shown text and its placement
 * strings, and calls layoutResult with them once the Handler runs it.
 */
package com.youdao.news;

class ShowResultTask implements Runnable {
    final TouchTranslateController owner;
    private final String at;
    private final String yRatio;
    private final String sentence;
    private final String offset;

    ShowResultTask(TouchTranslateController owner, String sentence, String at, String yRatio, String offset) {
        this.owner = owner;
        this.sentence = sentence;
        this.at = at;
        this.yRatio = yRatio;
        this.offset = offset;
    }

    @Override
    public void run() {
        owner.layoutResult(sentence, at, yRatio, offset);
    }
}
