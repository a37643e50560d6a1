/*
 * Runs the game screen: a grid of balls built from Level tables, where a swipe sets one stopped
 * ball rolling until it strikes another, which takes over the motion while the striker stops and
 * slides back onto the grid. All movement, collision handling, off-screen removal and
 * level-complete detection happen inside paint, so the game advances only as often as the canvas
 * repaints. The screen field selects play (0), level complete (1) or game complete (2), and the
 * bottom-left button resets, advances or restarts according to it. Banner ads arrive through
 * adsReceived or BannerAdLoader, and a change in top banner height shifts the grid through
 * topMargin.
 */
package game;

import com.sm.adslib.AdsObserver;
import com.sm.adslib.GetAds;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garrelio.ApplicationMidlet;
import garrelio.Color;
import garrelio.CommanFunctions;
import garrelio.ConfigValue;
import garrelio.Constants;

public class MainGameCanvas extends Canvas implements AdsObserver, CommandListener
{

	/**
	 * The balls array has 20 slots filled in grid order by buildLevel; gridWidth sets the
	 * horizontal centring and the outer loop count.
	 */
	private int ballCount = 20, gridWidth = 9, gridHeight = 10;
	/**
	 * Cell size in pixels, shared statically with BouncingBall; unless the screen is 240 wide it
	 * becomes screenWidth / 9, e.g. 180 gives 20.
	 */
	public static int ballW = 25, ballH = 25;
	private BouncingBall[] balls;

	/**
	 * Y of the first grid row; paint resets it to the top banner height plus 2, or to 2 with no
	 * banner.
	 */
	private int topMargin = 40;
	private int textLineHeight;
	private Font font;
	public static int screenWidth;

	public static int screenHeight;

	/**
	 * A hit is processed only after a paint in which no two sprites overlapped, so one contact is
	 * not handled on consecutive frames.
	 */
	private boolean collisionFree = true;
	private Image backImage, resetImage, newLevelImage;
	/**
	 * 0 while playing, 1 after a level is cleared, 2 after the last level.
	 */
	public int screen = 0;
	private int pressedY, pressedX;

	/**
	 * Grid origin read by BouncingBall's alignment check; paint recomputes both on every frame.
	 */
	public static int ySpace, xSpace = 0;
	public static Image topAdd, bottomAdd, messageBox;

	public static String topAddURL = "", bottomAddURL = "";
	private int levelIndex = 0;
	private int levelCount = 0;

	private int[][][] levels =
	{ Level.level_1, Level.level_2, Level.level_3, Level.level_4,
			Level.level_5, Level.level_6, Level.level_7, Level.level_8,
			Level.level_9, Level.level_10, Level.level_11, Level.level_12,
			Level.level_13, Level.level_14, Level.level_15, Level.level_16,
			Level.level_17, Level.level_18, Level.level_19, Level.level_20,
			Level.level_21, Level.level_22, Level.level_23 };

	public GetAds getAds = null;
	private Image backgroundImage;

	private int backImageHeight = 0;

	private long lastHitTime = 0;
	private Command backCommand;
	

