package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Center position information structure for search the course information.
 * <p/>
 * This source class is Driver interface only.
 * Never accesses from application.
 */
public class RoutePosInfo {
	/** Route name. */
	public String ucRouteName;
	/** Point information. */
	public TrackPosInfo pRoutePoint;
	/** Course type. */
	public long usAttribute;
	/** Multi-course search Group ID. */
	public long ulID;
	/** Point count. */
	public long usCount;
	/** To record selected plan for display on GPS application. */
	public long ulPlanID;
	/** To record selected plan for display on GPS application. */
	public long ulPlanRouteID;
}
