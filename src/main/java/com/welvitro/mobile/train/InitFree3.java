/*
 * Sets paidTrialCount to 1 and reapplies LaunchConfig3; no screen tags change.
 */
package com.welvitro.mobile.train;

public class InitFree3 extends Init3
{
	static
	{
		AppContext.paidTrialCount = 1;
	}

    public InitFree3()
    {
		new LaunchConfig3().apply();
    }
}
