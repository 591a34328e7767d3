/*
 * Click handler that calls startbutton on the Whatsnew screen it was built with.
 */
package com.youdao.news;

import android.view.View;

class WhatsnewStartClick implements View.OnClickListener {

	final Whatsnew whatsnew;
	
	WhatsnewStartClick(Whatsnew whatsnew){
		this.whatsnew = whatsnew;
	}
	
	@Override
	public void onClick(View v) {
		whatsnew.startbutton();
	}
	
	
}
