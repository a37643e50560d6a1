/*
 * On a 128 by 160 screen, opens the game from the menu, paints one frame, and taps the
 * bottom-right back image to return to the menu.
 */
package game;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import garrelio.ApplicationMidlet;
import garrelio.MainCanvas;
import garrelio.Phone;

public class NarrowGameTest {

	@Test
	public void onA128WideScreenTheGamePaintsAndItsBackImageReturnsToTheMenu() throws Exception
	{
		Phone.menu("No", 128, 160).keyPressed(-5);
		MainGameCanvas game = Phone.await(MainGameCanvas.class);
		game.paint(Image.createImage(128, 160).getGraphics());
		Phone.serially(() -> game.pointerPressed(125, 157));
		Phone.await(MainCanvas.class);
	}
}
