package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleManager {
    /**
     * Makes the locale the default and puts it into the context's resources configuration.
     */
    public static void setLocale(Context context, Locale locale) {
        // Changes the process-wide default, which affects formatting everywhere, not just this
        // context.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Copies the current configuration so that only the locale differs.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
