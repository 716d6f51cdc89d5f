// Stand-in for the old ad SDK's Ad, which no registry serves: an ad that a listener hears of.
package com.google.ads;

/**
 * Empty here; the SDK's Ad declares loadAd and isReady.
 */
public interface Ad {
}
