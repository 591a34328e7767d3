package com.youdao.sw.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.youdao.sw.data.SystemDataMan;

/**
 * Opens the app's page in the app store, and now and then asks the user for a rating.
 */
public final class MarketLauncher {

    private MarketLauncher() {
    }

    public static void openMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(context, "没有找到应用市场");
        }
    }

    /**
     * Counts this start of the home screen (SystemDataMan.canToMarketScores) and, when a rating
     * reminder is due, asks: rate now (opens the store, no more reminders), never (no more
     * reminders) or later.
     */
    public static void onHomeCreated(final Activity activity) {
        if (!SystemDataMan.getSystemDataMan().canToMarketScores() || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("喜欢这个应用吗？去应用市场给个评分吧")
                .setPositiveButton("去评分", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openMarket(activity);
                        SystemDataMan.getSystemDataMan().setToMarketScores();
                    }
                })
                .setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemDataMan.getSystemDataMan().setToMarketScores();
                    }
                })
                .setNeutralButton("以后再说", null)
                .show();
    }
}