	/**
	 * Cell size, background and placeholder banners are settled before buildLevel because ball
	 * positions depend on ballW and topMargin.
	 */
	public MainGameCanvas(ApplicationMidlet midlet)
	{
		setFullScreenMode(true);

		screenWidth = getWidth();
		screenHeight = getHeight();

		if (screenWidth != 240)
		{
			ballW = screenWidth / gridWidth;
			ballH = ballW;
			System.out.println(" ballW  " + ballW + " ballH  " + ballH);
		}

		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		textLineHeight = font.getHeight() + 2;

		levelCount = levels.length;

		getAds = new GetAds(ApplicationMidlet.midlet, ConfigValue.SmIdint,
				getWidth(), getHeight(), ConfigValue.OnOffPath, this);
		
		balls = new BouncingBall[ballCount];

		// Back key for Nokia Asha
		if (ApplicationMidlet.isNokiaAsha501())
		{
			// On this device a BACK command stands in for the drawn back image, which paint and
			// pointerPressed then skip.
			backCommand = new Command("BACK", Command.BACK, 1);
			this.addCommand(backCommand);
			this.setCommandListener(this);
		}

		try
		{
			resetImage = Image.createImage("/templateRes/reset.png");

			newLevelImage = Image.createImage("/templateRes/New-level.png");

			backImage = Image.createImage("/templateRes/back.png");

			backgroundImage = Image.createImage("/templateRes/Background.png");
			if (screenWidth != 240 || screenHeight != 320)
				backgroundImage = Constants
						.scale(backgroundImage, getWidth(), getHeight());

		}
		catch (IOException exc)
		{
			exc.printStackTrace();
		}
		if (screenWidth > 128)
		{
			try
			{

				// Placeholder banners are limited to 10% of the screen height and at most 40
				// pixels, e.g. 32 on a 320-high screen; topMargin then follows the scaled top
				// banner.
				int tempTopMargin = CommanFunctions.getPercentage(screenHeight,
						10);
				if (tempTopMargin > 40)
					tempTopMargin = 40;

				backImageHeight = backImage.getHeight();
				topAdd = Image.createImage("/templateRes/topadd.png");
				topAdd = CommanFunctions.scale(topAdd, getWidth() - 40,
						tempTopMargin);

				topMargin = topAdd.getHeight() + 2;

				bottomAdd = Image.createImage("/templateRes/bottamad.png");
				bottomAdd = CommanFunctions.scale(bottomAdd, getWidth() - 40,
						tempTopMargin);

			}
			catch (IOException exc)
			{
				exc.printStackTrace();
			}
		}

		buildLevel(Level.level_1);
		loadAds();
		new Thread(new AdRefreshRunnable(this)).start();

	}

	private void loadAds()
	{
		// When isRFWP equals pasString, ignoring case, GetAds delivers banners later through
		// adsReceived; otherwise BannerAdLoader fetches both on its own thread.
		if (ApplicationMidlet.isRFWP.equalsIgnoreCase(ApplicationMidlet.pasString))
		{
			getAds.getAdsBannerInThread(false);
		}
		else
		{
			new Thread(new BannerAdLoader(this)).start();
		}
	}

	public void adsReceived(Vector adsImage)
	{
		try
		{
			System.out.println("adsReceived " + adsImage);
			// Null or fewer than two elements skips the banner update but still repaints and
			// advances the counter.
			if (adsImage != null && adsImage.size() >= 2)
			{
				// ads alternate between the top and the bottom banner
				if (adCounter % 2 != 0)
				{
					topAdd = (Image) adsImage.elementAt(0);
					int h = topAdd.getHeight();
					// The grid moves by the height difference, e.g. a 30-pixel banner against a
					// margin of 42 gives 32 − 42, shifting balls up 10.
					if (h + 2 != topMargin)
					{
						shiftBallsDown(this, h + 2 - topMargin);
					}

					topAddURL = (String) adsImage.elementAt(1);
					System.out.println("topAddURL recive " + topAddURL);
				}
				else
				{
					bottomAdd = (Image) adsImage.elementAt(0);

					bottomAddURL = (String) adsImage.elementAt(1);
					System.out.println("bottomAddURL recive " + bottomAddURL);
				}
			}

			repaint();

			// An exception earlier in the method skips this increment, so the next ad goes to the
			// same banner.
			adCounter++;
		}
		catch (Exception e)
		{
		}
	}

	public void adsReceivedError(int ErrorCode)
	{
	}

	/**
	 * Places a ball for each 1 in grid: the inner index advances x by ballW from the centred
	 * offset, the outer one advances y by ballH from topMargin. Each ball gets a direction from
	 * CommanFunctions.randam(0, 3) and velocity 1, and the calling thread sleeps 100 ms after each
	 * one.
	 */
	private void buildLevel(int[][] grid)
	{
		// Centres the grid, e.g. a 240-wide screen with 25-pixel cells gives (240 − 225) / 2 = 7.
		xSpace = (screenWidth - gridWidth * ballW) / 2;
		ySpace = topMargin;
		int y = topMargin;

		int k = 0;
		for (int i = 0; i < gridWidth; i++)
		{

			for (int j = 0; j < gridHeight; j++)
			{
				if (grid[i][j] == 1)
				{
					balls[k] = new BouncingBall();
					balls[k].init(screenWidth, screenHeight, xSpace, y,
							CommanFunctions.randam(0, 3), 1, 1);
					k++;
					try
					{
						Thread.sleep(100);
					}
					catch (InterruptedException e)
					{
					}
				}
				xSpace = xSpace + ballW;
			}
			// xSpace serves as the running x position here and is restored at the start of each
			// row.
			xSpace = (screenWidth - gridWidth * ballW) / 2;
			y = y + ballH;
		}
	}

