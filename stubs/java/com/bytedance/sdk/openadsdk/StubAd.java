// Stand-in for the Pangle ad SDK's loaded ads: one plain ad object serves every format and is its own
// mediation manager; Loader answers each load on the main thread with one such ad. A reward video plays for
// PLAY_MS in StubAdActivity and can be left before its end. Tests may set the eCPM string the networks report
// (ecpm), make banner loads fail (bannerFails) or splash loads time out (splashTimesOut), or let an ad stop
// being ready readyMs after it loads; the defaults keep the plain behaviour.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

import java.util.Collections;

public final class StubAd implements TTSplashAd, TTNativeExpressAd, TTFeedAd, TTFullScreenVideoAd, TTRewardVideoAd,
        MediationSplashManager, MediationNativeManager, MediationFullScreenManager, MediationRewardManager {

    /** The reward ad whose activity is opening. */
    static StubAd playing;

    public static String ecpm = "100";
    public static boolean bannerFails;
    public static boolean splashTimesOut;
    public static long readyMs = Long.MAX_VALUE;

    private final Context context;
    private final AdSlot slot;
    private final long loaded = SystemClock.uptimeMillis();
    private View view;
    private boolean shown;
    private TTSplashAd.AdInteractionListener splashListener;
    private TTNativeExpressAd.ExpressAdInteractionListener expressListener;
    private MediationExpressRenderListener renderListener;
    private FullScreenVideoAdInteractionListener fullScreenListener;
    private RewardAdInteractionListener rewardListener;

    private StubAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The ad's plain view; a splash ad reports show then time over once its view is in a window. */
    private View view() {
        if (view == null) {
            TextView text = new TextView(context);
            text.setText("广告");
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(Color.LTGRAY);
            text.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (splashListener == null || shown) return;
                    shown = true;
                    post(() -> {
                        splashListener.onAdShow(v, 1);
                        splashListener.onAdTimeOver();
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view = text;
        }
        return view;
    }

    @Override
    public View getSplashView() {
        return view();
    }

    @Override
    public View getExpressAdView() {
        return view();
    }

    @Override
    public StubAd getMediationManager() {
        return this;
    }

    @Override
    public void setSplashInteractionListener(TTSplashAd.AdInteractionListener listener) {
        splashListener = listener;
    }

    @Override
    public void setExpressInteractionListener(TTNativeExpressAd.ExpressAdInteractionListener listener) {
        expressListener = listener;
    }

    @Override
    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    /**
     * The callback is dropped, so dislike never fires here; the real SDK calls it when the user
     * closes the ad through its dislike menu.
     */
    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    @Override
    public void render() {
        post(() -> {
            shown = true;
            if (expressListener != null) {
                expressListener.onRenderSuccess(view(), slot.width, slot.height);
                expressListener.onAdShow(view(), 1);
            }
            if (renderListener != null) {
                renderListener.onRenderSuccess(view(), slot.width, slot.height, true);
                renderListener.onAdShow();
            }
        });
    }

    @Override
    public void destroy() {
        expressListener = null;
        renderListener = null;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        fullScreenListener = listener;
    }

    /**
     * Nothing is shown here and the activity goes unused: show, complete and close come at once,
     * where the real SDK first plays the video full screen.
     */
    @Override
    public void showFullScreenVideoAd(Activity activity) {
        shown = true;
        post(() -> {
            fullScreenListener.onAdShow();
            fullScreenListener.onVideoComplete();
            fullScreenListener.onAdClose();
        });
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
    }

    @Override
    public void setRewardPlayAgainController(RewardAdPlayAgainController controller) {
    }

    // A reward video plays in the SDK's own activity (StubAdActivity), started from the given one.
    @Override
    public void showRewardVideoAd(Activity activity) {
        shown = true;
        playing = this;
        activity.startActivity(new Intent(activity, StubAdActivity.class));
    }

    /** How long a reward video plays, in main-looper time. */
    static final long PLAY_MS = 3000;

    /** The end of the reward video that is playing, or null once it has ended or been left. */
    private Runnable ending;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Plays the reward video in [player]: it reports show, and after PLAY_MS its end, then closes it. */
    void play(Activity player) {
        post(() -> rewardListener.onAdShow());
        ending = () -> {
            ending = null;
            rewardListener.onVideoComplete();
            rewardListener.onRewardVerify(true, 1, "", 0, "");
            rewardListener.onRewardArrived(true, 0, new Bundle());
            rewardListener.onAdClose();
            player.finish();
        };
        main.postDelayed(ending, PLAY_MS);
    }

    /** Leaving [player] before the end stops the video and reports only close. */
    void leave(Activity player) {
        if (ending == null) return;
        main.removeCallbacks(ending);
        ending = null;
        rewardListener.onAdClose();
        player.finish();
    }

    @Override
    public boolean isReady() {
        return !shown && SystemClock.uptimeMillis() - loaded < readyMs;
    }

    @Override
    public MediationAdEcpmInfo getShowEcpm() {
        return new MediationAdEcpmInfo() {
            @Override
            public String getSdkName() {
                return "pangle";
            }

            @Override
            public String getSlotId() {
                return slot.codeId;
            }

            @Override
            public String getEcpm() {
                return ecpm;
            }
        };
    }

    static final class Loader implements TTAdNative {
        private final Context context;

        Loader(Context context) {
            this.context = context;
        }

        @Override
        public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
            post(() -> {
                if (splashTimesOut) listener.onTimeout();
                else listener.onSplashAdLoad(new StubAd(context, slot));
            });
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            post(() -> {
                if (bannerFails) listener.onError(40000, "no fill");
                else listener.onNativeExpressAdLoad(Collections.singletonList(new StubAd(context, slot)));
            });
        }

        /**
         * Feed, full-screen and reward loads never fail here; the real SDK reports no fill through
         * onError.
         */
        @Override
        public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
            post(() -> listener.onFeedAdLoad(Collections.singletonList(new StubAd(context, slot))));
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
            post(() -> {
                StubAd ad = new StubAd(context, slot);
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached(ad);
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
            post(() -> {
                StubAd ad = new StubAd(context, slot);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached(ad);
            });
        }
    }
}
