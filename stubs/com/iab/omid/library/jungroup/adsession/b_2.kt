// Stand-in for the OM SDK's AdSession: a() starts it, a(View) registers the ad view, and e publishes
// its events, which it keeps in order.
package com.iab.omid.library.jungroup.adsession

import android.view.View
import com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher

abstract class b_2 {
    val e = AdSessionStatePublisher()
    var started = false
    var adView: View? = null

    fun a() {
        started = true
    }

    fun a(view: View) {
        adView = view
    }
}
