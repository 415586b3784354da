// Stand-in for the Pangle ad SDK's mediation settings of an ad request: the builder takes them and keeps none.
package com.bytedance.sdk.openadsdk.mediation.ad;

public final class MediationAdSlot {

    private MediationAdSlot() {
    }

    public static final class Builder {
        /**
         * Every setting is dropped here, while the SDK's builder keeps them.
         */
        public Builder setMuted(boolean muted) { return this; }

        public Builder setVolume(float volume) { return this; }

        public Builder setExtraObject(String key, Object value) { return this; }

        public MediationAdSlot build() { return new MediationAdSlot(); }
    }
}
