/*
 * Maps each upload state to a one-byte value through getValue. The values 0x00 to 0x02 fit in a
 * byte, so the constructor's narrowing loses nothing.
 */
package com.epson.pulsenseview.wellnesscommunication.constant;

/**
 * アップロードフラグのエノミレーターです.
 */
public enum UploadFlag {
    /**
     * 転送済み
     */
    Uploaded(0x00),

    /**
     * 未転送
     */
    NotUploaded(0x01),

    /**
     * 一部転送済み
     */
    PartiallyUploaded(0x02);

    private byte value;

    UploadFlag(int value) {
        this.value = Integer.valueOf(value).byteValue();
    }

    public byte getValue() {
        return value;
    }
}
