/*
 * Drives touch translation over a WebView. Dragging a floating button marks the sentence under the
 * finger through the page's catchWord script, and releasing it queries a translation that is then
 * shown above or below the sentence. Dragging starts only after attachTouchListener, when
 * TouchDownListener sets touching on ACTION_DOWN; onTouchEvent must then receive the later move
 * and up events. setSentence stores the sentence and its placement, which querySentence and
 * SentenceQueryCallback read back.
 */
package com.youdao.news;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.data.SpeakDataMan;
import com.youdao.sw.util.DensityUtils;
import com.youdao.sw.view.TitleController;

public class TouchTranslateController {
	private static final String TAG = "TouchGetView";
	private ImageView floatButton;
	private WebView webView;
	private View resultView;
	private TextView wordText;
	private View detailView;
	private String sentence = "";
	/**
	 * yRatio and offset must parse as floats, since layoutResult scales the WebView height by
	 * them.
	 */
	String position = "0";
	String yRatio = "0";
	String offset = "0";
	private float touchX;
	private float touchY;
	/**
	 * Set by TouchDownListener and cleared on ACTION_UP; move and up handling run only while it is
	 * true.
	 */
	boolean touching;
	DisplayMetrics displayMetrics = new DisplayMetrics();

	/**
	 * Gap in dp between the sentence and the popup, scaled by screen density in layoutResult.
	 */
	public int popupOffset = 52;

	TitleController titleController;
	private HideListener listener;

	public TouchTranslateController(ImageView floatButton, WebView webView, View resultView, TextView wordText,
			View detailView) {
		this.floatButton = floatButton;
		this.webView = webView;
		this.resultView = resultView;
		WindowManager wm = (WindowManager) webView.getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		this.wordText = wordText;
		this.detailView = detailView;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public void setListener(HideListener listener) {
		this.listener = listener;
	}

	public void setTitleController(TitleController controller) {
		this.titleController = controller;
	}

	/**
	 * Also tells the page script to clear its result, restores the floating button, and notifies
	 * the listener if one is set.
	 */
	public void hideResult() {
		resultView.setVisibility(View.GONE);
		webView.loadUrl("javascript:window.catchWord.hideResult(); void 0");
		floatButton.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onHide();
		}
	}

	public boolean isTouching() {
		return touching;
	}

	public void setSentence(String sentence, String at, String yRatio, String offset) {
		this.sentence = sentence;
		this.position = at;
		this.yRatio = yRatio;
		this.offset = offset;
	}

	/**
	 * An empty or null sentence hides the popup; otherwise the lookup answers through
	 * SentenceQueryCallback.
	 */
	public void querySentence() {
		if (TextUtils.isEmpty(sentence)) {
			hideResult();
		} else {
			SpeakDataMan.getSpeakDataMan().queryLine(sentence, new SentenceQueryCallback(this));
		}
	}

	public void showResult(String word, String at, String yRatio, String offset) {
		if (TextUtils.isEmpty(word)) {
			hideResult();
		} else {
			wordText.setText(word);
			resultView.setVisibility(View.VISIBLE);
			// The 50 ms delay gives the newly visible result view time to be laid out before
			// layoutResult reads its height.
			new Handler().postDelayed(new ShowResultTask(this, word, at, yRatio, offset), 50);
		}
	}

	/**
	 * Places the popup below the sentence for points in the upper half and above it otherwise. If
	 * fewer than 40 dp would remain at the bottom, it moves to a quarter of the height. Example:
	 * height 1000, density 2, ratio 0.3 and offset 0.05 give 300 + 50 + 104 = 454. Since 454 + 80
	 * stays under 1000, top is 454, minus the title height when the title is hidden.
	 */
	public void layoutResult(String word, String at, String yRatio, String offset) {
		int viewHeight = webView.getHeight();
		float ratio = Float.parseFloat(yRatio);
		float y = viewHeight * ratio;
		float offsetY = viewHeight * Float.parseFloat(offset);
		float topY = y - resultView.getHeight();
		float around = displayMetrics.density * popupOffset;
		float top;
		if (ratio < 0.5) {
			top = y + offsetY + around;
		} else {
			top = topY + around;
		}
		if (top + 40 * displayMetrics.density > viewHeight) {
			top = viewHeight / 4;
		}

		if (titleController != null) {
			if (!titleController.isTitleShowing()) {
				top -= titleController.getTitleHeight();
			}
		}

		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) resultView.getLayoutParams();
		lp.setMargins(30, (int) top, 30, 0);
		resultView.setLayoutParams(lp);
		resultView.setVisibility(View.VISIBLE);
		floatButton.setVisibility(View.GONE);
		detailView.setVisibility(View.VISIBLE);
	}

	/**
	 * Records every touch point, but handles move and up only while touching. It returns touching,
	 * so events are consumed only during a drag.
	 */
	public boolean onTouchEvent(View view, MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (touching) {
				touching = false;

				int halfScreen = displayMetrics.widthPixels / 2;

				// On release the button returns to 24 dp from the right and twice 24 dp from the
				// bottom; the margin is cast to int before doubling.
				float marginBottom = DensityUtils.dpToPx(view.getContext(), 24);
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) floatButton.getLayoutParams();
				if (lp.rightMargin > halfScreen) {
					float markLeft = displayMetrics.widthPixels - DensityUtils.dpToPx(view.getContext(), 96);
				}

				float marginRight = DensityUtils.dpToPx(view.getContext(), 24);

				lp.setMargins(0, 0, (int) marginRight, (int) marginBottom * 2);
				floatButton.setLayoutParams(lp);

				querySentence();

				if (titleController != null) {
					titleController.setAvaible(true);
				}
			}
			break;
		// Margins put the button's corner under the finger: the right margin is width minus x
		// minus 25 dp. The title height is added to the bottom margin while the title shows.
		case MotionEvent.ACTION_MOVE:
			if (touching) {
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) floatButton.getLayoutParams();
				float marginRight = DensityUtils.dpToPx(view.getContext(), 25);
				float marginBottom = DensityUtils.dpToPx(view.getContext(), 25);

				if (titleController != null) {
					if (titleController.isTitleShowing()) {
						marginBottom += titleController.getTitleHeight();
					}
				}

				lp.setMargins(0, 0, (int) (webView.getWidth() - touchX - marginRight), (int) (webView.getHeight()
						- touchY - marginBottom));
				floatButton.setLayoutParams(lp);

				markTouchedSentence(view, event);
			}
			// Any move hides a visible result and shows the button again, even when no drag is
			// active.
			if (resultView.getVisibility() != View.GONE) {
				resultView.setVisibility(View.GONE);
				floatButton.setVisibility(View.VISIBLE);
			}
			break;

		case MotionEvent.ACTION_DOWN:

			break;
		}
		return touching;
	}

	/**
	 * Converts pixel coordinates to density-independent units for the page, truncated to int. For
	 * example, x 300 at density 2 becomes 150.
	 */
	public void markTouchedSentence(View view, MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();

		float density = floatButton.getContext().getResources().getDisplayMetrics().density;

		float left = touchX / density;
		float top = touchY / density;

		webView.loadUrl("javascript:window.catchWord.markSentence(" + (int) left + "," + (int) top + "); void 0");
	}

	public void attachTouchListener() {
		floatButton.setOnTouchListener(new TouchDownListener(this));
	}

	interface HideListener {
		void onHide();
	}

}
