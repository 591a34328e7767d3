/*
 * Forwards MediaPlayer's completion event to the play-over listener on the given
 * AudioMgr.PlayHolder, if one is set.
 */
package com.youdao.sw.data;

import android.media.MediaPlayer;

 class AudioCompletionListener implements MediaPlayer.OnCompletionListener{
	final AudioMgr.PlayHolder holder;
	 AudioCompletionListener(AudioMgr.PlayHolder holder){
		this.holder = holder;
	 }
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (holder.listener != null){
			holder.listener.playover();
		}
	}
}
