/*
 * Stand-in for the banner ad SDK's observer, which cannot be had: the callbacks the canvases
 * implement.
 */
package com.sm.adslib;

import java.util.Vector;

public interface AdsObserver {

    void adsReceived(Vector ads);

    void adsReceived(Vector ads, GetAds getAds);

    void adsReceivedError(int errorCode);
}
