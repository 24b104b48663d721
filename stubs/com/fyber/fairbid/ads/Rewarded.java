// Stand-in for the FairBid ad service's rewarded ads: they are requested, checked and shown as the
// Interstitial stand-in's are, by placement.
package com.fyber.fairbid.ads;

/**
 * Uses Interstitial's ready set; FairBid tracks rewarded ads apart.
 */
public final class Rewarded extends Interstitial {
}
