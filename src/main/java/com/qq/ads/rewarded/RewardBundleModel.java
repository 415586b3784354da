/*
 * Wraps a reward extra-info Bundle in typed getters, copying five keys once at construction.
 */
package com.qq.ads.rewarded;

import android.os.Bundle;

public class RewardBundleModel {

  private boolean isGroMoreServerSideVerify = false;
  private int errorCode = 0;
  private String mErrorMsg = "";
  private int mReason = 0;
  private String mTransId = "";

  /**
   * The field initializers are overwritten here. A missing key yields false, 0 or null by Bundle's
   * defaults, so the string getters can return null rather than "".
   */
  public RewardBundleModel(Bundle bundle) {
    isGroMoreServerSideVerify = bundle.getBoolean("isGroMoreServerSideVerify");
    errorCode = bundle.getInt("errorCode");
    mErrorMsg = bundle.getString("errorMsg");
    mReason = bundle.getInt("reason");
    mTransId = bundle.getString("transId");
  }

  public int getReason() {
    return mReason;
  }

  public String getTransId() {
    return mTransId;
  }

  public boolean isGroMoreServerSideVerify() {
    return isGroMoreServerSideVerify;
  }

  public int getServerErrorCode() {
    return errorCode;
  }

  public String getServerErrorMsg() {
    return mErrorMsg;
  }
}
