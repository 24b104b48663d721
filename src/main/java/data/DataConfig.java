package data;

/**
 * keyPrefix must be set before VpnState writes or anything reads its preferences.
 */
public final class DataConfig {
    /** Names the preferences that state.VpnState writes. */
    public static String keyPrefix;
}
