/*
 * Fetches two banner ads through IADView, one call after the other, and stores each image and URL
 * in the canvas's static top and bottom slots, then repaints. Each returned vector is read as
 * image at index 0 and URL at index 1. Any exception skips the remaining steps, including the
 * repaint.
 */
package garrelio;

import InneractiveSDK.IADView;

import java.util.Vector;

import javax.microedition.lcdui.Image;

final class BannerAdLoader implements Runnable {

    private final MainCanvas canvas;

    BannerAdLoader(MainCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {

        try {

            Vector topAdData = IADView.getBannerAdData(canvas.app);
            Vector bottomAdData = null;

            if (topAdData != null) {
                MainCanvas.topAdd = (Image) topAdData.elementAt(0);
                System.out.println("topAdd  " + MainCanvas.topAdd.getHeight());
                MainCanvas.topAddURL = (String) topAdData.elementAt(1);
            }

            if ((bottomAdData = IADView.getBannerAdData(canvas.app)) != null) {
                MainCanvas.bottomAdd = (Image) bottomAdData.elementAt(0);
                MainCanvas.bottomAddURL = (String) bottomAdData.elementAt(1);
            }
            canvas.mypaint();
        } catch (Exception e) {
        }
    }

}
