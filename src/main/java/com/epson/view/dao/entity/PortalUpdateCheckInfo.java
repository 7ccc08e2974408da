/*
 * Keeps the time of the last portal check as a string, and whether the portal notification was
 * checked, as a serializable bean. Unlike the neighbouring entities, it carries no @JSONHint
 * annotations.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

@SuppressWarnings("serial")
public class PortalUpdateCheckInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mLastPortalCheckDatetime;
	private boolean mPortalNotificationChecked;

	public String getLastPortalCheckDatetime() {
		return mLastPortalCheckDatetime;
	}

	public boolean isPortalNotificationChecked() {
		return mPortalNotificationChecked;
	}

	public void setLastPortalCheckDatetime(String aLastPortalCheckDatetime) {
		mLastPortalCheckDatetime = aLastPortalCheckDatetime;
	}

	public void setPortalNotificationChecked(boolean aPortalNotificationChecked) {
		mPortalNotificationChecked = aPortalNotificationChecked;
	}

}
