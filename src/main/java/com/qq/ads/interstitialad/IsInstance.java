/*
 * Loads, caches and shows one full-screen video ad for a single unit id through the mediation SDK,
 * and reports each stage to an IsManagerListener. loadIs sends a request behind the mIsLoadAd
 * gate, and the SDK's cached callback stores the ad and attaches the show, click and close
 * handlers. hasIs checks readiness, drops an expired ad and, in auto mode, schedules a delayed
 * reload. showIs plays the cached ad on the UI thread. setIsManagerListener must be called first,
 * because loadIs and showIs call the listener directly.
 */
package com.qq.ads.interstitialad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;
import com.qq.ads.AdsManager;
import com.qq.ads.constant.AdsUtils;
import com.qq.tools.CommonUtils;
import com.qq.tools.Loggers;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class IsInstance {

  /**
   * Request gate: true means loadIs may send a request. It closes when a request is sent and
   * reopens only through onInterStatusClear, so it stays closed while a loaded ad sits in the
   * cache.
   */
  private AtomicBoolean mIsLoadAd;
  /**
   * Multiplier for the reload delay. It starts at 1, grows by one on each sent request and returns
   * to 1 when an ad is cached. For example, the first request makes it 2, so a failure retries
   * after 6000 ms. That retry makes it 3, so a second failure waits 9000 ms. After a success and a
   * close, the delay is 3000 ms.
   */
  private int mLoadAdErrorCount;
  /**
   * Holds the last activity passed to hasIs or loadIs. Delayed reloads read it only when they
   * fire, so they use the most recently seen activity.
   */
  private WeakReference<Activity> mRefAct;
  private String mFlag;
  /**
   * Keyed only by mInterstitialId, so it holds at most one ad. Whether an entry is present is what
   * hasIs and showAd look for.
   */
  private ConcurrentMap<String, TTFullScreenVideoAd> mIsAds;

  private String mInterstitialId;
  private IsManagerListener mListener;

  private boolean mIsAutoLoaded;
  private float mVolumeValue;

  public IsInstance(String adId, boolean autoLoaded, float volume) {
    // Tag passed with every listener callback until setFlag replaces it.
    mFlag = "234";
    mIsLoadAd = new AtomicBoolean(true);
    mLoadAdErrorCount = 1;
    mInterstitialId = adId;
    mIsAds = new ConcurrentHashMap<>();
    mIsAutoLoaded = autoLoaded;
    mVolumeValue = volume;
  }

  private void showAd(Activity act) {

    // Does nothing when no ad is cached. It does not check readiness, so callers check hasIs
    // first.
    TTFullScreenVideoAd interstitialAd = mIsAds.get(mInterstitialId);
    if (interstitialAd != null) {
      interstitialAd.showFullScreenVideoAd(act);
    }
  }

  private void log(Object o) {
    Loggers.LogE(mFlag, o.toString());
  }

  /**
   * Called after a load error, after close and when the cached ad is no longer ready. It reopens
   * the request gate and drops the cached ad, so hasIs reports false until the next load succeeds.
   */
  private void onInterStatusClear() {
    mIsLoadAd.set(true);
    mIsAds.clear();
  }

  /**
   * The no-argument Handler is bound to the calling thread's looper, so the reload runs on that
   * thread after the scaled delay.
   */
  void delayedLoadInter() {
    log("插屏广告延迟加载...");
    new Handler().postDelayed(
        new Runnable() {
          @Override
          public void run() {

            loadIs(mRefAct.get());
          }
        },
        mLoadAdErrorCount * 3000L);
  }

  boolean hasIs(Activity activity) {
    if (null == mIsAds) {
      return false;
    }
    // Remembered so that a reload scheduled below has an activity to use.
    mRefAct = new WeakReference<>(activity);

    TTFullScreenVideoAd interstitialAd = mIsAds.get(mInterstitialId);

    // A cached ad counts only when the mediation manager says it is ready. A cached ad that is not
    // ready (it expired) is dropped, so a new request can be sent.
    if (interstitialAd != null && interstitialAd.getMediationManager() != null
        && interstitialAd.getMediationManager().isReady()) {
      return interstitialAd.getMediationManager().isReady();
    }
    if (interstitialAd != null) {
      onInterStatusClear();
    }

    // In auto mode, each call that finds no ready ad while the gate is open queues another delayed
    // load. The first one to run closes the gate, and the rest send nothing while it stays closed.
    if (mIsAutoLoaded) {
      if (mIsLoadAd.get()) {
        delayedLoadInter();
      }
    }

    return false;
  }

  /**
   * Only one request per instance is in flight at a time. Calls made while mIsLoadAd is false
   * are ignored silently, and an empty id never sends a request.
   */
  void loadIs(Activity activity) {
    mRefAct = new WeakReference<>(activity);
    if (TextUtils.isEmpty(mInterstitialId)) {
      log("插屏广告id不能为空....");
    } else {
      log("插屏广告id = " + mInterstitialId);

      if (mIsLoadAd.get()) {
        mIsLoadAd.set(false);
        mLoadAdErrorCount++;

        // Reported on the caller's thread, before the SDK call is posted.
        mListener.onInterstitialRequest();

        // The SDK load is posted to the main looper, so the request goes out after loadIs has
        // returned.
        new Handler(Looper.getMainLooper())
            .post(
                new Runnable() {
                  @Override
                  public void run() {

                    TTAdSdk.getAdManager()
                        .createAdNative(activity)
                        .loadFullScreenVideoAd(createAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
                          @Override
                          public void onError(int code, String message) {
                            mListener.onInterstitialLoadedFailed(mFlag, code, message);
                            // Clearing state before the retry reopens the gate. Without it,
                            // delayedLoadInter's loadIs would find mIsLoadAd false and do
                            // nothing.
                            onInterStatusClear();
                            if (mIsAutoLoaded) {
                              delayedLoadInter();
                            }
                          }

                          @Override
                          public void onFullScreenVideoCached() {
                          }

                          @Override
                          public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                          }

                          // Only this callback stores the ad. The no-argument cached callback and
                          // onFullScreenVideoAdLoad above are empty, so hasIs and showAd find an
                          // ad only once this has run.
                          @Override
                          public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                            // Captured here so that onAdShow can read the eCPM of the ad that was
                            // shown.
                            MediationFullScreenManager manager = ad.getMediationManager();
                            // 设置广告交互监听回调 广告展示-关闭-点击
                            ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                              @Override
                              public void onAdVideoBarClick() {
                                mListener.onInterstitialClick(mFlag);
                              }

                              @Override
                              public void onAdClose() {
                                mListener.onInterstitialClose(mFlag);
                                // Drops the played ad and reopens the gate, which lets the delayed
                                // reload send a new request.
                                onInterStatusClear();
                                if (mIsAutoLoaded) {
                                  delayedLoadInter();
                                }
                              }

                              @Override
                              public void onAdShow() {

                                MediationAdEcpmInfo showEcpmInfo = manager.getShowEcpm();

                                // Without eCPM info nothing is reported for this show, not even
                                // the show callback.
                                if (null != showEcpmInfo) {

                                  mListener.onInterstitialShow(mFlag, showEcpmInfo);
                                  mListener.onAdLtvRevenue(mFlag,"inter", showEcpmInfo);
                                  String networkname = showEcpmInfo.getSdkName();
                                  String networkid = showEcpmInfo.getSlotId();
                                  String ecpmStr = showEcpmInfo.getEcpm();
                                  // getEcpm is a string; a missing or non-numeric value reads as 0.
                                  // The value is divided by 100 and then by 1000 for revenue. For
                                  // example, "250" gives 2.5 and 0.0025.
                                  double num = BigDecimal.valueOf(AdsUtils.parseEcpm(ecpmStr)).doubleValue();
                                  double ecpm = CommonUtils.div(num / 100);
                                  double revenue = ecpm / 1000;
                                  AdsManager.instance().ThinkingTaskEvent(networkname,networkid,"inter","inter",networkid,revenue,"",ecpm,"0.00");


                                  log("inter广告价值 networkName = " + networkname + "原生ecpm = " + num + "ecpm = " + ecpm + " revenue = " + revenue);
                                }
                              }

                              // 视频播放完成回调
                              @Override
                              public void onVideoComplete() {
                              }

                              @Override
                              public void onSkippedVideo() {
                              }
                            });

                            // The gate stays closed after success. It reopens on close, on an
                            // error, or when hasIs finds this ad is no longer ready.
                            mIsAds.put(mInterstitialId, ad);
                            mLoadAdErrorCount = 1;
                            mListener.onInterstitialLoaded(mFlag);
                          }
                        });
                  }
                });
      }
    }
  }

  /**
   * Requests a single ad for the unit id with orientation 1, with the mediation slot muted and its
   * volume set to mVolumeValue.
   */
  private AdSlot createAdSlot() {
    return new AdSlot.Builder()
        .setCodeId(mInterstitialId)
        .setAdCount(1)
        .setOrientation(1)
        .setAdLoadType(TTAdLoadType.LOAD)
        .setMediationAdSlot(new MediationAdSlot.Builder()
            .setMuted(true)
            .setVolume(mVolumeValue)
            .build())
        .build();
  }

  void setFlag(String flag) {
    this.mFlag = flag;
  }

  void setIsManagerListener(IsManagerListener listener) {
    this.mListener = listener;
  }

  void showIs(Activity activity) {
    mListener.onInterstitialTrigger();

    if (null == mIsAds) {
      return;
    }

    // Showing always runs on the UI thread. The trigger callback runs even when nothing gets shown.
    activity.runOnUiThread(() -> showAd(activity));
  }
}
