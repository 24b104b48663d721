/*
 * Drives ReportActivity under Robolectric. Each idle call advances the main looper's clock, so
 * posted runnables and CountDownTimers that fall due within that time run. Tests switch ad
 * placements on through SettingsStore, then check views, AppPrefs flags, the VpnState preferences
 * and ad availability.
 */
package com.allevik.ultrauniquevpn

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.r_2
import com.allevik.ultrauniquevpn.acts.ReportActivity
import com.allevik.ultrauniquevpn.util.SDKUtils
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.Rewarded
import com.google.android.play.core.review.testing.FakeReviewManager
import data.DataConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import settings.SettingsStore
import store.AppPrefs
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReportActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<ReportActivity>

    /**
     * Resets the static flags and ad state that every test reads. Showing each placement consumes
     * any ad left from an earlier test, so a test that needs an ad calls request first.
     */
    @Before
    fun reset() {
        AppPrefs.rewardGranted = false
        AppPrefs.leftByBack = false
        Interstitial.show(SDKUtils.place_ac, null)
        Rewarded.show(SDKUtils.place_reward, null)
    }

    /** Starts the screen as the host does, with the named placements configured. */
    private fun start(vararg placements: String): ReportActivity {
        // Placements must be written before setup, because the screen's state right after setup
        // already reflects them.
        placements.forEach { SettingsStore.putString(app, it, "1") }
        controller = Robolectric.buildActivity(ReportActivity::class.java).setup()
        return controller.get()
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Reads the values VpnState saved; null means the key was never written.
     */
    private fun state(key: String) = app.getSharedPreferences(DataConfig.keyPrefix, 0).getString(key, null)

    private fun shows(view: View?) = view!!.visibility == View.VISIBLE

    /**
     * The rewarded state: "connected" status text in white, the reward button background from
     * R.drawable.vpn, and the reward flag set.
     */
    private fun assertRewarded(activity: ReportActivity) {
        assertEquals(app.getString(R.string.connected), activity.statusText.text)
        assertEquals(app.getColor(R.color.white), activity.statusText.currentTextColor)
        assertEquals(R.drawable.vpn, shadowOf(activity.rewardButton.background).createdFromResId)
        assertTrue(AppPrefs.rewardGranted)
    }

    @Test
    fun opensTheReport() {
        AppPrefs.putString("prefsConnectedCountry", "Japan")
        AppPrefs.putString("prefsConnectedCountryCode", "jp")
        // The country is saved before start because the screen reads it when it opens.
        val activity = start()
        assertEquals("Japan", activity.findViewById<TextView>(R.id.txtContry)!!.text)
        assertEquals(R.drawable.vanptn_globe, shadowOf(activity.countryFlag.drawable).createdFromResId)
        assertFalse(shows(activity.findViewById(R.id.vpn_ping)))
        assertFalse(shows(activity.findViewById(R.id.progressBar)))
        assertTrue(shows(activity.findViewById(R.id.btn_share)))
        // Opening marks the VPN connected in the settings and, through VpnState, writes
        // stopRequested 0 and reportOpen 1.
        assertEquals("1", SettingsStore.prefs(app).getString("is_vpn_connected", null))
        assertEquals("0", state("stopRequested"))
        assertEquals("1", state("reportOpen"))
        val animations = with(activity) {
            listOf(firstAnimation, secondAnimation, thirdAnimation, fourthAnimation, fifthAnimation, sixthAnimation)
        }
        // The animations are staggered: the first and sixth start at once, the second and third
        // after one second, the fourth and fifth after two; plays counts how many times each has
        // started.
        assertEquals(listOf(1, 0, 0, 0, 0, 1), animations.map { it.plays })
        idle(1000)
        assertEquals(listOf(1, 1, 1, 0, 0, 1), animations.map { it.plays })
        idle(1000)
        assertEquals(listOf(1, 1, 1, 1, 1, 1), animations.map { it.plays })

        // A second screen opened with the alternate layout still shows the share button.
        AppPrefs.putBoolean("altLayout", true)
        assertTrue(shows(start().findViewById(R.id.btn_share)))
    }

    @Test
    fun sharesTheStorePage() {
        val activity = start()
        activity.findViewById<View>(R.id.btn_share)!!.performClick()
        // The started activity is the chooser; the send intent sits inside it under EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/plain", send.type)
        // Only the ending of the text is checked, so the wording before the store link can change
        // freely.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/store/apps/details?id=" + app.packageName))
    }

    @Test
    fun rewardButton() {
        // With dtRewarded off the button stays hidden, yet a click on it still grants the reward
        // without any ad.
        var activity = start()
        assertFalse(shows(activity.rewardButton))
        activity.rewardButton.performClick()
        assertRewarded(activity)

        AppPrefs.rewardGranted = false
        // An ad is requested first so the rewarded placement has one ready. After the click that
        // ad is used up, but the reward only arrives during the next 5 seconds of idle, not at the
        // click.
        Rewarded.request(SDKUtils.place_reward)
        activity = start("dtRewarded")
        assertTrue(shows(activity.rewardButton))
        idle(1000)
        activity.rewardButton.performClick()
        assertFalse(Rewarded.isAvailable(SDKUtils.place_reward))
        assertFalse(AppPrefs.rewardGranted)
        idle(5000)
        assertRewarded(activity)
    }

    @Test
    fun rewardOfferTimesOut() {
        // The panel appears after one second and the 15-second timer starts then, so after 16
        // seconds in total the offer has ended. The test expects both views hidden, rewardGranted
        // set anyway, and rewardPending still true.
        val activity = start("dtRewarded")
        assertFalse(shows(activity.rewardPanel))
        idle(1000)
        assertTrue(shows(activity.rewardPanel))
        idle(15000)
        assertFalse(shows(activity.rewardPanel))
        assertFalse(shows(activity.rewardButton))
        assertTrue(AppPrefs.rewardGranted)
        assertTrue(activity.rewardPending)
    }

    @Test
    fun countdownShowsTheInterstitialOnce() {
        // With dtAc on, opening shows the ad panel and stores sdkInitialized 1.
        val activity = start("dtAc")
        assertTrue(shows(activity.adPanel))
        assertEquals(1, AppPrefs.getInt("sdkInitialized", 0))
        // After 15 seconds the bar sits strictly between 0 and 100, and after 30 it is full, so
        // the countdown lasts more than 15 seconds and at most 30. When it ends, the interstitial
        // is used up and exactly one toast has shown.
        idle(15000)
        assertTrue(activity.progressBar.progress in 1..99)
        idle(15000)
        assertEquals(100, activity.progressBar.progress)
        assertFalse(activity.acActive)
        assertFalse(shows(activity.adPanel))
        assertFalse(Interstitial.isAvailable(SDKUtils.place_ac))
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun leavingDuringTheCountdownStopsTheVpn() {
        AppPrefs.putString("prefsConnectedCountry", "Japan")
        Rewarded.request(SDKUtils.place_reward)
        val activity = start("dtAc", "dtRewarded")
        idle(1000)
        activity.rewardButton.performClick()
        // Leaving mid-countdown after the reward click neither finishes the screen nor clears the
        // saved country.
        controller.pause().stop()
        assertFalse(activity.isFinishing)
        assertEquals("Japan", AppPrefs.getString("prefsConnectedCountry", null))
        controller.restart().resume()
        // A back press after returning broadcasts r_2.f, writes both VpnState values as "1",
        // clears the country, sets vpnStatus and v2Status to "0", and finishes.
        activity.onBackPressed()
        assertEquals(r_2.f, shadowOf(app).broadcastIntents.last().action)
        assertEquals("1", state("stopRequested"))
        assertEquals("1", state("reportOpen"))
        assertNull(AppPrefs.getString("prefsConnectedCountry", null))
        assertEquals("0", AppPrefs.getString("vpnStatus", null))
        assertEquals("0", AppPrefs.getString("v2Status", null))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rateApp() {
        var activity = start()
        // A click right after start, even with a fake review flow ready, leaves isGoogleRated
        // unset.
        activity.reviewManager = FakeReviewManager(app)
        activity.reviewInfo = activity.reviewManager.requestReviewFlow().result
        activity.fourthAnimation.performClick()
        assertFalse(AppPrefs.getBoolean("isGoogleRated", false))

        activity = start()
        idle(1000)
        // After one second of idle the same click sets isGoogleRated and starts no activity.
        activity.fourthAnimation.performClick()
        assertTrue(AppPrefs.getBoolean("isGoogleRated", false))
        assertNull(shadowOf(activity).nextStartedActivity)
        // The fifth animation opens the market: link aimed at the Play Store package.
        activity.fifthAnimation.performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals("market://details?id=" + app.packageName, store.dataString)
        assertEquals("com.android.vending", store.`package`)

        // checkActivities makes Robolectric fail any start whose intent has no handler. Since only
        // a browser is registered for the https store link, the market intent fails and the click
        // falls back to the web page.
        shadowOf(app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.packageName))
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        activity.fifthAnimation.performClick()
        assertEquals(web.data, shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun leavingNormallyAndComingBack() {
        val activity = start()
        // A pause and resume restarts the first animation within 700 ms, so its play count reaches
        // 2.
        controller.pause().resume()
        idle(700)
        assertEquals(2, activity.firstAnimation.plays)
        // A plain stop, unlike the back press during the countdown, clears reportScreenOpen and
        // writes both VpnState values as "0".
        controller.pause().stop()
        assertFalse(AppPrefs.reportScreenOpen)
        assertEquals("0", state("stopRequested"))
        assertEquals("0", state("reportOpen"))
    }

    @Test
    fun showRewardedAdBranches() {
        val activity = start("dtRewarded")
        // With adLocked false and no ad requested, showRewardedAd(false) shows no toast and grants
        // nothing.
        activity.adLocked = false
        ReportActivity.showRewardedAd(activity, false)
        assertEquals(0, ShadowToast.shownToastCount())
        assertFalse(AppPrefs.rewardGranted)

        // The panel's own ad button grants the reward with a toast and hides the reward button.
        activity.rewardPanel.findViewById<View>(R.id.rewardAdButton)!!.performClick()
        assertEquals(app.getString(R.string.toast_rewarded), ShadowToast.getTextOfLatestToast())
        assertTrue(AppPrefs.rewardGranted)
        assertFalse(shows(activity.rewardButton))

        // The first call comes while the reward is still granted, the second with adLocked set.
        // The ad stays available and the toast count stays at one, so neither call showed
        // anything.
        Rewarded.request(SDKUtils.place_reward)
        ReportActivity.showRewardedAd(activity, true)
        AppPrefs.rewardGranted = false
        activity.adLocked = true
        ReportActivity.showRewardedAd(activity, true)
        assertTrue(Rewarded.isAvailable(SDKUtils.place_reward))
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun backBranches() {
        val activity = start("dtRewarded")
        idle(1000)
        // With canCancelReward false, back only closes the offer panel and leaves the reward
        // button showing.
        activity.canCancelReward = false
        activity.onBackPressed()
        assertFalse(shows(activity.rewardPanel))
        assertTrue(shows(activity.rewardButton))

        activity.rewardPanel.visibility = View.VISIBLE
        // With canCancelReward true, back locks ads and hides the panel and the button, but keeps
        // the screen open.
        activity.canCancelReward = true
        activity.adLocked = false
        activity.onBackPressed()
        assertTrue(activity.adLocked)
        assertFalse(shows(activity.rewardPanel))
        assertFalse(shows(activity.rewardButton))
        assertFalse(activity.isFinishing)

        // Only this third back press finishes the screen; it sets leftByBack and writes reportOpen
        // "0".
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertTrue(AppPrefs.leftByBack)
        assertEquals("0", state("reportOpen"))
    }

    @Test
    fun onlyAQuickLeaveHintCountsTheScreenLeft() {
        val activity = start("dtRewarded")
        // A leave hint one second after the last interaction leaves reportScreenOpen set.
        activity.lastInteractionTime = System.currentTimeMillis() - 1000
        activity.onUserLeaveHint()
        assertTrue(AppPrefs.reportScreenOpen)
        // A leave hint right after an interaction clears reportScreenOpen, and the reward offer
        // then never appears.
        activity.onUserInteraction()
        activity.onUserLeaveHint()
        assertFalse(AppPrefs.reportScreenOpen)
        idle(1000)
        assertFalse(shows(activity.rewardPanel))
    }
}
