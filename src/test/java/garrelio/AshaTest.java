/*
 * With the platform property set to an Asha 501 before the MIDlet starts, the menu draws About but
 * no Exit. The back command takes the disclaimer screen, screen 1, back to the menu, and the
 * background covers the whole 240 by 400 screen, top corner to bottom corner.
 */
package garrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.app.util.MIDletSystemProperties;

public class AshaTest {

    @Test
    public void onAnAsha501ExitIsHiddenBackReturnsToTheMenuAndTheBackgroundFills240x400() throws Exception {
        // Set before the MIDlet starts.
        MIDletSystemProperties.setProperty("microedition.platform", "Nokia Asha 501");
        MainCanvas menu = Phone.menu("No", 240, 400);
        List<String> labels = Phone.texts(menu::paint);
        assertTrue(labels.contains("About"));
        assertFalse(labels.contains("Exit"));

        Command backCommand = (Command) Phone.field(menu, "backCommand");
        Phone.set(menu, "selectedIndex", 1);
        Phone.keys(menu, -5);
        assertEquals(1, Phone.field(menu, "screenState"));
        Phone.serially(() -> menu.commandAction(backCommand, menu));
        assertEquals(0, Phone.field(menu, "screenState"));

        Image frame = Image.createImage(240, 400);
        menu.paint(frame.getGraphics());
        assertEquals(0x1f2f4f, Phone.pixel(frame, 5, 5));
        assertEquals(0x1f2f4f, Phone.pixel(frame, 5, 395));
    }
}
