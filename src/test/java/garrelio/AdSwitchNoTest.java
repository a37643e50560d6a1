package garrelio;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class AdSwitchNoTest {

    @Test
    public void theSwitchAnsweringNoLeavesAdsOffAndTheLoadingScreenWaitingForAKey() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        Phone.adSwitch(requests, "999");
        Phone.menu("Yes", 240, 320);
        assertEquals(1, requests.size());
        assertEquals("", Configuration.Get("CheckADD"));
        assertEquals("", ApplicationMidlet.isRFWP);
        Phone.until("the Inneractive banner", () -> MainCanvas.topAddURL.equals("http://ads.example/inneractive"));
    }
}
