// Stand-in for the AppLovin MAX SDK (com.applovin): the SDK initializes, but no ad is ever loaded;
// each load reports "no fill" to its listener on the main looper.
package com.applovin.sdk;

/** What the SDK learned when it initialized; the stand-in learns nothing. */
public interface AppLovinSdkConfiguration {
}
