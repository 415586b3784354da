package com.qq.ads.constant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads application meta-data. A missing bundle or key triggers a NullPointerException or lookup
 * failure, which is swallowed, and each method falls back to a default. parseEcpm does the same
 * for the eCPM string of a shown ad.
 */
public class AdsUtils {
    @SuppressLint("WrongConstant")
    public static boolean readValueFromManifestBoolean(Context context, String value) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            // Both a missing key and a missing bundle give true, so this cannot tell "set to true"
            // apart from "absent".
            return bundle.getBoolean(value, true);
        } catch (Exception e) {

        }
        return true;
    }

    @SuppressLint("WrongConstant")
    public static float readValueFromManifestFloat(Context context, String value) {
        PackageManager pm = context.getPackageManager();
        // The default differs with the failure: a missing key in an existing bundle yields 0.5,
        // while a missing bundle or lookup error yields 0.0.
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            return bundle.getFloat(value, 0.5F);
        } catch (Exception e) {

        }
        return 0.0F;
    }

    @SuppressLint("WrongConstant")
    public static String readValueFromManifestInt(Context context, String value) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            // Returns the int as a decimal string. A value stored as a string rather than an int
            // reads as 0.
            return bundle.getInt(value, 0) + "";
        } catch (Exception e) {

        }
        return "0";
    }

    @SuppressLint("WrongConstant")
    public static String readValueFromManifestString(Context context, String value) {
        PackageManager pm = context.getPackageManager();
        String str = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            return bundle.getString(value, str);
        } catch (Exception e) {

        }
        return str;
    }

    /**
     * Reads the eCPM string (in cents) that an ad network reports for a shown ad. No price (null,
     * an empty or a non-numeric string) reads as 0.
     */
    public static double parseEcpm(String ecpm) {
        try {
            return Double.parseDouble(ecpm);
        } catch (Exception e) {

        }
        return 0;
    }

}
