package storage;

import com.tencent.mmkv.MMKV;

/**
 * The app's key-value store; store.AppPrefs reads and writes the same MMKV store.
 */
public final class KeyValueStore {
    public static void putInt(String key, int value) {
        // Same default MMKV instance as AppPrefs, so AppPrefs.getInt reads this value.
        MMKV.defaultMMKV().encode(key, value);
    }
}
