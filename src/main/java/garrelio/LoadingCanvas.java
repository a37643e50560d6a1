/*
 * Full-screen startup screen: a logo on black for the first two paints, then the splash image
 * scaled to the screen, then, once isNext is set and more than five paints have run, a bottom bar
 * asking for input. A timer runs a LoadingTask given this canvas every 500 ms from the start, and
 * after the threshold, input with isNext set calls the midlet's callMainCanvas.
 */
package garrelio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadingCanvas extends Canvas {

    private Image logoImage, splashImage;
    private int screenHeight, screenWidth;
    private Font font = Font.getFont(0, 0, Font.SIZE_SMALL);
    /**
     * Counts paint calls and selects each stage; it is never reset.
     */
    private int frameCount = 0;
    private ApplicationMidlet midlet;
    private Timer timer;
    public boolean isNext = false;
    /**
     * The prompt and input handling wait until more than this many paints, i.e. from the sixth.
     */
    private int readyThreshold = 5;

    public LoadingCanvas(ApplicationMidlet midlet, boolean isNext) {
        setFullScreenMode(true);
        this.isNext = isNext;
        this.midlet = midlet;
        screenHeight = getHeight();
        screenWidth = getWidth();


        try {
            splashImage = Image.createImage("/templateRes/Splash.png");
            logoImage = Image.createImage("/templateRes/logo.png");
            System.out.println("scale image");
            // A failure here leaves the image that failed, and any loaded after it, null, and
            // paint skips null images.
            splashImage = CommanFunctions.scale(splashImage, screenWidth, screenHeight);
        } catch (Exception e) {
        }
        // Publishes this screen size for the rest of the app.
        Constants.CANVAS_HEIGHT = screenHeight;
        Constants.CANVAS_WIDTH = screenWidth;
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new LoadingTask(this), 0, 500);
        }
    }

    protected void sizeChanged(int w, int h) {
        screenHeight = h;
        screenWidth = w;
        // Scales the already scaled image to the new size; a null image stays null, since scale
        // returns its source on failure.
        splashImage = CommanFunctions.scale(splashImage, screenWidth, screenHeight);
    }

    public void paint(Graphics g) {
        g.setFont(font);
        this.frameCount++;
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, screenWidth, screenHeight);

        //Draw The Background Image
        if (splashImage != null) {
            // During the first two paints the splash is not drawn; the logo below covers the
            // screen, or white remains if no logo loaded.
            if (frameCount > 2) {
                g.drawImage(splashImage, screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
            }
        }
        //Draw The Logo Image
        if (frameCount <= 2) {
            if (logoImage != null) {
                g.setColor(Color.BLACK);
                g.fillRect(0, 0, screenWidth, screenHeight);
                g.drawImage(logoImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            }
        }
        if (isNext) {
            if (frameCount > readyThreshold) {
                // Screens wider than 128 px get a taller bar and the touch wording: a 12 px font
                // gives a 32 px bar with text 22 px above the bottom, against a 17 px bar and 20
                // px on narrow screens.
                if (screenWidth > 128) {
                    g.setColor(Color.BLACK);
                    g.fillRect(0, screenHeight - (2 * 10 + font.getHeight()), screenWidth,
                            2 * 10 + font.getHeight());
                    g.setColor(Color.WHITE);
                    g.drawString("Press Any Key/Touch Screen",
                            screenWidth / 2,
                            screenHeight - (font.getHeight() + 5 + 5),
                            Graphics.TOP | Graphics.HCENTER);
                } else {
                    g.setColor(Color.BLACK);
                    g.fillRect(0, screenHeight - (5 + font.getHeight()), screenWidth,
                            5 + font.getHeight());
                    g.setColor(Color.WHITE);
                    g.drawString("Press Any Key",
                            screenWidth / 2,
                            screenHeight - (font.getHeight() + 3 + 5),
                            Graphics.TOP | Graphics.HCENTER);
                }
            }
        }
    }

    protected void pointerPressed(int x, int y) {
        // Touch marks MainCanvas as touch-enabled even when isNext is false and the screen does
        // not change.
        if (frameCount > readyThreshold) {
            MainCanvas.isTouchEnable = true;
            if (isNext) {
                midlet.callMainCanvas();
            }
        }
    }

    protected void pointerReleased(int x, int y) {
        if (frameCount > readyThreshold) {
            MainCanvas.isTouchEnable = true;
            if (isNext) {
                midlet.callMainCanvas();
            }
        }
    }

    protected void pointerDragged(int x, int y) {
        if (frameCount > readyThreshold) {
            MainCanvas.isTouchEnable = true;
            if (isNext) {
                midlet.callMainCanvas();
            }
        }
    }

    protected void keyPressed(int key) {
        // Keys, unlike touch, leave the touch flag unchanged.
        if (frameCount > readyThreshold) {
            if (isNext) {
                midlet.callMainCanvas();
            }
        }
    }

    public void mypaint() {
        // serviceRepaints blocks until the pending paint has run, so frameCount has advanced when
        // this returns.
        repaint();
        serviceRepaints();
    }
}
