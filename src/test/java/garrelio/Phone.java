package garrelio;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/** Runs the MIDlet in MicroEmulator's headless launcher, in this JVM, with the shipped attributes. */
public final class Phone {

    public static void start(String iof, int width, int height) throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/manifest/MANIFEST.MF")), "UTF-8");
        File jad = File.createTempFile("midlet", ".jad");
        jad.deleteOnExit();
        Files.write(jad.toPath(), manifest.replace("IOF: Yes", "IOF: " + iof).getBytes("UTF-8"));
        final String[] args = {"--rms", "memory", "--appclassloader", "system",
            "--device", "org/microemu/device/resizable/device.xml",
            "--resizableDevice", "" + width, "" + height,
            "--propertiesjad", jad.getPath(), "garrelio.ApplicationMidlet"};
        Thread phone = new Thread(() -> Headless.main(args));
        phone.setDaemon(true);
        phone.start();
    }

    /** Starts the MIDlet, waits out the loading screen and opens the menu with a key. */
    public static MainCanvas menu(String iof, int width, int height) throws Exception {
        start(iof, width, height);
        LoadingCanvas loading = await(LoadingCanvas.class);
        until("the loading prompt", () -> loading.flag);
        Thread.sleep(3500);
        loading.keyPressed(-5);
        return await(MainCanvas.class);
    }

    /** Runs the handler on the display's event thread, as the phone runs key and pointer events. */
    public static void serially(Runnable handler) throws InterruptedException {
        final boolean[] done = {false};
        ApplicationMidlet.display.callSerially(() -> {
            handler.run();
            done[0] = true;
        });
        until("the event thread", () -> done[0]);
    }

    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    public static <T extends Displayable> T await(Class<T> screen) throws InterruptedException {
        until(screen.getSimpleName(), () -> ApplicationMidlet.display != null
                && screen.isInstance(ApplicationMidlet.display.getCurrent()));
        return screen.cast(ApplicationMidlet.display.getCurrent());
    }

    public static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }
}
