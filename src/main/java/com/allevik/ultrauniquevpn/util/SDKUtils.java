/*
 * Reads from the settings store which of the ad SDK's two placements are switched on, and names
 * those placements. initSDK marks the SDK ready both in memory and in the key-value store, then
 * requests one interstitial and one rewarded ad. isDtLoaded asks the SDK whether the matching
 * placement has an ad ready.
 */
package com.allevik.ultrauniquevpn.util;

import android.content.Context;
import android.widget.Toast;

import com.allevik.ultrauniquevpn.R;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.Rewarded;

import settings.SettingsStore;
import storage.KeyValueStore;

/**
 * The ad SDK's placements; each is configured when the settings hold "1" under dtRewarded or dtAc.
 */
public final class SDKUtils {
    public static final String place_reward = "rewarded";
    public static final String place_ac = "interstitial";
    public static boolean isInitialized_dt;

    public static boolean dtRewarded(Context context) {
        // An absent key is read as "0", so any value other than the string "1" leaves the
        // placement off.
        return "1".equals(SettingsStore.prefs(context).getString("dtRewarded", "0"));
    }

    public static boolean dtAc(Context context) {
        return "1".equals(SettingsStore.prefs(context).getString("dtAc", "0"));
    }

    public static void initSDK() {
        isInitialized_dt = true;
        KeyValueStore.putInt("sdkInitialized", 1);
        Interstitial.request(place_ac);
        Rewarded.request(place_reward);
    }

    public static boolean isDtLoaded(String placement) {
        // Any name except place_reward is checked as an interstitial, not only place_ac.
        return placement.equals(place_reward) ? Rewarded.isAvailable(placement) : Interstitial.isAvailable(placement);
    }

    public static void showRwToast(Context context) {
        Toast.makeText(context, R.string.toast_rewarded, Toast.LENGTH_SHORT).show();
    }

    public static void showAcToast(Context context) {
        Toast.makeText(context, R.string.toast_interstitial, Toast.LENGTH_SHORT).show();
    }
}
