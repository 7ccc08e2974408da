/*
 * Holds the header fields shared by the two fixed-layout record decoders and maps a device model
 * to the packet id that chooses between them. Subclasses fill the public fields through the
 * setters during decode; each setter stores its argument and returns true.
 */
package app.device.record;

import app.device.protocol.DeviceModels;
import app.device.protocol.BasePacket;

public abstract class DeviceRecord extends BasePacket<DeviceRecord> {
    public int batchId;
    public int bufferLength;
    public int checksum;
    public int offsetValue;
    public int sampleCount;
    public String serialNumber;
    /**
     * CanopusRecord's decoder fills statusFlags; StandardRecord's layout has no such field and
     * does not set it.
     */
    public int statusFlags;
    /**
     * modelCode and serialNumber are decoded as raw UTF-8 text with no trimming, so padding bytes
     * stay in the string.
     */
    public String modelCode;
    public int revisionCode;
    public int typeId;

    /**
     * Returns the id the concrete decoders pass to the constructor: 0x5102 for the CanopusRecord
     * model group, 0x5100 for the StandardRecord group, and -1 for any other model. A null
     * modelType throws NullPointerException from the switch.
     */
    public static final int protocolIdFor(DeviceModels.ModelType modelType) {
        switch (modelType) {
            case MODEL_CANOPUS_PLUS:
            case MODEL_CANOPUS_HRM:
            case MODEL_MAIA3:
            case MODEL_MAIA3L:
            case MODEL_MAIA3ML:
            case MODEL_A660:
            case MODEL_A431:
                return 0x5102;
            case MODEL_A402:
            case MODEL_A401:
            case MODEL_A440:
            case MODEL_A410:
            case MODEL_A420:
            case MODEL_A430:
                return 0x5100;
            default:
                return -1;
        }
    }

    /**
     * Passes the packet id straight to BasePacket.
     */
    public DeviceRecord(int i) {
        super(i);
    }

    public boolean setBatchId(int i) {
        this.batchId = i;
        return true;
    }

    public boolean setChecksum(int i) {
        this.checksum = i;
        return true;
    }

    public boolean setBufferLength(int i) {
        this.bufferLength = i;
        return true;
    }

    public boolean setModelCode(String str) {
        this.modelCode = str;
        return true;
    }


    public boolean setOffsetValue(int i) {
        this.offsetValue = i;
        return true;
    }

    public boolean setSampleCount(int i) {
        this.sampleCount = i;
        return true;
    }

    public boolean setRevisionCode(int i) {
        this.revisionCode = i;
        return true;
    }

    public boolean setSerialNumber(String str) {
        this.serialNumber = str;
        return true;
    }

    public boolean setTypeId(int i) {
        this.typeId = i;
        return true;
    }

    public boolean setStatusFlags(int i) {
        this.statusFlags = i;
        return true;
    }
}
