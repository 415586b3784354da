// Stands in for the maker's AppsFlyer wrapper com.qq.attribution.Analytics: hands on to the AppsFlyer
// SDK and gives the conversion data to the listener as a JSON string.
package com.qq.attribution;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import org.json.JSONObject;

import java.util.Map;

public class Analytics {
    public interface AFNetworkListener {
        void onNetwork(String data);
    }

    private static final Analytics INSTANCE = new Analytics();
    private AFNetworkListener listener;

    public static Analytics instance() {
        return INSTANCE;
    }

    public void setAFNetworkListener(AFNetworkListener listener) {
        this.listener = listener;
    }

    public void initAppsFlyer(Context context, String devKey) {
        AppsFlyerLib.getInstance().init(devKey, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> data) {
                listener.onNetwork(new JSONObject(data).toString());
            }

            @Override
            public void onConversionDataFail(String error) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> data) {
            }

            @Override
            public void onAttributionFailure(String error) {
            }
        }, context);
        AppsFlyerLib.getInstance().start(context);
    }
}
