/*
 * Holds the four string criteria of a notification search as a serializable bean. Each property
 * maps to its JSON key through @JSONHint, with the getter and setter of a pair sharing that key.
 * Unlike NotificationInfo, it carries a single uploader version and a single firmware version
 * rather than an upper and lower pair.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

@SuppressWarnings("serial")
public class NotificationSearchCondition implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mProductName;
	private String mUploadOS;
	private String mUploaderVersion;
	private String mFwVersion;

	@JSONHint(name = "fwVersion")
	public String getFwVersion() {
		return mFwVersion;
	}

	@JSONHint(name = "productName")
	public String getProductName() {
		return mProductName;
	}

	@JSONHint(name = "uploadOS")
	public String getUploadOS() {
		return mUploadOS;
	}

	@JSONHint(name = "uploaderVersion")
	public String getUploaderVersion() {
		return mUploaderVersion;
	}

	@JSONHint(name = "fwVersion")
	public void setFwVersion(String aFwVersion) {
		mFwVersion = aFwVersion;
	}

	@JSONHint(name = "productName")
	public void setProductName(String aProductName) {
		mProductName = aProductName;
	}

	@JSONHint(name = "uploadOS")
	public void setUploadOS(String aUploadOS) {
		mUploadOS = aUploadOS;
	}

	@JSONHint(name = "uploaderVersion")
	public void setUploaderVersion(String aUploaderVersion) {
		mUploaderVersion = aUploaderVersion;
	}
}
