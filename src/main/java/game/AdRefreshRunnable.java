/*
 * Wakes every 15 seconds on its own thread to refresh the game canvas's ads, and an interrupt
 * during the sleep ends the loop.
 */
package game;

final class AdRefreshRunnable implements Runnable
{

	private final MainGameCanvas canvas;

	AdRefreshRunnable(MainGameCanvas canvas)
	{
		this.canvas = canvas;
	}

	public final void run()
	{
		while (true)
		{
			try
			{
				Thread.sleep(15000);
				MainGameCanvas.refreshAds(canvas);
			}
			catch (InterruptedException ex)
			{
				break;
			}
		}
	}
}
