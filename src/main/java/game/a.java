package game;

final class a implements Runnable
{

	private final MainGameCanvas canvas;

	a(MainGameCanvas canvas)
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
