package garrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartWithAdsTest {

    @Test
    public void adsOnByAttributesStoreTheFlagAndTheLoadingPromptLeadsToTheMenu() throws Exception {
        Phone.start("No", 240, 320);
        LoadingCanvas loading = Phone.await(LoadingCanvas.class);
        assertTrue(loading.flag);
        assertEquals("Yes", Configuration.Get("CheckADD"));

        Thread.sleep(3500);
        Image frame = Image.createImage(240, 320);
        loading.paint(frame.getGraphics());
        assertEquals(0x3a6ea5, Phone.pixel(frame, 5, 5));
        assertEquals(0, Phone.pixel(frame, 2, 319));
        loading.keyPressed(-5);
        Phone.await(MainCanvas.class);
    }
}
