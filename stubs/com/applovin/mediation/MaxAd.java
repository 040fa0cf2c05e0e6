// Stand-in for the AppLovin MAX SDK (com.applovin): the SDK initializes, but no ad is ever loaded;
// each load reports "no fill" to its listener on the main looper.
package com.applovin.mediation;

/** A loaded ad; the stand-in never has one. */
public interface MaxAd {
}
