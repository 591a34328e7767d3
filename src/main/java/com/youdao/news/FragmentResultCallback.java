package com.youdao.news;

import com.youdao.sw.login2.ResultCallback;

import java.util.List;

/**
 * Stops the refresh spinner on both outcomes; the list is redrawn only when a non-null result
 * arrives.
 */
class FragmentResultCallback implements ResultCallback {
    final WebAddrListFragment fragment;

    FragmentResultCallback(WebAddrListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(Object caller, String error) {
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onComplete(Object caller, Object result) {
        this.fragment.refreshLayout.setRefreshing(false);
        if ((List) result != null) {
            this.fragment.refreshList();
        }
    }
}
