/*
 * Opens the category query screen for one mall row, titled with the category's showType.
 */
package com.youdao.news;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.youdao.sw.data.BookMallCategory;

class CategoryClickListener implements View.OnClickListener {
	final BookMallAdapter adapter;
   private final BookMallCategory category;

   CategoryClickListener(BookMallAdapter adapter, BookMallCategory category) {
		this.adapter = adapter;
      this.category = category;
	}

	@Override
	public void onClick(View v) {
		// isEmpty is true for null too. A non-empty level is queried with the flag true; otherwise
		// the type is queried with the flag false.
		if (!TextUtils.isEmpty(category.getLevel()) && category.getLevel() != null)
      {
        IntentNavigator.openQueryCategoryBook((Activity)(adapter.getContext()), category.getLevel(), category.showType(), true);
      }
      else 
      {
        IntentNavigator.openQueryCategoryBook((Activity)(adapter.getContext()), category.getType(), category.showType(), false);
      }
	}
}
