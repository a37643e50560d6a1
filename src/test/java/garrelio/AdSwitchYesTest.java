/*
 * Starts once through an ad switch serving app id 1234 with IOF Yes, and keeps a copy of the
 * requests sent up to the menu, since later tests restart the MIDlet. The tests check that one
 * request was made and the flag was stored as Yes, then that calling startApp again with the
 * MIDlet still set keeps the same screens, while clearing it starts over from the stored flag with
 * no new request. The last test covers Configuration: a second Set on a key replaces its record,
 * and a key never set reads as the empty string.
 */
package garrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import game.MainGameCanvas;

public class AdSwitchYesTest {

    private static final List<String> requests = new CopyOnWriteArrayList<>();
    private static List<String> firstRequests;
    private static MainCanvas menu;

    @BeforeClass
    public static void startThroughTheSwitch() throws Exception {
        Phone.adSwitch(requests, "1234");
        Phone.start("Yes", 240, 320);
        menu = Phone.await(MainCanvas.class);
        firstRequests = Arrays.asList(requests.toArray(new String[0]));
    }

    @Test
    public void theSwitchAnsweringYesStoresTheFlagAndOpensTheMenuWithoutThePrompt() throws Exception {
        // Each entry reads as smAppId then RequestCode, as the recording filter writes it.
        assertEquals(Arrays.asList("1234 get"), firstRequests);
        assertEquals("Yes", Configuration.Get("CheckADD"));
        assertEquals("Yes", ApplicationMidlet.isRFWP);
    }

    @Test
    public void aResumeKeepsTheScreensAndAStoredFlagTakesTheAdPathOnALaterStartWithoutARequest() throws Exception {
        int before = requests.size();
        ApplicationMidlet midlet = ApplicationMidlet.midlet;
        MainGameCanvas game = midlet.mainGameCanvas;
        // With ApplicationMidlet.midlet still set, a second startApp acts as a resume and must not
        // build new screens.
        Phone.serially(() -> midlet.startApp());
        assertSame(menu, ApplicationMidlet.display.getCurrent());
        assertSame(game, midlet.mainGameCanvas);

        // Clearing the static makes the next startApp take the first-start path.
        ApplicationMidlet.midlet = null;
        Phone.serially(() -> midlet.startApp());
        assertNotSame(menu, Phone.await(MainCanvas.class));
        assertEquals(before, requests.size());
        assertEquals("Yes", ApplicationMidlet.isRFWP);
    }

    @Test
    public void setOnAStoredKeyReplacesItsRecordAndAKeyNeverStoredGivesEmpty() throws Exception {
        Configuration.Set("level", "1");
        Configuration.Set("level", "2");
        assertEquals("2", Configuration.Get("level"));
        RecordStore store = RecordStore.openRecordStore("loveSMS_11", false);
        int records = 0;
        for (int id = 1; id <= store.getNumRecords(); id++) {
            // Records for a key begin with the key between '#' signs, so this counts the stored
            // entries for "level".
            if (new String(store.getRecord(id)).startsWith("#level#")) {
                records++;
            }
        }
        store.closeRecordStore();
        assertEquals(1, records);
        assertEquals("", Configuration.Get("never"));
    }
}
