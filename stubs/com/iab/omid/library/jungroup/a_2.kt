// Stand-in for the Open Measurement SDK's entry point, not served where this build reaches: a.a is
// whether the SDK is active, which the ad SDK's start-up sets.
package com.iab.omid.library.jungroup

object a_2 {
    object a {
        var a = false
    }
}
