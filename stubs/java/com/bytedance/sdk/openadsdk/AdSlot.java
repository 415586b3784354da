// Stand-in for the Pangle ad SDK's ad request: keeps the slot code id (reported in the ecpm info)
// and the accepted image size (reported on render); the other settings are ignored.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public final class AdSlot {
    final String codeId;
    final int width;
    final int height;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        width = builder.width;
        height = builder.height;
    }

    public static final class Builder {
        private String codeId;
        private int width;
        private int height;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The count is ignored: every load here gives exactly one ad, where the real SDK can
         * return several.
         */
        public Builder setAdCount(int count) { return this; }

        public Builder setOrientation(int orientation) { return this; }

        public Builder setAdLoadType(TTAdLoadType type) { return this; }

        public Builder setMediationAdSlot(MediationAdSlot slot) { return this; }

        public Builder setUserID(String userId) { return this; }

        public AdSlot build() { return new AdSlot(this); }
    }
}
