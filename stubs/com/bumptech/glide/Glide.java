// Stand-in for Glide's entry point, under the names the app calls: the real library needs AndroidX
// archives this build can't load.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    public static RequestManager c(Context context) {
        return new RequestManager();
    }
}
