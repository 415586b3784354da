/*
 * Defines the callbacks RvInstance uses to report a rewarded ad's lifecycle: request, load result,
 * trigger, show with ecpm, click, close, reward verification, play failures and revenue. Most
 * methods receive the sending instance's flag, set through setFlag. The play-again variants cover
 * a second playback of an ad already shown.
 */
package com.qq.ads.rewarded;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

public interface RvManagerListener {

  // 激励刷新成功
  void onRewardVideoLoaded(String flag);
  // 激励刷新失败
  void onRewardVideoLoadedFailed(String flag, int code, String error);
  // 开始请求视频广告
  void onRewardVideoRequest();
  // 允许触发展示了
  void onRewardVideoTrigger();
  // 真正展示广告
  void onRewardVideoShow(String flag, MediationAdEcpmInfo showEcpm);
  // 真正在点击广告
  void onRewardVideoClick(String flag);
  // 激励广告关闭
  void onRewardVideoClose(String flag);
  // 激励广告校验
  void onRewardVideoAdVerify(String flag, boolean rewardVerify, MediationAdEcpmInfo mEcpmInfo, String openId, Bundle bundle);
  // 激励广告播放失败
  void onRewardVideoPlayFailed(String flag, String msg);
  // 激励广告再次播放失败
  void onRewardVideoPlayFailedAgain(String flag, String msg);
  // 激励广告再次播放校验
  void onRewardVideoAdPlayAgainVerify(String flag, boolean rewardVerify, MediationAdEcpmInfo mEcpmInfo, String openId, Bundle bundle);
  // 广告价值回调
  void onAdLtvRevenue(String flag, String adType, MediationAdEcpmInfo mEcpmInfo);
}
