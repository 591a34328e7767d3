/*
 * Playback listener for the standard voice. success does nothing; playover stops readAnimation and
 * sets readButton's background back to icon_voicepressed.
 */
package com.youdao.news;

import com.youdao.sw.data.AudioMgr;

class WordBookDetailUsPlaybackListener implements AudioMgr.SuccessListener{

	final WordBookDetailActivity activity;
	
	WordBookDetailUsPlaybackListener(WordBookDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void success() {
	}
	@Override
	public void playover() {
		activity.readAnimation.stop();
		activity.readButton.setBackgroundResource(R.drawable.icon_voicepressed);
	}
}
