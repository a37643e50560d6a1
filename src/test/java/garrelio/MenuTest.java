/*
 * Opens the menu once on a 240 by 320 screen, and before each test returns to it and resets
 * selection, screen and banner focus by reflection, since every test shares one running MIDlet.
 * The tests cover key moves onto the banners, where a tap lands by the button layout, the
 * disclaimer and help screens and going back from them, the same line wrapping from three
 * wrappers, the About screen, and the order in which banner slots fill.
 */
package garrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import game.MainGameCanvas;

public class MenuTest {

    /**
     * Button k spans y 67 + 37k to 99 + 37k, so the help button, k = 2, starts at 141.
     */
    private static final int FIRST_BUTTON = 67, BUTTON = 32, GAP = 5;
    private static MainCanvas menu;

    @BeforeClass
    public static void openMenu() throws Exception {
        menu = Phone.menu("No", 240, 320);
    }

    @Before
    public void onTheMenu() throws Exception {
        ApplicationMidlet.midlet.callMainCanvas();
        Phone.await(MainCanvas.class);
        Phone.set(menu, "selectedIndex", 0);
        Phone.set(menu, "screenState", 0);
        Phone.set(menu, "topFocused", false);
        Phone.set(menu, "bottomFocused", false);
    }

    private static void key(int code) throws Exception {
        Phone.keys(menu, code);
    }

    private static void tap(int x, int y) throws Exception {
        Phone.serially(() -> menu.pointerPressed(x, y));
    }

    private static Object state(String name) throws Exception {
        return Phone.field(menu, name);
    }

    @Test
    public void keysMoveTheHighlightPastEitherEndOntoTheBannersAndFireOpensWhatIsFocused() throws Exception {
        MainCanvas.topAddURL = "http://ads.example/top";
        MainCanvas.bottomAddURL = "http://ads.example/bottom";
        key(-2);
        assertEquals(1, state("selectedIndex"));
        // The first up returns to item 0, and the second moves past the top onto the top banner.
        key(-1);
        key(-1);
        assertEquals(true, state("topFocused"));
        key(-5);
        Phone.awaitOpened("http://ads.example/top");

        // The first down leaves the top banner for item 0, and four more reach item 4, the last.
        for (int i = 0; i < 5; i++) {
            key(-2);
        }
        assertEquals(4, state("selectedIndex"));
        assertEquals(false, state("bottomFocused"));
        // A down from the last item focuses the bottom banner.
        key(-2);
        assertEquals(true, state("bottomFocused"));
        key(-5);
        Phone.awaitOpened("http://ads.example/bottom");

        for (int i = 0; i < 5; i++) {
            key(-1);
        }
        assertEquals(0, state("selectedIndex"));
        key(-5);
        Phone.await(MainGameCanvas.class);
    }

    @Test
    public void aTapAnywhereOnAButtonSelectsItASecondTapOpensItAndATapOnABannerOpensItsLink() throws Exception {
        int help = FIRST_BUTTON + 2 * (BUTTON + GAP);
        // A tap at y 171, near the bottom edge of an unselected button, only selects it.
        tap(120, help + BUTTON - 2);
        assertEquals(2, state("selectedIndex"));
        assertEquals(0, state("screenState"));
        // A tap on the selected button opens it, and help shows as screen 3.
        tap(30, help + 1);
        assertEquals(3, state("screenState"));
        // The menu ignores taps on the button area while help is showing, so neither tap opens the
        // game.
        tap(120, FIRST_BUTTON + 1);
        tap(120, FIRST_BUTTON + 1);
        assertEquals(3, state("screenState"));
        assertSame(menu, ApplicationMidlet.display.getCurrent());
        MainCanvas.topAddURL = "http://ads.example/top";
        // A tap at y 10 lands on the top banner and opens its link.
        tap(120, 10);
        Phone.awaitOpened("http://ads.example/top");
    }

    @Test
    public void disclaimerAndHelpShowTheirWrappedRowsAndGoBackBySoftKeyOrBackImage() throws Exception {
        Phone.set(menu, "selectedIndex", 1);
        key(-5);
        assertEquals(1, state("screenState"));
        List<String> rows = Arrays.asList((String[]) state("disclaimerRows"));
        assertTrue(rows.size() > 1);
        // The disclaimer's wrapped rows must be the first strings painted, in order.
        assertEquals(0, Collections.indexOfSubList(Phone.texts(menu::paint), rows));
        key(-7);
        assertEquals(0, state("screenState"));

        Phone.set(menu, "selectedIndex", 2);
        key(-5);
        rows = Arrays.asList((String[]) state("helpRows"));
        assertTrue(rows.size() > 1);
        assertEquals(0, Collections.indexOfSubList(Phone.texts(menu::paint), rows));
        // The back image sits at the bottom-right corner.
        tap(235, 315);
        assertEquals(0, state("screenState"));
        assertSame(menu, ApplicationMidlet.display.getCurrent());
    }

    private static List<List<String>> wrapped(String text) {
        Font font = Font.getDefaultFont();
        return Arrays.asList(Arrays.asList(Constants.getTextRows(text, font, 240)),
                Arrays.asList(CommanFunctions.getTextRows(text, font, 240)),
                Arrays.asList(ScrollableTextFieldExt.getTextRows(text.replace('#', '!'), font, 240)));
    }

    @Test
    public void aForcedBreakClosesTheLineAfterItsWordAndNoEarlierMarkerBreaksAgainNearTheEnd() {
        List<String> rows = Arrays.asList("one two", "three four");
        // The marker starts a new row at "three", so "one two #three four" wraps as "one two" and
        // "three four".
        assertEquals(Arrays.asList(rows, rows, rows), wrapped("one two #three four"));
        rows = Arrays.asList("a", "b c");
        // In "a #b c" the marker, near the end, breaks once after "a", giving "a" and "b c".
        assertEquals(Arrays.asList(rows, rows, rows), wrapped("a #b c"));
    }

    @Test
    public void aboutShowsTheAttributesAndOpensThePrivacyPolicyByLeftSoftKeyOrTap() throws Exception {
        Phone.set(menu, "selectedIndex", 3);
        key(-5);
        // The About screen draws exactly these five strings, in this order.
        assertEquals(Arrays.asList("Dog Puzzle", "Version 1.0.0", "Developed By", "Example Vendor", "Privacy Policy"),
                Phone.texts(menu::paint));
        key(-6);
        Phone.awaitOpened(Constants.privacy_Policy);
        tap(5, 315);
        Phone.awaitOpened(Constants.privacy_Policy);
    }

    @Test
    public void theBannersFillTheTopSlotFirstAndTheBottomSlotNext() throws Exception {
        // With adCount at 1 the next delivery fills the top slot and raises the count to 2, after
        // which the bottom slot is filled.
        Phone.set(menu, "adCount", 1);
        Image top = MainCanvas.topAdd, bottom = MainCanvas.bottomAdd;
        menu.loadAds();
        Phone.until("a new top banner", () -> MainCanvas.topAdd != top);
        assertSame(bottom, MainCanvas.bottomAdd);
        Phone.until("the top banner counted", () -> {
            try {
                return state("adCount").equals(2);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        menu.loadAds();
        Phone.until("a new bottom banner", () -> MainCanvas.bottomAdd != bottom);
        assertNotSame(top, MainCanvas.topAdd);
        assertFalse(MainCanvas.bottomAddURL.isEmpty());
    }
}
