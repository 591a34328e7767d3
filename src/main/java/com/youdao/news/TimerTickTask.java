/*
 * On each timer tick, raises scanCount on the SyncStartClickListener's owner and sends a message
 * with what = 1 to that owner's handler.
 */
package com.youdao.news;

import android.os.Message;

import java.util.TimerTask;

class TimerTickTask extends TimerTask {
    final SyncStartClickListener owner;

    TimerTickTask(SyncStartClickListener dialogClickListener) {
        owner = dialogClickListener;
    }

    @Override
    public void run() {
        // The increment happens on the timer thread, while the handler gets the message on its own
        // thread.
        owner.owner.scanCount++;
        Message msg = new Message();
        msg.what = 1;
        owner.owner.handler.sendMessage(msg);
    }
}
