// Stands in for the maker's obfuscated device-id helper (e.c.a.a.a_2): advertising id,
// Android id, and a generated id kept in preferences.
package e.c.a.a;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class a_2 {
    static Application application;

    // Advertising id: this machine has no provider of one.
    public static String g() {
        return "";
    }

    public static String i(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String c(Context context) {
        SharedPreferences sp = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = sp.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("uuid", id).apply();
        }
        return id;
    }
}
