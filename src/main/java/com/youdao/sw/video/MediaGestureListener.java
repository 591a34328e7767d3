/*
 * Turns swipes on the media view into seeking or volume changes. The first scroll of each touch
 * picks the mode and stores it in the shared GESTURE_FLAG, which MediaTouchListener clears on
 * touch-up, so a touch never switches mode midway. Seeking moves palyerCurrentPosition in 3000 ms
 * steps and seeks the video; volume moves the music stream one step at a time and shows the level
 * in a toast.
 */
package com.youdao.sw.video;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;
import com.youdao.sw.util.DensityUtils;

class MediaGestureListener implements GestureDetector.OnGestureListener {
	final MediaView mediaView;
	private Toast toast;

	MediaGestureListener(MediaView mediaView) {
		this.mediaView = mediaView;
	}

	// One toast is reused, so a swipe's many scroll events update it instead of queueing toasts.
	private void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(mediaView.getContext(), text, 1000);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Re-arms firstScroll so that the next scroll of this touch chooses the mode.
		mediaView.firstScroll = true;
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Ties go to progress, since the horizontal check uses >=.
		if (mediaView.firstScroll) {
			// 横向的距离变化大则调整进度，纵向的变化大则调整音量
			if (Math.abs(distanceX) >= Math.abs(distanceY)) {
				mediaView.GESTURE_FLAG = MediaView.GESTURE_MODIFY_PROGRESS;
			} else {
				mediaView.GESTURE_FLAG = MediaView.GESTURE_MODIFY_VOLUME;
			}
		}

		// 如果每次触摸屏幕后第一次scroll是调节进度，那之后的scroll事件都处理音量进度，直到离开屏幕执行下一次操作
		if (mediaView.GESTURE_FLAG == MediaView.GESTURE_MODIFY_PROGRESS) {
			// 横向移动大于纵向移动
			if (Math.abs(distanceX) > Math.abs(distanceY)) {
				// distanceX is the last x minus the current x, so a drag to the left is positive
				// and rewinds; moves under 2 dp in either direction leave the position as it was.
				if (distanceX >= DensityUtils.dpToPx(mediaView.getContext(), 2f)) {
					// 快退,用步长控制改变速度，可微调
					if (mediaView.palyerCurrentPosition > 3000) {

						mediaView.palyerCurrentPosition -= 3000;

					} else {
						// Rewind floors at 3000 ms: 5000 steps down to 2000, but 2500 is set to
						// 3000.
						mediaView.palyerCurrentPosition = 3000;
					}

				} else if (distanceX <= -DensityUtils.dpToPx(
						mediaView.getContext(), 2f)) {
					// 快进
					if (mediaView.palyerCurrentPosition < mediaView.playerDuration - 16000) {

						mediaView.palyerCurrentPosition += 3000;
					} else {

						// Within 16000 ms of the end, a step snaps to 10000 ms before the end but never moves back;
						// e.g. duration 60000 at 45000 goes to 50000.
						mediaView.palyerCurrentPosition = Math.max(mediaView.palyerCurrentPosition,
								mediaView.playerDuration - 10000);
					}
				}
			}

			mediaView.videoPlayView.seekTo((int) mediaView.palyerCurrentPosition);

		} else if (mediaView.GESTURE_FLAG == MediaView.GESTURE_MODIFY_VOLUME) {
			// Re-read on every scroll, so a volume changed with the hardware keys is stepped from
			// its real value.
			mediaView.currentVolume = mediaView.audiomanager
					.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值

			if (Math.abs(distanceY) > Math.abs(distanceX)) {
				if (distanceY >= DensityUtils.dpToPx(mediaView.getContext(), 2f)) {

					if (mediaView.currentVolume < mediaView.maxVolume) {
						mediaView.currentVolume++;
					}
				} else if (distanceY <= -DensityUtils.dpToPx(
						mediaView.getContext(), 2f)) {
					if (mediaView.currentVolume > 0) {
						mediaView.currentVolume--;
						if (mediaView.currentVolume == 0) {

							showToast("已静音");
						}
					}

				}

				// Integer percent of maxVolume, e.g. 7 of 15 gives 46; setStreamVolume gets flags
				// 0, so no system volume panel appears.
				int percentage = (mediaView.currentVolume * 100)
						/ mediaView.maxVolume;

				showToast(percentage + "%");

				mediaView.audiomanager.setStreamVolume(
						AudioManager.STREAM_MUSIC, mediaView.currentVolume, 0);
			}

		}

		mediaView.firstScroll = false;// 第一次scroll执行完成，修改标志
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

}
