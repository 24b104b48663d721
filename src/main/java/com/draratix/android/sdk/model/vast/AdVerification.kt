/*
 * Holds a VAST verification's vendor, parameters and script URLs.
 */
package com.draratix.android.sdk.model.vast

class AdVerification(
    val vendor: String?,
    val verificationParameters: String?,
    val javaScriptResources: List<JavaScriptResource>
)

class JavaScriptResource(val url: String)
