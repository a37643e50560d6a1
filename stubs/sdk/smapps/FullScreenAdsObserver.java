/*
 * Stand-in for the full-screen ad SDK's observer, which cannot be had: the two callbacks the
 * MIDlet implements.
 */
package smapps;

public interface FullScreenAdsObserver {

    void startMainApp();

    void ExisMainApp();
}
