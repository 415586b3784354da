package com.qq.ads.constant;

/**
 * Result of the last finished load of an ad slot.
 */
public enum AdLastStatus {
    /**
     * LAST_DEFAULT means no load of the slot has finished yet.
     */
    LAST_DEFAULT, LAST_LOADED, LAST_NO_FILL
}
