package com.welvitro.mobile.train.customize;

/**
 * Screen density (dots per inch) and diagonal (whole inches) of the device.
 */
public class DeviceMetrics {
	public int densityDpi;
	public int inches;

	public DeviceMetrics(int densityDpi, int inches) {
		this.densityDpi = densityDpi;
		this.inches = inches;
	}
}
