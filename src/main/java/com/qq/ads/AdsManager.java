/*
 * Starts the GroMore mediation SDK and links it to the per-format ad managers. initAds moves work
 * onto the main thread, records the start time and reads the debug flag from the manifest.
 * onInitAdsEvent then reads the app id and name and calls TTAdSdk.init. On success, the banner,
 * splash, native, interstitial and reward managers each get the shared state listener;
 * interstitial and reward video are preloaded when auto-load is on; the init time is logged; and
 * INIT_SUCCEED is sent to Unity and to the listener. It also builds the revenue and impression
 * records logged through ThinkingManager.
 */
package com.qq.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.ads.constant.AdsUtils;
import com.qq.ads.interstitialad.IsManager;
import com.qq.ads.rewarded.RvManager;
import com.qq.analytics.ThinkingManager;
import com.qq.tools.FileUtils;
import com.qq.tools.Loggers;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理广告类型
 */
public class AdsManager {

    //是否是调试模式
    public boolean mDebug;
    /**
     * Passed to the reward video manager during init, so it should be set through setWXOpenId
     * before init succeeds.
     */
    public String mWXOpenId;
    @SuppressLint("StaticFieldLeak")
    private static AdsManager instance;
    /**
     * Set by AdsControl. The value held when init succeeds is the one given to every format
     * manager.
     */
    public AdsManager.AdsStateChangeListener mAdsStateChangeListener;
    /**
     * A weak reference, so holding the last activity here does not keep it from being collected.
     */
    public WeakReference<Activity> mRefAct;
    /**
     * Ensures the INIT_ADS event is sent only once per process, even though initAds can start SDK
     * init more than once.
     */
    private boolean mIsInitAds;
    /**
     * Defaults to true, so the interstitial and reward preload runs after init unless initAds was
     * called with false.
     */
    private boolean mAdAutoLoaded = true;
    private double startInitAdsTime;


