/*
 * Sets up a free entry point before startup. It tags selected screens in TrainGame.screenTitles as
 * paid-only or paid-exclusive and records a first-launch time. The static block sets
 * paidTrialCount to 1 when the class initializes, so stop takes the quitdemo request path.
 */
package com.welvitro.mobile.train;

import java.util.Calendar;

public class InitFree extends Init
{
	static
	{
		AppContext.paidTrialCount = 1;
	}

    public InitFree()
    {
		new LaunchConfig().apply();
		
		String online = (String)AppSettings.store.get("3.9");
		String online2 = (String)AppSettings.store.get("4.0");
		Boolean freeFlag = (Boolean)AppSettings.store.get(AppSettings.KEY_FREE_FLAG);
		// Five screens get paidOnlyTag if any value is stored under "3.9" or "4.0", or the free
		// flag is stored as false; a missing free flag counts like true. Otherwise they get
		// paidExclTag, as maze, math and the three custom screens always do.
		if (online != null || online2 != null || (freeFlag != null && !freeFlag.booleanValue()))
		{
			TrainGame.screenTitles.put("dots", AppContext.paidOnlyTag);
			TrainGame.screenTitles.put("music", AppContext.paidOnlyTag);
			TrainGame.screenTitles.put("scratch", AppContext.paidOnlyTag);
			TrainGame.screenTitles.put("paint", AppContext.paidOnlyTag);
			TrainGame.screenTitles.put("bricks", AppContext.paidOnlyTag);
		}
		else
		{
			TrainGame.screenTitles.put("dots", AppContext.paidExclTag);
			TrainGame.screenTitles.put("music", AppContext.paidExclTag);
			TrainGame.screenTitles.put("scratch", AppContext.paidExclTag);
			TrainGame.screenTitles.put("paint", AppContext.paidExclTag);
			TrainGame.screenTitles.put("bricks", AppContext.paidExclTag);
		}
		TrainGame.screenTitles.put("maze", AppContext.paidExclTag);
		TrainGame.screenTitles.put("math", AppContext.paidExclTag);
		
		TrainGame.screenTitles.put("cust.scratch", AppContext.paidExclTag);
		TrainGame.screenTitles.put("cust.puzzle", AppContext.paidExclTag);
		TrainGame.screenTitles.put("cust.paint", AppContext.paidExclTag);	
		
		// Written once: only when nothing is stored under "4.1" is the current time's string form
		// put there and saved at once, so later launches keep the first value.
		String firstLaunch = (String)AppSettings.store.get("4.1");
		if (firstLaunch == null)
		{
			Calendar calendar = Calendar.getInstance();
			AppSettings.store.put("4.1", "" + calendar.getTime());
			AppSettings.store.save();
		}
    }
}
