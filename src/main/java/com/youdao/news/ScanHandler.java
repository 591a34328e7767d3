/*
 * Applies file-scan progress to a BaseFragment on the handler's thread. Message 1 updates the file
 * counter and, on every tenth scan tick, shows and saves the partial results. Message 2 publishes
 * the final results, marks the scan done and re-enables the scan button.
 */
package com.youdao.news;

import android.os.Handler;
import android.os.Message;

import com.youdao.sw.data.LocalBookMgr;
import com.youdao.sw.util.ToastUtil;

class ScanHandler extends Handler {
    final BaseFragment scanTask;

    ScanHandler(BaseFragment scanTask2) {
        super();
        this.scanTask = scanTask2;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                scanTask.scanCountsText.setText("已扫描" + scanTask.fileCount + "个文件...");
                // Example: with scanCount 20 and at least one result, the list is refreshed and
                // saved; at 21 only the counter text changes.
                if (scanTask.scanCount % 10 == 0 && !scanTask.scanResults.isEmpty()) {
                    scanTask.localBookPaths.clear();
                    scanTask.localBookPaths.addAll(scanTask.scanResults);
                    scanTask.adapter.refresh();
                    LocalBookMgr.getLocalBookMgr().saveLastScanFile(scanTask.localBookPaths);
                }
                break;
            case 2:
                scanTask.localBookPaths.clear();
                scanTask.localBookPaths.addAll(scanTask.scanResults);
                scanTask.adapter.refresh();
                ToastUtil.show("完成扫描");
                scanTask.scanCountsText.setText("共扫描" + scanTask.fileCount + "个文件");
                LocalBookMgr.getLocalBookMgr().saveLastScanFile(scanTask.scanResults);
                scanTask.scanned = true;
                scanTask.scanButton.setEnabled(true);
                // Reset to 0 so that the next scan starts counting from zero.
                scanTask.scanCount = 0;
                break;
        }
    }
}
