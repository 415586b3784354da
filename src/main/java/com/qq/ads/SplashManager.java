/*
 * Shows a full-screen splash ad from the ByteDance ad SDK over an activity and reports what
 * happens to it. One loadSplash overload inflates an overlay with its own container and logo on
 * the main thread; the other takes a container from the caller. Both reach requestSplash, which
 * stores the container and asks the SDK for an ad sized to the screen. The load callback keeps the
 * ad in mTTSplashAd, and showSplash must come after that to put the ad view in the container.
 * Load, failure, timeout, skip and end go to AdsCallbackCenter and the optional listener, and
 * failure, timeout, skip and end also clear the container on the main thread.
 */
package com.qq.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;
import com.qq.ads.constant.AdsUtils;
import com.qq.analytics.ThinkingManager;
import com.qq.tools.CommonUtils;
import com.qq.tools.Loggers;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashManager {

    /**
     * Optional receiver of SPLASH_LOADED, SPLASH_FAILED and SPLASH_IMPRESSION; every call site
     * checks it for null, so init may pass null.
     */
    private AdsManager.AdsStateChangeListener mAdsStateChangeListener;
    /**
     * Null until init runs, which makes loadSplash(Activity, boolean) return early; after init it
     * holds the tt_splash_id meta-data as a decimal string, or "0" when the key is missing.
     */
    private String mSplashId;
    /**
     * Container that receives the ad view; requestSplash sets it and showSplash and the hide paths
     * read it, so it always refers to the latest request.
     */
    private FrameLayout splashContainer;
    /**
     * Logo of the inflated overlay; only addSplashView sets it, so on the caller-container path it
     * is null or left over from an earlier overlay.
     */
    private ImageView splashImage;
    /**
     * Ad from the last successful load; stays null until onSplashAdLoad, and showSplash does
     * nothing before then.
     */
    private TTSplashAd mTTSplashAd;

    /**
     * The holder class is loaded on the first call, so the single instance is created then under
     * the class-loading lock.
     */
    public static SplashManager getInstance() {
        return OmHolder.INSTANCE;
    }

    private static final class OmHolder {
        private static final SplashManager INSTANCE = new SplashManager();
    }

    /**
     * Must run before either loadSplash overload, because the request reads mSplashId.
     */
    public void init(Activity activity, AdsManager.AdsStateChangeListener listener){
        mSplashId = AdsUtils.readValueFromManifestInt(activity, "tt_splash_id");
        this.mAdsStateChangeListener = listener;
    }


    /**
     * The check above runs on the calling thread; the view work is moved to the main thread
     * because addSplashView inflates and attaches views.
     */
    public void loadSplash(Activity activity, boolean isShowLogo) {
        if(TextUtils.isEmpty(mSplashId)){
            log("splash id 不能为空");
            return;
        }
        activity.runOnUiThread(() -> addSplashView(activity, isShowLogo));
    }

    private void addSplashView(Activity activity, boolean isShowLogo) {
        View splash = LayoutInflater.from(activity).inflate(R.layout.open_mediation_splash, null, true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        // This local shadows the field; requestSplash copies it into the field after the old
        // container has been emptied below.
        FrameLayout splashContainer = splash.findViewById(R.id.sp_container);
        splashImage = splash.findViewById(R.id.iv_logo);
        // Empties the container of an earlier request so its ad view does not linger when loading
        // again.
        if (this.splashContainer != null){
            this.splashContainer.removeAllViews();
        }
        // The logo becomes visible only when isShowLogo is true. Its state from the layout is
        // kept otherwise.
        if(isShowLogo){
            splashImage.setVisibility(View.VISIBLE);
        }
        // Adds the overlay, filling the screen, on top of the activity's existing content instead
        // of replacing it.
        activity.addContentView(splash, params);
        requestSplash(activity, splashContainer);
    }

    /**
     * 展示开屏
     */
    protected void showSplash() {
        // The container comes from requestSplash and the ad from onSplashAdLoad, so a call before
        // SPLASH_LOADED only logs.
        if (splashContainer == null || mTTSplashAd == null) {
            log("开屏 === showSplash  splashContainer || mTTSplashAd 不能为空");
            return;
        }
        // Posting lets callers on any thread show the ad while displaySplash touches views only on
        // the main looper.
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(this::displaySplash);
    }

    /**
     * 在主线程中刷新UI
     */
    private void displaySplash() {
        if (splashContainer != null) {
            log("开屏展示 showSplash");

            // Clearing first keeps a single ad view in the container even if showSplash runs
            // twice.
            this.splashContainer.removeAllViews();
            if (mTTSplashAd.getSplashView() != null){
                this.splashContainer.addView(mTTSplashAd.getSplashView());
            }
        }
    }

    /**
     * 加载开屏方法
     */
    protected void loadSplash(Activity act, ViewGroup container) {
        // On this path no overlay or logo is inflated, and requestSplash runs on the calling
        // thread. The container must be a FrameLayout, or the cast in requestSplash throws and the
        // catch only logs.
        if (container == null) {
            log("splashView 父view不能为空");
            return;
        }
        requestSplash(act, container);
    }

    /**
     * 加载开屏广告
     *
     * @param splashContainer 开屏广告的容器
     */
    private void requestSplash(Activity activity, ViewGroup splashContainer) {
        // 开屏广告埋点
        ThinkingManager.instance().logTaskEventWithPage("ad", "content",
                "request", true, thinkingTaskParams("", "1"));
        // The request event above is logged before this try, so it is sent even when the setup
        // below throws.
        try {
            //创建开屏广告请求参数AdSlot
            this.splashContainer = (FrameLayout) splashContainer;
            // Requests creatives at the full display size in pixels, read from the application's
            // display metrics.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(mSplashId)
                    .setImageAcceptedSize(getScreenWidthInPx(activity), getScreenHeightInPx(activity))
                    .build();
            //请求开屏广告
            TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    String msg = "code = " + code + " msg =" + message;
                    log("开屏加载失败 msg = " + msg);
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    // Failure, like timeout, tears the overlay down on the main thread.
                    uiHandler.post(this::hideSplash);
                    // 开屏广告加载失败埋点
                    ThinkingManager.instance().logTaskEventWithPage("ad", "content",
                            "result", false, thinkingTaskParams(msg, "1"));
                    // 开屏加载失败回调
                    AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "SPLASH_FAILED");
                    if (mAdsStateChangeListener != null){
                        mAdsStateChangeListener.onAdsStateChange("SPLASH_FAILED", msg);
                    }
                }

                // Hides the logo and removes any ad view, with the same steps as the hide methods
                // of the interaction listener.
                private void hideSplash() {   // 隐藏开屏
                    if(splashImage != null){
                        splashImage.setVisibility(View.GONE);
                    }

                    if (SplashManager.this.splashContainer != null){
                        SplashManager.this.splashContainer.removeAllViews();
                    }
                }

                @Override
                public void onTimeout() {
                    log("开屏加载超时");
                    // Takes the same steps as onError, with a fixed message in place of the SDK's
                    // code and text.
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    uiHandler.post(this::hideSplash);
                    // 开屏广告加载失败埋点
                    ThinkingManager.instance().logTaskEventWithPage("ad", "content",
                            "result", false, thinkingTaskParams("splash load Timeout...", "1"));
                    // 开屏加载失败回调
                    AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "SPLASH_FAILED");
                    if (mAdsStateChangeListener != null){
                        mAdsStateChangeListener.onAdsStateChange("SPLASH_FAILED", "splash load Timeout...");
                    }
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    log("splash 加载成功...");

                    // Kept in the field so a later showSplash can place it; each new load replaces
                    // the previous ad.
                    mTTSplashAd = ad;
                    // Captured here so onAdShow can read the price of the ad that was actually
                    // shown.
                    final MediationSplashManager mMediationSplashManager = mTTSplashAd.getMediationManager();
                    mTTSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            // Clicks reach AdsCallbackCenter and analytics but not
                            // mAdsStateChangeListener.
                            log("开屏广告点击...");
                            // 开屏广告点击回调
                            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "SPLASH_CLICK");
                            // 开屏广告点击埋点
                            ThinkingManager.instance().logClickEventWithPage("ad", "content", "adclick",
                                    thinkingTaskParams("", ""));
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            log("splash 展示...");
                            MediationAdEcpmInfo ecpmInfo = mMediationSplashManager.getShowEcpm();
                            // Without price info no revenue event is sent for this show.
                            if (ecpmInfo != null) {
                                String networkName = ecpmInfo.getSdkName();
                                String slotId = ecpmInfo.getSlotId();
                                // A null or malformed eCPM string reads as 0.
                                BigDecimal bigDecimal = BigDecimal.valueOf(AdsUtils.parseEcpm(ecpmInfo.getEcpm()));
                                double nativeEcpm = bigDecimal.doubleValue();
                                // 原生ecpm除以100后上报
                                double ecpm = CommonUtils.div(nativeEcpm / 100);
                                // 单次展示收益
                                double revenue = ecpm / 1000;
                                // Example: an eCPM string of "250" gives nativeEcpm 250 and 2.5
                                // before CommonUtils.div; if that returns 2.5, revenue is 2.5 /
                                // 1000 = 0.0025. eCPM is per thousand impressions, so revenue is
                                // the income of this one show.
                                AdsManager.instance().ThinkingTaskEvent(networkName, slotId, "splash", "splash", slotId, revenue, "", ecpm, "0.00");
                                log("splash广告价值 networkName = " + networkName + "原生ecpm = " + nativeEcpm
                                        + "ecpm = " + ecpm + " revenue = " + revenue);
                            }
                        }

                        @Override
                        public void onAdSkip() {
                            // A skip is reported as SPLASH_IMPRESSION, the same as the ad running
                            // to its end, so the state alone does not separate the two.
                            log("开屏广告跳过..");
                            // 开屏广告展示回调
                            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "SPLASH_IMPRESSION");
                            // 开屏跳过
                            // 开屏广告关闭埋点
                            ThinkingManager.instance().logTaskEventWithPage("ad", "content",
                                    "adclose", true, thinkingTaskParams("", ""));
                            // The hide is posted, so it runs later on the main thread, whichever
                            // thread the SDK calls this from.
                            Handler uiHandler = new Handler(Looper.getMainLooper());
                            uiHandler.post(this::hideSplash);
                            if (mAdsStateChangeListener != null){
                                mAdsStateChangeListener.onAdsStateChange("SPLASH_IMPRESSION", "");
                            }
                        }

                        @Override
                        public void onAdTimeOver() {
                            log("开屏广告结束..");
                            // 开屏广告展示回调
                            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "SPLASH_IMPRESSION");
                            // 开屏广告关闭埋点
                            ThinkingManager.instance().logTaskEventWithPage("ad", "content",
                                    "adclose", true, thinkingTaskParams("", ""));
                            // Here the listener is told before the hide is posted, the reverse of
                            // onAdSkip; in both cases the views are cleared later on the main
                            // thread.
                            if (mAdsStateChangeListener != null){
                                mAdsStateChangeListener.onAdsStateChange("SPLASH_IMPRESSION", "");
                            }
                            Handler uiHandler = new Handler(Looper.getMainLooper());
                            uiHandler.post(this::hideSplashView);
                        }

                        // Takes the same steps as hideSplash below.
                        private void hideSplashView(){
                            if(splashImage != null){
                                splashImage.setVisibility(View.GONE);
                            }
                            if (SplashManager.this.splashContainer != null){
                                SplashManager.this.splashContainer.removeAllViews();
                            }
                        }
                        private void hideSplash() {   // 隐藏开屏
                            if(splashImage != null){
                                splashImage.setVisibility(View.GONE);
                            }

                            if (SplashManager.this.splashContainer != null){
                                SplashManager.this.splashContainer.removeAllViews();
                            }
                        }
                    });
                    // 开屏广告加载埋点
                    ThinkingManager.instance().logTaskEventWithPage("ad", "content",
                            "result", true, thinkingTaskParams("", "1"));
                    // 开屏广告加载成功回调
                    AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "SPLASH_LOADED");
                    if (mAdsStateChangeListener != null){
                        mAdsStateChangeListener.onAdsStateChange("SPLASH_LOADED", "");
                    }
                }
            });
        } catch (Exception ex) {
            // Only logged: this path sends no SPLASH_FAILED callback and makes no listener call.
            log("splash 加载异常...msg = " + ex.getMessage());
        }
    }

    /**
     * 上报开屏广告扩展参数
     * errorCode：加载广告失败时上报
     * tech：技术点
     * ad_type：广告类型
     */
    private String thinkingTaskParams(String errorCode, String tech) {
        // Example: ("", "1") yields an array holding one object with tech "1" and ad_type
        // "splash". ("timeout", "") yields errorcode "timeout" and ad_type "splash". Empty or null
        // values are left out.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(errorCode)) {
                jsonObject.put("errorcode", errorCode);
            }
            if (!TextUtils.isEmpty(tech)) {
                jsonObject.put("tech", tech);
            }
            jsonObject.put("ad_type", "splash");
        } catch (Exception e) {
            log("ThinkingTaskArgs == 扩展参数异常");
        }
        // The object always goes out wrapped in a one-element array.
        jsonArray.put(jsonObject);
        return jsonArray.toString();
    }

    private int getScreenWidthInPx(Context context) {
        // Width in pixels from the application's display metrics, used as the requested image
        // width.
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeightInPx(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Every message is logged at error level, whatever its content.
     */
    private void log(Object obj) {
        Loggers.LogE(obj.toString());
    }
}
