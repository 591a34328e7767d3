/*
 * Handles the outcome of opening a local book. Every attempt is reported. A failed open or a
 * missing book shows a toast; otherwise LocalBookBrowserActivity is launched with the book as the
 * "book" extra.
 */
package com.youdao.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.youdao.sw.data.LocalBook;
import com.youdao.sw.data.OpenBookListener;
import com.youdao.sw.data.OpenBookResult;
import com.youdao.sw.util.ToastUtil;

class BookOpenListener implements OpenBookListener {
    private final String bookPath;
    private final Context context;

    BookOpenListener(String bookPath, Context context) {
        this.bookPath = bookPath;
        this.context = context;
    }

    @Override
    public void open(OpenBookResult result, LocalBook book) {
        // The report runs before any check, so failed and unsupported opens are reported too.
        LocalBookBrowserActivity.report(result, book, bookPath);
        // A non-200 result stops here only when it carries a message. With a null message it falls
        // through to the book check below.
        if (result.getCode() != 200) {
            String msg = result.getMsg();
            if (msg != null) {
                ToastUtil.show(msg);
                return;
            }
        }

        if(book == null){
            ToastUtil.show("不支持此文件");
        }else{
            Intent intent = new Intent(context, LocalBookBrowserActivity.class);
            intent.putExtra("book", book);
            // NEW_TASK lets the non-Activity branch start an activity from a plain Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // From an Activity, the browser is started for a result with request code 0 and
                // uses the custom open transition.
                activity.startActivityForResult(intent, 0);
                activity.overridePendingTransition(
                        R.anim.activity_open_in_anim,
                        R.anim.activity_open_out_anim);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
