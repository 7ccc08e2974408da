/*
 * Carries one notification record as a serializable bean with no behaviour beyond paired getters
 * and setters. Each pair names its JSON key in @JSONHint, so JSONIC reads and writes the same key
 * for a property. Version bounds are kept as plain strings, so any ordering or comparison of them
 * happens outside this class.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

@SuppressWarnings("serial")
public class NotificationInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * This is an int, so a payload without notificationId leaves the default 0 after a JSONIC
	 * parse.
	 */
	private int mNotificationId;
	private String mUrl;
	private int mImportance;
	private boolean mForceUpdateFlag;
	private String mLanguage;
	private String mUploadOS;
	private String mProductName;
	private String mValue;
	/**
	 * The upper and lower firmware versions are independent strings, and nothing here relates one
	 * to the other or validates one against the other.
	 */
	private String mUpperFwVersion;
	private String mLowerFwVersion;
	private String mUpperUploaderVersion;
	private String mLowerUploaderVersion;

	@JSONHint(name = "importance")
	public int getImportance() {
		return mImportance;
	}

	@JSONHint(name = "language")
	public String getLanguage() {
		return mLanguage;
	}

	/**
	 * The JSON key spells FW in capitals although the accessor names use Fw, so matching a payload
	 * depends on the hint, not on the method name.
	 */
	@JSONHint(name = "lowerFWVersion")
	public String getLowerFwVersion() {
		return mLowerFwVersion;
	}

	@JSONHint(name = "lowerUploaderVersion")
	public String getLowerUploaderVersion() {
		return mLowerUploaderVersion;
	}

	@JSONHint(name = "notificationId")
	public int getNotificationId() {
		return mNotificationId;
	}

	@JSONHint(name = "productName")
	public String getProductName() {
		return mProductName;
	}

	@JSONHint(name = "uploadOS")
	public String getUploadOS() {
		return mUploadOS;
	}

	@JSONHint(name = "upperFWVersion")
	public String getUpperFwVersion() {
		return mUpperFwVersion;
	}

	@JSONHint(name = "upperUploaderVersion")
	public String getUpperUploaderVersion() {
		return mUpperUploaderVersion;
	}

	@JSONHint(name = "url")
	public String getUrl() {
		return mUrl;
	}

	@JSONHint(name = "value")
	public String getValue() {
		return mValue;
	}

	/**
	 * The key keeps the is prefix, isForceUpdateFlag, on both getter and setter, so the JSON
	 * property is not the bare forceUpdateFlag name.
	 */
	@JSONHint(name = "isForceUpdateFlag")
	public boolean isForceUpdateFlag() {
		return mForceUpdateFlag;
	}

	@JSONHint(name = "isForceUpdateFlag")
	public void setForceUpdateFlag(boolean aForceUpdateFlag) {
		mForceUpdateFlag = aForceUpdateFlag;
	}

	@JSONHint(name = "importance")
	public void setImportance(int aImportance) {
		mImportance = aImportance;
	}

	@JSONHint(name = "language")
	public void setLanguage(String aLanguage) {
		mLanguage = aLanguage;
	}

	@JSONHint(name = "lowerFWVersion")
	public void setLowerFwVersion(String aLowerFwVersion) {
		mLowerFwVersion = aLowerFwVersion;
	}

	@JSONHint(name = "lowerUploaderVersion")
	public void setLowerUploaderVersion(String aLowerUploaderVersion) {
		mLowerUploaderVersion = aLowerUploaderVersion;
	}

	@JSONHint(name = "notificationId")
	public void setNotificationId(int aNotificationId) {
		mNotificationId = aNotificationId;
	}

	@JSONHint(name = "productName")
	public void setProductName(String aProductName) {
		mProductName = aProductName;
	}

	@JSONHint(name = "uploadOS")
	public void setUploadOS(String aUploadOS) {
		mUploadOS = aUploadOS;
	}

	@JSONHint(name = "upperFWVersion")
	public void setUpperFwVersion(String aUpperFwVersion) {
		mUpperFwVersion = aUpperFwVersion;
	}

	@JSONHint(name = "upperUploaderVersion")
	public void setUpperUploaderVersion(String aUpperUploaderVersion) {
		mUpperUploaderVersion = aUpperUploaderVersion;
	}

	@JSONHint(name = "url")
	public void setUrl(String aUrl) {
		mUrl = aUrl;
	}

	@JSONHint(name = "value")
	public void setValue(String aValue) {
		mValue = aValue;
	}

}
