/*
 * Models one ball on the grid as a two-frame Sprite that moves in one of four directions,
 * advancing ballX or ballY by its velocity on each paint while it is not stopped. MainGameCanvas
 * positions balls with init and starts one by clearing isStop and calling setDirection. On a
 * collision it stops the mover and sets falseMove, and paint then keeps sliding that ball until it
 * lines up with a grid cell. The sprite image is reloaded for each direction and is scaled to the
 * canvas cell size unless the screen is 240 wide.
 */
package game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import garrelio.CommanFunctions;

public class BouncingBall
{

	private Sprite sprite;
	/**
	 * isStop true means the ball stands still on frame 0; every ball starts stopped.
	 */
	public boolean isStop = true, isStopHelper = false;
	/**
	 * iballX and iballY hold the position a ball returns to when it leaves the screen without
	 * having been hit; ballDirection uses the LEFT, RIGHT, UP and DOWN codes.
	 */
	public int ballDirection = 0, iballX, ballX, iballY, ballY, ballXVel,
			ballYVel;
	public static final int UP = 2, LEFT = 0, RIGHT = 1, DOWN = 3;
	/**
	 * Marks the ball that was struck; the canvas deletes such a ball once it is off screen instead
	 * of resetting it.
	 */
	public boolean gotHit = false;
	public boolean falseMove = false;
	public boolean falseMoveHelper = false;
	public int falseMoveCounter = 0;
	/**
	 * Last action passed to setDirection, including -1, which the canvas reads when judging which
	 * side a collision came from.
	 */
	public int direction = -1;
	private int animFrame = 0;
	private int animTick = 0;

	public BouncingBall()
	{
		Image image = null;
		try
		{
			image = Image.createImage("/templateRes/right.png");
			if (MainGameCanvas.screenWidth != 240)
				image = CommanFunctions.scale(image, MainGameCanvas.ballW,
						2 * MainGameCanvas.ballH);
			// The right-facing image holds its two frames stacked, so the frame height is half the
			// image: scaled to 25×50 it gives two 25×25 frames.
			sprite = new Sprite(image, image.getWidth(), image.getHeight() / 2);
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
	}

	/**
	 * The width and height arguments are not stored; x and y become both the current and the reset
	 * position.
	 */
	public void init(int width, int height, int x, int y, int dir,
			int xVelocity, int yVelocity)
	{
		ballX = x;
		iballX = x;
		ballY = y;
		iballY = y;
		ballDirection = dir;
		ballXVel = xVelocity;
		ballYVel = yVelocity;
	}

	/**
	 * An action of -1 records direction but keeps ballDirection and the sprite; a code outside 0–3
	 * sets ballDirection but loads no new image, and a load failure keeps the old sprite.
	 */
	public void setDirection(int action)
	{
		direction = action;
		try
		{

			if (action == -1)
			{
				return;
			}
			else
			{
				ballDirection = action;
			}
			
			if (ballDirection == RIGHT)
			{
				Image image = Image.createImage("/templateRes/right.png");
				if (MainGameCanvas.screenWidth != 240)
					image = CommanFunctions.scale(image, MainGameCanvas.ballW,
							2 * MainGameCanvas.ballH);
				sprite = new Sprite(image, image.getWidth(),
						image.getHeight() / 2);
			}
			else if (ballDirection == LEFT)
			{
				Image image = Image.createImage("/templateRes/left.png");
				if (MainGameCanvas.screenWidth != 240)
					image = CommanFunctions.scale(image, MainGameCanvas.ballW,
							2 * MainGameCanvas.ballH);
				sprite = new Sprite(image, image.getWidth(),
						image.getHeight() / 2);
			}
			else if (ballDirection == UP)
			{
				Image image = Image.createImage("/templateRes/up.png");
				if (MainGameCanvas.screenWidth != 240)
					image = CommanFunctions.scale(image, 2
							* MainGameCanvas.ballW, MainGameCanvas.ballH);
				// Up and down images hold their frames side by side, so the width is doubled in
				// scaling and halved per frame.
				sprite = new Sprite(image, image.getWidth() / 2,
						image.getHeight());
			}
			else if (ballDirection == DOWN)
			{
				Image image = Image.createImage("/templateRes/Down.png");
				if (MainGameCanvas.screenWidth != 240)
					image = CommanFunctions.scale(image, 2
							* MainGameCanvas.ballW, MainGameCanvas.ballH);
				sprite = new Sprite(image, image.getWidth() / 2,
						image.getHeight());
			}

		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Draws at the current position before moving, so each step shows on the next paint; while
	 * moving, the frame toggles between 0 and 1 every 15 paints.
	 */
	public void paint(Graphics graphics)
	{
		sprite.setRefPixelPosition(ballX, ballY);
		sprite.paint(graphics);
		if (isStop)
		{
			sprite.setFrame(0);
		}
		else
		{
			sprite.setFrame(animFrame);
			animTick++;
			if (animTick == 15)
			{
				animTick = 0;
				if (animFrame == 0)
					animFrame = 1;
				else
					animFrame = 0;
			}
		}
		if (!isStop)
			move();

		// keep sliding until the ball is aligned to the grid again
		if (falseMove)
		{
			move();
			if (ballDirection == RIGHT || ballDirection == LEFT)
			{
				// Alignment is measured from the grid origin: with xSpace 7 and ballW 25, ballX 57
				// ends the slide because 50 is a multiple of 25.
				if ((ballX - MainGameCanvas.xSpace) % MainGameCanvas.ballW == 0)
				{
					falseMove = false;
				}
			}
			else
			{
				if ((ballY - MainGameCanvas.ySpace) % MainGameCanvas.ballH == 0)
				{
					falseMove = false;
				}
			}

		}

	}

	/**
	 * Steps once along ballDirection by the matching velocity; an unknown direction leaves the
	 * ball where it is.
	 */
	private void move()
	{
		if (ballDirection == RIGHT)
		{
			ballX += ballXVel;
		}
		else if (ballDirection == LEFT)
		{
			ballX -= ballXVel;
		}
		else if (ballDirection == UP)
		{
			ballY -= ballYVel;
		}
		else if (ballDirection == DOWN)
		{
			ballY += ballYVel;
		}
	}

	public Sprite getSprite()
	{
		return sprite;
	}

}
