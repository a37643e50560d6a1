/*
 * Starts the application, decides from a stored flag or a server reply whether full-screen ads
 * run, and switches the display between the loading, main and game canvases. startApp copies
 * descriptor properties into ConfigValue, then either builds both canvases and shows the start ad
 * at once, or shows a LoadingCanvas while a background thread asks HTTPPost for the flag. The flag
 * is kept under the CheckADD key through Configuration and mirrored in isRFWP, which startMainApp
 * and midpStop test later. The static display and midlet fields are set on the first startApp call
 * and used by the methods that switch screens.
 */
package garrelio;

import game.BouncingTimerTask;
import game.MainGameCanvas;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import smapps.FullScreenAdsObserver;
import smapps.GetFullScreenAdd;

public class ApplicationMidlet extends MIDlet implements FullScreenAdsObserver {

    private MainCanvas mainCanvas;
    public static Display display;
    public static ApplicationMidlet midlet;
    /**
     * The value that turns ads on; every comparison with it ignores case, so a stored or served
     * "yes" also counts.
     */
    public static String pasString = "Yes";
    /**
     * Holds the ad flag read from the record store; empty until startApp reads it, and set to
     * pasString when the server enables ads.
     */
    public static String isRFWP = "";
    /**
     * True only when this session's server reply enabled ads; startMainApp then goes straight to
     * the main canvas.
     */
    private boolean serverAdFlag = false;
    private GetFullScreenAdd fullScreenAd;
    public MainGameCanvas mainGameCanvas;
    private Timer gameTimer;

