/*
 * Builds the params sent with each upload from the ClientMetadata object taken once in the
 * constructor. Each call to generateUrlParams calls its getters again and puts the values into a
 * new HashMap.
 */
package com.youdao.logstats.common;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The device and app params sent with every upload.
 */
public class YDUrlGenerator {

    /**
     * The object getInstance returned at construction; every call to generateUrlParams reads from
     * this same object.
     */
    private final ClientMetadata mClientMetadata;

    public YDUrlGenerator(Context context) {
        mClientMetadata = ClientMetadata.getInstance(context);
    }

    /**
     * @return a new mutable map, so the caller may add its own params
     */
    public Map<String, String> generateUrlParams() {
        // Thirteen keys go in. Because it is a HashMap, the order of its entries is not fixed, and
        // neither is the field order of a form body built from it.
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", mClientMetadata.getAppVersion());
        params.put("sdkVersion", mClientMetadata.getSdkVersion());
        params.put("packageName", mClientMetadata.getPackageName());
        params.put("os", mClientMetadata.getAndroidSdk());
        params.put("model", mClientMetadata.getDeviceModel());
        params.put("manufacturer", mClientMetadata.getDeviceManufacturer());
        params.put("product", mClientMetadata.getDeviceProduct());
        params.put("screen", mClientMetadata.getScreen());
        params.put("auid", mClientMetadata.getAuid());
        params.put("operator", mClientMetadata.getNetworkOperator());
        params.put("country", mClientMetadata.getIsoCountryCode());
        params.put("orientation", mClientMetadata.getOrientationString());
        // Only this value goes through toString; the other values go in as their getters return
        // them.
        params.put("networkType", mClientMetadata.getActiveNetworkType().toString());
        return params;
    }
}
