/*
 * Stops a WebAddrFragment's pull-to-refresh spinner when a load ends, and reloads its list only on
 * success with a non-null result.
 */
package com.youdao.news;

import com.youdao.sw.login2.ResultCallback;

import java.util.List;

class FragmentResultCallback implements ResultCallback {
    final WebAddrFragment fragment;

    FragmentResultCallback(WebAddrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(Object caller, String error) {
        fragment.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onComplete(Object caller, Object result) {
        this.fragment.swipeRefreshLayout.setRefreshing(false);
        // A null result only stops the spinner and leaves the list as it was.
        if ((List) result != null) {
            this.fragment.refreshList();
        }
    }
}
