/*
 * Moves a PickerView's moveOffset toward zero by 2 per message and redraws, snapping to 0 once it
 * is under 2 in size.
 */
package com.youdao.news;

import android.os.Handler;
import android.os.Message;

class PickerScrollHandler extends Handler {
	
	final PickerView view;

    PickerScrollHandler(PickerView pickerView) {
        view = pickerView;
    }

	
	@Override
	public void handleMessage(Message msg) {
		// 根据偏移量来修正
		if (Math.abs(view.moveOffset) < 2f) {	
			view.moveOffset = 0;							// 如果小于2，则认为无偏差
			// The task is cleared here, so later messages find it null and notifySelected runs
			// once per settle.
			if (view.scrollTask != null) {
				view.scrollTask.cancel();
                view.scrollTask = null;
                view.notifySelected();
			}
		} else {											
			// Steps 2 toward zero with the offset's sign: 5 goes to 3, then 1, and the next
			// message snaps 1 to 0; -5 goes -3, -1, 0.
			view.moveOffset -= view.moveOffset / Math.abs(view.moveOffset) * 2.0f;	// 这里做跟随偏差值来减速
		}
		
		view.invalidate();
	}
	
}
