/*
 * Opens the private preferences named by SettingsConfig.keyPrefix; putString saves with apply,
 * which writes to disk in the background.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsStore {
    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SettingsConfig.keyPrefix, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
