package com.youdao.logstats.internet;

import java.util.Map;

/**
 * One POST request for Network.performRequest: where to, with which headers and form params,
 * and how long to wait.
 */
public abstract class BaseRequest {

    public abstract String getURL();

    public abstract Map<String, String> getHeaders();

    public abstract Map<String, String> getParams();

    public abstract int getTimeoutMs();
}
