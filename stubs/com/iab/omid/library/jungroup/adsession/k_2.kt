// Stand-in for the OM SDK's VerificationScriptResource: one verification script to load.
package com.iab.omid.library.jungroup.adsession

import java.net.URL

class k_2(val vendorKey: String?, val url: URL, val verificationParameters: String?)
