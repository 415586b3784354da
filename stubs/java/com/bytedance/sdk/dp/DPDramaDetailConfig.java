// Stand-in for the ByteDance short-drama SDK's DPDramaDetailConfig: how the feed enters a drama.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.view.View;

import java.util.Map;

public class DPDramaDetailConfig {
    EnterDelegate enterDelegate;
    private int freeSet;
    private int lockSet;

    public interface EnterDelegate {
        void onEnter(Context context, DPDrama drama, Map<String, Object> map);
    }

    public static DPDramaDetailConfig obtain(String mode) {
        return new DPDramaDetailConfig();
    }

    public void setEnterDelegate(EnterDelegate delegate) {
        enterDelegate = delegate;
    }

    public int getFreeSet() {
        return freeSet;
    }

    public void setFreeSet(int freeSet) {
        this.freeSet = freeSet;
    }

    public int getLockSet() {
        return lockSet;
    }

    public void setLockSet(int lockSet) {
        this.lockSet = lockSet;
    }

    /**
     * hideClose ignores both arguments here; the SDK uses them for the player's close button.
     */
    public DPDramaDetailConfig hideClose(boolean hide, View.OnClickListener listener) {
        return this;
    }
}
