// Stand-in for the app store's in-app review service. There is no store here, so it grants no
// review unless a test's own call to grant(true) makes it.
package review;

import android.content.Context;

public final class ReviewService {
    private static boolean granting;
    public ReviewService(Context context) {
    }

    public static void grant(boolean on) {
        granting = on;
    }

    public boolean grants() {
        return granting;
    }
}