    /**
     * Mediation is switched on and the SDK debug flag follows mDebug, which initAds reads from the
     * manifest, so buildConfig must run after that read.
     */
    private TTAdConfig buildConfig(String appId, String appName) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName(appName)
                .useMediation(true)
                .debug(mDebug)
                .useTextureView(true)
                .supportMultiProcess(false)
                .build();
    }


    /**
     * Lazily created on the first call and reused afterwards.
     */
    public static AdsManager instance() {
        if (null == instance) {
            instance = new AdsManager();
        }
        return instance;
    }

    private void log(Object o) {
        Loggers.LogE("" + o.toString());
    }

    private void onInitAdsEvent(final Activity activity) {
        String appId = AdsUtils.readValueFromManifestInt(activity, "tt_app_id");
        String appName = AdsUtils.readValueFromManifestString(activity, "tt_app_name");
        // With an empty app id the SDK is never started, and neither INIT_SUCCEED nor INIT_FAIL is
        // sent.
        if (TextUtils.isEmpty(appId)) {
            log("app_id 不能为空....");
            return;
        }

        TTAdSdk.init(activity, buildConfig(appId, appName), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                log("Gromore 初始化成功...");

                //计算时间
                long currentTimeMillis = System.currentTimeMillis();
                // Elapsed milliseconds since initAds recorded the start. For example, 2500 ms
                // gives a logged duration of 2.5 seconds.
                double betweenTime = currentTimeMillis - startInitAdsTime;
                JSONArray jsonArray = new JSONArray();
                JSONObject objData = new JSONObject();

                try {
                    objData.put("duration", betweenTime / 1000.0);
                } catch (Exception e) {
                }

                jsonArray.put(objData);


                // The format managers must get the listener before the preload below, so events
                // from those first loads can reach AdsControl.
                BannerManager.getInstance().init(activity, mAdsStateChangeListener);
                SplashManager.getInstance().init(activity, mAdsStateChangeListener);
                NativeManager.getInstance().init(activity, mAdsStateChangeListener);
                IsManager.getInstance().init(activity, mAdsStateChangeListener, mAdAutoLoaded);
                RvManager.getInstance().init(activity, mAdsStateChangeListener, mWXOpenId, mAdAutoLoaded);

                if (mAdAutoLoaded) {
                    loadInterstitial(activity);
                    loadRewardVideo(activity);
                }


                ThinkingManager.instance().logTaskEventWithPage("ad", "content", "adresult", true, jsonArray.toString());
                ThinkingManager.instance().logThinkingDataEventArgs("INIT_SUCCEED", jsonArray.toString());


                //通知unity 相关
                AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "INIT_SUCCEED");

                if (null != mAdsStateChangeListener) {
                    mAdsStateChangeListener.onAdsStateChange("INIT_SUCCEED", "");
                }


            }

            @Override
            public void fail(int code, String msg) {
                // The code and message are joined with no separator. For example, code 4001 and
                // msg "x" give "code = 4001msg = x".
                String errorMsg = "code = " + code + "msg = " + msg;
                log("Gromore 初始化失败.." + errorMsg);
                onInitFail(errorMsg);
            }
        });
    }


    /**
     * The listener hears INIT_FAIL first; the failure is then logged as an adresult event with the
     * text under errorcode.
     */
    private void onInitFail(String jsonData) {

        if (null != mAdsStateChangeListener) {
            mAdsStateChangeListener.onAdsStateChange("INIT_FAIL", jsonData);
        }

        JSONObject objData = new JSONObject();

        try {
            objData.put("errorcode", jsonData);
        } catch (JSONException e) {
        }


        ThinkingManager.instance().logTaskEventWithPage("ad", "content", "adresult", false, objData.toString());


    }


    /**
     * Builds one revenue record, logs it as an imuserdata event, and then sends the impression to
     * Unity and the listener. Parsing ltv is inside the try, so a null or non-numeric ltv throws
     * before either of those runs, and only the exception message is logged.
     */
    public void ThinkingTaskEvent(final String networkName, final String adUnitId, String networkAdUnitID,
                                  String adType,
                                  String placementId, double revenue, String scene, double ecpm, String ltv) {
        JSONArray jsonArray = new JSONArray();
        JSONObject objData = new JSONObject();
        try {
            objData.put("ad_network_name", networkName);
            objData.put("instance_id", adUnitId);
            objData.put("instance_name", "");

            objData.put("ad_type", adType);
            objData.put("placement_id", placementId);

            objData.put("revenue", revenue);
            // The scene is added only when it is non-empty, so records without a scene leave out
            // the scenename key entirely.
            if (!TextUtils.isEmpty(scene)) {
                objData.put("scenename", scene);
            }

            objData.put("ecpm", ecpm);
            objData.put("tech", "1");
            objData.put("lifetimevalue", BigDecimal.valueOf(Double.parseDouble(ltv)).doubleValue());
            jsonArray.put(objData);

            ThinkingManager.instance().logTaskEventWithPage("ad", "content", "imuserdata", true, jsonArray.toString());
            sendUnityAdImpressionData(networkAdUnitID, adType, networkName, adUnitId, String.valueOf(ecpm), scene);
            log(" ThinkingTaskEvent  ad  data = " + jsonArray.toString());

        } catch (Exception e) {
            log(" ThinkingTaskEvent Exception = " + e.getMessage());
        }
    }

    public boolean hasInterstitial(Activity activity) {
        return IsManager.getInstance().hasInterstitial(activity);
    }


    public boolean hasRewardVideo(Activity activity) {
        return RvManager.getInstance().hasRewardVideo(activity);
    }

    //隐藏Banner
    public void hideBanner() {
        BannerManager.getInstance().hideBanner();
    }

    //隐藏Native
    public void hideNative() {
        NativeManager.getInstance().hideNative();
    }


    /**
     * Stores the auto-load choice before init, because the SDK success callback reads it when it
     * decides whether to preload.
     */
    public void initAds(final Activity activity, boolean isAutoLoad) {
        mAdAutoLoaded = isAutoLoad;
        initAds(activity);
    }


    //加载插屏
    public void loadInterstitial(Activity activity) {
        IsManager.getInstance().loadInterstitial(activity);
    }

    //加载原生
    public void loadNativeAd(Activity activity, double xProportion, double yProportion) {
        NativeManager.getInstance().loadNative(activity, xProportion, yProportion);
    }

    public void loadRewardVideo(Activity activity) {
        RvManager.getInstance().loadRewardVideo(activity);
    }

    public void loadSplash(Activity activity, boolean useInteractionAd) {
        SplashManager.getInstance().loadSplash(activity, useInteractionAd);
    }


    /**
     * The listener is notified before Unity, with the same JSON text. The ecpm arrives already as
     * a string, for example 12.5 becomes "12.5" in ThinkingTaskEvent.
     */
    public void sendUnityAdImpressionData(String aggregatedId, String adType, String networkName, String instanceId, String ecpm, String scene) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("adtype", adType);
            obj.put("aggregatedId", aggregatedId);
            obj.put("networkName", networkName);
            obj.put("instanceID", instanceId);
            obj.put("ecpm", ecpm);
            if (!TextUtils.isEmpty(scene)) {
                obj.put("scenes", scene);
            }
            if (null != mAdsStateChangeListener) {
                mAdsStateChangeListener.onAdsStateChange("LTV_IMPRESSION_DATA", obj.toString());
            }
            //通知Unity adValue相关
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.ImpressionCallback.toString(), obj.toString());
            log(" sendUnityAdImpressionData  ad  data = " + obj.toString());

        } catch (Exception e) {
            log(" sendUnityAdImpressionData Exception = " + e.getMessage());
        }
    }


    /**
     * Package-private, so callers outside com.qq.ads go through AdsControl.initAd to set it.
     */
    void setAdsStateChangeListener(AdsStateChangeListener listener) {
        mAdsStateChangeListener = listener;
    }


    protected void onDestroy(Activity activity) {

    }

    /**
     * Has no effect on a reward manager that was already set up, because the id is only read when
     * init succeeds.
     */
    public void setWXOpenId(String openId) {
        mWXOpenId = openId;

    }


    /**
     * Both showBanner overloads store the activity as a weak reference before the banner manager
     * is called.
     */
    public void showBanner(Activity activity, final boolean isAnchor) {
        mRefAct = new WeakReference<>(activity);
        BannerManager.getInstance().showBanner(activity, isAnchor);
    }


    public void showInterstitial(Activity activity, String scene) {
        IsManager.getInstance().showInterstitial(activity, scene);
    }

    public void showRewardVideo(Activity activity, String tag) {
        RvManager.getInstance().showRewardVideo(activity, tag);
    }


    public void showSplash(Activity activity) {
        SplashManager.getInstance().showSplash();
    }


    public void showBanner(Activity activity, ViewGroup container) {
        mRefAct = new WeakReference<>(activity);
        BannerManager.getInstance().showBanner(activity, container);
    }

    public void loadNativeAd(Activity unityPlayerActivity, ViewGroup mRootView, double xProportion, double yProportion) {
        NativeManager.getInstance().loadNativeAd(unityPlayerActivity, mRootView, xProportion, yProportion);
    }

    public void loadSplash(Activity unityPlayerActivity, ViewGroup mRootView) {
        SplashManager.getInstance().loadSplash(unityPlayerActivity, mRootView);
    }

    /**
     * Can be called from any thread, because the body is posted to the main looper. The start time
     * and debug flag are reset on every call, while the INIT_ADS event is sent only on the first.
     */
    public void initAds(final Activity activity) {
        //主线程初始化相关方法
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mRefAct = new WeakReference<>(activity);
                //通过配置表判断当前模式
                mDebug = FileUtils.readValueFromManifestForBool(activity, "DEBUG_MODEL");
                log("当前模式=" + (mDebug ? "测试模式" : "发布模式"));
                startInitAdsTime = System.currentTimeMillis();
                if (!mIsInitAds) {
                    mIsInitAds = true;
                    ThinkingManager.instance().logThinkingDataEventArgs("INIT_ADS", "");
                    AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "INIT_ADS");
                }


                // The adstart event is logged on every call, before the SDK init is attempted.
                ThinkingManager.instance().logTaskEventWithPage("ad", "content", "adstart", true, null);
                //初始化Gromore
                onInitAdsEvent(activity);
            }
        });

    }

    /**
     * The single channel for ad events. The first argument is an event name such as INIT_SUCCEED,
     * and the second is its payload, or an empty string when there is none.
     */
    public interface AdsStateChangeListener {
        void onAdsStateChange(String methodName, String json);
    }
}
