// Stand-in for the OM SDK's AdSessionConfiguration; a(...) creates one.
package com.iab.omid.library.jungroup.adsession

class c_2(val creativeType: f_2, val impressionType: h_2, val impressionOwner: i_2, val mediaEventsOwner: i_2) {
    companion object {
        fun a(creativeType: f_2, impressionType: h_2, impressionOwner: i_2, mediaEventsOwner: i_2) =
            c_2(creativeType, impressionType, impressionOwner, mediaEventsOwner)
    }
}
