package settings;

/**
 * Must be set before SettingsStore is used; it names the preferences file.
 */
public final class SettingsConfig {
    /** Names the preferences that SettingsStore writes. */
    public static String keyPrefix;
}
