/*
 * Manages one rewarded video slot. loadRv requests an ad through the mediation SDK on the main
 * thread and caches it once its media is ready. hasRv checks readiness and showRV plays the cached
 * ad. Three pieces of state tie the methods together: mRvAds holds the cached ad, the mIsLoadRvAd
 * gate lets only one load run until the ad is cleared, and mLoadAdErrorCount stretches retry
 * delays. Show, click, close and error callbacks are forwarded to RvManagerListener. Close and
 * error also clear the cache and, when auto-loading, schedule the next load.
 */
package com.qq.ads.rewarded;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.qq.ads.AdsManager;
import com.qq.ads.constant.AdsUtils;
import com.qq.tools.CommonUtils;
import com.qq.tools.Loggers;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class RvInstance {

  /**
   * Keyed only by mRewardAdId, so it holds at most one ad. onRewardStatusClear empties it.
   */
  private ConcurrentMap<String,TTRewardVideoAd> mRvAds;
  private String mRewardAdId;
  private boolean mIsAutoLoaded;
  private RvManagerListener mListener;
  private WeakReference<Activity> mRefAct;
  private float mVolumeValue;

  private String mFlag = "123";
  private String mOpenId;
  /**
   * Load gate: true means a new loadRv may start. loadRv sets it false and only
   * onRewardStatusClear sets it back, so further loads are ignored while an ad is loading or
   * cached.
   */
  private AtomicBoolean mIsLoadRvAd = new AtomicBoolean(true);
  /**
   * Multiplier for the retry delay in delayedLoadRv. loadRv increments it on each request and a
   * successful cache resets it to 1.
   */
  private int mLoadAdErrorCount = 1;

  public RvInstance(String adId, boolean isAutoLoaded, String openId, float initVolumeValue){
    mRewardAdId = adId;
    mIsAutoLoaded = isAutoLoaded;
    mVolumeValue = initVolumeValue;
    mRvAds = new ConcurrentHashMap<>();
    mOpenId = openId;
  }

  /**
   * Does nothing when no ad is cached, so a show without an ad produces no callback apart from the
   * trigger.
   */
  private void showRewardVideo(Activity activity){
      TTRewardVideoAd rewardVideoAd = mRvAds.get(mRewardAdId);
      if(rewardVideoAd != null) rewardVideoAd.showRewardVideoAd(activity);
  }

  private void log(Object msg){
    Loggers.LogE(mFlag, msg.toString());
  }

  /**
   * Runs after a failed load, a play error, a close or once the cached ad is no longer ready, so
   * the shown, failed or expired ad is dropped and the next loadRv is allowed through.
   */
  private void onRewardStatusClear(){
    mIsLoadRvAd.set(true);
    mRvAds.clear();
  }

  /**
   * The delay grows with attempts. The count starts at 1 and the first loadRv makes it 2, so a
   * failure retries after 6000 ms and the next after 9000 ms, until a cached ad resets it. The
   * Handler binds to the calling thread's Looper, so the caller's thread needs one. The activity
   * comes from the last hasRv or loadRv call.
   */
  void delayedLoadRv(){
    log("激励广告延迟加载...");
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        loadRv(mRefAct.get());
      }
    }, mLoadAdErrorCount * 3000L);
  }

  /**
   * Also records the activity for later delayed loads. Returns true only for a cached ad whose
   * mediation manager reports ready. A stale ad is dropped, which reopens the gate.
   */
  boolean hasRv(Activity activity){
    if (null == mRvAds) {
      return false;
    }

    mRefAct = new WeakReference<>(activity);
    TTRewardVideoAd rewardVideoAd = mRvAds.get(mRewardAdId);
    if (rewardVideoAd != null && rewardVideoAd.getMediationManager().isReady()) {
      return rewardVideoAd.getMediationManager().isReady();
    }
    if(rewardVideoAd != null) onRewardStatusClear(); // no longer ready, e.g. expired

    // Reloads only when the gate is open, so no second request starts while one is in flight.
    if(mIsAutoLoaded && mIsLoadRvAd.get()) delayedLoadRv();
    return false;
  }

  void setFlag(String flag){
    mFlag = flag;
  }

  void loadRv(Activity activity){
    // 加载广告
    mRefAct = new WeakReference<>(activity);
    if (TextUtils.isEmpty(mRewardAdId)) {
      log("激励广告id不能为空....");
      return;
    }
    log("激励广告id = " + mRewardAdId);

    // Only one request at a time: repeated calls during a load, or while an ad is cached, return
    // here. The retry count is incremented only for requests that pass the gate.
    if (!mIsLoadRvAd.get()) return;
    mIsLoadRvAd.set(false);
    mLoadAdErrorCount++;

    mListener.onRewardVideoRequest();
    // onRewardVideoRequest fires on the caller's thread, but the SDK call itself is posted to the
    // main looper.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        Map<String, Object> extraObject = new HashMap<>();
        // The same user-id map is attached as extras for both networks below, alongside setUserID.
        extraObject.put("user_id", mOpenId);

        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(mRewardAdId)
            .setAdCount(1)
            .setUserID(mOpenId)
            .setOrientation(1) //必填参数，期望视频的播放方向
            .setAdLoadType(TTAdLoadType.LOAD)
            .setMediationAdSlot(new MediationAdSlot.Builder()
                .setMuted(true)
                .setVolume(mVolumeValue)
                .setExtraObject("pangle", extraObject)
                .setExtraObject("gdt", extraObject)
                .build())
            .build();
        // The ad is stored and reported as loaded only from onRewardVideoCached, after its media
        // is cached.
        adNativeLoader.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
          @Override
          public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
          }

          @Override
          public void onError(int code, String message) {
            // Reports the failure and reopens the gate. With auto-loading it retries after the
            // growing delay.
            mListener.onRewardVideoLoadedFailed(mFlag, code, message);
            onRewardStatusClear();
            if(mIsAutoLoaded) delayedLoadRv();
          }

          @Override
          public void onRewardVideoCached(TTRewardVideoAd ad) {
            // Captured so the callbacks below can read the ecpm of the ad actually shown.
            MediationRewardManager mediationRv = ad.getMediationManager();

            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

              @Override
              public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                //回调方法中的extraInfo字段中，可以获取更多奖励相关的信息
                MediationAdEcpmInfo showEcpm = mediationRv.getShowEcpm();
                // Reward verification is forwarded only when the mediation layer supplies show
                // ecpm info; otherwise this reward callback is dropped.
                if (showEcpm != null) {
                  mListener.onRewardVideoAdVerify(mFlag, isRewardValid, showEcpm, mOpenId, extraInfo);
                }
              }

              @Override
              public void onAdShow() {
                MediationAdEcpmInfo showEcpm = mediationRv.getShowEcpm();

                // Show, revenue and tracking reporting all depend on ecpm info; without it the
                // show passes unreported.
                if (showEcpm != null) {
                  mListener.onRewardVideoShow(mFlag, showEcpm);
                  mListener.onAdLtvRevenue(mFlag, "reward", showEcpm);
                  String adNetWorkName = showEcpm.getSdkName();
                  String adNetWorkId = showEcpm.getSlotId();
                  // getEcpm is a string; a missing or non-numeric value reads as 0.
                  double ecpm = BigDecimal.valueOf(AdsUtils.parseEcpm(showEcpm.getEcpm())).doubleValue();
                  double ecpmLocal = CommonUtils.div(ecpm / 100);
                  // eCPM is per thousand shows, so one show's revenue is ecpmLocal / 1000. For
                  // example, ecpmLocal 5.0 gives revenue 0.005.
                  double revenue = ecpmLocal / 1000;

                  // Reports network name, network slot id, this ad id, the derived revenue and the
                  // ecpm. The network slot id is passed twice.
                  AdsManager.instance().ThinkingTaskEvent(
                    adNetWorkName,
                    adNetWorkId,
                    mRewardAdId,
                    "reward",
                    adNetWorkId,
                    revenue,
                    "",
                    ecpmLocal,
                    "0.00"
                  );
                    log("reward广告价值 networkName = " + adNetWorkName + "原生ecpm = " + ecpm + "ecpm = " + ecpmLocal + " revenue = " + revenue);
                }
              }

              @Override
              public void onVideoError() {
                // Clears before notifying, so a loadRv started from the failure callback passes
                // the gate.
                onRewardStatusClear();
                mListener.onRewardVideoPlayFailed(mFlag, "激励视频播放失败...");
                if(mIsAutoLoaded) delayedLoadRv();
              }

              @Override
              public void onAdVideoBarClick() {
                mListener.onRewardVideoClick(mFlag);
              }

              @Override
              public void onSkippedVideo() {

              }

              @Override
              public void onAdClose() {
                // Notifies before clearing, so a loadRv called inside onRewardVideoClose still
                // meets the closed gate and returns. The auto reload below runs after the clear.
                mListener.onRewardVideoClose(mFlag);
                onRewardStatusClear();
                if(mIsAutoLoaded) delayedLoadRv();
              }

              @Override
              public void onVideoComplete() {
              }

              @Override
              public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

              }
            });

            // The play-again listener forwards only reward verification and play failures. It
            // neither clears the cached ad nor reloads.
            ad.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

              @Override
              public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                //回调方法中的extraInfo字段中，可以获取更多奖励相关的信息
                MediationAdEcpmInfo showEcpm = mediationRv.getShowEcpm();
                if (showEcpm != null) {
                  mListener.onRewardVideoAdPlayAgainVerify(mFlag, isRewardValid, showEcpm, mOpenId, extraInfo);
                }
              }

              @Override
              public void onAdShow() {

              }

              @Override
              public void onAdVideoBarClick() {

              }

              @Override
              public void onAdClose() {

              }

              @Override
              public void onVideoError() {
                mListener.onRewardVideoPlayFailedAgain(mFlag, "激励再次播放失败...");
              }

              @Override
              public void onVideoComplete() {

              }

              @Override
              public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

              }

              @Override
              public void onSkippedVideo() {

              }
            });
            ad.setRewardPlayAgainController(new TTRewardVideoAd.RewardAdPlayAgainController() {
              @Override
              public void getPlayAgainCondition(int errorCode, TTRewardVideoAd.RewardAdPlayAgainController.Callback callback) {

              }
            });
            // Stored only after the listeners are attached. The gate stays closed until the ad is
            // closed, fails or expires.
            mRvAds.put(mRewardAdId, ad);
            mLoadAdErrorCount = 1;

            mListener.onRewardVideoLoaded(mFlag);
          }

          @Override
          public void onRewardVideoCached() {

          }
        });
      }
    });
  }

  /**
   * Must be set before loadRv, showRV, or a hasRv that triggers a reload, since they call the
   * listener without a null check.
   */
  void setRvManagerListener(RvManagerListener listener){
    mListener = listener;
  }

  // RV事件接口
  void showRV(Activity activity){
    // Fired before the null check, so the trigger callback runs even when no ad gets shown.
    mListener.onRewardVideoTrigger();
    if(null == mRvAds) return;
    // runOnUiThread runs the show at once when already on the UI thread, and otherwise posts it.
    activity.runOnUiThread(() -> showRewardVideo(activity));
  }
}
