// Stand-in for the uni-app JS bridge's callback: the bridge hands one to each module call.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invokeAndKeepAlive(Object data);
}
