package app;

import android.app.Application;

import store.AppPrefs;

public final class AppDelegate {
    /**
     * Makes AppPrefs ready before any screen reads it.
     */
    public static void initialize(Application application) {
        // Any AppPrefs read or write before this finds its store still null.
        AppPrefs.init(application);
    }
}
