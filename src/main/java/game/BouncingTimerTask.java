/*
 * Timer task that repaints its canvas each time it runs, driving paint-based animation.
 */
package game;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

public class BouncingTimerTask extends TimerTask
{

	private Canvas canvas;

	public BouncingTimerTask(Canvas c)
	{
		canvas = c;
	}

	public void run()
	{
		canvas.repaint();
	}
}
