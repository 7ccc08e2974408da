package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Compound Structure
 * <p/>
 * This data is stored in the lap data.
 */
public class LapMultiInfo {
	/** Structure that stores only lap data of Run */
	public LapInfo unionLap;
	/** Structure that stores only lap data of Swim */
	public LapSwimInfo unionLapSwim;
}
