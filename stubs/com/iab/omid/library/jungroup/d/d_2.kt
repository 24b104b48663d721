// Stand-in for the OM SDK's argument and state checks.
package com.iab.omid.library.jungroup.d

import com.iab.omid.library.jungroup.adsession.b_2

object d_2 {
    fun a(message: String, value: Any?) {
        if (value == null) throw IllegalArgumentException(message)
    }

    fun a(session: b_2) {
        if (!session.started) throw IllegalStateException("AdSession is not started")
    }
}
