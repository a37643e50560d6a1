/*
 * Name-ascending order runs the start test first, so the soft-key test uses the menu it opened.
 * The start sends HTTP through a proxy port that nothing listens on, so the switch request cannot
 * connect: no flag is stored and both banners come from Inneractive.
 */
package garrelio;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NoServerTest {

    private static MainCanvas menu;

    @Test
    public void startWithNoAdSwitchWaitsForAKeyFillsBothBannersFromInneractiveAndStoresNoFlag() throws Exception {
        // Binds a free port and closes it at once, leaving a port that refuses connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        }
        menu = Phone.menu("Yes", 240, 320);
        assertEquals("", Configuration.Get("CheckADD"));
        Phone.until("both Inneractive banners", () -> MainCanvas.topAddURL.equals("http://ads.example/inneractive")
                && MainCanvas.bottomAddURL.equals("http://ads.example/inneractive"));
    }

    @Test
    public void thenTheRightSoftKeyOnTheMenuDestroysTheMidletAtOnce() throws Exception {
        Phone.keys(menu, -7);
        Phone.awaitDestroyed();
    }
}
