/*
 * Forwards video playback callbacks to the media-events object given at construction. Seven
 * methods follow one pattern: they pass mediaEvents.a to d_2.a, then pass a fixed event name
 * string to mediaEvents.a.e.a. click calls mediaEvents.a() with no argument, and start passes the
 * stored volume. Each method logs a debug line and catches IllegalStateException, and click and
 * start also catch IllegalArgumentException. Other exception types propagate, and none of the
 * methods actually suspends.
 */
package com.draratix.android.sdk.om

import com.draratix.android.sdk.tracking.VideoTrackingEvents
import com.draratix.android.sdk.utility.DraraTixLog

/**
 * volume is fixed at construction, and only start reports it.
 */
internal class OmVideoTrackingEvents(private val mediaEvents: com.iab.omid.library.jungroup.adsession.media.b_2, private val volume: Float) :
    VideoTrackingEvents {
    override suspend fun complete() {
        DraraTixLog.d("onComplete")

        try {
            // If this call throws IllegalStateException, the "complete" name is never sent and the
            // error is only logged.
            com.iab.omid.library.jungroup.d.d_2.a(mediaEvents.a)
            mediaEvents.a.e.a("complete")
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video complete with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun skip() {
        DraraTixLog.d("onSkip")

        try {
            com.iab.omid.library.jungroup.d.d_2.a(mediaEvents.a)
            // The string sent is "skipped", not the method name "skip".
            mediaEvents.a.e.a("skipped")
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video skipped with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun midpoint() {
        DraraTixLog.d("onMidPoint")

        try {
            com.iab.omid.library.jungroup.d.d_2.a(mediaEvents.a)
            // Same sequence as complete, with "midpoint" as the name.
            mediaEvents.a.e.a("midpoint")
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video midpoint with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun firstQuartile() {
        DraraTixLog.d("onFirstQuartile")

        try {
            com.iab.omid.library.jungroup.d.d_2.a(mediaEvents.a)
            mediaEvents.a.e.a("firstQuartile")
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video firstQuartile with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun resume() {
        DraraTixLog.d("onResume")

        try {
            com.iab.omid.library.jungroup.d.d_2.a(mediaEvents.a)
            mediaEvents.a.e.a("resume")
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video resume with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun click() {
        DraraTixLog.d("onClick")

        try {
            // Unlike the name-based events, no d_2.a call comes first.
            mediaEvents.a()
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video adUserInteraction with error msg - ${e.localizedMessage}")
        } catch (e: IllegalArgumentException) {
            DraraTixLog.e("Error notifying video adUserInteraction with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun thirdQuartile() {
        DraraTixLog.d("onThirdQuartile")

        try {
            com.iab.omid.library.jungroup.d.d_2.a(mediaEvents.a)
            // Same sequence as firstQuartile, with "thirdQuartile".
            mediaEvents.a.e.a("thirdQuartile")
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video thirdQuartile with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun pause() {
        DraraTixLog.d("onPause")

        try {
            com.iab.omid.library.jungroup.d.d_2.a(mediaEvents.a)
            mediaEvents.a.e.a("pause")
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video pause with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun start() {
        DraraTixLog.d("onStart")

        try {
            // Passes the volume captured at construction, not the current playback volume.
            mediaEvents.a(volume)
        } catch (e: IllegalArgumentException) {
            DraraTixLog.e("Error notifying video start with error msg - ${e.localizedMessage}")
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video start with error msg - ${e.localizedMessage}")
        }
    }
}
