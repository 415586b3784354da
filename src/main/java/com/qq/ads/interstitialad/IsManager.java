/*
 * Coordinates interstitial ads for the whole process through two IsInstance objects, one per unit
 * id read from the manifest. It turns their callbacks into app-state messages and analytics
 * events. init must run first; it stores the state listener and creates both instances with the
 * shared listener field. loadInterstitial asks both instances to load, and hasInterstitial and
 * showInterstitial check the second instance before the first. A failed readiness check logs a
 * diagnostic code chosen from the recorded status. Both instances report through one listener, so
 * the status fields follow whichever instance reported last.
 */
package com.qq.ads.interstitialad;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.qq.ads.AdsCallbackCenter;
import com.qq.ads.AdsManager;
import com.qq.ads.constant.AdLastStatus;
import com.qq.ads.constant.AdLoadStatus;
import com.qq.ads.constant.AdsUtils;
import com.qq.analytics.ThinkingManager;
import com.qq.tools.CommonUtils;
import com.qq.tools.Loggers;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class IsManager {
    /**
     * Returns the single instance, which the holder class creates lazily on first access.
     */
    public static IsManager getInstance() {
        return OmHolder.INSTANCE;
    }
    private IsInstance mIsInstance1;
    private IsInstance mIsInstance2;
    /**
     * Receives state strings such as INTERSTITIAL_LOADED. Each callback skips it while it is null
     * but still sends the same string to AdsCallbackCenter.
     */
    private AdsManager.AdsStateChangeListener mAdsStateChangeListener;
    private String mIsAdId1;
    private String mIsAdId2;
    /**
     * Auto-load mode given to both instances. hasInterstitial also uses it to pick a diagnostic
     * code.
     */
    private boolean mAdAutoLoaded;
    /**
     * Set by init and never cleared. It is only read to choose between two codes while the status
     * is still default.
     */
    private boolean mInitialized;
    private String mScenes;

    private static final class OmHolder {
        private static final IsManager INSTANCE = new IsManager();
    }

    private void log(Object o) {
        Loggers.LogE(o.toString());
    }

    /**
     * Shared by both IsInstance objects, so every callback updates one set of status fields
     * whichever unit reported.
     */
    IsManagerListener listener = new IsManagerListener() {
        @Override
        public void onInterstitialLoadedFailed(String flag, int errorCode, String errorMsg) {
            log(flag + "插屏加载失败...msg ==" + errorMsg);
            // Marks no-fill for both the current and the last result and keeps the error text for
            // hasInterstitial. For example, code 1 with message x is stored as code:1msg:x.
            mCurrentInterStatus = AdLoadStatus.AD_NO_FILL;
            mAdLastInterStatus = AdLastStatus.LAST_NO_FILL;
            mAdLastInterMsg = "code:" + errorCode + "msg:" + errorMsg;

            if (null != mAdsStateChangeListener){
                mAdsStateChangeListener.onAdsStateChange("INTERSTITIAL_FAILED", mAdLastInterMsg);
            }
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "INTERSTITIAL_FAILED");

            // Built by hand because it carries code and message fields that thinkingTaskParams has
            // no slot for. If a put throws, the array is logged empty.
            JSONArray params = new JSONArray();
            JSONObject paramObj = new JSONObject();
            try {
                paramObj.put("ad_type","inter");
                paramObj.put("tech","1");
                paramObj.put("code",errorCode);
                paramObj.put("msg",errorMsg);
                paramObj.put("network_code","");
                paramObj.put("network_msg","");
                paramObj.put("duration",0);

                params.put(paramObj);
            }catch (Exception e){

            }

            ThinkingManager.instance().logTaskEventWithPage("ad", "content", "result", false, params.toString());
        }

        @Override
        public void onInterstitialLoaded(String flag) {
            log(flag + "插屏加载成功...");
            mCurrentInterStatus = AdLoadStatus.AD_LOADED;
            mAdLastInterStatus = AdLastStatus.LAST_LOADED;
            mAdLastInterMsg = "";

            if (null != mAdsStateChangeListener){
                mAdsStateChangeListener.onAdsStateChange("INTERSTITIAL_LOADED", "");
            }

            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "INTERSTITIAL_LOADED");

            ThinkingManager.instance().logTaskEventWithPage("ad", "content", "result", true, thinkingTaskParams("", "1"));
        }

        @Override
        public void onInterstitialShow(String flag,MediationAdEcpmInfo showEcpmInfo) {
            log("插屏有效曝光");
            // Only the current status changes on show; the last-result fields keep the outcome of
            // the load.
            mCurrentInterStatus = AdLoadStatus.AD_PLAYING;
            if (null != mAdsStateChangeListener){
                mAdsStateChangeListener.onAdsStateChange("INTERSTITIAL_OPEN", "");
            }

            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "INTERSTITIAL_OPEN");

            JSONArray params = new JSONArray();
            JSONObject paramObj = new JSONObject();
            try {
                paramObj.put("ad_type","inter");
                paramObj.put("tech","1");
                paramObj.put("network",showEcpmInfo.getSdkName());
                paramObj.put("network_id",showEcpmInfo.getSlotId());
                // This uses the same ecpm/100 scaling as IsInstance; a missing or non-numeric eCPM
                // reads as 0.
                double ecpm  = CommonUtils.div(BigDecimal.valueOf(AdsUtils.parseEcpm(showEcpmInfo.getEcpm())).doubleValue()/100);
                paramObj.put("ecpm",ecpm);
            }catch (Exception e){
                // A JSON error here is rethrown as RuntimeException, while the other callbacks
                // drop theirs.
                throw new RuntimeException(e);
            }
            params.put(paramObj);

            ThinkingManager.instance().logShowEventWithPage("ad", "content", "impression", params.toString());
        }

        @Override
        public void onInterstitialClose(String flag) {
            log(flag + "插屏关闭..");
            // hasInterstitial maps this status to one of two codes, depending on auto-load mode.
            mCurrentInterStatus = AdLoadStatus.AD_CLOSE;

            ThinkingManager.instance().logTaskEventWithPage("ad", "content", "adclose", true, thinkingTaskParams("", ""));

            if (null != mAdsStateChangeListener){
                mAdsStateChangeListener.onAdsStateChange("INTERSTITIAL_CLOSE", "");
            }
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "INTERSTITIAL_CLOSE");
        }

        @Override
        public void onInterstitialClick(String flag) {
            log(flag + "插屏点击..");

            ThinkingManager.instance().logClickEventWithPage("ad", "content", "adclick", thinkingTaskParams("",""));
            if (null != mAdsStateChangeListener){
                mAdsStateChangeListener.onAdsStateChange("INTERSTITIAL_CLICK", "");
            }
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "INTERSTITIAL_CLICK");
        }

        @Override
        public void onAdLtvRevenue(String flag,String adType,MediationAdEcpmInfo showEcpmInfo) {
            log("插屏收入上报 onAdLtvRevenue ");
            try {
                String networkname = showEcpmInfo.getSdkName();
                String networkid = showEcpmInfo.getSlotId();
                String ecpmStr = showEcpmInfo.getEcpm();
                double num = BigDecimal.valueOf(AdsUtils.parseEcpm(ecpmStr)).doubleValue();
                double ecpm = CommonUtils.div(num / 100);
                double revenue = ecpm / 1000;

                JSONObject ltvObject = new JSONObject();
                ltvObject.put("adType", adType);
                ltvObject.put("revenue", revenue);
                ltvObject.put("unitId", networkid);
                ltvObject.put("networkName", networkname);

                if (null != mAdsStateChangeListener){
                    mAdsStateChangeListener.onAdsStateChange("LTV_IMPRESSION_DATA", ltvObject.toString());
                }
            } catch (Exception e){

            }
        }

        @Override
        public void onInterstitialTrigger() {
            log("插屏触发");

            // The trigger event is logged once per show, by showInterstitial.

        }

        @Override
        public void onInterstitialRequest() {
            log("插屏请求");
            // Only the current status changes here, so the last-result fields still hold the
            // previous outcome that hasInterstitial uses.
            mCurrentInterStatus = AdLoadStatus.AD_REQUESTING;

            ThinkingManager.instance().logTaskEventWithPage("ad", "content", "request", true, thinkingTaskParams("", "1"));
        }
    };

    /**
     * Builds the one-element JSON array string used as event parameters. An empty code or tech is
     * left out, and ad_type is set to inter. For example, ("", "1") gives an object with only tech
     * 1 and ad_type inter.
     */
    private String thinkingTaskParams(String code,String tech) {
        JSONArray params = new JSONArray();
        JSONObject paramObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(code)) {
                paramObj.put("errorcode",code);
            }
            if (!TextUtils.isEmpty(tech)) {
                paramObj.put("tech",tech);
            }
            paramObj.put("ad_type","inter");

        } catch (Exception e) {
            this.log("ThinkingTaskArgs == 扩展参数异常");
        }

        params.put(paramObj);

        return params.toString();
    }

    /**
     * Written only by the listener callbacks. The last-result fields change only on load success
     * or failure, while the current status also follows request, show and close.
     */
    private AdLoadStatus mCurrentInterStatus = AdLoadStatus.AD_DEFAULT;
    private AdLastStatus mAdLastInterStatus = AdLastStatus.LAST_DEFAULT;
    private String mAdLastInterMsg;
    /**
     * Checks the second instance, then the first. Each hasIs call may drop a stale ad or queue a
     * reload as a side effect. A ready ad logs a ready event; otherwise a code picked from the
     * current and last status is logged with a false result. Before init it returns false without
     * logging.
     */
    public boolean hasInterstitial(Activity activity) {

        if (null == mIsInstance2) return false;

        if (mIsInstance2.hasIs(activity)) {
            ThinkingManager.instance().logTaskEventWithPage("ad", "content", "ready", true, thinkingTaskParams("",""));
            return true;
        }

        if (null == mIsInstance1) return false;

        if (mIsInstance1.hasIs(activity)) {
            ThinkingManager.instance().logTaskEventWithPage("ad", "content", "ready", true, thinkingTaskParams("",""));
            return true;
        }


        JSONArray params = new JSONArray();
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("ad_type","inter");
            paramObj.put("tech","1");
            // Default status means no request has been reported yet, so the code depends on auto
            // mode and on whether init ran.
            if (mCurrentInterStatus == AdLoadStatus.AD_DEFAULT) {
                if (mAdAutoLoaded) {
                    paramObj.put("code",3201);
                    log("自动模式下，聚合尚未初始化完成");
                } else {
                    if (mInitialized) {
                        paramObj.put("code",3202);
                        log("非自动模式下，插屏没有调用手动请求");
                    } else {
                        paramObj.put("code",3203);
                        log("非自动模式下，聚合尚未初始化完成");
                    }
                }
            } else if (mCurrentInterStatus == AdLoadStatus.AD_REQUESTING) {
                // While a request is pending, the code reflects the previous load outcome, and
                // after a failure the old error text is attached.
                if (mAdLastInterStatus == AdLastStatus.LAST_DEFAULT) {
                    paramObj.put("code",3210);
                    log("首次插屏广告请求中");
                } else if (mAdLastInterStatus == AdLastStatus.LAST_NO_FILL) {
                    paramObj.put("code",3211);
                    paramObj.put("msg",mAdLastInterMsg);
                    log("上一次插屏广告加载失败 msg = " + mAdLastInterMsg);
                } else if (mAdLastInterStatus == AdLastStatus.LAST_LOADED) {
                    paramObj.put("code",3212);
                    log("插屏广告请求中");
                } else {
                    paramObj.put("code",3213);
                    paramObj.put("msg","当前状态异常 = " + mCurrentInterStatus + " 上一次状态 = " + mAdLastInterStatus);
                }
            } else if (mCurrentInterStatus == AdLoadStatus.AD_PLAYING) {
                paramObj.put("code",3220);
                log("插屏广告正在播放中");
            } else if (mCurrentInterStatus == AdLoadStatus.AD_CLOSE) {
                if (mAdAutoLoaded) {
                    paramObj.put("code",3230);
                    log("请求过于频繁，插屏广告间隔小于延迟时间");
                } else {
                    paramObj.put("code",3231);
                    log("非自动请求广告模式下，插屏没有请求下一个广告");
                }
            } else if (mCurrentInterStatus == AdLoadStatus.AD_LOADED) {
                paramObj.put("code",3240);
                log("聚合广告加载成功，实际isReady是false");
            } else if (mCurrentInterStatus == AdLoadStatus.AD_NO_FILL) {
                paramObj.put("code",3250);
                paramObj.put("msg",mAdLastInterMsg);
                log("聚合广告刚加载失败，状态请求广告之前过早调用has接口");
            } else {
                paramObj.put("code",3290);
                paramObj.put("msg","当前状态异常");
            }
            params.put(paramObj);
            ThinkingManager.instance().logTaskEventWithPage("ad", "content", "ready", false, params.toString());
        }catch (Exception e){

        }

        return false;
    }

    public void init(final Activity activity, final AdsManager.AdsStateChangeListener listener, boolean autoLoaded) {
        mAdsStateChangeListener = listener;
        mAdAutoLoaded = autoLoaded;
        mInitialized = true;
        // Each instance gets one manifest unit id, and both share the manifest volume and the
        // auto-load mode.
        mIsAdId1 = AdsUtils.readValueFromManifestInt(activity, "tt_interstitial_id1");
        mIsAdId2 = AdsUtils.readValueFromManifestInt(activity, "tt_interstitial_id2");
        float volume = AdsUtils.readValueFromManifestFloat(activity, "tt_volume_value");

        mIsInstance1 = new IsInstance(mIsAdId1, autoLoaded, volume);
        mIsInstance1.setIsManagerListener(this.listener);
        mIsInstance2 = new IsInstance(mIsAdId2, autoLoaded, volume);
        mIsInstance2.setIsManagerListener(this.listener);
    }

    /**
     * Each instance sends a request only while its gate is open, so calling this again during
     * pending requests sends nothing new.
     */
    public void loadInterstitial(Activity activity) {
        if (null != mIsInstance1) {
            mIsInstance1.loadIs(activity);
        }

        if (null != mIsInstance2) {
            mIsInstance2.loadIs(activity);
        }
    }

    /**
     * Logs a trigger event on every call, then shows from the first ready instance, second before
     * first. If neither is ready, nothing is shown, but the hasIs calls may have queued reloads.
     * Call only after init, which creates both instances.
     */
    public void showInterstitial(Activity activity, String scenes) {
        this.mScenes = scenes;
        ThinkingManager.instance().logTaskEventWithPage("ad", "content", "trigger", true,  thinkingTaskParams("","1"));
        if (mIsInstance2.hasIs(activity)) {
            mIsInstance2.showIs(activity);
            return;
        }

        if (mIsInstance1.hasIs(activity)) {
            mIsInstance1.showIs(activity);
            return;
        }

    }
}
