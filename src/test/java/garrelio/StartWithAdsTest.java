/*
 * Starting with IOF No stores the flag as Yes and sets isNext on the loading canvas at once. A key
 * pressed before the prompt is drawn leaves the loading screen in place. After 3.5 seconds the
 * prompt is drawn, and a key then opens the menu.
 */
package garrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartWithAdsTest {

    @Test
    public void adsOnByAttributesStoreTheFlagAndTheLoadingPromptLeadsToTheMenu() throws Exception {
        Phone.start("No", 240, 320);
        LoadingCanvas loading = Phone.await(LoadingCanvas.class);
        assertTrue(loading.isNext);
        assertEquals("Yes", Configuration.Get("CheckADD"));
        assertFalse(Phone.texts(loading::paint).contains("Press Any Key/Touch Screen"));
        loading.keyPressed(-5);
        assertTrue(ApplicationMidlet.display.getCurrent() == loading);

        Thread.sleep(3500);
        assertTrue(Phone.texts(loading::paint).contains("Press Any Key/Touch Screen"));
        loading.keyPressed(-5);
        Phone.await(MainCanvas.class);
    }
}
