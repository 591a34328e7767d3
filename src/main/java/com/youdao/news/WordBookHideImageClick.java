/*
 * Click handler that sets the image view given at construction to GONE, whichever view was
 * clicked, so the image is hidden and takes up no layout space.
 */
package com.youdao.news;

import android.view.View;
import android.widget.ImageView;

class WordBookHideImageClick implements View.OnClickListener{

	
	final WordBookActivity activity;
	
	private final ImageView image;
	
	WordBookHideImageClick(WordBookActivity activity,ImageView image){
		this.activity = activity;
		this.image = image;
	}
	
	@Override
	public void onClick(View v) {
		image.setVisibility(View.GONE);
	}

}
