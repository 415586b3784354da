// Stand-in for the Pangle ad SDK's mediation manager of banner express and feed ads.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager {
    MediationAdEcpmInfo getShowEcpm();
}
