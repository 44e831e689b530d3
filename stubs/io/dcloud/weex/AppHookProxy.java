// Stand-in for the uni-app runtime (the host program): a plugin's app hook, which the runtime calls at app start.
package io.dcloud.weex;

import android.app.Application;

public interface AppHookProxy {
    void onCreate(Application application);
}
