package com.draratix.android.sdk.model.vast

/**
 * A VAST ad's verifications and video properties; offsets and durations are in milliseconds.
 */
class VastAd(private val verifications: ArrayList<AdVerification>, val videoProperties: VideoProperties) {
    /**
     * Returns the constructor's list itself, so callers' changes show in this ad.
     */
    fun adVerifications(): ArrayList<AdVerification> = verifications
}

class VideoProperties(val skipOffset: Long, val duration: Long)
