/*
 * Maps each download filter to the byte that getValue returns. NotUploaded is 0x01 both here and
 * in UploadFlag, but Uploaded and PartiallyUploaded are 0x02 and 0x03 here against 0x00 and 0x02
 * there.
 */
package com.epson.pulsenseview.wellnesscommunication.constant;

/**
 * IndexTableフィルターのエノミレーターです.
 */
public enum IndexTableFilter {
    /**
     * フィルター未指定
     */
    None(0x00),

    /**
     * 未転送のみダウンロード
     */
    NotUploaded(0x01),

    /**
     * 転送済みのみダウンロード
     */
    Uploaded(0x02),

    /**
     * 一部転送済みのみダウンロード
     */
    PartiallyUploaded(0x03);

    private byte value;

    IndexTableFilter(int value) {
        this.value = Integer.valueOf(value).byteValue();
    }

    public byte getValue() {
        return value;
    }
}
