/*
 * Playback listener for the UK voice. success does nothing; playover stops the UK read animation
 * and sets that button's background back to icon_voicepressed.
 */
package com.youdao.news;

import com.youdao.sw.data.AudioMgr;

class WordBookDetailUkPlaybackListener implements AudioMgr.SuccessListener{

	
	final WordBookDetailActivity activity;
	
	WordBookDetailUkPlaybackListener(WordBookDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void success() {
	}
	@Override
	public void playover() {
		activity.readUKAnimation.stop();
		activity.readUKButton.setBackgroundResource(R.drawable.icon_voicepressed);
	}
}
