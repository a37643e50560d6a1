/*
 * Stand-in for the Inneractive banner SDK, which cannot be had: a blank banner and a click URL,
 * with no network call.
 */
package InneractiveSDK;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class IADView {

    public static Vector getBannerAdData(MIDlet midlet) {
        Vector ad = new Vector();
        ad.addElement(Image.createImage(200, 30));
        ad.addElement("http://ads.example/inneractive");
        return ad;
    }
}
