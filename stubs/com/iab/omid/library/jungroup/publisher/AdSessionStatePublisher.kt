// Stand-in for the OM SDK's publisher of a session's events: keeps each, with its data, in order.
package com.iab.omid.library.jungroup.publisher

class AdSessionStatePublisher {
    val events = mutableListOf<Pair<String, Any?>>()

    fun a(event: String, data: Any? = null) {
        events.add(event to data)
    }
}
