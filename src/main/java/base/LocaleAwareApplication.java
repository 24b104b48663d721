package base;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

import locale.LocaleManager;

/**
 * Application base that applies the locale chosen by overrideLocale as soon as the base context is
 * attached.
 */
public abstract class LocaleAwareApplication extends Application {
    public abstract Locale overrideLocale(Context context);

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before super.attachBaseContext, so the resources carry the chosen locale from the
        // moment the context is attached.
        LocaleManager.setLocale(base, overrideLocale(base));
        super.attachBaseContext(base);
    }
}
