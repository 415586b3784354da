// Stand-in for the ByteDance short-drama SDK's DPWidgetDrawParams: options of the drama feed; only the detail config is kept.
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDrawParams {
    DPDramaDetailConfig dramaDetailConfig;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams drawContentType(int type) {
        return this;
    }

    public DPWidgetDrawParams drawChannelType(int type) {
        return this;
    }

    public DPWidgetDrawParams hideChannelName(boolean hide) {
        return this;
    }

    public DPWidgetDrawParams adOffset(int offset) {
        return this;
    }

    /**
     * hideClose drops its listener here, so it never fires, unlike the SDK's feed close button.
     */
    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) {
        return this;
    }

    public DPWidgetDrawParams hideFollow(boolean hide) {
        return this;
    }

    public DPWidgetDrawParams progressBarStyle(int style) {
        return this;
    }

    public DPWidgetDrawParams dramaDetailConfig(DPDramaDetailConfig config) {
        dramaDetailConfig = config;
        return this;
    }
}
