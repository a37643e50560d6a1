/*
 * Drives the game canvas of a MIDlet running headless: it opens the game once from the menu, then
 * reads and sets its private fields by reflection to pick levels, launch dogs with pointer drags
 * and wait for them to come to rest. Every helper works on the one static game, so a test that
 * launches calls play first, which rebuilds a level with the bottom-left tap and checks its dog
 * count and grid alignment. strike builds on ahead, launch and awaitRest, and asserts what a hit
 * does: one dog fewer, with the launched dog left where the struck one stood.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import garrelio.ApplicationMidlet;
import garrelio.MainCanvas;
import garrelio.Phone;

public class GameTest {

	private static MainGameCanvas game;

	@BeforeClass
	public static void openGame() throws Exception
	{
		// Firing on the menu's first item, selected on arrival, opens the game canvas.
		Phone.menu("No", 240, 320).keyPressed(-5);
		game = Phone.await(MainGameCanvas.class);
	}

	private static Object field(String name) throws Exception
	{
		return Phone.field(game, name);
	}

	private static BouncingBall[] balls() throws Exception
	{
		return (BouncingBall[]) field("balls");
	}

	/**
	 * Removed dogs leave null slots in the array, so only live entries are counted.
	 */
	private static int count() throws Exception
	{
		int n = 0;
		for (BouncingBall b : balls())
			if (b != null)
				n++;
		return n;
	}

	/**
	 * Sums a level grid's cells, so a grid of 0s and 1s gives the number of dogs it places.
	 */
	private static int dogs(int[][] level)
	{
		int n = 0;
		for (int[] row : level)
			for (int cell : row)
				n += cell;
		return n;
	}

	/** Builds the level at index through the reset button. */
	private static void play(int index) throws Exception
	{
		ApplicationMidlet.midlet.callGameCanvas();
		Phone.await(MainGameCanvas.class);
		Phone.set(game, "levelIndex", index);
		// Screen 0 is play, so the bottom-left tap that follows is the reset button rather than a
		// completion screen's button.
		game.screen = 0;
		press(5, 315);
		assertEquals(dogs(((int[][][]) field("levels"))[index]), count());
		assertOnGrid();
	}

	private static void press(int x, int y) throws Exception
	{
		Phone.serially(() -> game.pointerPressed(x, y));
	}

	/**
	 * Rows are 25 px apart below the top margin, so with a margin of 52 every live dog's y must be
	 * 52, 77, 102 and so on.
	 */
	private static void assertOnGrid() throws Exception
	{
		int margin = MainGameCanvas.getTopMargin(game);
		for (BouncingBall b : balls())
			if (b != null)
				assertEquals("dog at y " + b.ballY + " under margin " + margin, 0, (b.ballY - margin) % 25);
	}

	/**
	 * Direction 0 to 3 gives a 6 px drag to the left, right, up or down.
	 */
	private static int[] step(int direction)
	{
		return new int[][] { { -6, 0 }, { 6, 0 }, { 0, -6 }, { 0, 6 } }[direction];
	}

	/** The nearest dog ahead of dog i in the direction, or -1. */
	private static int ahead(int i, int direction) throws Exception
	{
		BouncingBall[] balls = balls();
		int[] d = step(direction);
		int best = -1, bestDistance = Integer.MAX_VALUE;
		for (int j = 0; j < balls.length; j++)
		{
			if (j == i || balls[j] == null)
				continue;
			int dx = balls[j].ballX - balls[i].ballX, dy = balls[j].ballY - balls[i].ballY;
			// Projects the offset onto the direction: for direction 1, d is {6, 0}, so along is dx
			// and a dog 50 px to the right gives 50.
			int along = dx * Integer.signum(d[0]) + dy * Integer.signum(d[1]);
			// The other dog must share the column for a vertical move or the row for a horizontal
			// one, lie ahead and be the nearest found so far.
			if ((d[0] == 0 ? dx : dy) == 0 && along > 0 && along < bestDistance)
			{
				best = j;
				bestDistance = along;
			}
		}
		return best;
	}

	private static void launch(int i, int direction) throws Exception
	{
		BouncingBall b = balls()[i];
		int[] d = step(direction);
		// Presses 12 px right of and below the dog's position so the touch lands on the dog, then
		// drags 6 px the chosen way.
		int x = b.ballX + 12, y = b.ballY + 12;
		Phone.serially(() -> {
			game.pointerPressed(x, y);
			game.pointerDragged(x + d[0], y + d[1]);
		});
		assertTrue(!b.isStop);
	}

	private static void awaitRest() throws Exception
	{
		BouncingBall[] balls = balls();
		// A dog is at rest only when isStop is set and falseMove is clear.
		Phone.until("the dogs at rest", () -> {
			for (BouncingBall b : balls)
				if (b != null && (!b.isStop || b.falseMove))
					return false;
			return true;
		});
	}

	/** Launches the first dog from index `from` on that has a dog ahead; returns {dog, struck}. */
	private static int[] strike(int from) throws Exception
	{
		for (int i = from; i < balls().length; i++)
			for (int direction = 0; direction < 4; direction++)
			{
				int j;
				// Both the launched dog and the dog it hits must sit at index from or later.
				if (balls()[i] != null && (j = ahead(i, direction)) >= from)
				{
					int x = balls()[j].ballX, y = balls()[j].ballY, before = count();
					launch(i, direction);
					awaitRest();
					assertEquals(before - 1, count());
					// The launched dog must end on the struck dog's old position, x and y taken
					// before the launch.
					assertEquals(x, balls()[i].ballX);
					assertEquals(y, balls()[i].ballY);
					return new int[] { i, j };
				}
			}
		throw new AssertionError("no dog from index " + from + " has another ahead");
	}

	@Test
	public void everyLevelHasGrowingCountsUpToTwentyAndItsDogsLinkedThroughRowsOrColumns() throws Exception
	{
		// Starting at 2 makes the first level need at least two dogs, and each later level at
		// least as many as the one before it.
		int previous = 2;
		for (int[][] level : (int[][][]) field("levels"))
		{
			int n = dogs(level), linked = 0;
			assertTrue(n >= previous && n <= 20);
			previous = n;
			boolean[][] seen = new boolean[9][10];
			// A cell is marked seen when pushed, so no dog is pushed twice and n + 1 slots are
			// enough.
			int[] stack = new int[n + 1];
			int top = 0;
			// Stops at the first dog found, which seeds the search.
			for (int cell = 0; cell < 90 && top == 0; cell++)
				if (level[cell / 10][cell % 10] == 1)
				{
					seen[cell / 10][cell % 10] = true;
					stack[top++] = cell;
				}
			while (top > 0)
			{
				int cell = stack[--top];
				linked++;
				for (int other = 0; other < 90; other++)
				{
					int r = other / 10, c = other % 10;
					// Dogs in the same row or column are linked, as a launch travels along rows
					// and columns.
					if (level[r][c] == 1 && !seen[r][c] && (r == cell / 10 || c == cell % 10))
					{
						seen[r][c] = true;
						stack[top++] = other;
					}
				}
			}
			assertEquals(n, linked);
			// The grid's last column must hold no dog.
			for (int[] row : level)
				assertEquals(0, row[9]);
		}
		assertEquals(2, dogs(Level.level_1));
	}

	@Test
	public void draggingADogIntoAnotherCompletesLevelOneAndTheButtonBuildsLevelTwo() throws Exception
	{
		play(0);
		assertEquals(2, count());
		strike(0);
		// Screen 1 is Level Completed, and its bottom-left button builds the next level.
		Phone.until("Level Completed", () -> game.screen == 1);
		press(5, 315);
		assertEquals(0, game.screen);
		assertEquals(1, field("levelIndex"));
		assertEquals(dogs(Level.level_2), count());
	}

	@Test
	public void aDogThatStrikesNothingComesBackAndResetRebuildsTheLevel() throws Exception
	{
		play(5);
		int n = count();
		// Looks for a dog with nothing ahead in some direction, so its launch hits nothing.
		search:
		for (int i = 0; i < n; i++)
			for (int direction = 0; direction < 4; direction++)
				if (ahead(i, direction) == -1)
				{
					int x = balls()[i].ballX, y = balls()[i].ballY;
					launch(i, direction);
					awaitRest();
					// A launch that hits nothing brings the dog back to where it started, with
					// every dog still there.
					assertEquals(x, balls()[i].ballX);
					assertEquals(y, balls()[i].ballY);
					assertEquals(n, count());
					break search;
				}
		strike(0);
		assertEquals(n - 1, count());
		press(5, 315);
		// The reset tap brings back the dog that the strike removed.
		assertEquals(n, count());
	}

	@Test
	public void dogsStoredFromIndexTenOnStrikeAndAreStruck() throws Exception
	{
		// Level 22 fills all 20 slots, so strike(10) tests dogs stored in the array's upper half,
		// both as the launcher and as the dog struck.
		play(22);
		assertEquals(20, count());
		int[] pair = strike(10);
		assertTrue(pair[0] >= 10 && pair[1] >= 10);
	}

	@Test
	public void theLastLevelEndsOnGameCompletedWhoseButtonReturnsToTheMenuAtLevelOne() throws Exception
	{
		play(22);
		BouncingBall[] balls = balls();
		// Leaving a single dog is what ends the last level, and screen 2 is Game Completed.
		for (int i = 1; i < balls.length; i++)
			balls[i] = null;
		Phone.until("Game Completed", () -> game.screen == 2);
		Image frame = Image.createImage(240, 320);
		game.paint(frame.getGraphics());
		// Samples the paint at the two bottom corners, where the screen's buttons sit.
		assertEquals(0x30a040, Phone.pixel(frame, 5, 315));
		assertEquals(0xb03030, Phone.pixel(frame, 235, 315));

		press(5, 315);
		assertSame(MainCanvas.class, ApplicationMidlet.display.getCurrent().getClass());
		assertEquals(0, field("levelIndex"));
		assertEquals(dogs(Level.level_1), count());
	}

	@Test
	public void aTopBannerOfAnotherHeightFromEitherAdPathKeepsTheDogsOnTheGrid() throws Exception
	{
		play(10);
		// The path the tall banner takes depends on adCounter's parity, so the test hands in an
		// empty delivery first when it is even.
		if ((Integer) field("adCounter") % 2 == 0)
			game.adsReceived(new Vector());
		Vector tall = new Vector();
		tall.addElement(Image.createImage(200, 50));
		tall.addElement("http://ads.example/tall");
		game.adsReceived(tall);
		// A 50 px high banner gives a top margin of 52, and the dogs must be moved down onto the
		// new rows.
		Phone.until("the new margin", () -> MainGameCanvas.getTopMargin(game) == 52);
		assertOnGrid();

		ApplicationMidlet.midlet.callMainCanvas();
		Phone.await(MainCanvas.class);
		// An empty call on the event thread returns only once everything queued before it has run,
		// so the menu is settled before the loaders run.
		Phone.serially(() -> {});
		// Runs the banner loader twice on this thread while the menu is showing, then returns to
		// the game, whose margin becomes 32.
		new BannerAdLoader(game).run();
		new BannerAdLoader(game).run();
		ApplicationMidlet.midlet.callGameCanvas();
		Phone.await(MainGameCanvas.class);
		Phone.until("the stand-in's margin", () -> MainGameCanvas.getTopMargin(game) == 32);
		assertOnGrid();
		assertNotNull(MainGameCanvas.topAddURL);
	}
}
