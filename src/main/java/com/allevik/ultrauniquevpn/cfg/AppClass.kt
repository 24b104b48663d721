/*
 * Sets up process-wide state when the app process starts, before any component runs. The base
 * context gets a Persian locale whenever the default locale's string form contains "fa". onCreate
 * then fills static holders (r_2, SettingsConfig, DataConfig, ApiConfig, appContext) with values
 * derived from the package name and signing certificate, and resets SDK-initialization flags. It
 * also sets up MMKV, WebView, fonts, AppDelegate and push topics, so those holders carry these
 * values only once onCreate has returned.
 */
package com.allevik.ultrauniquevpn.cfg

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import android.webkit.WebView
import androidx.activity.r_2
import androidx.multidex.MultiDex
import app.AppDelegate
import base.LocaleAwareApplication
import com.google.firebase.messaging.FirebaseMessaging
import com.tencent.mmkv.MMKV
import com.allevik.ultrauniquevpn.retf.ApiConfig
import com.allevik.ultrauniquevpn.util.SDKUtils
import com.allevik.ultrauniquevpn.util.TypefaceUtil
import data.DataConfig
import io.presage.R
import locale.LocaleManager
import settings.SettingsConfig
import storage.KeyValueStore
import java.security.MessageDigest
import java.util.Locale

class AppClass : LocaleAwareApplication() {
    companion object {
        /**
         * lateinit, so reading it before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context
    }

    val localeHelper = LocaleManager()

    /**
     * Matches on the whole locale string, so "fa_IR" selects Persian and also applies it to the
     * context. Any other default is returned as is, and the context is left untouched.
     */
    override fun overrideLocale(context: Context): Locale {
        return if (Locale.getDefault().toString().contains("fa")) {
            LocaleManager.setLocale(context, Locale("fa"))
            Locale("fa")
        } else {
            Locale.getDefault()
        }
    }

    /**
     * Runs before onCreate. MultiDex is installed here so secondary dex classes are loadable from
     * onCreate on. The locale is forced with the same "fa" test that overrideLocale uses.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
        if (Locale.getDefault().toString().contains("fa")) {
            LocaleManager.setLocale(base, Locale("fa"))
        }
    }

    override fun onCreate() {
        super.onCreate()

        val sharedPrefs = getSharedPreferences(
            "${packageName}_preferences", Context.MODE_PRIVATE
        )
        // Writes the stored version marker only when it differs, so an up-to-date install costs no
        // preference write.
        if (sharedPrefs.getInt("pref_last_version", 0) != 20240401) {
            sharedPrefs.edit().putInt("pref_last_version", 20240401).apply()
        }

        // MMKV must be initialized before any MMKV instance is opened.
        MMKV.initialize(this)

        val appName = getString(R.string.app_name)
        r_2.e = packageName
        r_2.c = appName
        r_2.d = 2131689473
        // Dots become underscores plus a suffix, e.g. "com.allevik.ultrauniquevpn" gives
        // "com_allevik_ultrauniquevpn_v2ng".
        r_2.b = packageName.replace(".", "_") + "_v2ng"
        SettingsConfig.keyPrefix = packageName.replace(".", "_")
        r_2.f = packageName + ".action.service"
        r_2.g = packageName + ".action.activity"

        // Secondary processes need their own WebView data directory
        try {
            // Application.getProcessName and WebView.setDataDirectorySuffix both need API 28.
            // Processes other than the main one get a distinct suffix, because Android forbids two
            // processes sharing one WebView data directory.
            if (Build.VERSION.SDK_INT >= 28) {
                val processName = Application.getProcessName()
                if (packageName != processName) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        } catch (e: Exception) {
        }

        // Must follow the suffix call, since the suffix cannot be set after a WebView has been
        // used in this process.
        WebView(this).destroy()

        appContext = applicationContext

        DataConfig.keyPrefix = packageName.replace(".", "_")

        // Both flags are reset on every process start, so SDK setup is treated as not done yet.
        SDKUtils.isInitialized_dt = false

        KeyValueStore.putInt("sdkInitialized", 0)

        TypefaceUtil.overrideFont(applicationContext, "SERIF", "fonts/font.ttf")


        AppDelegate.initialize(this)

        // Each subscription is asynchronous, and its result is not checked.
        FirebaseMessaging.getInstance().subscribeToTopic("New_Ultraunique1")
        FirebaseMessaging.getInstance().subscribeToTopic("New_Ultraunique2")
        FirebaseMessaging.getInstance().subscribeToTopic("New_Ultraunique3")
        FirebaseMessaging.getInstance().subscribeToTopic("New_Ultraunique4")
        FirebaseMessaging.getInstance().subscribeToTopic("New_Ultraunique5")



        try {
            val packageInfo = packageManager.getPackageInfo(
                packageName, PackageManager.GET_SIGNATURES
            )
            // If signatures is null, the !! throws, the catch below swallows it, and signatureHash
            // keeps its earlier value.
            val signatures = packageInfo.signatures!!

            val hashes = mutableListOf<String>()
            for (signature in signatures) {
                // "SHA" resolves to SHA-1. Base64.DEFAULT appends a line break, so each stored
                // hash ends with a newline.
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val hash = Base64.encodeToString(md.digest(), Base64.DEFAULT)
                hashes.add(hash)
            }
            // The last signing certificate hash is the one kept
            for (hash in hashes) {
                ApiConfig.signatureHash = hash
            }
        } catch (e: Exception) {
        }
    }
}
