// Stand-in for the OM SDK's MediaEvents: a(session) creates them, a(volume) signals the start and
// a() the user's click, each on a started session only.
package com.iab.omid.library.jungroup.adsession.media

class b_2 private constructor(val a: com.iab.omid.library.jungroup.adsession.b_2) {
    fun a(volume: Float) {
        require(volume in 0f..1f) { "Invalid Media volume" }
        com.iab.omid.library.jungroup.d.d_2.a(a)
        a.e.a("start", volume)
    }

    fun a() {
        com.iab.omid.library.jungroup.d.d_2.a(a)
        a.e.a("click")
    }

    companion object {
        fun a(session: com.iab.omid.library.jungroup.adsession.b_2) = b_2(session)
    }
}
