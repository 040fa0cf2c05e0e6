// Stand-in for the AppLovin MAX SDK (com.applovin): the SDK initializes, but no ad is ever loaded;
// each load reports "no fill" to its listener on the main looper.
package com.applovin.mediation;

/** Why an ad did not load or show. */
public interface MaxError {

    int getCode();

    String getMessage();
}
