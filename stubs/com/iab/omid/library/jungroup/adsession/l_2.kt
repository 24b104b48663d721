// Stand-in for the OM SDK's session implementation, created from a configuration and a context.
package com.iab.omid.library.jungroup.adsession

class l_2(val configuration: c_2, val context: d_2) : b_2()
