/*
 * Starts the application named in the manifest under Robolectric and checks what startup leaves
 * behind: the subscribed messaging topics, the r_2 names, and sdkInitialized stored as 0. The
 * second test checks that overrideLocale turns a fa_IR default into plain fa and passes other
 * locales through unchanged.
 */
package com.allevik.ultrauniquevpn

import androidx.activity.r_2
import com.allevik.ultrauniquevpn.cfg.AppClass
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import store.AppPrefs
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AppClassTest {
    @Test
    fun startUpFromTheManifest() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AppClass)
        assertTrue(FirebaseMessaging.getInstance().topics.containsAll((1..5).map { "New_Ultraunique$it" }))
        assertEquals("com.allevik.ultrauniquevpn", r_2.e)
        assertEquals("com_allevik_ultrauniquevpn_v2ng", r_2.b)
        assertEquals("com.allevik.ultrauniquevpn.action.service", r_2.f)
        assertEquals("com.allevik.ultrauniquevpn.action.activity", r_2.g)
        assertEquals(app.getString(R.string.app_name), r_2.c)
        // The default of -1 tells an unwritten key apart from the 0 that startup stores.
        assertEquals(0, AppPrefs.getInt("sdkInitialized", -1))
    }

    @Test
    fun persianLocaleRule() {
        val app = RuntimeEnvironment.getApplication() as AppClass
        Locale.setDefault(Locale("fa", "IR"))
        // The country is dropped, so fa_IR maps to the language alone.
        assertEquals(Locale("fa"), app.overrideLocale(app))
        assertEquals("fa", app.resources.configuration.locales[0].language)
        Locale.setDefault(Locale.GERMANY)
        assertEquals(Locale.GERMANY, app.overrideLocale(app))
    }
}
