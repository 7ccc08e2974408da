/*
 * Element ids within a data class, kept as single bytes so they can be written straight into a
 * request.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant;

public enum DataClassElementId {
    BODY(0x00),
    COUNT(0x01),
    INDEX_TABLE(0x02),
    BODY_SIZE(0x41),
    UPLOAD_FLAG(0x42),
    META_DATA(0x80);

    private byte value;

    private DataClassElementId(int value) {
        // Stored as a signed byte, so META_DATA's 0x80 reads back as -128.
        this.value = ((Integer)value).byteValue();
    }

    public byte getValue() {
        return this.value;
    }
}
