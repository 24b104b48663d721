package com.allevik.ultrauniquevpn

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.allevik.ultrauniquevpn.acts.ReportActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import store.AppPrefs
import java.time.Duration

/**
 * The start: Robolectric starts the app from the manifest, then this starts the report screen as
 * the system would and prints what it shows. -Dcountry and -Dcode save the connected country as the
 * connect screen would.
 */
@RunWith(RobolectricTestRunner::class)
class ReportScreenExample {
    @Test
    fun show() {
        // Both properties are optional; without them the screen shows what the store already
        // holds.
        System.getProperty("country")?.let { AppPrefs.putString("prefsConnectedCountry", it) }
        System.getProperty("code")?.let { AppPrefs.putString("prefsConnectedCountryCode", it) }
        val activity = Robolectric.buildActivity(ReportActivity::class.java).setup().get()
        // One second lets the delayed start steps run before anything is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The view must exist; a missing id throws here.
        fun shown(view: View?) = if (view!!.visibility == View.VISIBLE) "visible" else "hidden"
        println("country: " + activity.findViewById<TextView>(R.id.txtContry)!!.text)
        println("status: " + activity.statusText.text)
        println("share button: " + shown(activity.findViewById(R.id.btn_share)))
        println("reward button: " + shown(activity.rewardButton))
        println("ad panel: " + shown(activity.adPanel))
        println("reward panel: " + shown(activity.rewardPanel))
    }
}
