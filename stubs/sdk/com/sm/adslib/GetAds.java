/*
 * Stand-in for the banner ad SDK, which cannot be had: each request hands the observer, on a
 * thread of its own, a blank banner and a click URL, with no network call.
 */
package com.sm.adslib;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GetAds {

    private final int width;
    private final AdsObserver observer;

    public GetAds(MIDlet midlet, int appId, int width, int height, String stats, AdsObserver observer) {
        this.width = width;
        this.observer = observer;
    }

    public void getAdsBannerInThread(boolean fullScreen) {
        new Thread(new Runnable() {
            public void run() {
                Vector ad = new Vector();
                ad.addElement(Image.createImage(width - 40, 30));
                ad.addElement("http://ads.example/banner");
                observer.adsReceived(ad);
            }
        }).start();
    }
}
