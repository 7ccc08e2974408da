package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * A source class that saves activity status change information of section of multi-modes.
 * <p/>
 * This source class is Driver interface only. Never accesses from application.
 */
public class MultiMeasureStatusInfo {
	/** Elapsed time from activity start. (0.1s unit.) */
	public long ulElapsedTime;
	/** Section characters. */
	public long[] ucSectionCharacter;
	/** Status change time. */
	public UtcInfo stChangeTime;
}
