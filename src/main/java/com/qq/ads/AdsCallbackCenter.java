package com.qq.ads;

import com.qq.tools.Loggers;

/**
 * Forwards ad events to a Unity host ("通知unity") when the module runs inside one. This app has
 * no Unity host, so the event is only logged.
 */
public class AdsCallbackCenter {

    public enum MethodName {
        Callback, ImpressionCallback, TransIdCallback
    }

    /**
     * Nothing is forwarded onward, so callers get no reply from this.
     */
    public static void sendMessageComm(String methodName, String data) {
        Loggers.LogE(methodName, data);
    }
}
