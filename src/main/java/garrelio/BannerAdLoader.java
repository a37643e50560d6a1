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

            // Two separate requests fill the top and then the bottom slot; a null result leaves
            // that slot unchanged.
            Vector vector = IADView.getBannerAdData(canvas.app);
            Vector vect2 = null;

            if (vector != null) {
                MainCanvas.topAdd = (Image) vector.elementAt(0);
                System.out.println("topAdd  " + MainCanvas.topAdd.getHeight());
                MainCanvas.topAddURL = (String) vector.elementAt(1);
            }

            if ((vect2 = IADView.getBannerAdData(canvas.app)) != null) {
                MainCanvas.bottomAdd = (Image) vect2.elementAt(0);
                MainCanvas.bottomAddURL = (String) vect2.elementAt(1);
            }
            canvas.mypaint();
        } catch (Exception e) {
        }
    }

}
