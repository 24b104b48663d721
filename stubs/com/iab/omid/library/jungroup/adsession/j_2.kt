// Stand-in for the OM SDK's Partner: the integration's name and version.
package com.iab.omid.library.jungroup.adsession

class j_2(val name: String, val version: String)
