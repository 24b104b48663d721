// Stand-in for the OM SDK's AdSessionContext: what a session measures with.
package com.iab.omid.library.jungroup.adsession

import android.webkit.WebView

class d_2(
    val partner: j_2,
    val webView: WebView?,
    val omidJsScript: String,
    val verificationScriptResources: List<k_2>,
    val customReferenceData: String?,
    val contextType: e_2
)
