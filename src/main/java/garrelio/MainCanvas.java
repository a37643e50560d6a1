/*
 * Draws a menu, disclaimer, about, help and blank screen on one full-screen canvas, chosen by
 * screenState, and routes key, pointer and command input between the menu items and two ad
 * banners. Banner images and URLs live in static fields: the constructor seeds them from bundled
 * images, and BannerAdLoader, adsReceived and the 15-second AdRefreshRunnable overwrite them from
 * other threads. Every change ends in mypaint, which repaints synchronously. Pointer handling
 * calls keyPressed, so taps and keys share the same state changes. drawBottom records the bottom
 * banner offset that pointerPressed uses for hit testing.
 */
package garrelio;

import com.sm.adslib.AdsObserver;
import com.sm.adslib.GetAds;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends Canvas implements AdsObserver, CommandListener {

  ApplicationMidlet app;
  /**
   * Highlighted menu item. It is -1 while the top banner has focus and menuCount while the bottom
   * one has focus, so it can leave the bounds of menuItems.
   */
  private int selectedIndex = 0;
  /**
   * 0 menu, 1 disclaimer, 2 about, 3 help, 4 the screen drawn by drawHit; paint and keyPressed
   * branch on it.
   */
  private int screenState = 0;
  /**
   * Any value other than 1 makes paint fill the screen yellow instead of drawing a screen.
   */
  private int paintMode = 1;
  private Image backgroundImage;
  private Image button1Image;
  private Image button2Image;
  private Image backImage;
  private int width;
  private int height;
  private String[] menuItems = {
      "New Game", "Disclaimer", "Help", "About", "Exit"
  };
  private String disclaimerText = "Application is only for entertainment purpose . Your use of any information or materials we shall not be liable. It shall be your own responsibility";
  private String helpText = "several Dogs are displayed on your screen and you have to push each dog out of screen by hitting other dog to launch up into next level.";
  /**
   * Top of the first menu button, chosen so the button stack is centred vertically.
   */
  private int menuY = 0;
  private int disclaimerY;
  private int helpY;
  private String[] disclaimerRows;
  private String[] helpRows;
  private Font font;
  /**
   * Pixels between stacked menu buttons, also used as the label offset inside a button.
   */
  private int gap = 5;
  private ScrollableTextFieldExt scrollText = null;
  /**
   * Set by sizeChanged when the size differs from Constants.CANVAS_WIDTH by CANVAS_HEIGHT. While
   * true, paint covers the screen with a notice and keyPressed ignores keys.
   */
  private boolean orientationChanged = false;
  /**
   * At most one of the two banner focus flags is set by the navigation code; while either is set,
   * no menu button is drawn highlighted.
   */
  private boolean topFocused;
  private boolean bottomFocused;

  /**
   * Static and shared with loader threads. Null means there is no top banner, which stops UP from
   * focusing it and taps from opening it.
   */
  public static Image topAdd;

  public static Image bottomAdd;


  public static String topAddURL = "";

  public static String bottomAddURL = "";

  public static boolean isTimeUp = false;


  public static int hitNumber = 0;
  public static int hitCount = 0;

  public GetAds getAds = null;


  /**
   * Used both to scale the button images and for pointer hit tests on menu buttons.
   */
  private int buttonWidth = 100;

  /**
   * Becomes true on any pointer event. After that, the about screen raises the bottom banner by
   * the back image height instead of one font line.
   */
  public static boolean isTouchEnable = false;

  /**
   * Number of menu buttons drawn and navigable. On the Nokia Asha 501 path it is one less, so the
   * last item, Exit, is not shown.
   */
  private int menuCount = 0;
  private Font bottomFont;
  /**
   * Makes sizeChanged skip the orientation check on its first call.
   */
  private boolean firstSizeChange = true;
  private Command backCommand;


  /**
   * Distance of the bottom banner above the screen bottom, taken from the last drawBottom call.
   */
  private static int bottomOffset;
  /**
   * Starts at 1, so the first adsReceived delivery fills the top slot; its parity picks the slot.
   */
  private int adCount = 1;


  /**
   * Layout offsets, wrapped rows and scaled images are computed once here from the initial size.
   * sizeChanged later updates only width and height.
   */
  public MainCanvas(ApplicationMidlet app) {

    this.app = app;

    setFullScreenMode(true);

    menuCount = menuItems.length;

    width = getWidth();
    height = getHeight();
    font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    bottomFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    getAds = new GetAds(ApplicationMidlet.midlet, ConfigValue.SmIdint, width, height, ConfigValue.OnOffPath, this);


    scrollText = new ScrollableTextFieldExt();
    // The scroll view is 20 pixels narrower and 50 shorter than the screen. Paint shifts it by
    // (10, 25), which leaves 10-pixel side margins and 25 pixels above and below.
    scrollText.setWidthHeight(width - 20, height - 50);
    scrollText.setText(disclaimerText);


    try {
      int buttonHeight = Constants.getPercentage(height, 10);
      // Caps the button height at 40 pixels, so a computed 48 becomes 40.
      if (buttonHeight > 40)
          buttonHeight = 40;


      buttonWidth = Constants.getPercentage(width, 80);


     // Screens 128 pixels wide or less get a fixed 120-pixel button width instead of the
     // percentage.
     if (width <= 128) {
          buttonWidth = 120;
       }

      backgroundImage = Image.createImage("/templateRes/Background.png");

      backImage = Image.createImage("/templateRes/back.png");

      if (width <= 128) {
        backImage = Constants.scale(backImage, backImage.getWidth(), 30);
      }

      // Only a 240x320 screen uses the background unscaled; any other size scales it to fill the
      // screen.
      if (width != 240 || height != 320) {
        backgroundImage = Constants.scale(backgroundImage, width, height);
      }

      button1Image = Image.createImage("/templateRes/Button_1.png");
      button1Image = Constants.scale(button1Image, buttonWidth, buttonHeight);

      button2Image = Image.createImage("/templateRes/Button_2.png");
      button2Image = Constants.scale(button2Image, buttonWidth, buttonHeight);


      // Bundled banner images are loaded only on screens wider than 128. On smaller screens the
      // slots stay as they are until a loader fills them.
      if (width > 128) {

        topAdd = Image.createImage("/templateRes/topadd.png");
        topAdd = Constants.scale(topAdd, width - 40, buttonHeight);

        bottomAdd = Image.createImage("/templateRes/bottamad.png");
        bottomAdd = Constants.scale(bottomAdd, width - 40, buttonHeight);

      }

    } catch (Exception e) {
    }


    // Rows are wrapped to the screen width minus 20 pixels, using the same font that paint draws
    // with.
    disclaimerRows = Constants.getTextRows(disclaimerText, font, width - 20);
    helpRows = Constants.getTextRows(helpText, font, width - 20);

    // Centres menuItems.length buttons, each button height plus gap tall. On a 320-high screen
    // with 32-pixel buttons this gives (320 - 37*5) / 2 = 67.
    menuY = (height - (button1Image.getHeight() + gap) * menuItems.length) / 2;


    // Start Y that centres the rows, counting each row as font height plus 3.
    disclaimerY = (height - (font.getHeight() + 3) * disclaimerRows.length) / 2;

    helpY = (height - (font.getHeight() + 3) * helpRows.length) / 2;

    // On the Asha 501 the last item is dropped, and a BACK command handled in commandAction takes
    // over going back and exiting.
    if (ApplicationMidlet.isNokiaAsha501()) {
      menuCount--;
      backCommand = new Command("BACK", Command.BACK, 1);

      addCommand(backCommand);
      setCommandListener(this);
    }


    // Requests ads at once. The refresh thread then repeats the request every 15 seconds until it
    // is interrupted.
    loadAds();



    new Thread(new AdRefreshRunnable(this)).start();

  }


  /**
   * Width and height follow each size change, but menu, text and image layout are not recomputed.
   * After the first call, any size other than the constant canvas size raises the orientation
   * notice.
   */
  protected void sizeChanged(int w, int h) {
    if (!firstSizeChange) {
      if (w == Constants.CANVAS_WIDTH && h == Constants.CANVAS_HEIGHT) {
        orientationChanged = false;
      } else {
        orientationChanged = true;
      }
    }

    width = w;
    height = h;
    firstSizeChange = false;


  }


  /**
   * Get Random number between given numbers
   *
   * @param a minimum value
   * @param b maximum value
   * @return a random number from a (inclusive) to b (exclusive)
   */
  public static int randam(int a, int b) {


    Random random = new Random();
    // Requires b > a, because b == a divides by zero. Example: a = 3, b = 7 and nextInt 10 gives 3
    // + 10 % 4 = 5.
    return a + Math.abs(random.nextInt()) % (b - a);
  }

  /**
   * Picks the ad source. If isRFWP matches pasString ignoring case, GetAds fetches a banner in its
   * own thread; otherwise a BannerAdLoader thread fetches both. AdRefreshRunnable also calls this
   * from outside the UI thread.
   */
  void loadAds() {
    if (ApplicationMidlet.isRFWP.equalsIgnoreCase(ApplicationMidlet.pasString)) {
      getAds.getAdsBannerInThread(false);
    } else {
      new Thread(new BannerAdLoader(this)).start();
    }

  }

  /**
   * Clears to white, then draws the current screen, then the banners and back image, and last the
   * orientation notice, which covers everything when it is active.
   */
  public void paint(Graphics graphics) {

    System.out.println("value of screen:" + screenState);
    graphics.setColor(0xff, 0xff, 0xff);
    graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
    graphics.setFont(font);
    if (paintMode == 1) {
        if (screenState == 0) {

          graphics.drawImage(backgroundImage, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);
          graphics.setColor(Color.WHITE);
          int currentY = menuY;


          // Stops at menuCount, so the Exit button is skipped on the Asha path.
          for (byte i = 0; i < menuCount; i++) {


            // The highlighted button image needs both banner flags clear, but the label colour
            // follows selectedIndex alone.
            if (i == selectedIndex && !topFocused && !bottomFocused) {
              graphics.drawImage(button1Image, width / 2, currentY, Graphics.TOP | Graphics.HCENTER);
            } else {
              graphics.drawImage(button2Image, width / 2, currentY, Graphics.TOP | Graphics.HCENTER);
            }
            if (i == selectedIndex) {
              graphics.setColor(Color.WHITE);
            } else {
              graphics.setColor(Color.BLACK);
            }


            if (width > 128) {
              graphics.drawString(menuItems[i], (width / 2), currentY + gap, Graphics.TOP | Graphics.HCENTER);
            } else {
              graphics.drawString(menuItems[i], (width / 2), currentY + 1, Graphics.TOP | Graphics.HCENTER);
            }
            currentY += button1Image.getHeight() + gap;

          }

        } else if (screenState == 1) {
          graphics.drawImage(backgroundImage, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);
          graphics.setColor(Color.BLACK);
          // Wider screens draw the pre-wrapped rows centred. Screens 128 wide or less use the
          // scroll view, translated by (10, 25) and translated back so later drawing is not
          // shifted.
          if (width > 128) {
            drawRows(graphics, disclaimerRows, disclaimerY, 0, 0, width, height, font.getHeight() + gap, Color.WHITE);
          } else {
            graphics.setClip(0, 0, width, height);
            graphics.translate(10, 25);
            scrollText.paint(graphics);
            graphics.translate(-10, -25);
            graphics.setClip(0, 0, width, height);
          }


        } else if (screenState == 2) {
          graphics.drawImage(backgroundImage, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);

          graphics.setColor(Color.WHITE);
          // Four centred lines start two font heights above the middle and advance by font height
          // plus 5.
          int textY = (height / 2) - (font.getHeight() << 1);
          graphics.drawString(ConfigValue.appName, width / 2, textY, Graphics.TOP | Graphics.HCENTER);
          textY += font.getHeight() + 5;
          graphics.drawString(ConfigValue.appVersion, width / 2, textY, Graphics.TOP | Graphics.HCENTER);
          textY += font.getHeight() + 5;
          graphics.drawString("Developed By", width / 2, textY, Graphics.TOP | Graphics.HCENTER);
          textY += font.getHeight() + 5;
          graphics.drawString(ConfigValue.vendor, width / 2, textY, Graphics.TOP | Graphics.HCENTER);
          graphics.setColor(Constants.appThemeColorCode);
          // A strip one font height tall along the bottom holds the Privacy Policy label that the
          // left soft key or a tap opens.
          graphics.fillRect(0, height - font.getHeight(), width, font.getHeight());
          graphics.setColor(Constants.appFontColorCode);
          graphics.drawString("Privacy Policy", 0, height, Graphics.BOTTOM | Graphics.LEFT);
        } else if (screenState == 3) {
          graphics.drawImage(backgroundImage, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);
          graphics.setColor(Color.WHITE);
          if (width > 128) {
            drawHelp(graphics);
          } else {
            graphics.setClip(0, 0, width, height);
            graphics.translate(10, 25);
            scrollText.paint(graphics);
            graphics.translate(-10, -25);
            graphics.setClip(0, 0, width, height);

          }
        } else if (screenState == 4) {
          drawHit(graphics);
        }
      } else {
        graphics.setColor(255, 255, 0);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
      }

    drawAdds(graphics);

    // On the about screen the bottom banner is raised above the privacy strip: by the back image
    // height after any touch, otherwise by one font height.
    if (screenState != 2) {
      drawBottom(graphics, 0);
    } else {
      if (isTouchEnable) {
        drawBottom(graphics, backImage.getHeight());
      } else {
        drawBottom(graphics, font.getHeight());
      }
    }


    // Outside the menu on non-Asha devices, a back image sits in the bottom-right corner;
    // pointerPressed treats taps there as the right soft key.
    if (!ApplicationMidlet.isNokiaAsha501()) {
      if (screenState != 0) {
        graphics.drawImage(backImage, width, height, Graphics.RIGHT | Graphics.BOTTOM);
      }
    }


    if (orientationChanged) {
      graphics.setColor(Color.WHITE);
      graphics.fillRect(0, 0, width, height);
      graphics.setColor(Color.BLACK);
      graphics.drawString("screen orientation change", width / 2, 55, Graphics.TOP | Graphics.HCENTER);
      graphics.drawString("is not supported", width / 2, 75, Graphics.TOP | Graphics.HCENTER);
      graphics.drawString("Please switch back to", width / 2, 95, Graphics.TOP | Graphics.HCENTER);
      graphics.drawString("previous screen orientation", width / 2, 115, Graphics.TOP | Graphics.HCENTER);
    }

  }//paint

  // Blank screen with a dark bar at the bottom
  private void drawHit(Graphics graphics) {
    // Fills the whole canvas, so neither background nor menu shows through. The bar is one bold
    // small font line high.
    graphics.setColor(255, 255, 255);
    graphics.fillRect(0, 0, width, height);
    graphics.setFont(font);
    graphics.setColor(51, 51, 70);
    graphics.fillRect(0, height - bottomFont.getHeight(), width, bottomFont.getHeight());
    graphics.setColor(255, 255, 255);
  }

  private void drawAdds(Graphics graphics) {
    // The top banner is drawn centred 1 pixel below the top edge. When focused, a highlight 5
    // pixels taller than the image is painted behind it.
    if (topAdd != null) {
      if (topFocused) {
        graphics.setColor(Constants.selectedAdsColorCode);
        graphics.fillRect(0, 0, width, topAdd.getHeight() + 5);
      }

      graphics.drawImage(topAdd, width / 2, 1, Graphics.TOP | Graphics.HCENTER);

    }


  }

  public void drawBottom(Graphics graphics, int y) {

    // Stored even when no bottom banner exists, so the next tap test uses the latest layout. The
    // highlight reaches 2 pixels beyond the image above and below.
    bottomOffset = y;
    if (bottomAdd != null) {
      if (bottomFocused) {
        graphics.setColor(150, 200, 0);
        graphics.fillRect(0, height - (bottomAdd.getHeight() + y + 2), width, bottomAdd.getHeight() + 4);
      }

      graphics.drawImage(bottomAdd, width / 2, height - y, Graphics.BOTTOM | Graphics.HCENTER);

    }

  }

  private void drawRows(Graphics g, String[] rows, int y, int scroll, int x, int w, int h, int gap, int fontColor) {
    // Rows start at y minus scroll and advance by the gap parameter. The field gap is added only
    // as a fixed 5-pixel top offset, and every row is centred on the canvas width. The clip is
    // then reset to the full canvas.
    int currentY = -scroll + y;
    g.setClip(0, 0, w, h);
    g.setColor(fontColor);
    for (byte i = 0; i < rows.length; i++) {
      g.drawString(rows[i], width / 2, currentY + this.gap, Graphics.TOP | Graphics.HCENTER);
      currentY += gap;
    }
    g.setClip(0, 0, width, height);
  }//drawRows


  /**
   * Follows the same layout as the row drawing but sets no clip or colour, stepping font height
   * plus gap from helpY.
   */
  private void drawHelp(Graphics g) {
    int currentY = helpY;


    for (byte i = 0; i < helpRows.length; i++) {
      g.drawString(helpRows[i], width / 2, currentY + gap, Graphics.TOP | Graphics.HCENTER);
      currentY += font.getHeight() + gap;
    }

  }

  public void mypaint() {

    // serviceRepaints blocks until the paint has run, so state set before the call is on screen
    // when it returns. Loader threads call this as well as input handlers.
    repaint();
    serviceRepaints();
  }

  public void keyPressed(int keyCode) {

    // Keys change no state while the orientation notice is shown.
    if (orientationChanged) {
      return;


    }

    // Any accepted key returns painting to the normal screens.
    paintMode = 1;

    // The left soft key opens the privacy policy on the about screen; the right soft key goes back
    // or exits from the menu.
    if (keyCode == Constants.DOWN_KEY) {

      // DOWN past the last shown item focuses the bottom banner with selectedIndex = menuCount, or
      // wraps to 0 when there is none. DOWN again keeps the bottom banner focused. From the top
      // banner (-1), DOWN lands on item 0 and clears focus.
      if (screenState == 0) {
        selectedIndex++;
        if (selectedIndex >= menuCount) {
          if (bottomAdd != null) {
            selectedIndex = menuCount;
            topFocused = false;
            bottomFocused = true;

          } else {
            selectedIndex = 0;
          }

        } else {
          topFocused = false;
          bottomFocused = false;
        }
      } else if (screenState == 1 && width <= 128 || screenState == 3 && width <= 128) {

        scrollText.scrollDown();
      } else {
        // On wider text screens, and on the about screen, DOWN only moves focus to the bottom
        // banner if one exists.
        if (bottomAdd != null) {

          topFocused = false;
          bottomFocused = true;
        }
      }
    } else if (keyCode == Constants.UP_KEY) {
      System.out.println("screen " + screenState);
      if (screenState == 0) {

        // Mirrors DOWN: above item 0, UP focuses the top banner with selectedIndex -1, or wraps to
        // the last shown item when there is no top banner.
        selectedIndex--;
        if (selectedIndex < 0) {
          if (topAdd != null) {
            selectedIndex = -1;
            topFocused = true;
            bottomFocused = false;
          } else {
            selectedIndex = menuCount - 1;
          }
        } else {
          topFocused = false;
          bottomFocused = false;
        }
      } else if (screenState == 1 && width <= 128 || screenState == 3 && width <= 128) {
        scrollText.scrollUp();
      } else {
        if (topAdd != null) {
          bottomFocused = false;
          topFocused = true;
        }
      }
    } else if (keyCode == Constants.OK_KEY) {
      // OK on a focused banner opens its URL; with no banner focused it acts on selectedIndex.
      if (topFocused) {
        if (topAdd != null)
            app.iOpenUrl(topAddURL);
      } else if (bottomFocused) {
        if (bottomAdd != null)
            app.iOpenUrl(bottomAddURL);
      } else {
        if (selectedIndex == 0) {
          app.callGameCanvas();
        } else if (selectedIndex == 1) {
          // Entering a text screen sets top banner focus, so OK there opens the top ad instead of
          // a menu action. The right soft key clears the flag on return.
          topFocused = true;
          screenState = 1;
          // Reloading the text also resets the scroll position to the top.
          scrollText.setText(disclaimerText);
        } else if (selectedIndex == 2) {
          topFocused = true;
          screenState = 3;
          scrollText.setText(helpText);
        } else if (selectedIndex == 3) {
          topFocused = true;
          screenState = 2;

        } else if (selectedIndex == 4) {
          app.midpStop();
        }
      }
    } else if (keyCode == Constants.LEFT_SOFT_KEY) {
      if (screenState == 2) {
        // Only the about screen reacts to the left soft key.
        ApplicationMidlet.midlet.iOpenUrl(Constants.privacy_Policy);
      }
    } else if (keyCode == Constants.RIGHT_SOFT_KEY) {
      // Returns to the menu from any other screen and clears banner focus while keeping
      // selectedIndex; on the menu it exits.
      if (screenState != 0) {
        screenState = 0;
        bottomFocused = false;
        topFocused = false;
      } else {
        app.midpStop();
      }
    }

    mypaint();


  }//keyPressed

  /**
   * Targets are tested one after another, not exclusively, so one tap can open a banner URL and
   * also reach a menu button, the privacy strip or the back image.
   */
  protected void pointerPressed(int x, int y) {

    isTouchEnable = true;
    if (topAdd != null) {
      // The top banner hit area is y between 1 and the image height, with x inside the centred
      // image width.
      if (y > 1 && y < topAdd.getHeight()) {
        if (x > width / 2 - topAdd.getWidth() / 2 && x < width / 2 + topAdd.getWidth() / 2) {
          app.iOpenUrl(topAddURL);
        }
      }
    }

    if (bottomAdd != null) {
      // The bottom banner test uses bottomOffset from the last paint and leaves out the area under
      // the back image at the right.
      if (y > (height - (bottomAdd.getHeight() + bottomOffset)) && y < (height - bottomOffset)) {
        if (x < (width - backImage.getWidth())) {
          app.iOpenUrl(bottomAddURL);
        }
      }
    }


    int currentY = menuY;

    byte item = -1;
    // Buttons are tested from menuY in steps of button height plus gap, matching paint. The result
    // is used only when screenState is 0.
    for (byte i = 0; i < menuCount; i++) {
      if (x > width / 2 - buttonWidth / 2 && x < width / 2 + buttonWidth / 2) {
        if (y >= currentY && y < currentY + button1Image.getHeight()) {
          item = i;
          break;
        }
      }
      currentY += button1Image.getHeight() + gap;

    }//for

    if (item != -1 && screenState == 0) {
      topFocused = false;
      bottomFocused = false;
      // A tap on the item already selected activates it through the OK path; a tap on any other
      // item only selects it.
      if (selectedIndex == item) {
        keyPressed(Constants.OK_KEY);
      }
      selectedIndex = item;
    }
    // The privacy strip is hit-tested with the lowercase label width and the back image height,
    // and it acts only on the about screen.
    if (x < font.stringWidth("privacy policy")) {
      if (y > height - backImage.getHeight()) {
        System.out.println(" Touch On privacy policy ");
        if (screenState == 2) {

          keyPressed(Constants.LEFT_SOFT_KEY);
        }
      }

    }

    System.out.println("pointerPressed " + item);
    if (!ApplicationMidlet.isNokiaAsha501()) {
      // Taps on the back image corner go through the right soft key path, so back and exit logic
      // lives in one place.
      if (x > width - backImage.getWidth() && screenState != 0) {
        if (y > height - backImage.getHeight()) {
          System.out.println(" Touch On Back Button ");
          keyPressed(Constants.RIGHT_SOFT_KEY);
        }
      }
    }


    mypaint();

  }

  protected void pointerReleased(int x, int y) {
    // Any pointer activity marks the device as touch capable, which changes the about screen
    // layout.
    isTouchEnable = true;
  }

  protected void pointerDragged(int x, int y) {
    isTouchEnable = true;
  }

  // Received ads alternate between the top and the bottom slot
  public void adsReceived(Vector v) {

    try {
      System.out.println("adsReceived " + v);
      if (v != null) {
        // Null vectors or vectors with fewer than two elements change no banner, but adCount still
        // advances, so the next ad goes to the other slot.
        if (v.size() >= 2) {

          // Odd counts fill the top slot and even counts the bottom one: with adCount starting at
          // 1, ads 1, 3 and 5 go to the top and 2 and 4 to the bottom.
          if (adCount % 2 != 0) {
            topAdd = (Image) v.elementAt(0);
            topAddURL = (String) v.elementAt(1);
            System.out.println("topAddURL recive " + topAddURL);
          } else {
            bottomAdd = (Image) v.elementAt(0);
            bottomAddURL = (String) v.elementAt(1);
            System.out.println("bottomAddURL recive " + bottomAddURL);
          }

        }

      }

      mypaint();
      // An exception such as a wrong element type skips both the repaint and this increment, so
      // the same slot is tried on the next delivery.
      adCount++;
    } catch (Exception e) {
    }


  }

  /**
   * Errors leave the current banners on screen.
   */
  public void adsReceivedError(int error) {
  }


  public void adsReceived(Vector v, GetAds smAdsView) {
  }

  /**
   * The BACK command, added only on the Asha 501 path, goes back through the right soft key
   * handling outside the menu and exits from the menu.
   */
  public void commandAction(Command c, Displayable d) {
    if (c == backCommand) {
      if (screenState != 0) {
        keyPressed(Constants.RIGHT_SOFT_KEY);
      } else {
        app.midpStop();
      }
    }
  }


}//class
