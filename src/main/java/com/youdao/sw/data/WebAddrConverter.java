/*
 * Turns a recommended web-address response into a list using WebAddrDataMan.parseWebAddrs. It also
 * saves the raw body to the "cache_recommend_webaddr" preference whatever the parse returns, and
 * the returned list is handed on as the result.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultConverter;

import java.util.List;

class WebAddrConverter implements ResultConverter {
    final WebAddrDataMan webAddrDataMan;

    WebAddrConverter(WebAddrDataMan webAddrDataMan) {
        this.webAddrDataMan = webAddrDataMan;
    }

    @Override
    public Object convert(String originalData) {
        List webAddrInfoList = this.webAddrDataMan
                .parseWebAddrs(originalData);
        WebAddrDataMan.savePref(
                "cache_recommend_webaddr",
                originalData);
        return webAddrInfoList;
    }
}
