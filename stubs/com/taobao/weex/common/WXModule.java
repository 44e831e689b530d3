// Stand-in for the uni-app runtime (the host program): the base of a script module, created for a page;
// the host sets the page's instance and forwards the page's lifecycle and activity results.
package com.taobao.weex.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.UniSDKInstance;

public class WXModule {
    public UniSDKInstance mWXSDKInstance;
    public UniSDKInstance mUniSDKInstance;

    public void onActivityCreate() {}

    public void onActivityPause() {}

    public void onActivityResume() {}

    public void onActivityStop() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
