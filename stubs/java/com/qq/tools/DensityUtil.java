// Stands in for the maker's helper com.qq.tools.DensityUtil: screen size in pixels from the display metrics.
package com.qq.tools;

import android.app.Activity;

public class DensityUtil {
    public static int getPhoneWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
