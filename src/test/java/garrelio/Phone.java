/*
 * Boots the MIDlet headless on a daemon thread in this JVM, with the manifest's attributes, a
 * chosen IOF and a chosen screen size, and gives tests a way to reach each screen. Tests use it to
 * run events on the display's thread and to poll a condition with a 20 second timeout. They also
 * read and set private fields, capture the strings a paint draws, and sample pixels. Links the
 * emulator reports opening collect in opened until awaitOpened takes them. adSwitch and the tests
 * that start without a server point the whole JVM's HTTP at a local port through proxy system
 * properties.
 */
package garrelio;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;

import adswitch.AdSwitchServer;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/** Runs the MIDlet in MicroEmulator's headless launcher, in this JVM, with the shipped attributes. */
public final class Phone {

    /** What MicroEmulator was asked to open through platformRequest. */
    public static final List<String> opened = new CopyOnWriteArrayList<>();

    public static void start(String iof, int width, int height) throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/manifest/MANIFEST.MF")), "UTF-8");
        File jad = File.createTempFile("midlet", ".jad");
        jad.deleteOnExit();
        // Only an "IOF: Yes" line in the manifest is replaced, so any other spelling keeps the
        // shipped value.
        Files.write(jad.toPath(), manifest.replace("IOF: Yes", "IOF: " + iof).getBytes("UTF-8"));
        // Keeps the record store in memory and loads the MIDlet with the system class loader, the
        // loader the tests use, so the tests read the same statics, such as
        // ApplicationMidlet.display.
        final String[] args = {"--rms", "memory", "--appclassloader", "system",
            "--device", "org/microemu/device/resizable/device.xml",
            "--resizableDevice", "" + width, "" + height,
            "--propertiesjad", jad.getPath(), "garrelio.ApplicationMidlet"};
        // Adds a listener on each start, and every message text goes into opened.
        Message.addListener((level, title, text, error) -> opened.add(text));
        Thread phone = new Thread(() -> Headless.main(args));
        // A daemon thread does not keep the JVM alive after the tests end.
        phone.setDaemon(true);
        phone.start();
    }

    /**
     * Starts the ad switch stand-in for these app ids, records each request's smAppId and
     * RequestCode, and sends this JVM's HTTP to it through the proxy setting.
     */
    public static HttpContext adSwitch(List<String> requests, String... appIds) throws Exception {
        // Port 0 takes any free port, and the real one is read back for the proxy setting.
        HttpContext context = AdSwitchServer.start(0, appIds);
        context.getFilters().add(new Filter() {
            public void doFilter(HttpExchange exchange, Chain chain) throws java.io.IOException {
                // Records "smAppId RequestCode", for example "1234 get".
                requests.add(exchange.getRequestHeaders().getFirst("smAppId") + " "
                        + exchange.getRequestHeaders().getFirst("RequestCode"));
                chain.doFilter(exchange);
            }

            public String description() {
                return "records the requests";
            }
        });
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + context.getServer().getAddress().getPort());
        return context;
    }

    /** Starts the MIDlet, waits out the loading screen and opens the menu with a key. */
    public static MainCanvas menu(String iof, int width, int height) throws Exception {
        start(iof, width, height);
        return menu();
    }

    public static MainCanvas menu() throws Exception {
        LoadingCanvas loading = await(LoadingCanvas.class);
        // A key has no effect until the loading screen shows its prompt, which appears about 3.5
        // seconds after isNext is set.
        until("the loading prompt", () -> loading.isNext);
        Thread.sleep(3500);
        loading.keyPressed(-5);
        return await(MainCanvas.class);
    }

    /** Runs the handler on the display's event thread, as the phone runs key and pointer events. */
    public static void serially(Runnable handler) throws InterruptedException {
        // Held in an array so the lambda can set it; if the handler throws, the flag is never set
        // and the wait times out.
        final boolean[] done = {false};
        ApplicationMidlet.display.callSerially(() -> {
            handler.run();
            done[0] = true;
        });
        until("the event thread", () -> done[0]);
    }

    /** Presses the keys one by one on the event thread. */
    public static void keys(MainCanvas menu, int... codes) throws InterruptedException {
        for (int code : codes) {
            serially(() -> menu.keyPressed(code));
        }
    }

    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms and fails once 20 seconds have passed with the condition still false.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    public static <T extends Displayable> T await(Class<T> screen) throws InterruptedException {
        // display is null until the MIDlet has started, so it is checked first.
        until(screen.getSimpleName(), () -> ApplicationMidlet.display != null
                && screen.isInstance(ApplicationMidlet.display.getCurrent()));
        return screen.cast(ApplicationMidlet.display.getCurrent());
    }

    public static void awaitOpened(String url) throws InterruptedException {
        // Matches on the end of the text, since the message can hold more before the URL; all
        // collected links are then cleared, so a later wait sees only new ones.
        until(url, () -> opened.stream().anyMatch(text -> text.endsWith(url)));
        opened.clear();
    }

    public static void awaitDestroyed() throws InterruptedException {
        // The MIDlet is gone once the emulator's current MIDlet is no longer the one the app
        // stored.
        until("the MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != ApplicationMidlet.midlet);
    }

    public static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    public static void set(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** The strings that a paint draws, in order. */
    public static List<String> texts(Consumer<Graphics> paint) {
        List<String> texts = new ArrayList<>();
        // Only drawString records anything; the other overridden drawing calls do nothing.
        paint.accept(new Graphics() {
            public void drawString(String text, int x, int y, int anchor) {
                texts.add(text);
            }
            public void drawImage(Image image, int x, int y, int anchor) {
            }
            public void fillRect(int x, int y, int w, int h) {
            }
            public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
            }
            public void setColor(int rgb) {
            }
            public void setColor(int r, int g, int b) {
            }
            public void setFont(Font font) {
            }
            public void setClip(int x, int y, int w, int h) {
            }
            public void translate(int x, int y) {
            }
        });
        return texts;
    }

    public static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte, leaving 0xRRGGBB.
        return rgb[0] & 0xffffff;
    }
}
