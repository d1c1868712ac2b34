package com.welvitro.mobile.train;

/**
 * The splash page's loop: repaints it about 25 times a second while it is alive.
 */
class LoopThread extends Thread
{
	private final SplashScreen screen;

	LoopThread(SplashScreen screen)
	{
		this.screen = screen;
	}

	public void run()
	{
		while (screen.alive)
		{
			try
			{
				screen.repaintTask.start();
				screen.repaint();
				App.display.callSerially(screen.repaintTask);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			try { Thread.sleep(40); } catch (InterruptedException e) { }
		}
	}
}
