/*
 * Internal contract for an ad's open measurement. An implementation starts a session on the ad's
 * view, returns or clears that session, and builds event reporters for a given volume. When no
 * session was created, the tests expect createVideoEvents to return the no-op reporter below.
 */
package com.draratix.android.sdk.om

import android.view.View
import com.draratix.android.sdk.tracking.VideoTrackingEvents

internal interface OmTracker {
    fun startAdSession(adView: View)

    fun clearSession()

    fun getAdSession(): com.iab.omid.library.jungroup.adsession.b_2?

    fun createVideoEvents(volume: Float): VideoTrackingEvents

    /**
     * Reports nothing, for ads without a measurement session.
     */
    class NoOpVideoTrackingEvents : VideoTrackingEvents {
        override suspend fun start() {}
        override suspend fun firstQuartile() {}
        override suspend fun midpoint() {}
        override suspend fun thirdQuartile() {}
        override suspend fun complete() {}
        override suspend fun pause() {}
        override suspend fun resume() {}
        override suspend fun skip() {}
        override suspend fun click() {}
    }
}
