/*
 * Shows one express banner ad at the top or bottom of an activity and reloads it after failed
 * loads. showBanner(Activity, boolean) passes the mIsLoadAd gate, builds a white FrameLayout
 * container once, and attaches it on the UI thread through addBannerView. The container overload
 * of showBanner then asks the ad SDK for a banner, and a loaded ad is rendered and its view put
 * into that container. The gate stays closed while a banner is loading or shown, and failures,
 * dislike and destroyBanner reopen it. Every event goes to ThinkingManager, AdsCallbackCenter and
 * the optional state listener, and failed loads retry every 7 seconds, up to ten times before a
 * success resets the count.
 */
package com.qq.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.qq.ads.constant.AdsUtils;
import com.qq.analytics.ThinkingManager;
import com.qq.tools.CommonUtils;
import com.qq.tools.Loggers;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerManager {

    /**
     * Load gate. While true, showBanner may start a new load, and compareAndSet flips it to false.
     * Load errors, render failures, exceptions while placing the view, dislike and destroyBanner
     * set it back to true. A successful render leaves it false, so later showBanner calls start
     * nothing until the banner is hidden or fails.
     */
    private AtomicBoolean mIsLoadAd = new AtomicBoolean(true);
    /**
     * Held weakly so this singleton does not keep the activity alive; the delayed retry reads it
     * back with get() when it fires.
     */
    private WeakReference<Activity> mRefAct;
    /**
     * Ad unit id read from the manifest in init. While it is empty, both showBanner overloads log
     * and return before loading.
     */
    private String mBannerId;
    // ---Unity---
    private ViewGroup bannerContainer;
    /**
     * Edge of the last show, remembered so a delayed retry reloads at the same place.
     */
    private boolean mIsTop;
    /**
     * The one banner ad this class owns. A new load destroys the previous ad before replacing it,
     * and destroyBanner destroys and clears it.
     */
    private TTNativeExpressAd mBannerViewAd;
    /**
     * While true, addBannerView adds the container to the activity content at the chosen edge.
     * While false, the container is not attached there and only the load runs.
     */
    private boolean mIsUnityProject = true; // default is Unity
    /**
     * Optional; every notification checks it for null first.
     */
    private AdsManager.AdsStateChangeListener mAdsStateChangeListener;
    // 当前请求次数
    private int mCurrentRequestCount;

    // 隐藏banner
    public void hideBanner() {
        // Posted to the main looper, so views are removed on the UI thread whatever thread calls
        // this, including the dislike callback.
        new Handler(Looper.getMainLooper()).post(() -> {
            destroyBanner();
        });
    }

    // 释放banner
    private void destroyBanner() {
        // Reopened first so the next showBanner can start a load. The container is emptied but
        // stays attached, and addBannerView detaches it before adding it again.
        mIsLoadAd.set(true);
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
        if (mBannerViewAd != null) {
            mBannerViewAd.destroy();
            mBannerViewAd = null;
        }
    }

    /**
     * Holder idiom: Java class loading creates INSTANCE lazily and thread-safely on the first
     * getInstance call.
     */
    private static final class OmHolder {
        private static final BannerManager INSTANCE = new BannerManager();
    }

    public static BannerManager getInstance() {
        return OmHolder.INSTANCE;
    }

    private void log(Object message) {
        Loggers.LogE(message.toString());
    }

    /**
     * Must run before any show, since without it mBannerId stays null and showBanner only logs and
     * returns.
     */
    public void init(Activity activity, AdsManager.AdsStateChangeListener listener) {
        mRefAct = new WeakReference<>(activity);
        mBannerId = AdsUtils.readValueFromManifestInt(activity, "tt_banner_id");
        mAdsStateChangeListener = listener;
    }

    /**
     * Builds the analytics extra as a JSON array holding one object, and leaves out errorcode or
     * tech when empty. So thinkingTaskParams("banner", "", "") yields an object with only ad_type
     * set to banner.
     */
    private String thinkingTaskParams(String adType, String errorcode, String tech) {
        JSONArray jsonArray = new JSONArray();
        JSONObject thinkingTaskArgs = new JSONObject();
        try {
            if (!TextUtils.isEmpty(errorcode)) {
                thinkingTaskArgs.put("errorcode", errorcode);
            }
            if (!TextUtils.isEmpty(tech)) {
                thinkingTaskArgs.put("tech", tech);
            }
            thinkingTaskArgs.put("ad_type", adType);
        } catch (Exception e) {
            log("ThinkingTaskArgs == 扩展参数异常");
        }
        jsonArray.put(thinkingTaskArgs);
        return jsonArray.toString();
    }

    /**
     * Schedules one reload 7 seconds later unless ten retries are already counted. Trace:
     * showBanner sets the count to 0, then the failed retries run with counts 1, 2, up to 10. A
     * failure at count 10 schedules nothing more, and a successful load resets the count to 0.
     */
    void onTimeLoadBanner() {
        log("延迟7秒加载banner广告中...");
        if (mCurrentRequestCount >= 10) {
            return;
        }
        // new Handler() binds to the calling thread's looper, so the calling thread must have one,
        // and the retry runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // showBanner resets the counter, so keep the retry count across the reload
                int requestCount = mCurrentRequestCount + 1;
                // Destroyed at once, not posted as hideBanner does, so its reopening of the gate
                // comes before the reload closes it.
                destroyBanner();
                showBanner(mRefAct.get(), mIsTop);
                mCurrentRequestCount = requestCount;
            }
        }, 7000L);
    }

    /**
     * Must be set before showBanner for addBannerView to see it; it decides whether the container
     * is placed in the activity.
     */
    public void setIsUnityProject(boolean mIsUnityProject) {
        this.mIsUnityProject = mIsUnityProject;
    }

    /**
     * Entry point for a banner at the top when isTop is true, otherwise at the bottom. Placement,
     * activity and the reset count are stored first for retries. The load only starts if the gate
     * was open, so a call while a banner is loading or shown changes only those fields.
     */
    protected void showBanner(Activity activity, boolean isTop) {
        // A fresh show restarts the retry count; onTimeLoadBanner puts its own count back after
        // calling this.
        mCurrentRequestCount = 0;
        mIsTop = isTop;
        mRefAct = new WeakReference<>(activity);
        if (TextUtils.isEmpty(mBannerId)) {
            log("banner id 不能为空");
            return;
        }

        // Atomic, so two concurrent calls cannot both start a load.
        if (mIsLoadAd.compareAndSet(true, false)) {
            // Built once and reused across hides and reloads. Its width fills the parent and its
            // height wraps the banner.
            if (bannerContainer == null) {
                FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                bannerContainer = new FrameLayout(activity);
                bannerContainer.setBackgroundColor(Color.parseColor("#ffffff"));
                bannerContainer.setLayoutParams(bannerLayoutParams);
            }
            // 添加Banner
            activity.runOnUiThread(() -> addBannerView(isTop, activity));
        }
    }

    // 添加Banner到容器中
    private void addBannerView(boolean isTop, Activity activity) {
        if (mIsUnityProject) {
            FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (isTop) {
                bannerLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            } else {
                bannerLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
            // A container added by an earlier show is detached from its old parent first, because
            // adding a view that already has a parent throws IllegalStateException.
            if (bannerContainer.getParent() != null) {
                ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
            }
            // addContentView lays it over the existing content, so the banner sits at the chosen
            // edge above the activity's views.
            activity.addContentView(bannerContainer, bannerLayoutParams);
        }
        // The load runs whether or not the container was attached above.
        showBanner(activity, bannerContainer);
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel: 50 dp at density 2.75 is
     * 137.5, plus 0.5 gives 138.
     */
    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Requests one banner for a given container and is also the path addBannerView takes. It does
     * not check the gate, and it replaces bannerContainer, so later renders go into this
     * container.
     */
    protected void showBanner(Activity activity, ViewGroup expressContainer) {
        if (TextUtils.isEmpty(mBannerId)) {
            log("banner id 不能为空");
            return;
        }
        bannerContainer = expressContainer;
        // The request starts on the main looper; the SDK listener below then drives the rest.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
                // Asks for 320×50 dp, converted to pixels for this screen's density.
                mTTAdNative.loadBannerExpressAd(new AdSlot.Builder()
                        .setCodeId(mBannerId)
                        .setImageAcceptedSize(dp2px(activity, 320), dp2px(activity, 50))
                        .build(), new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Code and message are merged into one string for the log, the analytics
                        // and the listener.
                        String msg = "code =" + code + " msg =" + message;
                        log("banner加载失败...msg = " + msg);
                        // Reopened so a later showBanner, not only the retry, can start a new
                        // load.
                        mIsLoadAd.set(true);
                        // Schedules the delayed retry, bounded by mCurrentRequestCount.
                        onTimeLoadBanner();
                        ThinkingManager.instance().logTaskEventWithPage("ad", "content", "result", false, thinkingTaskParams("banner", msg, "1"));
                        AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "BANNER_FAILED");

                        if (mAdsStateChangeListener != null) {
                            mAdsStateChangeListener.onAdsStateChange("BANNER_FAILED", msg);
                        }
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        log("banner加载成功...");
                        // A success ends the failure streak, so later failures get the full ten
                        // retries again.
                        mCurrentRequestCount = 0;
                        ThinkingManager.instance().logTaskEventWithPage("ad", "content", "result", true, thinkingTaskParams("banner", "", "1"));
                        AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "BANNER_LOADED");

                        if (mAdsStateChangeListener != null) {
                            mAdsStateChangeListener.onAdsStateChange("BANNER_LOADED", "");
                        }
                        // Only the first ad is used. An empty list renders nothing and leaves the
                        // gate closed.
                        if (ads.size() > 0) {
                            // The old ad is destroyed before its reference is overwritten.
                            if (mBannerViewAd != null) {
                                mBannerViewAd.destroy();
                            }
                            mBannerViewAd = ads.get(0);
                            mBannerViewAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int type) {
                                    log("banner点击");
                                    ThinkingManager.instance().logClickEventWithPage("ad", "content", "adclick", thinkingTaskParams("banner", "", ""));
                                    AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "BANNER_CLICK");

                                    if (mAdsStateChangeListener != null) {
                                        mAdsStateChangeListener.onAdsStateChange("BANNER_CLICK", "");
                                    }
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                    ThinkingManager.instance().logShowEventWithPage("ad", "content", "impression", thinkingTaskParams("banner", "", ""));
                                    AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "BANNER_IMPRESSION");

                                    if (mAdsStateChangeListener != null) {
                                        mAdsStateChangeListener.onAdsStateChange("BANNER_IMPRESSION", "");
                                    }
                                    // 获取当前广告返回的实际价格
                                    MediationAdEcpmInfo ecpmInfo = mBannerViewAd.getMediationManager().getShowEcpm();
                                    // Price data can be absent, and then no revenue event is sent.
                                    if (ecpmInfo != null) {
                                        // 广告平台的名称
                                        String sdkName = ecpmInfo.getSdkName();
                                        // 广告平台返回的广告位ID
                                        String adplatformId = ecpmInfo.getSlotId();
                                        String ecpm = ecpmInfo.getEcpm();
                                        // 原生单位分
                                        double eCpmNum = BigDecimal.valueOf(AdsUtils.parseEcpm(ecpm)).doubleValue();
                                        // 转成元
                                        double ecpmDouble = CommonUtils.div(eCpmNum / 100.0);
                                        // 单次展示收益
                                        double revenue = ecpmDouble / 1000.0;
                                        // Trace: an ecpm that parses to 1500 (fen, per the
                                        // comments above) becomes 15.0 before CommonUtils.div.
                                        // Revenue is that result divided by 1000, since eCPM is
                                        // the price per thousand impressions.
                                        AdsManager.instance().ThinkingTaskEvent(sdkName, adplatformId, "", "banner", adplatformId, revenue, "", ecpmDouble, "0.00");
                                        log("banner广告价值 networkName = " + sdkName + "原生ecpm = " + eCpmNum + "ecpm = " + ecpmDouble + " revenue = " + revenue);
                                    }
                                }

                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                    // The parameter is reused to hold the merged code and message.
                                    msg = "code = " + code + " msg = " + msg;
                                    log("banner渲染失败 msg = " + msg);
                                    // Reopens the gate so another showBanner can try; unlike a
                                    // load error, this schedules no retry.
                                    mIsLoadAd.set(true);
                                    ThinkingManager.instance().logTaskEventWithPage("ad", "content", "error", false, thinkingTaskParams("banner", msg, "1"));
                                }

                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    log("banner渲染成功....");
                                    try {
                                        // While no container is set, the rendered view is not
                                        // shown.
                                        if (bannerContainer == null) {
                                            return;
                                        }
                                        // Cleared first so the container holds only the newest
                                        // banner view.
                                        bannerContainer.removeAllViews();
                                        View bannerView = mBannerViewAd.getExpressAdView();
                                        if (mBannerViewAd != null && bannerView != null) {
                                            bannerContainer.addView(bannerView);
                                        }
                                    } catch (Exception e) {
                                        // Any failure while placing the view reopens the gate so a
                                        // new show can be attempted.
                                        mIsLoadAd.set(true);
                                        log("banner" + e.getLocalizedMessage());
                                    }
                                }
                            });
                            // Choosing a reason in the ad's dislike menu reopens the gate and
                            // hides the banner through the main looper.
                            mBannerViewAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                                @Override
                                public void onShow() {

                                }

                                @Override
                                public void onSelected(int position, String value, boolean enforce) {
                                    log("banner 广告关闭...");
                                    mIsLoadAd.set(true);
                                    hideBanner();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            // The result arrives in onRenderSuccess or onRenderFail above, and
                            // only success puts the view into the container.
                            mBannerViewAd.render();
                        }
                    }
                });
            }
        });
    }
}
