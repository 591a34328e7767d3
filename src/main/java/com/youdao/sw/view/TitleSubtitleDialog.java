/*
 * Two-button dialog that shows a title and subtitle given at construction and reports which button
 * was pressed through optional DialogActionListener callbacks. The close button fires
 * closeListener and the open button fires openListener, each only after the dialog is dismissed.
 * Touching outside does not cancel it, so a button or the back key ends it.
 */
package com.youdao.sw.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.youdao.news.R;

public class TitleSubtitleDialog extends Dialog implements View.OnClickListener {

    int layoutRes = R.layout.sw_dialog;
    Context context;
    Activity activity;
    private String title;
    private String subtitle;
    private TextView titleText;
    private TextView subtitleText;

    private DialogActionListener openListener;
    private DialogActionListener closeListener;

    public TitleSubtitleDialog(Context context, String title, String subtitle) {
        super(context, R.style.customMarketScoresDailogStyle);
        this.context = context;
        this.title = title;
        this.subtitle = subtitle;
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        this.activity = (Activity)context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        this.titleText = (TextView) findViewById(R.id.titleText);
        this.subtitleText = (TextView) findViewById(R.id.subtitleText);
        View closeBtn = findViewById(R.id.closeBtn);
        View openBtn = findViewById(R.id.openBtn);
        closeBtn.setOnClickListener(this);
        openBtn.setOnClickListener(this);

        // The texts are applied only here, so the title and subtitle fixed at construction are
        // what the dialog shows.
        titleText.setText(title);
        subtitleText.setText(subtitle);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBtn:
                this.dismiss();
                if (this.closeListener != null)
                    closeListener.onAction();
                break;
            case R.id.openBtn:
                this.dismiss();
                if (this.openListener != null)
                    openListener.onAction();
                break;
            default:
                break;
        }
    }

    public interface DialogActionListener {
        void onAction();
    }

    public DialogActionListener getOpenListener() {
        return openListener;
    }

    /**
     * Listeners are read at click time, so they can be set before or after show.
     */
    public void setOpenListener(DialogActionListener openListener) {
        this.openListener = openListener;
    }

    public DialogActionListener getCloseListener() {
        return closeListener;
    }

    public void setCloseListener(DialogActionListener closeListener) {
        this.closeListener = closeListener;
    }
}
