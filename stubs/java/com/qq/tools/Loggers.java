// Stands in for the maker's logging helper com.qq.tools.Loggers: writes to android.util.Log.
package com.qq.tools;

import android.util.Log;

public class Loggers {
    private static final String TAG = "Loggers";

    public static void LogE(String msg) {
        Log.e(TAG, msg);
    }

    public static void LogE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void LogD(String msg) {
        Log.d(TAG, msg);
    }
}
