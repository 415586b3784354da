// Stand-in for the ByteDance short-drama SDK's IDPWidgetFactory: catalogue requests, history, player and feed widgets.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public interface IDPWidgetFactory {
    void requestAllDrama(int page, int count, DramaCallback callback);

    void requestDrama(List<Long> ids, DramaCallback callback);

    void getDramaHistory(int page, DramaCallback callback);

    IDPWidget createDramaDetail(DPWidgetDramaDetailParams params);

    IDPWidget createDraw(DPWidgetDrawParams params);

    interface DramaCallback {
        void onSuccess(List<DPDrama> list, Map<String, Object> info);

        void onError(int code, String msg);
    }
}
