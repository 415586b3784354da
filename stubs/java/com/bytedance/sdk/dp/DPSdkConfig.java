// Stand-in for the ByteDance short-drama SDK's DPSdkConfig: keeps the init listener.
package com.bytedance.sdk.dp;

public class DPSdkConfig {
    InitListener initListener;

    public interface InitListener {
        void onInitComplete(boolean isSuccess, String msg);
    }

    public static class Builder {
        private final DPSdkConfig config = new DPSdkConfig();

        /**
         * debug and needInitAppLog are ignored here; the SDK's builder keeps both.
         */
        public Builder debug(boolean debug) {
            return this;
        }

        public Builder needInitAppLog(boolean need) {
            return this;
        }

        public Builder initListener(InitListener listener) {
            config.initListener = listener;
            return this;
        }

        public DPSdkConfig build() {
            return config;
        }
    }
}
