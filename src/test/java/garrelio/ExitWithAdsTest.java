/*
 * Four down presses reach the last item, Exit, and firing it ends with the MIDlet destroyed.
 */
package garrelio;

import org.junit.Test;

public class ExitWithAdsTest {

    @Test
    public void theExitItemHandsOnThroughTheEndAdAndDestroysTheMidlet() throws Exception {
        MainCanvas menu = Phone.menu("No", 240, 320);
        Phone.keys(menu, -2, -2, -2, -2, -5);
        Phone.awaitDestroyed();
    }
}
