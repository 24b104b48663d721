/*
 * Suspend callbacks for a video ad's quartile milestones, pause, resume, skip and click.
 */
package com.draratix.android.sdk.tracking

interface VideoTrackingEvents {
    suspend fun start()
    suspend fun firstQuartile()
    suspend fun midpoint()
    suspend fun thirdQuartile()
    suspend fun complete()
    suspend fun pause()
    suspend fun resume()
    suspend fun skip()
    suspend fun click()
}
