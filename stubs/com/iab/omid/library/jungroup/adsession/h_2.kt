// Stand-in for the OM SDK's ImpressionType.
package com.iab.omid.library.jungroup.adsession

enum class h_2 { BEGIN_TO_RENDER }
