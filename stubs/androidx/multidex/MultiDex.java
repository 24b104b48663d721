// Stand-in for AndroidX MultiDex, served only as an .aar this build can't load: on the JVM, as on
// every Android from API 21, there is nothing to install.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