	protected void paint(Graphics graphics)
	{
		graphics.setColor(255, 255, 255);
		graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
		graphics.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2,
				Graphics.HCENTER | Graphics.VCENTER);
		graphics.setColor(0, 0, 0);

		// Reset here because buildLevel leaves xSpace as a running column value and shiftBallsDown
		// changes topMargin.
		xSpace = (screenWidth - gridWidth * ballW) / 2;
		ySpace = topMargin;

		if (screen == 0)
		{
			int k = 0;
			for (int i = 0; i < ballCount; i++)
			{
				if (balls[i] != null)
				{
					balls[i].paint(graphics);

					// A ball entirely past any edge is deleted if it was struck; otherwise it goes
					// back to its start and stops.
					if (balls[i].ballX > screenWidth
							|| balls[i].ballX < -ballW
							|| balls[i].ballY > screenHeight
							|| balls[i].ballY < -ballH)
					{
						if (balls[i].gotHit)
							balls[i] = null;
						else
						{
							balls[i].ballX = balls[i].iballX;
							balls[i].ballY = balls[i].iballY;
							balls[i].isStop = true;
						}
					}

					k++;
				}
			}
			// k counts the balls still present; with one or none left the level is complete, or
			// the whole game on the last level.
			if (k <= 1)
			{
				screen = 1;
				if (levelIndex == levelCount - 1)// last level
					screen = 2;
			}

			boolean isCol = false;

			// Only the first overlap involving a moving ball is handled per paint, and only while
			// collisionFree is set.
			for (int i = 0; i < ballCount; i++)
			{
				for (int j = 0; j < ballCount; j++)
				{
					if (j != i && balls[i] != null && balls[j] != null
							&& balls[i].getSprite().collidesWith(
									balls[j].getSprite(), true)
							&& balls[i].isStop == false && collisionFree)
					{
						isCol = true;
						// checking possible invalid collision after fixing
						// the ball position at grid
						if (balls[i].direction == BouncingBall.DOWN)
						{
							// An overlap on the trailing side, such as a downward ball already
							// below its partner, is ignored; isCol is already true, so the outer
							// loop also stops and no hit is processed this paint.
							if (balls[i].ballY > balls[j].ballY)
							{
								System.out.println("invalid collision");
								break; // invalid collision position
							}
						}
						else if (balls[i].direction == BouncingBall.UP)
						{
							if (balls[i].ballY < balls[j].ballY)
							{
								System.out.println("invalid collision");
								break; // invalid collision position
							}
						}
						else if (balls[i].direction == BouncingBall.RIGHT)
						{
							if (balls[i].ballX > balls[j].ballX)
							{
								System.out.println("invalid collision");
								break; // invalid collision position
							}
						}
						else if (balls[i].direction == BouncingBall.LEFT)
						{
							if (balls[i].ballX < balls[j].ballX)
							{
								System.out.println("invalid collision");
								break; // invalid collision position
							}
						}

						// The mover stops and slides to the grid; the struck ball takes its
						// direction and will be deleted once it leaves the screen.
						collisionFree = false;

						balls[i].isStop = true;
						balls[i].falseMove = true;
						balls[i].falseMoveCounter = 0;
						balls[i].gotHit = false;
						balls[j].isStop = false;
						balls[j].setDirection(balls[i].ballDirection);
						balls[j].gotHit = true;
						lastHitTime = System.currentTimeMillis();
						break;
					}
				}
				if (isCol)
				{
					break;
				}
			}
			// A second scan looks for any overlap at all, moving or not, and decides whether the
			// next paint may process a hit.
			boolean isAnyCollisionFound = false;
			for (int i = 0; i < ballCount; i++)
			{
				for (int j = 0; j < ballCount; j++)
				{
					if (j != i && balls[i] != null && balls[j] != null
							&& balls[i].getSprite().collidesWith(
									balls[j].getSprite(), true))
					{
						isAnyCollisionFound = true;
						break;
					}
				}
				if (isAnyCollisionFound)
				{
					break;
				}
			}

			collisionFree = !isAnyCollisionFound;
		}
		else if (screen == 1)
		{
			graphics.setColor(Color.WHITE);
			graphics.fillRoundRect(0, screenHeight / 2 - 20, screenWidth, 40, 30 , 30);
			graphics.setColor(Color.BLACK);
			graphics.drawString(Constants.TEXTLEVELCOM, screenWidth / 2,
					screenHeight / 2 - textLineHeight / 2,
					Graphics.HCENTER | Graphics.TOP);
		}
		else if (screen == 2)
		{
			graphics.setColor(Color.WHITE);
			graphics.fillRoundRect(0, screenHeight / 2 - 20, screenWidth, 40, 30 , 30);
			graphics.setColor(Color.BLACK);
			graphics.drawString(Constants.TEXTGAMECOM, screenWidth / 2,
					screenHeight / 2 - textLineHeight / 2,
					Graphics.HCENTER | Graphics.TOP);
		}

