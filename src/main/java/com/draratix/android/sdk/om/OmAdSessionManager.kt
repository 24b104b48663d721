/*
 * Drives one Open Measurement session for a VAST video ad. startAdSession runs a fixed sequence:
 * build a context from the ad's verification scripts, create the session, register the view,
 * create the ad and media event objects, call a() on the session, report load parameters with skip
 * data, then call a() on the ad events. Every failure it catches is logged rather than rethrown,
 * so any of the three fields may stay null. createVideoEvents returns a working wrapper only after
 * startAdSession has produced media events, and a no-op otherwise.
 */
package com.draratix.android.sdk.om

import android.text.TextUtils
import android.view.View
import com.draratix.android.sdk.assert_.ThreadAssert
import com.draratix.android.sdk.model.vast.AdVerification
import com.draratix.android.sdk.model.vast.VastAd
import com.draratix.android.sdk.tracking.VideoTrackingEvents
import com.draratix.android.sdk.utility.DraraTixLog
import java.net.URL

internal class OmAdSessionManager(
    private val omPartner: com.iab.omid.library.jungroup.adsession.j_2,
    private val omJSContent: String,
    private val vastAd: VastAd,
    private val customReferenceData: String,
    private val assert: ThreadAssert
) : OmTracker {
    /**
     * The three fields start null and are filled only by startAdSession, at successive stages.
     */
    private var mediaEvents: com.iab.omid.library.jungroup.adsession.media.b_2? = null
    private var adEvents: com.iab.omid.library.jungroup.adsession.a_2? = null
    private var adSession: com.iab.omid.library.jungroup.adsession.b_2? = null

    /**
     * Returns null when there is no OM script content. A single verification resource that fails
     * is logged and skipped, for example on a malformed URL or an empty vendor or parameters. The
     * context can therefore hold fewer scripts than the VAST lists, or none.
     */
    private fun createAdSessionContext(verifications: ArrayList<AdVerification>): com.iab.omid.library.jungroup.adsession.d_2? {
        if (omJSContent.isEmpty()) {
            return null
        }

        val scriptResources = ArrayList<com.iab.omid.library.jungroup.adsession.k_2>()
        for (verification in verifications) {
            for (resource in verification.javaScriptResources) {
                try {
                    var scriptResource: com.iab.omid.library.jungroup.adsession.k_2? = null
                    // With parameters present, both vendor and parameters must be non-empty.
                    // Without them, only the URL is passed.
                    if (verification.verificationParameters != null) {
                        val vendorKey = verification.vendor
                        val url = URL(resource.url)
                        val verificationParameters = verification.verificationParameters
                        if (TextUtils.isEmpty(vendorKey)) {
                            throw IllegalArgumentException("VendorKey is null or empty")
                        }
                        if (TextUtils.isEmpty(verificationParameters)) {
                            throw IllegalArgumentException("VerificationParameters is null or empty")
                        }
                        scriptResource = com.iab.omid.library.jungroup.adsession.k_2(vendorKey, url, verificationParameters)
                    } else {
                        val url = URL(resource.url)
                        scriptResource = com.iab.omid.library.jungroup.adsession.k_2(null, url, null)
                    }
                    scriptResources.add(scriptResource)
                } catch (e: Exception) {
                    DraraTixLog.e("Error converting vast AdVerification to OM VerificationScriptResource - ${e.localizedMessage}")
                }
            }
        }
        com.iab.omid.library.jungroup.d.d_2.a("Partner is null", omPartner)
        com.iab.omid.library.jungroup.d.d_2.a("OM SDK JS script content is null", omJSContent)
        // The limit is inclusive: 256 characters pass and 257 throw. startAdSession catches the
        // exception, so no session is created.
        if (customReferenceData.length > 256) {
            throw IllegalArgumentException("CustomReferenceData is greater than 256 characters")
        }
        return com.iab.omid.library.jungroup.adsession.d_2(
            omPartner, null, omJSContent, scriptResources,
            customReferenceData, com.iab.omid.library.jungroup.adsession.e_2.NATIVE
        )
    }

    override fun startAdSession(adView: View) {
        val creativeType = com.iab.omid.library.jungroup.adsession.i_2.NATIVE
        // Called outside the try, so an exception here leaves startAdSession before any state
        // changes.
        val verifications: ArrayList<AdVerification> = vastAd.adVerifications()

        try {
            val adSessionContext: com.iab.omid.library.jungroup.adsession.d_2? = createAdSessionContext(verifications)
            if (adSessionContext == null) {
                DraraTixLog.e("OM AdSessionContext is null.")
            } else {
                val config =
                    com.iab.omid.library.jungroup.adsession.c_2.a(
                        com.iab.omid.library.jungroup.adsession.f_2.VIDEO,
                        com.iab.omid.library.jungroup.adsession.h_2.BEGIN_TO_RENDER, creativeType, creativeType
                    )
                // A session may only be created once the OM SDK is active
                if (!com.iab.omid.library.jungroup.a_2.a.a) {
                    throw IllegalStateException("Method called before OM SDK activation")
                }
                // Assigned only on success. When the context is null, adSession keeps whatever
                // value it already held.
                adSession = com.iab.omid.library.jungroup.adsession.l_2(config, adSessionContext)
            }
        } catch (e: IllegalArgumentException) {
            DraraTixLog.e("Error creating or configuring open measurement ad session: ${e.localizedMessage}")
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error creating or configuring open measurement ad session: ${e.localizedMessage}")
        }
        // Runs whether or not a session exists, and does nothing when adSession is null.
        trackAdView(adView)
        // If a_2.a succeeds but b_2.a throws, adEvents is set while mediaEvents stays null, so
        // createVideoEvents returns the no-op.
        adSession?.let {
            try {
                adEvents = com.iab.omid.library.jungroup.adsession.a_2.a(it)
                mediaEvents = com.iab.omid.library.jungroup.adsession.media.b_2.a(it)
            } catch (e: IllegalArgumentException) {
                DraraTixLog.e("Error creating ad or video events with error msg - ${e.localizedMessage}")
            } catch (e: IllegalStateException) {
                DraraTixLog.e("Error creating ad or video events with error msg - ${e.localizedMessage}")
            }
        }
        // Called whenever a session exists, even if event creation failed above.
        getAdSession()?.a()

        try {
            adEvents?.let {
                val videoProperties = vastAd.videoProperties
                val skipOffset = videoProperties.skipOffset
                // Skipping is reported only for 0 < skipOffset < duration. Offsets are in
                // milliseconds and converted to seconds with their fraction, e.g. 5500 becomes 5.5.
                val mediaEventsParams = if (skipOffset == 0L || skipOffset >= videoProperties.duration) {
                    // E.g. a skipOffset of 30000 with a 30000 duration lands here, reported as not
                    // skippable.
                    com.iab.omid.library.jungroup.adsession.media.d_2(false, null)
                } else {
                    com.iab.omid.library.jungroup.adsession.media.d_2(true, skipOffset / 1000f)
                }
                it.a(mediaEventsParams)
            }
        } catch (e: Exception) {
            DraraTixLog.e("Error signaling ad load event with error msg - ${e.localizedMessage}")
        }

        try {
            // Skipped entirely when adEvents was never created.
            adEvents?.a()
        } catch (e: IllegalArgumentException) {
            DraraTixLog.e("Error signaling impression with error msg - ${e.localizedMessage}")
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error signaling impression with error msg - ${e.localizedMessage}")
        }
    }

    private fun trackAdView(adView: View) {
        adSession?.a(adView)
    }

    /**
     * Only the session reference is dropped. adEvents and mediaEvents keep their values, so
     * createVideoEvents still returns a live wrapper afterwards.
     */
    override fun clearSession() {
        adSession = null
    }

    override fun getAdSession(): com.iab.omid.library.jungroup.adsession.b_2? {
        return adSession
    }

    override fun createVideoEvents(volume: Float): VideoTrackingEvents {
        // Reads the field once, so the null check and the constructor see the same value.
        val events = mediaEvents

        return if (events == null) {
            OmTracker.NoOpVideoTrackingEvents()
        } else {
            OmVideoTrackingEvents(events, volume)
        }
    }
}
