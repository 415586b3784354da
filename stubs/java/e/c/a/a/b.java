// Stands in for the maker's obfuscated device-id registration (e.c.a.a.b): a keeps the application for a_2.
package e.c.a.a;

import android.app.Application;

public class b {
    public static void a(Application app) {
        a_2.application = app;
    }
}
