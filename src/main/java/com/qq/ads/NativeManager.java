/*
 * Shows one native feed ad floating at a spot given as fractions of the screen size. loadNative
 * inflates a layout on the UI thread, lays it over the activity content and passes its
 * tt_native_view frame to loadNativeAd, which requests one feed ad. When the ad loads,
 * renderFeedAd keeps the first ad, replacing any earlier one, and renders it. After a render
 * succeeds, positionNativeView puts the ad view in the frame and offsets the frame. All these
 * steps share mNativeContainer, which hideNative clears so a late render is not placed, and every
 * stage is reported to ThinkingManager, AdsCallbackCenter and the optional state listener.
 */
package com.qq.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.qq.ads.constant.AdsUtils;
import com.qq.analytics.ThinkingManager;
import com.qq.tools.CommonUtils;
import com.qq.tools.DensityUtil;
import com.qq.tools.Loggers;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeManager {
    /**
     * The frame the rendered view goes into. loadNativeAd sets it, destroyNative nulls it, and
     * positionNativeView checks it before placing a view.
     */
    private FrameLayout mNativeContainer;
    /**
     * Read from the manifest in init; while empty, loadNative logs and returns without loading.
     */
    private String mNativeId;
    private AdsManager.AdsStateChangeListener mAdsStateChangeListener;
    /**
     * The ad this class owns; renderFeedAd destroys whatever it holds before replacing it.
     */
    private TTFeedAd mGMNativeAd;


    /**
     * Holder idiom: Java class loading creates INSTANCE lazily and thread-safely on the first
     * getInstance call.
     */
    private static final class OmHolder {
        private static final NativeManager INSTANCE = new NativeManager();
    }

    public static NativeManager getInstance() {
        return OmHolder.INSTANCE;
    }

    private void log(Object message) {
        Loggers.LogE(message.toString());
    }

    /**
     * Must run before loadNative, since otherwise mNativeId stays null and nothing loads.
     */
    public void init(Activity activity, AdsManager.AdsStateChangeListener listener) {
        mNativeId = AdsUtils.readValueFromManifestInt(activity, "tt_native_id");
        mAdsStateChangeListener = listener;
    }

    /**
     * Same single-object JSON array as the banner variant, but ad_type is always native. So
     * thinkingTaskParams("", "1") yields an object with tech 1, ad_type native and no errorcode.
     */
    private String thinkingTaskParams(String errorcode, String tech) {
        JSONArray jsonArray = new JSONArray();
        JSONObject thinkingTaskArgs = new JSONObject();
        try {
            if (!TextUtils.isEmpty(errorcode)) {
                thinkingTaskArgs.put("errorcode", errorcode);
            }
            if (!TextUtils.isEmpty(tech)) {
                thinkingTaskArgs.put("tech", tech);
            }
            thinkingTaskArgs.put("ad_type", "native");
        } catch (Exception e) {
            log("ThinkingTaskArgs == 扩展参数异常");
        }
        jsonArray.put(thinkingTaskArgs);
        return jsonArray.toString();
    }

    /**
     * xProportion and yProportion are fractions of the real screen width and height that set
     * the container's x and y offsets after rendering; for example 0.1 on a 1080-wide screen gives
     * x = 108.
     */
    public void loadNative(final Activity activity, double xProportion, double yProportion) {
        if (TextUtils.isEmpty(mNativeId)) {
            log("native id 不能为空");
            return;
        }
        // 添加信息流视图
        activity.runOnUiThread(() -> addNativeView(activity, xProportion, yProportion));
    }


    /**
     * Posted to the main looper, so views change on the UI thread; choosing a dislike reason also
     * ends up here.
     */
    public void hideNative() {
        new Handler(Looper.getMainLooper()).post(() -> {
            destroyNative();
        });
    }


    // 释放信息流
    private void destroyNative() {
        // Exceptions are swallowed, so hiding never throws to the caller.
        try {
            if (mNativeContainer != null) {
                // Hidden and emptied; the layout that addNativeView inflated stays in the content
                // view.
                mNativeContainer.setVisibility(View.INVISIBLE);
                mNativeContainer.removeAllViews();
                // Nulling the reference makes positionNativeView skip a render that finishes after
                // hiding.
                mNativeContainer = null;
            }
            if (mGMNativeAd != null) {
                // Releases the current ad, which then shows nothing.
                mGMNativeAd.destroy();
            }
        } catch (Exception ignored) {
        }

    }


    /**
     * Each call inflates and adds a new copy of the layout; a previous frame is only emptied, not
     * removed.
     */
    private void addNativeView(Activity activity, double xProportion, double yProportion) {
        // Inflated with no parent, so the layout params below are the ones addContentView applies.
        View bannerContainer = LayoutInflater.from(activity).inflate(R.layout.gromore_native_ad_express, null, true);
        LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bannerLayoutParams.gravity = Gravity.START | Gravity.TOP;
        // The frame inside the layout that holds the ad view and that positionNativeView moves;
        // loadNativeAd casts it to FrameLayout.
        FrameLayout expressContainer = bannerContainer.findViewById(R.id.tt_native_view);
        if (mNativeContainer != null) {
            mNativeContainer.removeAllViews();
        }
        activity.addContentView(bannerContainer, bannerLayoutParams);
        loadNativeAd(activity, expressContainer, xProportion, yProportion);
    }

    /**
     * Also callable with a caller-supplied container. It must be a FrameLayout, or the cast throws
     * and the outer catch drops the request without notice.
     */
    public void loadNativeAd(Activity activity, ViewGroup expressContainer, double xProportion, double yProportion) {
        try {
            // Logs a request event for each attempt, before the load starts.
            ThinkingManager.instance().logTaskEventWithPage("ad", "content", "request", true,
                    thinkingTaskParams("", "1"));
            // Stored before loading, so a hide during the load clears it and the late render is
            // skipped.
            mNativeContainer = (FrameLayout) expressContainer;
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            // Asks for exactly one ad; the result comes back through the listener below.
            mTTAdNative.loadFeedAd(new AdSlot.Builder()
                    .setCodeId(mNativeId)
                    .setAdCount(1)
                    .setImageAcceptedSize(0, 0)
                    .build(), new TTAdNative.FeedAdListener() {

                @Override
                public void onError(int code, String message) {
                    // Code and message are merged for analytics, while the state listener receives
                    // an empty message.
                    message = "code = " + code + " msg = " + message;
                    if (mAdsStateChangeListener != null) {
                        mAdsStateChangeListener.onAdsStateChange("NATIVE_FAILED", "");
                    }
                    AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "NATIVE_FAILED");
                    ThinkingManager.instance().logTaskEventWithPage("ad", "content", "result", false,
                            thinkingTaskParams(message, "1"));

                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    if (mAdsStateChangeListener != null) {
                        mAdsStateChangeListener.onAdsStateChange("NATIVE_LOADED", "");
                    }
                    AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "NATIVE_LOADED");
                    ThinkingManager.instance().logTaskEventWithPage("ad", "content", "result", true,
                            thinkingTaskParams("", "1"));
                    // Rendering and the view work that follows run on the UI thread.
                    activity.runOnUiThread(() -> renderFeedAd(ads, activity, xProportion, yProportion));
                }

                // Uses only the first ad; an empty list renders nothing.
                private void renderFeedAd(List<TTFeedAd> ads, Activity activity, double xProportion, double yProportion) {
                    // 渲染
                    if (ads.size() > 0) {
                        if (mGMNativeAd != null) {
                            mGMNativeAd.destroy();
                        }
                        mGMNativeAd = ads.get(0);
                        // Taken once so onAdShow reads the price from this ad's mediation manager.
                        MediationNativeManager mMediationNativeManager = mGMNativeAd.getMediationManager();
                        mGMNativeAd.setExpressRenderListener(new MediationExpressRenderListener() {
                            @Override
                            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                                log("native 广告渲染成功 width = " + width + "height = " + height);
                                // 将广告视图添加到广告容器中
                                activity.runOnUiThread(() -> positionNativeView(view, activity, xProportion, yProportion));
                            }


                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                log("native 广告渲染失败 msg = " + msg);
                                if (mAdsStateChangeListener != null) {
                                    mAdsStateChangeListener.onAdsStateChange("NATIVE_PLAY_ERROR", "msg = " + msg + " code =" + code);
                                }
                                AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "NATIVE_PLAY_ERROR");
                                // Built here, not with thinkingTaskParams, so the raw message is
                                // added and the code stays an integer.
                                JSONArray jsonArray = new JSONArray();
                                JSONObject thinkingTaskArgs = new JSONObject();
                                try {
                                    thinkingTaskArgs.put("ad_type", "native");
                                    thinkingTaskArgs.put("tech", "1");
                                    thinkingTaskArgs.put("errorcode", code);
                                    thinkingTaskArgs.put("msg", msg);
                                } catch (Exception e) {
                                    // A failed JSON put is rethrown unchecked and ends this
                                    // callback before the error event is logged.
                                    throw new RuntimeException(e);
                                }
                                jsonArray.put(thinkingTaskArgs);
                                ThinkingManager.instance().logTaskEventWithPage("ad", "content", "error", false,
                                        jsonArray.toString());
                            }

                            @Override
                            public void onAdClick() {
                                log("native 广告点击");
                                if (mAdsStateChangeListener != null) {
                                    mAdsStateChangeListener.onAdsStateChange("NATIVE_CLICK", "");
                                }
                                AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "NATIVE_CLICK");
                                // 广告转化
                                ThinkingManager.instance().logTaskEventWithPage("ad", "content", "adclick", false,
                                        thinkingTaskParams("", "1"));
                            }

                            @Override
                            public void onAdShow() {
                                log("native 广告展示");
                                if (mAdsStateChangeListener != null) {
                                    mAdsStateChangeListener.onAdsStateChange("NATIVE_OPEN", "");
                                }
                                AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "NATIVE_OPEN");
                                ThinkingManager.instance().logTaskEventWithPage("ad", "content", "impression", false,
                                        thinkingTaskParams("", "1"));
                                // 获取当前广告返回的实际价格
                                MediationAdEcpmInfo ecpmInfo = mMediationNativeManager.getShowEcpm();
                                // No price data means no revenue event. Trace: an ecpm that parses
                                // to 800 becomes 8.0 before CommonUtils.div, and revenue is that
                                // result divided by 1000, since eCPM is per thousand impressions.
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
                                    AdsManager.instance().ThinkingTaskEvent(sdkName, adplatformId, "", "native", adplatformId, revenue, "", ecpmDouble, "0.00");
                                    log("native广告价值 networkName = " + sdkName + "原生ecpm = " + eCpmNum + "ecpm = " + ecpmDouble + " revenue = " + revenue);
                                }
                            }
                        });
                        mGMNativeAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onSelected(int position, String value, boolean enforce) {
                                // Choosing a dislike reason hides the native ad through the main
                                // looper.
                                hideNative();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        // 渲染广告
                        mGMNativeAd.render();
                    }
                }

                // Places the rendered view and offsets the frame in pixels. Trace: a yProportion
                // of 0.5 on a screen 2400 pixels high gives y = 1200, and 0.33 on 1080 pixels wide
                // gives 356.4, which the int cast cuts to 356.
                private void positionNativeView(View view, Activity activity, double xProportion, double yProportion) {
                    // Null after hideNative, so a render that completes after hiding is not shown.
                    if (mNativeContainer == null) {
                        return;
                    }
                    mNativeContainer.setVisibility(View.VISIBLE);
                    // Cleared before adding, so the frame holds only this ad's view.
                    mNativeContainer.removeAllViews();
                    mNativeContainer.addView(view);
                    int width, height;
                    WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                    // 屏幕尺寸
                    Display display = wm.getDefaultDisplay();
                    Point size = new Point();
                    try {
                        // getRealSize counts the full display including system bars; if anything
                        // throws, the DensityUtil sizes are used instead.
                        display.getRealSize(size);
                        width = (int) (size.x * xProportion);
                        height = (int) (size.y * yProportion);
                    } catch (Throwable ignored) {
                        width = (int) (DensityUtil.getPhoneWidth(activity) * xProportion);
                        height = (int) (DensityUtil.getPhoneHeight(activity) * yProportion);
                    }
                    // setX and setY take pixels, matching the screen sizes computed above.
                    mNativeContainer.setX(width);
                    mNativeContainer.setY(height);
                }
            });
        } catch (Exception ignored) {
        }
    }
}
