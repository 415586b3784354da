/*
 * Callbacks an IsInstance uses to report a request, a load result, a show with eCPM info, a click,
 * a close, revenue and a show trigger. Every callback except request and trigger carries the
 * instance's tag.
 */
package com.qq.ads.interstitialad;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

public interface IsManagerListener {
    void onInterstitialRequest();
    void onInterstitialLoaded(String flag);
    void onInterstitialLoadedFailed(String flag, int code, String msg);
    void onInterstitialShow(String flag, MediationAdEcpmInfo showEcpmInfo);
    void onInterstitialClose(String flag);
    void onInterstitialClick(String flag);
    void onAdLtvRevenue(String flag, String adType, MediationAdEcpmInfo showEcpmInfo);
    void onInterstitialTrigger();
}
