/*
 * Gives the app one entry point for ads and routes ad events back to it by format. Load, show and
 * hide calls are passed straight on to the AdsManager singleton. An initAd overload registers this
 * object as AdsManager's state listener; from then on each event arrives in onAdsStateChange as a
 * name string plus a payload. The switch there picks the matching per-format listener held in the
 * fields below. Each listener is set through its own setter, and an event whose listener is still
 * null is dropped without notice.
 */
package com.qq.ads;

import android.app.Activity;
import android.view.ViewGroup;

public class AdsControl implements AdsManager.AdsStateChangeListener {

    //初始化监听器
    private AdInitListener mAdInitListener;
    //激励视频监听器
    private RewardVideoStateListener rewardVideoStateListener;
    //插屏监听器
    private InterstitialStateListener interstitialStateListener;
    //开屏广告监听器
    private SplashListener splashListener;
    //原生广告监听器
    public NativeListener nativeListener;
    //Banner广告监听器
    private BannerStateListener bannerStateListener;
    //广告展示监听器
    private AdImpressionListener mAdImpressionListener;

    /**
     * Lazily created by instance() on the first call and shared by every later caller, so
     * listeners set through one caller are seen by all of them.
     */
    private static AdsControl instance;


    public static AdsControl instance() {
        if (instance == null) {
            instance = new AdsControl();
        }
        return instance;
    }

    /**
     * Only asks AdsManager, which asks the interstitial manager, whether an interstitial is ready;
     * it does not start a load when none is.
     */
    public boolean hasInterstitial(Activity activity) {
        return AdsManager.instance().hasInterstitial(activity);
    }


    public boolean hasRewardVideo(Activity activity) {
        return AdsManager.instance().hasRewardVideo(activity);
    }

    public void hideBanner() {
        AdsManager.instance().hideBanner();
    }

    public void hideNative() {
        AdsManager.instance().hideNative();
    }

    /**
     * The listener must be registered before initAds runs, because AdsManager hands its current
     * listener to each format manager when the SDK reports success. This overload leaves the
     * auto-load flag at whatever value it already had in AdsManager, which is true unless an
     * earlier call changed it.
     */
    public void initAd(Activity activity) {
        AdsManager.instance().setAdsStateChangeListener(this);
        AdsManager.instance().initAds(activity);
    }

    public void loadInterstitial(Activity activity) {
        AdsManager.instance().loadInterstitial(activity);
    }

    /**
     * The two proportions are passed on unchanged to the native ad manager, which decides how they
     * place the ad.
     */
    public void loadNativeAd(Activity activity, double xProportion, double yProportion) {
        AdsManager.instance().loadNativeAd(activity, xProportion, yProportion);
    }

    public void loadRewardVideo(Activity activity) {
        AdsManager.instance().loadRewardVideo(activity);
    }

    /**
     * The flag is passed on unchanged to the splash manager.
     */
    public void loadSplash(Activity activity, boolean useInteractionAd) {
        AdsManager.instance().loadSplash(activity, useInteractionAd);
    }