    /*
        Application Startup Function
     */
    public void startApp() {
        // The platform calls startApp again when the app resumes from pause, so setup runs only
        // once per instance.
        if (midlet == this) {
            return;
        }
        display = Display.getDisplay(this);
        midlet = this;
        try {
            ConfigValue.appVersion = "Version " + midlet.getAppProperty("MIDlet-Version");
            ConfigValue.vendor = midlet.getAppProperty("MIDlet-Vendor");

            ConfigValue.appName = midlet.getAppProperty("MIDlet-Name");
            ConfigValue.smId = midlet.getAppProperty("SMID");
            ConfigValue.OnOffPath = midlet.getAppProperty("STATS");
            ConfigValue.iof = midlet.getAppProperty("IOF");
            midlet.getAppProperty("ZID");
            midlet.getAppProperty("IA-X-appID");
            midlet.getAppProperty("WWWD");
            // A missing or non-numeric SMID throws here and leaves SmIdint at 0; as this is the
            // last read, the empty catch skips nothing else.
            ConfigValue.SmIdint = Integer.parseInt(ConfigValue.smId);
        } catch (Exception e) {
        }
        try {
            // With IOF set to "No" the flag is forced on and saved before it is read back, so ads
            // run without asking the server; a missing IOF throws here and lands in the outer
            // catch, which only prints the trace.
            if (ConfigValue.iof.equalsIgnoreCase("No")) {
                isRFWP = pasString;
                Configuration.Set(checkAddKey, pasString);
            }
            // Get returns an empty string when the key was never stored, which sends a first run
            // down the server path below.
            isRFWP = Configuration.Get(checkAddKey);
            if (isRFWP.equalsIgnoreCase(pasString)) {
                mainCanvas = new MainCanvas(this);
                mainGameCanvas = new MainGameCanvas(this);
                showStartAd();
            } else {
                // isNext false keeps the key prompt hidden and input ignored until the server
                // reply is known.
                final LoadingCanvas loadingCanvas = new LoadingCanvas(this, false);
                display.setCurrent(loadingCanvas);
                new Thread() {
                    public void run() {
                        String webData = "";
                        try {
                            // This request runs on a thread of its own while the loading canvas is
                            // showing, so startApp returns at once.
                            webData = HTTPPost.instanse().HttpByPost();
                        } catch (Exception e) {
                        }
                        // A failed request and an absent header both end up as an empty string,
                        // which is treated as ads off.
                        if (webData == null) {
                            webData = "";
                        }
                        mainCanvas = new MainCanvas(ApplicationMidlet.this);
                        mainGameCanvas = new MainGameCanvas(ApplicationMidlet.this);
                        // Only this branch sets serverAdFlag, and it saves the flag so the next
                        // launch takes the stored path and skips the request.
                        if (webData.equalsIgnoreCase(pasString)) {
                            serverAdFlag = true;
                            isRFWP = pasString;
                            Configuration.Set(checkAddKey, pasString);
                            showStartAd();
                        } else {
                            // Ads stay off this session; setting isNext lets the loading canvas
                            // show its prompt and pass input on to the main canvas.
                            loadingCanvas.isNext = true;
                        }
                    }
                }.start();
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Calls notifyDestroyed whatever the value of unconditional, so the app always exits.
     */
    protected void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    private String adUrl = "http://apps.example/moreApp/smfa.html";
    private String checkAddKey = "CheckADD";

    public void iOpenUrl(String adUrl) {
        System.out.println("iOpenUrl " + adUrl);
        // An empty argument or one not starting with http falls back to the adUrl field, reached
        // as this.adUrl because the parameter shadows it; the argument must be non-null, since
        // length() is called outside the try.
        if (adUrl.length() == 0 || adUrl.startsWith("http") == false) {
            adUrl = this.adUrl;
        }
        try {
            System.out.println("iOpenUrl " + adUrl);
            platformRequest(adUrl);
        } catch (Exception error) {
        }
    }

    public static boolean isNokiaAsha501() {
        boolean isAsha = false;
        String manufacture_model = System.getProperty("microedition.platform");
        System.out.println("model:" + manufacture_model);
        // True only when the platform property exists and contains both substrings; a missing
        // property gives false.
        if (manufacture_model != null && manufacture_model.indexOf("50") != -1 && manufacture_model.indexOf("Asha") != -1) {
            isAsha = true;
        }
        System.out.println("isAsha:" + isAsha);
        return isAsha;
    }

    public void callMainCanvas() {
        display.setCurrent(mainCanvas);
    }

    public void callGameCanvas() {
        // The timer is created once, so returning to the game screen reuses the running task
        // instead of scheduling another; it first fires after 50 ms and then every 10 ms.
        if (gameTimer == null) {
            gameTimer = new Timer();
            gameTimer.schedule(new BouncingTimerTask(mainGameCanvas), 50, 10);
        }
        display.setCurrent(mainGameCanvas);
    }

    public void callAnimationPage() {
    }

    public void midpStop() {
        // With ads on, exit goes through showAtEnd of a new ad object built with the midlet as its
        // observer; otherwise the app is destroyed at once.
        if (isRFWP.equalsIgnoreCase(pasString)) {
            fullScreenAd = new GetFullScreenAdd(this, ConfigValue.SmIdint,
                    ConfigValue.OnOffPath, this);
            fullScreenAd.showAtEnd();
        } else {
            destroyApp(true);
        }
    }

    protected void pauseApp() {
    }

    private void showStartAd() {
        fullScreenAd = new GetFullScreenAdd(this, ConfigValue.SmIdint, ConfigValue.OnOffPath, this);
        fullScreenAd.showAtStart();
    }

    public void startMainApp() {
        System.out.println("startMainApp");
        // When ads are on from storage rather than from this session's server reply, a
        // LoadingCanvas with its prompt is shown first and leads to the main canvas on input.
        if (isRFWP.equalsIgnoreCase(pasString) && !serverAdFlag) {
            LoadingCanvas loadingCanvas = new LoadingCanvas(this, true);
            display.setCurrent(loadingCanvas);
            return;
        }
        callMainCanvas();
    }

    public void ExisMainApp() {
        destroyApp(true);
    }

    public void constructorMainApp() {
    }
}
