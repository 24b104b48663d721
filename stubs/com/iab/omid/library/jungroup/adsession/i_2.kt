// Stand-in for the OM SDK's Owner.
package com.iab.omid.library.jungroup.adsession

enum class i_2 { NATIVE }
