/*
 * Toggles one row's selection in the adapter, keyed by the row's text. It swaps the check icon on
 * the row's delete button to match, then has the adapter recount the selection.
 */
package com.youdao.news;

import android.view.View;

class ItemCheckClickListener implements View.OnClickListener{

	
	final BookAdapter2 adapter;
	
	private final String text;
	private final BookAdapter2.BookViewHolder holder; 
	
	ItemCheckClickListener(BookAdapter2 adapter,String text,BookAdapter2.BookViewHolder holder){
		this.adapter = adapter;
		this.text = text;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.isSelected(text)) {
			adapter.putSelection(text,false);
			holder.deleteButton.setImageResource(R.drawable.btn_check_normal);
		} else {
			holder.deleteButton.setImageResource(R.drawable.btn_check_on);
			adapter.putSelection(text,true);
		}
		adapter.updateSelectedCount();
	}

}
