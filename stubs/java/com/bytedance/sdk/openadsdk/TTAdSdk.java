// Stand-in for the Pangle ad SDK's entry point: init reports success on the main thread,
// getAdManager gives the loader of the stand-in ads.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

public final class TTAdSdk {

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        // Always succeeds here, while the SDK calls fail when init fails.
        StubAd.post(callback::success);
    }

    public static AdManager getAdManager() {
        return new AdManager();
    }

    public static final class AdManager {
        public TTAdNative createAdNative(Activity activity) {
            return new StubAd.Loader(activity);
        }
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
