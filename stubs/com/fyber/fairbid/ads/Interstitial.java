// Stand-in for the FairBid ad service's interstitials, which this build can't reach: an ad
// requested is ready at once, and a show hands it out once.
package com.fyber.fairbid.ads;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class Interstitial {
    private static final Set<String> ready = new HashSet<>();

    /**
     * Ready at once; FairBid loads the ad asynchronously.
     */
    public static void request(String placement) {
        ready.add(placement);
    }

    public static boolean isAvailable(String placement) {
        return ready.contains(placement);
    }

    public static void show(String placement, Activity activity) {
        ready.remove(placement);
    }
}
