// Stands in for the maker's helper com.qq.tools.ToolsUtil: init keeps the application.
package com.qq.tools;

import android.app.Application;

public class ToolsUtil {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
