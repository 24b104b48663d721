// Stand-in for the OM SDK's VastProperties: whether the ad is skippable, and after how many seconds.
package com.iab.omid.library.jungroup.adsession.media

data class d_2(val isSkippable: Boolean, val skipOffset: Float?)