		// topMargin is updated after the balls are drawn, so a new banner height only moves the
		// grid origin on the next frame.
		if (topAdd != null)
		{
			topMargin = topAdd.getHeight() + 2;
			graphics.drawImage(topAdd, screenWidth / 2, 1, Graphics.HCENTER
					| Graphics.TOP);
		}
		else
		{
			topMargin = 2;
		}

		// On screens taller than 320 the bottom banner is raised by the back image's height.
		if (screenHeight > 320)
		{
			drawBottom(graphics, backImageHeight);
		}
		else
		{
			drawBottom(graphics, 0);
		}

		// The bottom-left image shows the action pointerPressed performs for the current screen
		// state.
		if (screen == 1)
			graphics.drawImage(newLevelImage, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
		else if (screen == 0)
			graphics.drawImage(resetImage, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
		else if (screen == 2)
		{
			graphics.drawImage(resetImage, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
		}

		if (!ApplicationMidlet.isNokiaAsha501())
			graphics.drawImage(backImage, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);

	}
	/**
	 * Last offset given to drawBottom; pointerPressed reuses it to locate the bottom banner's
	 * touch area.
	 */
	private static int bottomOffset;
	public void drawBottom(Graphics graphics, int offset)
	{
		bottomOffset = offset;
		if (bottomAdd != null)
		{
			graphics.drawImage(bottomAdd, screenWidth / 2, screenHeight
					- offset, Graphics.HCENTER | Graphics.BOTTOM);
		}
	}

	protected void pointerPressed(int x, int y)
	{
		// The press point is kept for pointerDragged, which derives the swipe direction from it;
		// the touch areas are tested in order: bottom-left button, back button, top banner, bottom
		// banner.
		this.pressedY = y;
		this.pressedX = x;
		// button in the bottom-left corner
		if((x < resetImage.getWidth()) && (y > screenHeight-resetImage.getHeight()))
		{
			if (screen == 0) // reset
			{
				clearBalls();
				buildLevel(levels[levelIndex]);
				return;
			}
			else if (screen == 1) // next level
			{
				clearBalls();
				if (levelIndex < levels.length)
				{
					levelIndex = levelIndex + 1;
				}
				buildLevel(levels[levelIndex]);
				screen = 0;
				return;
			}
			else if (screen == 2)// last level over
			{
				// After the last level the first level is rebuilt before control returns to the
				// main canvas.
				clearBalls();
				levelIndex = 0;
				buildLevel(levels[levelIndex]);
				screen = 0;
				ApplicationMidlet.midlet.callMainCanvas();
			}
			return;
		}
		
		if ((x > screenWidth-backImage.getWidth() )&& (y > screenHeight-backImage.getHeight()  )) // backButton
		{
			if (!ApplicationMidlet.isNokiaAsha501())

				{
				ApplicationMidlet.midlet.callMainCanvas();
				return;
				}
		}

		if (topAdd != null) // add1

		{

			// The top banner's touch area is centred horizontally from y 1, where paint draws it;
			// a hit here does not return, so the bottom banner test still runs.
			if ((y > 1 && y < topAdd.getHeight()) && (x > (screenWidth / 2 - topAdd.getWidth() / 2) && (x < (screenWidth / 2 + topAdd.getWidth() / 2))))
			{
				ApplicationMidlet.midlet.iOpenUrl(topAddURL);
			}
		}

		if (bottomAdd != null) // add2

		{

			// The bottom banner's touch area leaves out the back button's column.
			if ((y > screenHeight - (bottomAdd.getHeight() + bottomOffset)) && (y < screenHeight - bottomOffset) && (x < (screenWidth  - backImage.getWidth())))
			{
				ApplicationMidlet.midlet.iOpenUrl(bottomAddURL);
				
				return;
			}
		}

	}

	private void clearBalls()
	{
		for (int i = 0; i < ballCount; i++)
		{
			if (balls[i] != null)
			{
				balls[i] = null;
			}
		}
	}

	protected void pointerReleased(int x, int y)
	{

	}

	protected void pointerDragged(int x, int y)
	{
		// Direction comes from the axis with the larger travel since the press: pressed at (50,50)
		// and dragged to (80,60) gives xDrift 30 over yDrift 10 with x grown, so RIGHT; ties go to
		// the vertical axis.
		int xDrift = 0, yDrift = 0, xVector = 0, yVector = 0, draggedDirection = -1;
		if (x > pressedX)
		{
			xDrift = x - pressedX;
			xVector = -1;
		}
		else
			xDrift = pressedX - x;

		if (y > pressedY)
		{
			yDrift = y - pressedY;
			yVector = -1;
		}
		else
			yDrift = pressedY - y;

		if (xDrift > yDrift)
		{
			if (xVector == -1)
				draggedDirection = BouncingBall.RIGHT;
			else
				draggedDirection = BouncingBall.LEFT;
		}
		else
		{
			if (yVector == -1)
				draggedDirection = BouncingBall.DOWN;
			else
				draggedDirection = BouncingBall.UP;
		}

		// Drags are ignored while any ball moves; otherwise each stopped ball strictly containing
		// the point starts, and its reset position becomes where it stands.
		boolean isAnyBallInMotion = false;
		for (int i = 0; i < ballCount; i++)
		{
			if (balls[i] != null && !balls[i].isStop)
			{
				isAnyBallInMotion = true;
				break;
			}
		}
		if (!isAnyBallInMotion)
		{
			for (int i = 0; i < ballCount; i++)
			{
				if (balls[i] != null)
				{
					if (x > balls[i].ballX
							&& x < balls[i].ballX + ballW
							&& y > balls[i].ballY
							&& y < balls[i].ballY + ballH
							&& balls[i].isStop == true)
					{
						balls[i].isStop = false;
						balls[i].iballX = balls[i].ballX;
						balls[i].iballY = balls[i].ballY;
						balls[i].setDirection(draggedDirection);
					}
				}
			}
		}
	}

	public void adsReceived(Vector adsImage, GetAds getAds)
	{

	}

	public void commandAction(Command c, Displayable d)
	{
		if (c == backCommand)

		{
			// The back command posts the right soft key to keyPressed before returning to the main
			// canvas.
			this.keyPressed(Constants.RIGHT_SOFT_KEY);
			ApplicationMidlet.midlet.callMainCanvas();
		}

	}

	/**
	 * These static helpers give BannerAdLoader and AdRefreshRunnable access to private canvas state.
	 */
	static void refreshAds(MainGameCanvas canvas)
	{
		canvas.loadAds();
	}

	static int getTopMargin(MainGameCanvas canvas)
	{
		return canvas.topMargin;
	}

	// moves every ball and the top margin down by the given offset
	static void shiftBallsDown(MainGameCanvas canvas, int offset)
	{
		// topMargin moves with the balls so that ySpace, and with it the grid alignment check,
		// matches the new row positions.
		canvas.topMargin += offset;
		for (int i = 0; i < canvas.ballCount; i++)
		{
			if (canvas.balls[i] != null)
			{
				canvas.balls[i].ballY += offset;
			}
		}
	}

	/**
	 * Starts at 1 so that the first ad received goes to the top banner.
	 */
	private int adCounter = 1;
}
