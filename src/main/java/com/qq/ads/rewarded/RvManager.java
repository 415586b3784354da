/*
 * Coordinates two rewarded-video slots and turns their callbacks into status changes, listener
 * events, AdsCallbackCenter messages and analytics events. init reads both slot ids and settings
 * from the manifest, creates one RvInstance per id wired to the shared listener below, and
 * registers for activity lifecycle callbacks; showRewardVideo relies on it having run first.
 * loadRewardVideo starts loads on both slots, while showRewardVideo and hasRewardVideo try the
 * second slot first and fall back to the first. Both slots write the same two status fields, so
 * the failure codes in hasRewardVideo describe whichever slot reported last. When the tip switch
 * is on, a shown ad also gets a text banner and a timed full-screen popup on the most recently
 * created activity.
 */
package com.qq.ads.rewarded;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.qq.ads.AdsCallbackCenter;
import com.qq.ads.AdsManager;
import com.qq.ads.R;
import com.qq.ads.constant.AdLastStatus;
import com.qq.ads.constant.AdLoadStatus;
import com.qq.ads.constant.AdsUtils;
import com.qq.analytics.ThinkingManager;
import com.qq.tools.CommonUtils;
import com.qq.tools.Loggers;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 激励广告聚合及事件发送
 */
public final class RvManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Receives each state string, such as REWARD_LOADED or REWARD_OPEN, with its JSON or message
     * payload; it stays null until init, and every call site checks it before use.
     */
    private AdsManager.AdsStateChangeListener mAdsStateChangeListener;
    /**
     * Set by init and never cleared; in manual mode hasRewardVideo uses it to choose between codes
     * 3102 and 3103.
     */
    private boolean mInitialized;
    /**
     * The auto flag given to init; it is also passed to each RvInstance and selects between codes
     * 3101/3102 and 3130/3131 in hasRewardVideo.
     */
    private boolean mAdAutoLoaded;
    /**
     * Both are created together in init from the two manifest ids; slot 2 is always tried before
     * slot 1 when checking or showing.
     */
    private RvInstance mRvInstance1, mRvInstance2;
    /**
     * mScenes holds the scene name passed to the latest showRewardVideo call.
     */
    private String mRwAdId1, mRwAdId2, mScenes;
    /**
     * Non-null only while a tip popup is on screen; showPopupWindow creates one only when this is
     * null, and the timer resets it, so overlapping shows never stack popups.
     */
    private PopupWindow mRewardPopupWindow;//提示弹窗
    /**
     * Weak, so the singleton does not keep a finished activity alive; get() returns null once the
     * activity has been collected.
     */
    private WeakReference<Activity> mRefAct;
    /**
     * Read once in init; when true, onRewardVideoShow adds the banner and the popup.
     */
    private boolean mTiSwitch;//tips开关
    /**
     * Status of the latest slot event: REQUESTING, LOADED, NO_FILL, PLAYING or CLOSE, staying at
     * AD_DEFAULT until a slot reports something.
     */
    private AdLoadStatus mCurrentRewardStatus = AdLoadStatus.AD_DEFAULT;
    /**
     * Result of the last finished load, LOADED or NO_FILL; request, show and close leave it alone,
     * so hasRewardVideo can tell whether a new request follows a failure or a success.
     */
    private AdLastStatus mAdLastRewardStatus = AdLastStatus.LAST_DEFAULT;
    /**
     * Failure text from onRewardVideoLoadedFailed, reset to "" on a successful load; sent as msg
     * with codes 3111 and 3150.
     */
    private String mAdLastRewardMsg;

    /**
     * The JVM initialises this holder, and so creates the single RvManager, on the first
     * getInstance call, with no explicit locking needed.
     */
    private static final class OmHolder {
        private static final RvManager INSTANCE = new RvManager();
    }

    /**
     * Returns the shared manager held by OmHolder.
     */
    public static RvManager getInstance() {
        return OmHolder.INSTANCE;
    }

    /**
     * Every message goes through Loggers.LogE via toString, so msg must not be null.
     */
    private void log(Object msg) {
        Loggers.LogE(msg.toString());
    }

    /**
     * Must run before the slots can be used. Calling it again registers the lifecycle callbacks a
     * second time and replaces both slots along with their settings.
     */
    public void init(Activity act, AdsManager.AdsStateChangeListener initListener, String openId, boolean auto) {
        // Registered first so that onActivityCreated records activities created from now on;
        // onRewardVideoShow draws its tip views on the latest of these.
        act.getApplication().registerActivityLifecycleCallbacks(RvManager.this);
        mAdsStateChangeListener = initListener;
        mAdAutoLoaded = auto;
        mInitialized = true;
        // Both ids are read from manifest meta-data through AdsUtils and come back as strings that
        // identify each slot.
        mRwAdId1 = AdsUtils.readValueFromManifestInt(act, "tt_rewardVideo_id1");
        mRwAdId2 = AdsUtils.readValueFromManifestInt(act, "tt_rewardVideo_id2");
        // The tip switch and volume are read once here; the volume is handed to both slots.
        mTiSwitch = AdsUtils.readValueFromManifestBoolean(act, "tt_tip_switch");
        float volume = AdsUtils.readValueFromManifestFloat(act, "tt_volume_value");
        // Both slots share the same auto flag, openId, volume and listener, so all their callbacks
        // land in the same status fields.
        mRvInstance1 = new RvInstance(mRwAdId1, auto, openId, volume);
        mRvInstance1.setRvManagerListener(listener);
        mRvInstance2 = new RvInstance(mRwAdId2, auto, openId, volume);
        mRvInstance2.setRvManagerListener(listener);
    }

    /**
     * Asks each existing slot to load. The null checks make this a no-op before init, and the two
     * loads run independently, so both can be in flight at once.
     */
    public void loadRewardVideo(Activity act) {
        if (mRvInstance1 != null) {
            mRvInstance1.loadRv(act);
        }
        if (mRvInstance2 != null) {
            mRvInstance2.loadRv(act);
        }
    }

    /**
     * Puts a banner with the tip text over the activity window, with the last four characters
     * shown in yellow.
     */
    @SuppressLint("ResourceAsColor")
    private void addText(Activity act) {
        // The cast assumes the decor view is a FrameLayout; the banner is added over the whole
        // window rather than inside the content area.
        FrameLayout decorViewContent = (FrameLayout) act.getWindow().getDecorView();
        View view = LayoutInflater.from(act).inflate(R.layout.top_text_reward, null);
        SpannableStringBuilder style = new SpannableStringBuilder("观看完整视频即可获得现金红包");
        // Indices 10 to 14 cover the last four characters of the 14-character text;
        // EXCLUSIVE_INCLUSIVE also colours any text later appended at the end.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff00")), 10, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView tipText = view.findViewById(R.id.text1);
        tipText.setText(style);
        //通过paddingTop把文本挤到顶部固定高度之下
        view.setPadding(0, 250, 0, 0);
        // This class never removes the banner; it lasts as long as the window it was added to.
        decorViewContent.addView(view);
    }

    /**
     * Shows a full-screen popup that ignores touches for about 2.5 seconds. post queues the work
     * on the decor view's message queue, so it runs after the view is attached.
     */
    private void showPopupWindow(final Activity act) {//popwindow显示的时机必须是decorView加载完毕的时候

        final View activityView = act.getWindow().getDecorView();
        activityView.post(new Runnable() {
            @Override
            public void run() {
                // A second call while a popup is still showing does nothing, so at most one popup
                // and one timer exist at a time.
                if (mRewardPopupWindow == null) {
                    //创建view对象
                    View view = LayoutInflater.from(act).inflate(R.layout.popupwindow_reward, null);
                    mRewardPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//宽高均为MATCH_PARENT
                    //允许超出屏幕边界
                    mRewardPopupWindow.setClippingEnabled(false);
                    //设置动画
                    mRewardPopupWindow.setAnimationStyle(R.style.anim_popupWindow);
                    //显示在左上角
                    mRewardPopupWindow.showAtLocation(activityView, Gravity.NO_GRAVITY, 0, 0);
                    mRewardPopupWindow.setFocusable(true);
                    // With touch disabled, touch events reach the ad window underneath instead of
                    // being consumed by the popup.
                    mRewardPopupWindow.setTouchable(false);//禁用触摸

                    //固定时间后自动消失
                    new CountDownTimer(2500, 1000) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            // Clearing the field lets the next showPopupWindow build a fresh
                            // popup.
                            if (mRewardPopupWindow != null) {
                                mRewardPopupWindow.dismiss();
                                mRewardPopupWindow = null;
                                this.cancel();
                            }
                        }
                    }.start();

                }
            }
        });
    }

    /**
     * Records the scene, logs one "trigger" event with tech "1" for each call, then plays the
     * first ready slot; if neither slot is ready, the call only logs.
     */
    public void showRewardVideo(Activity act, String scenes) {
        mScenes = scenes;
        ThinkingManager.instance().logTaskEventWithPage("ad", "content", "trigger", true, thinkingTaskParams("", "1"));
        // Slot 2 takes priority over slot 1, the same order hasRewardVideo uses.
        if (mRvInstance2.hasRv(act)) {
            mRvInstance2.showRV(act);
        } else if (mRvInstance1.hasRv(act)) {
            mRvInstance1.showRV(act);
        }
    }

    /**
     * Returns true when either slot is ready, checking slot 2 first and logging a successful
     * "ready" event. Otherwise it logs a failed "ready" event whose code explains the state, and
     * returns false. Before init it returns false without logging.
     */
    public boolean hasRewardVideo(Activity act) {
        if (mRvInstance2 == null) {
            return false;
        }
        if (mRvInstance2.hasRv(act)) {

            ThinkingManager.instance().logTaskEventWithPage("ad", "content", "ready", true, thinkingTaskParams("", ""));

            return true;
        } else {
            if (mRvInstance1 == null) {
                return false;
            }
            if (mRvInstance1.hasRv(act)) {

                ThinkingManager.instance().logTaskEventWithPage("ad", "content", "ready", true, thinkingTaskParams("", ""));

                return true;
            } else {

                // Codes are grouped by current status: 3101–3103 default, 3110–3113 requesting,
                // 3120 playing, 3130–3131 closed, 3140 loaded but not ready, 3150 load failed,
                // 3190 anything else. Example: manual mode, init done, loadRewardVideo never
                // called gives status AD_DEFAULT, mAdAutoLoaded false and mInitialized true, so
                // the code is 3102.
                JSONArray persistedParams = new JSONArray();
                JSONObject objArgs = new JSONObject();
                try {
                    objArgs.put("ad_type", "reward");
                    objArgs.put("tech", "1");
                    if (mCurrentRewardStatus == AdLoadStatus.AD_DEFAULT) {
                        if (mAdAutoLoaded) {
                            objArgs.put("code", 3101);
                            log("自动模式下，聚合尚未初始化完成");
                        } else {
                            if (mInitialized) {
                                objArgs.put("code", 3102);
                                log("非自动模式下，激励没有调用手动请求");
                            } else {
                                objArgs.put("code", 3103);
                                log("非自动模式下，聚合尚未初始化完成");
                            }
                        }
                    } else if (mCurrentRewardStatus == AdLoadStatus.AD_REQUESTING) {
                        // A request is in flight. The last load result tells a first request
                        // (3110) from a retry after a failure (3111, which carries that failure
                        // text) and a refresh after a success (3112).
                        if (mAdLastRewardStatus == AdLastStatus.LAST_DEFAULT) {
                            objArgs.put("code", 3110);
                            log("首次激励广告请求中");
                        } else if (mAdLastRewardStatus == AdLastStatus.LAST_NO_FILL) {
                            objArgs.put("code", 3111);
                            objArgs.put("msg", mAdLastRewardMsg);
                            log("上一次激励广告加载失败 msg = " + mAdLastRewardMsg);
                        } else if (mAdLastRewardStatus == AdLastStatus.LAST_LOADED) {
                            objArgs.put("code", 3112);
                            log("激励广告请求中");
                        } else {
                            // For any other last status, 3113 puts both status values into msg.
                            objArgs.put("code", 3113);
                            objArgs.put("msg", "当前状态异常 = " + mCurrentRewardStatus + " 上一次状态 = " + mAdLastRewardStatus);
                        }
                    } else if (mCurrentRewardStatus == AdLoadStatus.AD_PLAYING) {
                        objArgs.put("code", 3120);
                        log("激励广告正在播放中");
                    } else if (mCurrentRewardStatus == AdLoadStatus.AD_CLOSE) {
                        // After a close, auto mode reports 3130 and manual mode reports 3131,
                        // meaning no next load has been requested.
                        if (mAdAutoLoaded) {
                            objArgs.put("code", 3130);
                            log("请求过于频繁，激励广告间隔小于延迟时间");
                        } else {
                            objArgs.put("code", 3131);
                            log("非自动请求广告模式下，激励没有请求下一个广告");
                        }
                    } else if (mCurrentRewardStatus == AdLoadStatus.AD_LOADED) {
                        objArgs.put("code", 3140);
                        log("聚合广告加载成功，实际isReady是false");
                    } else if (mCurrentRewardStatus == AdLoadStatus.AD_NO_FILL) {
                        objArgs.put("code", 3150);
                        objArgs.put("msg", mAdLastRewardMsg);
                        log("聚合广告刚加载失败，状态请求广告之前过早调用has接口");
                    } else {
                        objArgs.put("code", 3190);
                        objArgs.put("msg", "当前状态异常");
                    }
                    persistedParams.put(objArgs);
                    // Sent as a one-element array, the same shape as thinkingTaskParams but
                    // carrying code and msg; the catch swallows JSON errors, so the method still
                    // returns false.
                    ThinkingManager.instance().logTaskEventWithPage("ad", "content", "ready", false, persistedParams.toString());
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Shared by both slots. Each callback updates the status fields as needed, notifies the state
     * listener and AdsCallbackCenter, and logs analytics; ruleId identifies the reporting slot and
     * is used only in log text.
     */
    RvManagerListener listener = new RvManagerListener() {
        // Builds the REWARD_INTERRUPT payload. If a put or parse throws, the keys added up to that
        // point are still sent.
        private void onVerifyFail(String type, RewardBundleModel model, String transId, MediationAdEcpmInfo rewardItem) {
            // The sign text is the server code, a colon and transId; code 0 with transId "abc"
            // gives "0:abc" before it passes through SHAUtil.getSHA256.
            String sign = model.getServerErrorCode() + ":" + transId;
            JSONObject data = new JSONObject();
            try {
                // eCPM arrives as a string. It is divided by 100 before CommonUtils.div: "1250"
                // gives 12.5 as the input to div. A non-numeric or null value reads as 0.
                double ecpm = BigDecimal.valueOf(AdsUtils.parseEcpm(rewardItem.getEcpm())).doubleValue();
                ecpm = CommonUtils.div(ecpm / 100);
                data.put("type", type);
                data.put("code", model.getServerErrorCode());
                data.put("msg", model.getServerErrorMsg());
                data.put("sign", SHAUtil.getSHA256(sign));
                data.put("reason", model.getReason());
                data.put("ecpm", String.valueOf(ecpm));
                data.put("transId", model.getTransId());
            } catch (Exception ignored) {
            }
            // The state listener gets the full JSON, AdsCallbackCenter gets only the event name,
            // and analytics receives the JSON as errorcode with tech "1".
            log(type + "激励验证失败...." + data.toString());
            if (mAdsStateChangeListener != null)
                mAdsStateChangeListener.onAdsStateChange("REWARD_INTERRUPT", data.toString());
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_INTERRUPT");

            ThinkingManager.instance().logTaskEventWithPage("ad", "content", "error", false, thinkingTaskParams(data.toString(), "1"));
        }

        // Builds the same keys as onVerifyFail but reports REWARD_COMPLETE. It also sends the JSON
        // on the TransIdCallback channel, so the receiver gets the event name and the payload as
        // two separate messages.
        private void onVerifySuccess(String type, RewardBundleModel model, String transId, MediationAdEcpmInfo rewardItem) {
            JSONObject data1 = new JSONObject();
            try {
                double ecpm = BigDecimal.valueOf(AdsUtils.parseEcpm(rewardItem.getEcpm())).doubleValue();
                ecpm = CommonUtils.div(ecpm / 100);
                String sign = model.getServerErrorCode() + ":" + transId;
                data1.put("type", type);
                data1.put("code", model.getServerErrorCode());
                data1.put("msg", model.getServerErrorMsg());
                data1.put("sign", SHAUtil.getSHA256(sign));
                data1.put("reason", model.getReason());
                data1.put("ecpm", String.valueOf(ecpm));
                data1.put("transId", model.getTransId());
            } catch (Exception ignored) {
            }
            log(type + "激励验证成功..." + data1.toString());
            // The "rewardcplete" event carries only ad_type, with no tech.
            ThinkingManager.instance().logTaskEventWithPage("ad", "content", "rewardcplete", true, thinkingTaskParams("", ""));
            if (mAdsStateChangeListener != null)
                mAdsStateChangeListener.onAdsStateChange("REWARD_COMPLETE", data1.toString());
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_COMPLETE");
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.TransIdCallback.toString(), data1.toString());
        }

        @Override
        public void onRewardVideoLoaded(String ruleId) {
            log(ruleId + "激励加载成功...onRewardVideoLoaded");
            mCurrentRewardStatus = AdLoadStatus.AD_LOADED;
            mAdLastRewardStatus = AdLastStatus.LAST_LOADED;
            mAdLastRewardMsg = "";
            if (mAdsStateChangeListener != null) {
                mAdsStateChangeListener.onAdsStateChange("REWARD_LOADED", "");
            }
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_LOADED");

            ThinkingManager.instance().logTaskEventWithPage("ad", "content", "result", true, thinkingTaskParams("", "1"));
        }

        // Does nothing when extra is null, so no event is sent at all. Otherwise the bundle
        // decides whether the result came from the GroMore server or the ad network, which only
        // changes the type field.
        @Override
        public void onRewardVideoAdVerify(String ruleId, boolean verify, MediationAdEcpmInfo rewardItem, String transId, Bundle extra) {
            if (extra != null) {
                RewardBundleModel model = new RewardBundleModel(extra);
                if (model.isGroMoreServerSideVerify()) {
                    //GroMore服务端验证结果
                    if (verify) {
                        onVerifySuccess("groMore", model, transId, rewardItem);
                    } else {
                        onVerifyFail("groMore", model, transId, rewardItem);
                    }
                } else {
                    //adn验证结果
                    if (verify) {
                        onVerifySuccess("adn", model, transId, rewardItem);
                    } else {
                        onVerifyFail("adn", model, transId, rewardItem);
                    }
                }
            }
        }

        // Same flow as onRewardVideoAdVerify for a second play, but with the events
        // REWARD_AGAIN_COMPLETE and REWARD_INTERRUPT_AGAIN. The payloads are built inline here
        // rather than through onVerifySuccess or onVerifyFail, and they hold the same keys.
        @Override
        public void onRewardVideoAdPlayAgainVerify(String ruleId, boolean verify, MediationAdEcpmInfo mediationRewardInfo, String transId, Bundle bundle) {
            log(ruleId + "激励二次播放验证..");
            if (bundle != null) {
                RewardBundleModel model = new RewardBundleModel(bundle);
                if (model.isGroMoreServerSideVerify()) {
                    //GroMore服务端验证结果
                    if (verify) {//GroMore激励视频服务端验证成功

                        // transId is used both in the sign and as the openId
                        // in this log line.
                        log(ruleId + "GroMore激励验证成功....openId = " + transId);
                        JSONObject data1 = new JSONObject();
                        try {
                            double ecpm = BigDecimal.valueOf(AdsUtils.parseEcpm(mediationRewardInfo.getEcpm())).doubleValue();
                            ecpm = CommonUtils.div(ecpm / 100);
                            String sign = model.getServerErrorCode() + ":" + transId;
                            data1.put("type", "groMore");
                            data1.put("code", model.getServerErrorCode());
                            data1.put("msg", model.getServerErrorMsg());
                            data1.put("sign", SHAUtil.getSHA256(sign));
                            data1.put("reason", model.getReason());
                            data1.put("ecpm", String.valueOf(ecpm));
                            data1.put("transId", model.getTransId());
                        } catch (Exception ignored) {
                        }
                        ThinkingManager.instance().logTaskEventWithPage("ad", "content", "rewardcplete", true, thinkingTaskParams("", ""));
                        if (mAdsStateChangeListener != null)
                            mAdsStateChangeListener.onAdsStateChange("REWARD_AGAIN_COMPLETE", data1.toString());
                        AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_AGAIN_COMPLETE");
                        AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.TransIdCallback.toString(), data1.toString());

                    } else {//GroMore激励视频服务端验证失败

                        String sign = model.getServerErrorCode() + ":" + transId;
                        JSONObject data = new JSONObject();
                        try {
                            double ecpm = BigDecimal.valueOf(AdsUtils.parseEcpm(mediationRewardInfo.getEcpm())).doubleValue();
                            ecpm = CommonUtils.div(ecpm / 100);
                            data.put("type", "groMore");
                            data.put("code", model.getServerErrorCode());
                            data.put("msg", model.getServerErrorMsg());
                            data.put("sign", SHAUtil.getSHA256(sign));
                            data.put("reason", model.getReason());
                            data.put("ecpm", String.valueOf(ecpm));
                            data.put("transId", model.getTransId());
                        } catch (Exception ignored) {
                        }
                        log(ruleId + "GroMore激励验证失败...." + data.toString());
                        if (mAdsStateChangeListener != null)
                            mAdsStateChangeListener.onAdsStateChange("REWARD_INTERRUPT_AGAIN", data.toString());
                        AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_INTERRUPT_AGAIN");

                        ThinkingManager.instance().logTaskEventWithPage("ad", "content", "error", false, thinkingTaskParams(data.toString(), "1"));
                    }
                } else {

                    //adn验证结果
                    if (verify) {
                        JSONObject data1 = new JSONObject();
                        try {
                            String sign = model.getServerErrorCode() + ":" + transId;

                            double ecpm = BigDecimal.valueOf(AdsUtils.parseEcpm(mediationRewardInfo.getEcpm())).doubleValue();
                            ecpm = CommonUtils.div(ecpm / 100);
                            data1.put("type", "adn");
                            data1.put("code", model.getServerErrorCode());
                            data1.put("msg", model.getServerErrorMsg());
                            data1.put("sign", SHAUtil.getSHA256(sign));
                            data1.put("ecpm", String.valueOf(ecpm));
                            data1.put("reason", model.getReason());
                            data1.put("transId", model.getTransId());

                        } catch (Exception ignored) {
                        }

                        // In the adn success branch, the state listener is called before the log
                        // line and the analytics event; only the order differs from the GroMore
                        // branch.
                        if (mAdsStateChangeListener != null)
                            mAdsStateChangeListener.onAdsStateChange("REWARD_AGAIN_COMPLETE", data1.toString());

                        log(ruleId + "adn激励验证成功...." + data1.toString());
                        ThinkingManager.instance().logTaskEventWithPage("ad", "content", "rewardcplete", true, thinkingTaskParams("", ""));

                        AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_AGAIN_COMPLETE");
                        AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.TransIdCallback.toString(), data1.toString());


                    } else {
                        JSONObject data = new JSONObject();
                        try {

                            String sign = model.getServerErrorCode() + ":" + transId;
                            double ecpm = BigDecimal.valueOf(AdsUtils.parseEcpm(mediationRewardInfo.getEcpm())).doubleValue();
                            ecpm = CommonUtils.div(ecpm / 100);
                            data.put("type", "adn");
                            data.put("code", model.getServerErrorCode());
                            data.put("msg", model.getServerErrorMsg());
                            data.put("sign", SHAUtil.getSHA256(sign));
                            data.put("ecpm", String.valueOf(ecpm));
                            data.put("reason", model.getReason());
                            data.put("transId", model.getTransId());
                        } catch (Exception ignored) {
                        }
                        log(ruleId + "adn激励验证失败...." + data.toString());
                        if (mAdsStateChangeListener != null)
                            mAdsStateChangeListener.onAdsStateChange("REWARD_INTERRUPT_AGAIN", data.toString());

                        AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_INTERRUPT_AGAIN");

                        ThinkingManager.instance().logTaskEventWithPage("ad", "content", "error", false, thinkingTaskParams(data.toString(), "1"));
                    }
                }
            }
        }

        // Sets status to PLAYING, which hasRewardVideo reports as 3120 until the close callback.
        // It then logs an impression with the network, slot id and eCPM.
        @Override
        public void onRewardVideoShow(String ruleId, MediationAdEcpmInfo adInfo) {
            log(ruleId + "激励展示成功..");
            mCurrentRewardStatus = AdLoadStatus.AD_PLAYING;
            if (mAdsStateChangeListener != null)
                mAdsStateChangeListener.onAdsStateChange("REWARD_OPEN", "");
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_OPEN");

            JSONArray persistedParams = new JSONArray();
            JSONObject objArgs = new JSONObject();

            try {
                objArgs.put("ad_type", "reward");
                objArgs.put("tech", "1");
                objArgs.put("network", adInfo.getSdkName());
                objArgs.put("network_id", adInfo.getSlotId());
                // eCPM is derived the same way as in the verify callbacks, but here a JSON error
                // is rethrown as a RuntimeException instead of being ignored.
                objArgs.put("ecpm", CommonUtils.div(BigDecimal.valueOf(AdsUtils.parseEcpm(adInfo.getEcpm())).doubleValue() / 100));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            persistedParams.put(objArgs);
            ThinkingManager.instance().logShowEventWithPage("ad", "content", "impression", persistedParams.toString());


            // The tips are drawn on mRefAct, the latest activity created since init, which is
            // taken to be the player screen.
            if (mTiSwitch) {
                //在播放界面展示文本
                addText(mRefAct.get());
                //弹出全屏提示窗体
                showPopupWindow(mRefAct.get());
            }

        }

        // Records the failure in both status fields, so hasRewardVideo reports 3150 now and 3111
        // once a new request starts. Message example: code 20001 with "no fill" gives
        // "code:20001msg:no fill".
        @Override
        public void onRewardVideoLoadedFailed(String ruleId, int code, String message) {
            log(ruleId + "激励加载失败...code =" + code + " msg =" + message);
            mCurrentRewardStatus = AdLoadStatus.AD_NO_FILL;
            mAdLastRewardStatus = AdLastStatus.LAST_NO_FILL;
            mAdLastRewardMsg = "code:" + code + "msg:" + message;

            if (mAdsStateChangeListener != null)
                mAdsStateChangeListener.onAdsStateChange("REWARD_FAILED", mAdLastRewardMsg);
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_FAILED");


            JSONArray persistedParams = new JSONArray();
            JSONObject objArgs = new JSONObject();

            try {
                objArgs.put("ad_type", "reward");
                objArgs.put("tech", "1");
                objArgs.put("code", code);
                objArgs.put("msg", message);
                // The network fields are sent empty and duration as 0; only code and msg come from
                // the callback.
                objArgs.put("network_code", "");
                objArgs.put("network_msg", "");
                objArgs.put("duration", 0);
                persistedParams.put(objArgs);
            } catch (Exception ignored) {
            }
            // If a put throws, objArgs is never added and the event carries an empty array "[]".
            ThinkingManager.instance().logTaskEventWithPage("ad", "content", "result", false, persistedParams.toString());

        }

        // A failed first play: reports REWARD_PLAY_ERROR with again "0" and leaves both status
        // fields unchanged.
        @Override
        public void onRewardVideoPlayFailed(String ruleId, String message) {
            log(ruleId + "激励展示失败...msg = " + message);
            if (mAdsStateChangeListener != null)
                mAdsStateChangeListener.onAdsStateChange("REWARD_PLAY_ERROR", message);
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_PLAY_ERROR");

            JSONArray persistedParams = new JSONArray();
            JSONObject objArgs = new JSONObject();

            try {
                objArgs.put("ad_type", "reward");
                objArgs.put("tech", "1");
                objArgs.put("again", "0");//是否为二次播放
                objArgs.put("errorcode", "");
                objArgs.put("msg", message);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            persistedParams.put(objArgs);
            ThinkingManager.instance().logTaskEventWithPage("ad", "content", "error", false, persistedParams.toString());
        }

        // Same as onRewardVideoPlayFailed for a second play, with again "1" and the _AGAIN event
        // name; the status fields are unchanged.
        @Override
        public void onRewardVideoPlayFailedAgain(String ruleId, String message) {
            log(ruleId + "再看一个 激励加载失败...msg ==" + message);
            if (mAdsStateChangeListener != null)
                mAdsStateChangeListener.onAdsStateChange("REWARD_PLAY_ERROR_AGAIN", message);
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_PLAY_ERROR_AGAIN");

            JSONArray persistedParams = new JSONArray();
            JSONObject objArgs = new JSONObject();

            try {
                objArgs.put("ad_type", "reward");
                objArgs.put("tech", "1");
                objArgs.put("again", "1");//是否为二次播放
                objArgs.put("errorcode", "");
                objArgs.put("msg", message);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            persistedParams.put(objArgs);
            ThinkingManager.instance().logTaskEventWithPage("ad", "content", "error", false, persistedParams.toString());
        }

        // Status becomes CLOSE and stays there until the next request callback, so hasRewardVideo
        // reports 3130 or 3131 in between.
        @Override
        public void onRewardVideoClose(String ruleId) {
            log(ruleId + "激励关闭..");
            mCurrentRewardStatus = AdLoadStatus.AD_CLOSE;

            ThinkingManager.instance().logTaskEventWithPage("ad", "content", "adclose", true, thinkingTaskParams("", ""));
            if (mAdsStateChangeListener != null)
                mAdsStateChangeListener.onAdsStateChange("REWARD_CLOSE", "");
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_CLOSE");

        }

        @Override
        public void onRewardVideoTrigger() {
            log("激励广告触发 onRewardVideoTrigger");

            // The trigger event is logged once per show, by showRewardVideo.

        }

        // Status becomes REQUESTING while the last status stays as it was, which lets
        // hasRewardVideo tell a first request, a retry and a refresh apart.
        @Override
        public void onRewardVideoRequest() {
            log("激励请求 onRewardVideoRequest");
            mCurrentRewardStatus = AdLoadStatus.AD_REQUESTING;
            ThinkingManager.instance().logTaskEventWithPage("ad", "content", "request", true, thinkingTaskParams("", "1"));

        }

        @Override
        public void onRewardVideoClick(String ruleId) {
            log(ruleId + "激励点击..");

            ThinkingManager.instance().logClickEventWithPage("ad", "content", "adclick", thinkingTaskParams("", ""));
            if (mAdsStateChangeListener != null)
                mAdsStateChangeListener.onAdsStateChange("REWARD_CLICK", "");
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_CLICK");

        }

        // Converts eCPM to revenue for one impression and sends it only to the state listener as
        // LTV_IMPRESSION_DATA, with no analytics or AdsCallbackCenter message. Any exception,
        // including a null bidInfo, silently drops the event.
        @Override
        public void onAdLtvRevenue(String flag, String adType, MediationAdEcpmInfo bidInfo) {
            //激励收入上报
            log("激励收入上报 onAdLtvRevenue ");
            try {
                String adn_network = bidInfo.getSdkName();
                String unitId = bidInfo.getSlotId();
                double ecpm = BigDecimal.valueOf(AdsUtils.parseEcpm(bidInfo.getEcpm())).doubleValue();
                ecpm = CommonUtils.div(ecpm / 100);
                // Divides by 1000 to turn a per-thousand price into a single impression; if div
                // returns 12.5, revenue is 0.0125.
                double revenue_cpm = ecpm / 1000;

                JSONObject data = new JSONObject();
                data.put("adType", adType);
                data.put("revenue", revenue_cpm);
                data.put("unitId", unitId);
                data.put("networkName", adn_network);

                if (mAdsStateChangeListener != null)
                    mAdsStateChangeListener.onAdsStateChange("LTV_IMPRESSION_DATA", data.toString());
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Builds the one-element JSON array string used as analytics parameters. errorCode and tech
     * are added only when non-empty: ("", "") yields only ad_type "reward", while ("", "1") adds
     * tech "1". On a JSON error the object keeps whatever was added before it.
     */
    private String thinkingTaskParams(String errorCode, String tech) {
        JSONArray persistedParams = new JSONArray();
        JSONObject objArgs = new JSONObject();

        try {
            if (!TextUtils.isEmpty(errorCode)) {
                objArgs.put("errorcode", errorCode);
            }
            if (!TextUtils.isEmpty(tech)) {
                objArgs.put("tech", tech);
            }
            objArgs.put("ad_type", "reward");
        } catch (Exception e) {
            log("ThinkingTaskArgs == 扩展参数异常");
        }
        persistedParams.put(objArgs);
        return persistedParams.toString();
    }

    /**
     * Overwritten by each newly created activity, so it points to the latest one created, not
     * necessarily the one on screen; the other lifecycle callbacks are empty.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        mRefAct = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
