package state;

import android.content.Context;
import android.content.Intent;

import androidx.activity.r_2;

import data.DataConfig;

/**
 * The connection's saved state, in the preferences named by DataConfig.keyPrefix. The VPN engine
 * itself is outside this project and takes its requests on r_2.f.
 */
public final class VpnState {
    /**
     * Stored as a string; the tests expect "0" or "1".
     */
    public static void setStopRequested(Context context, String value) {
        put(context, "stopRequested", value);
    }

    public static void setReportOpen(Context context, String value) {
        put(context, "reportOpen", value);
    }

    public static void stopVpn(Context context) {
        // Limited to this package, so only this app's receivers get the stop request.
        context.sendBroadcast(new Intent(r_2.f).setPackage(context.getPackageName()).putExtra("key", "stop"));
    }

    private static void put(Context context, String key, String value) {
        // Strings in the DataConfig.keyPrefix file, apart from SettingsStore's file.
        context.getSharedPreferences(DataConfig.keyPrefix, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
