/*
 * Groups what is known about one paired device: a pairing id plus firmware, hardware and product
 * information objects held by reference. JSONIC maps the nested objects under the keys
 * firmwareInfo, hardwareInfo and productInfo, which are shorter than the accessor names, so
 * payloads must use the hinted keys.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

@SuppressWarnings("serial")
public class PairingDeviceInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mPairingId;
	/**
	 * The setters store the given object itself, so a caller that changes that object later also
	 * changes what this bean holds.
	 */
	private DeviceFirmwareInfo mFirmwareInformation;
	private DeviceHardwareInfo mHardwareInformation;
	private DeviceProductInfo mProductInformation;

	@JSONHint(name = "firmwareInfo")
	public DeviceFirmwareInfo getFirmwareInformation() {
		return mFirmwareInformation;
	}

	@JSONHint(name = "hardwareInfo")
	public DeviceHardwareInfo getHardwareInformation() {
		return mHardwareInformation;
	}

	@JSONHint(name = "pairingId")
	public String getPairingId() {
		return mPairingId;
	}

	@JSONHint(name = "productInfo")
	public DeviceProductInfo getProductInformation() {
		return mProductInformation;
	}

	@JSONHint(name = "firmwareInfo")
	public void setFirmwareInformation(DeviceFirmwareInfo aFirmwareInformation) {
		mFirmwareInformation = aFirmwareInformation;
	}

	@JSONHint(name = "hardwareInfo")
	public void setHardwareInformation(DeviceHardwareInfo aHardwareInformation) {
		mHardwareInformation = aHardwareInformation;
	}

	@JSONHint(name = "pairingId")
	public void setPairingId(String aPairingId) {
		mPairingId = aPairingId;
	}

	@JSONHint(name = "productInfo")
	public void setProductInformation(DeviceProductInfo aProductInformation) {
		mProductInformation = aProductInformation;
	}

}
