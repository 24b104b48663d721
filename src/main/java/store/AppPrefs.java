/*
 * init must run before the saved-value methods, because they go through the store and appContext
 * that it sets; AppDelegate.initialize calls it at start. The public static flags are plain fields
 * that the screens set and read directly, and they are never saved. clearConnection spans both
 * stores: it drops the connected country from MMKV and marks the VPN disconnected in
 * SettingsStore.
 */
package store;

import android.app.Activity;
import android.content.Context;

import com.tencent.mmkv.MMKV;

import settings.SettingsStore;

/**
 * The app's saved state, in the same MMKV store as storage.KeyValueStore, and the screens' flags.
 */
public final class AppPrefs {
    public static Activity currentActivity;
    public static boolean leftByBack, mainScreenOpen, reportScreenOpen, reportScreenShown, rewardGranted;
    private static Context appContext;
    private static MMKV store;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        store = MMKV.defaultMMKV();
    }

    public static boolean isAltLayout() {
        return getBoolean("altLayout", false);
    }

    public static void putBoolean(String key, boolean value) {
        store.encode(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return store.decodeBool(key, defaultValue);
    }

    public static void putString(String key, String value) {
        store.encode(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return store.decodeString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return store.decodeInt(key, defaultValue);
    }

    /**
     * The flag image of a country code, or 0 where the app ships none.
     */
    public static int getFlag(String code) {
        // The code is lower-cased first, so JP and jp both look up the drawable flag_jp.
        return appContext.getResources().getIdentifier("flag_" + code.toLowerCase(), "drawable",
                appContext.getPackageName());
    }

    public static void onScreenLeft() {
        reportScreenOpen = false;
    }

    public static void clearConnection(Context context) {
        // Removes both country keys in one call; the connected flag is written as the string "0",
        // because the settings store holds strings.
        store.removeValuesForKeys(new String[]{"prefsConnectedCountry", "prefsConnectedCountryCode"});
        SettingsStore.putString(context, "is_vpn_connected", "0");
    }
}
