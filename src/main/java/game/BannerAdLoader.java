/*
 * Loads a top and a bottom banner ad on a background thread with two successive
 * IADView.getBannerAdData calls. Each result is stored as an image plus click URL in
 * MainGameCanvas's static fields, and a top banner whose height plus 2 differs from the canvas's
 * top margin shifts the ball grid to fit. The canvas is repainted at the end.
 */
package game;

import InneractiveSDK.IADView;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import garrelio.ApplicationMidlet;

final class BannerAdLoader implements Runnable {
	
	private final MainGameCanvas canvas;

	BannerAdLoader(MainGameCanvas mainGameCanvas) {
		canvas = mainGameCanvas;
	}

	public final void run() {
		try {

			// Each returned Vector holds the banner Image at index 0 and its click URL String at
			// index 1; a null result leaves the current banner unchanged.
			Vector bannerAdData = IADView
					.getBannerAdData(ApplicationMidlet.midlet);
			if (bannerAdData != null) {
				MainGameCanvas.topAdd = (Image) bannerAdData.elementAt(0);
				int height = MainGameCanvas.topAdd.getHeight();
				// The balls move by the margin difference. For example, a 50 px banner with
				// topMargin 42 moves every ball down 10 px.
				if (height + 2 != MainGameCanvas.getTopMargin(canvas)) {
					int offset = height + 2 - MainGameCanvas.getTopMargin(canvas);

					MainGameCanvas.shiftBallsDown(canvas, offset);
				}
				System.out.println("topAdd  "
						+ MainGameCanvas.topAdd.getHeight());

				MainGameCanvas.topAddURL = (String) bannerAdData
						.elementAt(1);
			}

			Vector bottomAdData = IADView
					.getBannerAdData(ApplicationMidlet.midlet);
			if (bottomAdData != null) {
				MainGameCanvas.bottomAdd = (Image) bottomAdData.elementAt(0);
				MainGameCanvas.bottomAddURL = (String) bottomAdData
						.elementAt(1);
			}
			// Repaint runs even when both fetches return null; any exception, such as a failed
			// cast, ends the run silently and skips the remaining updates.
			canvas.repaint();

		} catch (Exception e) {

		}
	}
}
