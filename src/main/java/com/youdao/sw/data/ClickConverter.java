/*
 * Ignores the response body and always returns "ok", so any reply that arrives counts as a
 * success.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultConverter;

class ClickConverter implements ResultConverter {
	final ClickImprDataMan dataMan;

	ClickConverter(ClickImprDataMan dataMan) {
		this.dataMan = dataMan;
	}

	@Override
	public Object convert(String result) {
		return "ok";
	}

}
