/*
 * Holds a firmware version string and an int initial-setting value, each paired with a boolean
 * flag, isVersion or isInitialSetting, with all four named for JSON through JSONHint.
 */
package com.epson.view.ble.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

public class DeviceFirmwareInfo implements Serializable {
	private String mVersion;
	private int mInitialSetting;
	/**
	 * Nothing here ties these flags to their fields; they stay false, and mVersion stays null,
	 * until their setters run.
	 */
	private boolean mIsVersion;
	private boolean mIsInitialSetting;

	@JSONHint(name = "version")
	public String getVersion() {
		return mVersion;
	}

	@JSONHint(name = "initialSetting")
	public int getInitialSetting() {
		return mInitialSetting;
	}

	@JSONHint(name = "isVersion")
	public boolean getIsVersion() {
		return mIsVersion;
	}

	@JSONHint(name = "isInitialSetting")
	public boolean getIsInitialSetting() {
		return mIsInitialSetting;
	}

	@JSONHint(name = "version")
	public void setVersion(String version) {
		mVersion = version;
	}

	@JSONHint(name = "initialSetting")
	public void setInitialSetting(int initialSetting) {
		mInitialSetting = initialSetting;
	}

	@JSONHint(name = "isVersion")
	public void setIsVersion(boolean isVersion) {
		mIsVersion = isVersion;
	}

	@JSONHint(name = "isInitialSetting")
	public void setIsInitialSetting(boolean isInitialSetting) {
		mIsInitialSetting = isInitialSetting;
	}
}
