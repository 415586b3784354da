// Stand-in for the ByteDance short-drama SDK's entry point DPSdk: init reports success, factory() serves the local catalogue.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DPSdk {
    private static final IDPWidgetFactory FACTORY = new DramaFactory();

    /**
     * Init here ignores its asset and always succeeds; the real SDK can report failure.
     */
    public static void init(Context context, String configAssetName, DPSdkConfig config) {
        if (config.initListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> config.initListener.onInitComplete(true, "drama sdk init success"));
        }
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
