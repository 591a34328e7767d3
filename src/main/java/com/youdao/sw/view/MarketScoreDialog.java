/*
 * Dialog with three buttons served by one click listener. Like opens the app market, calls
 * setToMarketScores and dismisses. Refuse calls setToMarketScores and dismisses, and delay only
 * dismisses. onCreate inflates layoutRes and looks up all three button ids, so the layout must
 * contain likeBtn, refuseBtn and delayBtn.
 */
package com.youdao.sw.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.youdao.news.R;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.util.MarketLauncher;

public class MarketScoreDialog extends Dialog implements View.OnClickListener {

    Context context;
    int layoutRes;
    Activity activity;

    public MarketScoreDialog(Context context) {
        super(context);
        this.context = context;
        // The context must be an Activity, otherwise this cast throws ClassCastException at
        // construction.
        this.activity = (Activity)context;
    }

    public MarketScoreDialog(Context context, int layoutRes) {
        super(context);
        this.context = context;
        this.layoutRes = layoutRes;
        this.activity = (Activity)context;
    }

    public MarketScoreDialog(Context context, int theme, int layoutRes) {
        super(context, theme);
        this.context = context;
        this.layoutRes = layoutRes;
        this.activity = (Activity)context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        View likeBtn = findViewById(R.id.likeBtn);
        View refuseBtn = findViewById(R.id.refuseBtn);
        View delayBtn = findViewById(R.id.delayBtn);
        delayBtn.setOnClickListener(this);
        refuseBtn.setOnClickListener(this);
        likeBtn.setOnClickListener(this);
    }

    public void openMarket() {
        MarketLauncher.openMarket(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With no break, like falls through to the refuse and delay cases, and refuse falls
            // through to the dismiss.
            case R.id.likeBtn:
                openMarket();
            case R.id.refuseBtn:
                SystemDataMan.getSystemDataMan().setToMarketScores();
            case R.id.delayBtn:
                MarketScoreDialog.this.dismiss();
                break;
        }

    }
}
