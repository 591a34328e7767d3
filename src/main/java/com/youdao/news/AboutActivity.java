/*
 * Shows the app version and lets the user rate the app or ask for an upgrade. On the first
 * onResume, loadAppUpdate asks AppUpdateDataMan for update info and hands it an
 * AboutUpdateCallback that holds this activity. checkUpdate shows the upgrade dialog only for info
 * whose version code is newer. The upgrade button and downloadApk both read the appUpdate field,
 * so that field must be set before a download starts.
 */
package com.youdao.news;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.youdao.sw.d.DownloadTask;
import com.youdao.sw.d.AppDownloader;
import com.youdao.sw.common.DeviceInfo;
import com.youdao.sw.data.AppUpdate;
import com.youdao.sw.data.AppUpdateDataMan;
import com.youdao.sw.util.MarketLauncher;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.ToastUtil;

public class AboutActivity extends SwActivity {

    private TextView versionTextView;

    /**
     * 标记首次进入
     */
    private boolean firstResume = true;

    /**
     * Kept between calls so downloadApk can tell whether the previous download is still running.
     */
    private DownloadTask apkDownloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.about);
        versionTextView = (TextView) this.findViewById(R.id.versionText);
        View view = this.findViewById(R.id.title_dividerline);
        // The title divider is shown below API 21 and hidden from API 21 on.
        if (Build.VERSION.SDK_INT < 21) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // A null version leaves the layout's default text in place.
        String version = DeviceInfo.from(this).getAppVersion();
        if (version != null) {
            versionTextView.setText(version);
        }
    }

    /**
     * 去评分
     */
    public void toScores(View v) {
        MarketLauncher.openMarket(this);
    }

    /**
     * 升级按钮被点击
     */
    public void toUpdate(View v) {
        // Nothing happens when appUpdate is null or when NetworkUtil2.isNewVersion does not judge
        // its version code newer.
        if (appUpdate != null
                && NetworkUtil2.isNewVersion(appUpdate.getVerCode(), this)
                ) {
            showUpdateDialog(appUpdate);
        }
    }


    public void downloadApk(String apkUrl) {
        // A tap while the current task is still downloading only shows a toast.
        if (apkDownloader != null && apkDownloader.isDownloading()) {
            ToastUtil.show("已在下载了，请稍后!");
            return;
        }
        // The URL and file name come from the appUpdate field, so it must be non-null here; a
        // version of 2.1 gives the file name reader-2.1.apk.
        apkDownloader = new DownloadTask(appUpdate.getUrl(), "Example Reader");
        apkDownloader.setFileName("reader-" + appUpdate.getVer() + ".apk");
        new AppDownloader(
                getApplicationContext(), apkDownloader)
                .start();
    }

    /**
     * 应用更新信息
     */
    AppUpdate appUpdate;

    /**
     * 载入app更新信息
     */
    public void loadAppUpdate() {
        AppUpdateDataMan.getAppUpdateDataMan().listAppUpdate(new AboutUpdateCallback(this)
        );
    }

    /**
     * 检查应用更新
     *
     * @param appUpdate
     */
    public void checkUpdate(final AppUpdate appUpdate) {
        // Shows the dialog only for a non-null update whose version code is newer, while the screen
        // is still open. The field appUpdate is not changed here.
        if (appUpdate == null || isFinishing()) {
            return;
        }
        if (!NetworkUtil2.isNewVersion(appUpdate.getVerCode(), this)) {
            return;
        }
        showUpdateDialog(appUpdate);
    }

    private void showUpdateDialog(final AppUpdate appUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("升级");
        builder.setMessage(appUpdate.getRemark());
        builder.setPositiveButton("升级", new UpdateDialogClickListener(this, appUpdate));
        builder.setNegativeButton("取消", new NoOpDialogListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Update info is fetched only on the first resume, so coming back to this screen does not
        // query again.
        if (firstResume) {
            firstResume = false;
            loadAppUpdate();
        }
    }

}
