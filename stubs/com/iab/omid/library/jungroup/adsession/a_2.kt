// Stand-in for the OM SDK's AdEvents: a(session) creates them, a(properties) signals loaded and a()
// the impression, each on a started session only.
package com.iab.omid.library.jungroup.adsession

import com.iab.omid.library.jungroup.adsession.media.d_2

class a_2 private constructor(private val session: b_2) {
    fun a(properties: d_2) {
        com.iab.omid.library.jungroup.d.d_2.a(session)
        session.e.a("loaded", properties)
    }

    fun a() {
        com.iab.omid.library.jungroup.d.d_2.a(session)
        session.e.a("impression")
    }

    companion object {
        fun a(session: b_2) = a_2(session)
    }
}
