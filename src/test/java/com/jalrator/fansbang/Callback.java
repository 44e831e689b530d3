/*
 * Records what the plugin hands back to a page script: each answer is printed with the method name
 * and kept in the public data field, where tests read the latest one.
 */
package com.jalrator.fansbang;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/** A page script's callback: prints what comes back and keeps the last. */
public class Callback implements UniJSCallback {
    private final String method;
    public JSONObject data;

    public Callback(String method) {
        this.method = method;
    }

    @Override
    public void invoke(Object data) {
        // An answer that is not a JSONObject throws ClassCastException here, before anything is
        // printed.
        this.data = (JSONObject) data;
        System.out.println(method + " -> " + data);
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        invoke(data);
    }
}
