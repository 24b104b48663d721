/*
 * Tests OmAdSessionManager, which builds a measurement session from a VastAd's verifications and
 * reports video events to it. The manager helper builds one with a fixed partner, a 30-second
 * video and a chosen skip offset. errors collects error lines logged under the DraraTixLog tag,
 * which is how the tests see failures that leave no session.
 */
package com.draratix.android.sdk.om

import android.util.Log
import android.view.View
import com.draratix.android.sdk.assert_.ThreadAssert
import com.draratix.android.sdk.model.vast.AdVerification
import com.draratix.android.sdk.model.vast.JavaScriptResource
import com.draratix.android.sdk.model.vast.VastAd
import com.draratix.android.sdk.model.vast.VideoProperties
import com.iab.omid.library.jungroup.a_2
import com.iab.omid.library.jungroup.adsession.c_2
import com.iab.omid.library.jungroup.adsession.e_2
import com.iab.omid.library.jungroup.adsession.f_2
import com.iab.omid.library.jungroup.adsession.h_2
import com.iab.omid.library.jungroup.adsession.i_2
import com.iab.omid.library.jungroup.adsession.j_2
import com.iab.omid.library.jungroup.adsession.l_2
import com.iab.omid.library.jungroup.adsession.media.b_2
import com.iab.omid.library.jungroup.adsession.media.d_2
import com.iab.omid.library.jungroup.adsession.d_2 as d_2Context
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class OmAdSessionManagerTest {
    /**
     * A verification with a vendor, parameters and a well-formed URL, which the manager keeps.
     */
    private val good = AdVerification("vendor", "params", listOf(JavaScriptResource("https://example.com/v.js")))
    private val view get() = View(RuntimeEnvironment.getApplication())

    /**
     * An empty omJs, or a custom string over 256 characters, prevents the session from being
     * created.
     */
    private fun manager(skipOffset: Long, vararg verifications: AdVerification, omJs: String = "js", custom: String = "") =
        OmAdSessionManager(
            j_2("partner", "1.0"), omJs, VastAd(arrayListOf(*verifications), VideoProperties(skipOffset, 30000)),
            custom, ThreadAssert()
        )

    private fun started(manager: OmAdSessionManager) = manager.apply { startAdSession(view) }

    private fun errors() = ShadowLog.getLogsForTag("DraraTix").filter { it.type == Log.ERROR }.map { it.msg }

    /**
     * Each test starts with this flag set; inactiveSdkIsLogged clears it to get the activation
     * error.
     */
    @Before
    fun activate() {
        a_2.a.a = true
    }

    @Test
    fun startsASession() {
        val adView = view
        val manager = manager(5500, good)
        manager.startAdSession(adView)
        // The session should be started on exactly this view and carry one resource keyed by the
        // vendor. Its recorded events should be a loaded event, with the 5500 ms offset given as
        // 5.5 seconds, followed by an impression.
        val session = manager.getAdSession() as l_2
        assertTrue(session.started)
        assertSame(adView, session.adView)
        assertEquals("vendor", session.context.verificationScriptResources.single().vendorKey)
        assertEquals(listOf("loaded" to d_2(true, 5.5f), "impression" to null), session.e.events)
        manager.clearSession()
        assertNull(manager.getAdSession())
    }

    @Test
    fun reportsVideoEvents() = runBlocking {
        val manager = started(manager(5500))
        val events = manager.createVideoEvents(0.5f)
        events.start()
        events.firstQuartile()
        events.midpoint()
        events.thirdQuartile()
        events.pause()
        events.resume()
        events.click()
        events.skip()
        events.complete()
        // The startup loaded and impression events are dropped first. start carries the 0.5
        // volume, skip is recorded as skipped, and all events keep their call order.
        assertEquals(
            listOf("start" to 0.5f, "firstQuartile" to null, "midpoint" to null, "thirdQuartile" to null,
                "pause" to null, "resume" to null, "click" to null, "skipped" to null, "complete" to null),
            manager.getAdSession()!!.e.events.drop(2)
        )
    }

    @Test
    fun skippableOnlyBeforeTheEnd() {
        // Offsets of 0 and of the full 30000 ms duration both produce a loaded event marked false,
        // with no offset.
        for (offset in listOf(0L, 30000L)) {
            assertEquals("loaded" to d_2(false, null), started(manager(offset)).getAdSession()!!.e.events[0])
        }
    }

    @Test
    fun badResourcesAreDropped() {
        val badUrl = AdVerification("vendor", "params", listOf(JavaScriptResource("not a url")))
        val noVendor = AdVerification(null, "params", good.javaScriptResources)
        val noParameters = AdVerification(null, null, good.javaScriptResources)
        val session = started(manager(5500, good, badUrl, noVendor, noParameters)).getAdSession() as l_2
        // Of the four verifications, two are dropped with one logged error each, and the malformed
        // URL is one of them. What survives is the good one and one entry with no vendor key.
        assertEquals(listOf("vendor", null), session.context.verificationScriptResources.map { it.vendorKey })
        assertEquals(2, errors().count { it.startsWith("Error converting vast AdVerification") })
    }

    @Test
    fun noSessionWithoutScriptOrWithLongReferenceData() {
        // An empty script leaves no context. Custom data of 257 characters, one over the limit,
        // fails creation and falls back to the no-op reporter.
        val empty = started(manager(5500, good, omJs = ""))
        val long = started(manager(5500, good, custom = "x".repeat(257)))
        assertNull(empty.getAdSession())
        assertNull(long.getAdSession())
        assertTrue(long.createVideoEvents(1f) is OmTracker.NoOpVideoTrackingEvents)
        assertEquals(
            listOf("OM AdSessionContext is null.",
                "Error creating or configuring open measurement ad session: CustomReferenceData is greater than 256 characters"),
            errors()
        )
    }

    @Test
    fun inactiveSdkIsLogged() {
        a_2.a.a = false
        val manager = started(manager(5500, good))
        assertNull(manager.getAdSession())
        assertEquals(
            listOf("Error creating or configuring open measurement ad session: Method called before OM SDK activation"),
            errors()
        )
    }

    @Test
    fun eventsOnASessionNeverStartedAreDropped() = runBlocking {
        val context = d_2Context(j_2("partner", "1.0"), null, "js", listOf(), "", e_2.NATIVE)
        val session = l_2(c_2.a(f_2.VIDEO, h_2.BEGIN_TO_RENDER, i_2.NATIVE, i_2.NATIVE), context)
        // A session that was built but never started records none of the three events, and each
        // call logs one error instead.
        val events = OmVideoTrackingEvents(b_2.a(session), 1f)
        events.start()
        events.complete()
        events.click()
        assertTrue(session.e.events.isEmpty())
        assertEquals(3, errors().size)
    }
}
