// Stand-in for the uni-app runtime (the host program): the callback a page's script hands to a method.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
