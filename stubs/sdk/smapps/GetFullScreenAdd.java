/*
 * Stand-in for the full-screen ad SDK, which cannot be had: it shows no ad and hands straight on
 * to the observer.
 */
package smapps;

import javax.microedition.midlet.MIDlet;

public class GetFullScreenAdd {

    private final FullScreenAdsObserver observer;

    public GetFullScreenAdd(MIDlet midlet, int appId, String stats, FullScreenAdsObserver observer) {
        this.observer = observer;
    }

    public void showAtStart() {
        observer.startMainApp();
    }

    public void showAtEnd() {
        observer.ExisMainApp();
    }
}
