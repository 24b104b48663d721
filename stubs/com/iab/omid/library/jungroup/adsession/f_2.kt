// Stand-in for the OM SDK's CreativeType.
package com.iab.omid.library.jungroup.adsession

enum class f_2 { VIDEO }
