package com.qq.ads.constant;

/**
 * Current state of an interstitial or rewarded ad slot.
 */
public enum AdLoadStatus {
    /**
     * AD_DEFAULT is the slot's state before any request.
     */
    AD_DEFAULT, AD_REQUESTING, AD_LOADED, AD_NO_FILL, AD_PLAYING, AD_CLOSE
}
