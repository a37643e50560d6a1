/*
 * On a 128 by 160 screen the disclaimer and help text scroll: each down adds 25 to scrollOffset
 * while selectedIndex stays put, and an up takes it back to 0. A field with only a size set, and
 * then one with empty text, must scroll without failing.
 */
package garrelio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NarrowScreenTest {

    @Test
    public void onA128WideScreenUpAndDownScrollTheDisclaimerAndHelpText() throws Exception {
        MainCanvas menu = Phone.menu("No", 128, 160);
        Object text = Phone.field(menu, "scrollText");
        // Down to item 1, then fire, opens the disclaimer.
        Phone.keys(menu, -2, -5);
        assertEquals(1, Phone.field(menu, "screenState"));
        Phone.keys(menu, -2);
        assertEquals(25, Phone.field(text, "scrollOffset"));
        assertEquals(1, Phone.field(menu, "selectedIndex"));
        Phone.keys(menu, -1);
        assertEquals(0, Phone.field(text, "scrollOffset"));

        // The right soft key goes back, then down to item 2 and fire opens help.
        Phone.keys(menu, -7, -2, -5);
        assertEquals(3, Phone.field(menu, "screenState"));
        Phone.keys(menu, -2);
        assertEquals(25, Phone.field(text, "scrollOffset"));

        ScrollableTextFieldExt box = new ScrollableTextFieldExt();
        box.setWidthHeight(108, 110);
        box.scrollDown();
        box.setText("");
        box.scrollUp();
    }
}
