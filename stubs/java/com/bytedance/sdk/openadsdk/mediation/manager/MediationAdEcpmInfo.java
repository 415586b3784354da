// Stand-in for the Pangle ad SDK's price info of a shown ad (ecpm in cents, as a string).
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdEcpmInfo {
    String getSdkName();

    String getSlotId();

    String getEcpm();
}
