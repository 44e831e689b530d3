// Stand-in for the uni-app runtime (the host program): a page. The events that its components fire are
// kept in order, as the type and the JSON of their parameters, for the page's script (here the host) to read.
package io.dcloud.feature.uniapp;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UniSDKInstance {
    public final List<String> events = new ArrayList<>();
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void fireEvent(String type, Map<String, Object> params) {
        events.add(type + " " + JSON.toJSONString(params));
    }
}
