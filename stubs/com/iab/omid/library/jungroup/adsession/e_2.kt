// Stand-in for the OM SDK's AdSessionContextType.
package com.iab.omid.library.jungroup.adsession

enum class e_2 { NATIVE }