    /**
     * The names compared here must match, character for character, the strings AdsManager and the
     * format managers send. A name with no case, or with a null listener, does nothing. The
     * jsonData is passed only to callbacks that take a string; for INIT_FAIL it is plain "code =
     * ...msg = ..." text rather than JSON.
     */
    @Override
    public void onAdsStateChange(String methodName, String jsonData) {
        switch (methodName) {
            case "INIT_SUCCEED":

                if (null != mAdInitListener) {
                    mAdInitListener.onInitSucceed();
                }
                break;
            case "INIT_FAIL":

                if (null != mAdInitListener) {
                    mAdInitListener.onFailed(jsonData);
                }
                break;
            case "SPLASH_LOADED":

                if (null != splashListener) {
                    splashListener.onAdLoad();
                }
                break;
            case "SPLASH_IMPRESSION":


                if (null != splashListener) {
                    splashListener.onSplashImpression();
                }

                break;
            case "SPLASH_FAILED":

                if (null != splashListener) {
                    splashListener.onFailed(jsonData);
                }
                break;
            case "BANNER_LOADED":
                if (null != bannerStateListener) {
                    bannerStateListener.onLoaded();
                }
                break;
            case "BANNER_IMPRESSION":

                if (null != bannerStateListener) {
                    bannerStateListener.onImpression();
                }

                break;
            case "BANNER_CLICK":

                if (null != bannerStateListener) {
                    bannerStateListener.onClick();
                }
                break;
            case "BANNER_FAILED":

                if (null != bannerStateListener) {
                    bannerStateListener.onFailed(jsonData);
                }
                break;
            case "INTERSTITIAL_LOADED":

                if (null != interstitialStateListener) {
                    interstitialStateListener.onLoaded();
                }
                break;
            case "INTERSTITIAL_OPEN":

                if (null != interstitialStateListener) {
                    interstitialStateListener.onOpen();
                }
                break;
            case "INTERSTITIAL_CLOSE":

                if (null != interstitialStateListener) {
                    interstitialStateListener.onClose();
                }
                break;
            case "INTERSTITIAL_CLICK":

                if (null != interstitialStateListener) {
                    interstitialStateListener.onClick();
                }
                break;
            case "INTERSTITIAL_FAILED":

                if (null != interstitialStateListener) {
                    interstitialStateListener.onFailed(jsonData);
                }
                break;
            case "REWARD_LOADED":

                if (null != rewardVideoStateListener) {
                    rewardVideoStateListener.onLoaded();
                }
                break;
            case "REWARD_OPEN":

                if (null != rewardVideoStateListener) {
                    rewardVideoStateListener.onOpen();
                }
                break;
            // The reward events with AGAIN in their name go to their own callbacks, so that
            // listener can handle them apart from the first playback.
            case "REWARD_PLAY_ERROR":

                if (null != rewardVideoStateListener) {
                    rewardVideoStateListener.onPlayFailed(jsonData);
                }
                break;
            case "REWARD_AGAIN_COMPLETE":

                if (null != rewardVideoStateListener) {
                    rewardVideoStateListener.onAgainComplete(jsonData);
                }

                break;
            case "REWARD_PLAY_ERROR_AGAIN":

                if (null != rewardVideoStateListener) {
                    rewardVideoStateListener.onPlayFailedAgain(jsonData);
                }
                break;
            case "REWARD_INTERRUPT_AGAIN":

                if (null != rewardVideoStateListener) {
                    rewardVideoStateListener.onRewardInterruptAgain();
                }
                break;
            case "REWARD_INTERRUPT":

                if (null != rewardVideoStateListener) {
                    rewardVideoStateListener.onRewardInterrupt();
                }
                break;
            case "REWARD_FAILED":

                if (null != rewardVideoStateListener) {
                    rewardVideoStateListener.onLoadFailed(jsonData);
                }
                break;
            case "REWARD_COMPLETE":

                if (null != rewardVideoStateListener) {
                    rewardVideoStateListener.onComplete(jsonData);
                }
                break;
            case "REWARD_CLOSE":

                if (null != rewardVideoStateListener) {
                    rewardVideoStateListener.onClose();
                }
                break;
            case "REWARD_CLICK":
                if (null != rewardVideoStateListener) {
                    rewardVideoStateListener.onClick();
                }
                break;
            case "NATIVE_LOADED":

                if (null != nativeListener) {
                    nativeListener.onNativeLoaded();
                }
                break;
            case "NATIVE_CLICK":

                if (null != nativeListener) {
                    nativeListener.onNativeClick();
                }
                break;
            case "NATIVE_OPEN":

                if (null != nativeListener) {
                    nativeListener.onNativeOpen();
                }
                break;
            case "NATIVE_CLOSE":

                if (null != nativeListener) {
                    nativeListener.onNativeClose();
                }
                break;
            case "NATIVE_FAILED":

                if (null != nativeListener) {
                    nativeListener.onNativeFailed(jsonData);
                }
                break;
            // A native play error is reported to the listener as a render failure.
            case "NATIVE_PLAY_ERROR":
                if (null != nativeListener) {
                    nativeListener.onRenderFail(jsonData);
                }
                break;
            // The payload here is the JSON that AdsManager.sendUnityAdImpressionData builds, with
            // adtype, aggregatedId, networkName, instanceID, ecpm and, when a scene was given,
            // scenes.
            case "LTV_IMPRESSION_DATA":

                if (null != mAdImpressionListener) {
                    mAdImpressionListener.onAdLtvData(jsonData);
                }
                break;

        }
    }


    /**
     * Forwards to AdsManager.onDestroy, which does nothing with the activity in the code shown.
     */
    public void onDestroy(Activity activity) {
        AdsManager.instance().onDestroy(activity);
    }


    /**
     * Every method on these listener interfaces is called from onAdsStateChange in AdsControl.
     */
    public interface NativeListener {
        void onNativeLoaded();

