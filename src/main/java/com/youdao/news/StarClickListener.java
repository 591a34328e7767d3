/*
 * Sets a star rating from the tapped star: stars up to and including position are filled, the rest
 * are emptied, and rating becomes position plus one.
 */
package com.youdao.news;

import android.view.View;

class StarClickListener implements View.OnClickListener {
	private final int position;
	final ScoresView scoresView;

	StarClickListener(ScoresView scoresView, int position) {
		this.scoresView = scoresView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while clickable is false; tapping index 2 of five stars fills 0 to 2,
		// empties 3 and 4, and sets the rating to 3.
		if (scoresView.clickable) {
			for (int i = position; i >= 0; i--) {
				scoresView.stars[i].setImageResource(R.drawable.ic_starred);
			}
			for (int i = position + 1; i < scoresView.stars.length; i++) {
				scoresView.stars[i].setImageResource(R.drawable.btn_star);
			}
			scoresView.rating = position + 1;
		}
	}
}