        void onNativeFailed(String jsonData);

        void onNativeClick();

        void onNativeOpen();

        void onNativeClose();

        void onRenderFail(String msg);
    }


    public interface InterstitialStateListener {
        void onLoaded();

        void onFailed(String jsonData);

        void onOpen();

        void onClose();

        void onClick();
    }

    /**
     * Callbacks that take a string receive the payload sent with the matching REWARD_ event; the
     * others are called with no data.
     */
    public interface RewardVideoStateListener {
        void onOpen();

        void onPlayFailed(String jsonData);

        void onComplete(String jsonData);

        void onClose();

        void onClick();

        void onLoadFailed(String jsonData);

        void onLoaded();

        void onPlayFailedAgain(String jsonData);

        void onAgainComplete(String jsonData);

        void onRewardInterrupt();

        void onRewardInterruptAgain();
    }


    public interface SplashListener {
        void onAdLoad();

        void onSplashImpression();

        void onFailed(String jsonData);
    }

    /**
     * Set only through the initAd overload that takes a listener. It receives onInitSucceed when
     * INIT_SUCCEED arrives and onFailed with the error text when INIT_FAIL arrives.
     */
    public interface AdInitListener {

        void onInitSucceed();

        void onFailed(String jsonData);
    }



    public interface BannerStateListener {

        void onLoaded();

        void onImpression();

        void onFailed(String jsonData);

        void onClick();
    }



    /**
     * Receives one call for each ad impression that reaches AdsManager.sendUnityAdImpressionData.
     */
    public interface AdImpressionListener {
        void onAdLtvData(String jsonData);

    }

    /**
     * Each setter replaces the previous listener, so one listener per format is held at a time.
     * Passing null stops delivery of that format's events.
     */
    public void setBannerStateListener(BannerStateListener listener) {
        bannerStateListener = listener;
    }


    public void setNativeListener(NativeListener listener) {
        nativeListener = listener;
    }

    public void setAdImpressionListener(AdImpressionListener listener) {
        mAdImpressionListener = listener;
    }

    public void setInterstitialStateListener(InterstitialStateListener listener) {
        interstitialStateListener = listener;
    }


    public void setRewardVideoStateListener(RewardVideoStateListener listener) {
        rewardVideoStateListener = listener;
    }


    public void setSplashListener(SplashListener listener) {
        splashListener = listener;
    }


    /**
     * Shows the banner inside the given container. The overload below passes an anchor flag
     * instead, and in both cases AdsManager keeps a weak reference to the activity.
     */
    public void showBanner(Activity activity, ViewGroup container) {
        AdsManager.instance().showBanner(activity, container);
    }

    public void showBanner(Activity activity, final boolean isAnchor) {
        AdsManager.instance().showBanner(activity, isAnchor);
    }


    /**
     * The scene string is handed on to the interstitial manager with the show request.
     */
    public void showInterstitial(Activity activity, String scene) {
        AdsManager.instance().showInterstitial(activity, scene);
    }

    /**
     * Stores the auto-load choice in AdsManager before starting init. With false, AdsManager skips
     * the preload of interstitial and reward video after the SDK reports success.
     */
    public void initAd(Activity activity, boolean isAutoLoad) {
        AdsManager.instance().setAdsStateChangeListener(this);
        AdsManager.instance().initAds(activity, isAutoLoad);
    }

    public void showRewardVideo(Activity activity, String scene) {
        AdsManager.instance().showRewardVideo(activity, scene);
    }

    public void showSplash(Activity activity) {
        AdsManager.instance().showSplash(activity);
    }

    /**
     * Setting the init listener first means it is already in place when INIT_SUCCEED or INIT_FAIL
     * comes back.
     */
    public void initAd(Activity activity, AdInitListener listener) {
        mAdInitListener = listener;
        initAd(activity);
    }

    /**
     * Takes a root view as well as the proportions and sends all of them to the native manager's
     * loadNativeAd method, not to its loadNative method.
     */
    public void loadNativeAd(Activity unityPlayerActivity, ViewGroup mRootView, double xProportion, double yProportion) {

        AdsManager.instance().loadNativeAd(unityPlayerActivity, mRootView, xProportion, yProportion);

    }


    /**
     * Gives the splash manager a root view, where the other overload passes a flag.
     */
    public void loadSplash(Activity unityPlayerActivity, ViewGroup mRootView) {
        AdsManager.instance().loadSplash(unityPlayerActivity, mRootView);
    }



}
