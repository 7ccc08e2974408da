/*
 * Translates the result byte at the start of a data-class response into an ErrorCode, and sends
 * every unlisted value to UnknownError.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant;

import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;

public enum DataClassCommandResponseResult {
    Success(0x00, ErrorCode.NoError),
    InvalidDataClassId(0x01, ErrorCode.DataClassInvalidDataClassId),
    InvalidElementID(0x02, ErrorCode.DataClassInvalidElementId),
    InvalidIndex(0x03, ErrorCode.DataClassInvalidIndex),
    InvalidFilter(0x04, ErrorCode.DataClassInvalidFilter),
    InvalidOperation(0x05, ErrorCode.DataClassInvalidOperation),
    InvalidOffset(0x06, ErrorCode.DataClassInvalidOffset),
    InvalidSize(0x07, ErrorCode.DataClassInvalidSize),
    UnknownError(0xff, ErrorCode.DataClassUnknownError);

    private final int result;
    private final  ErrorCode errorCode;

    private DataClassCommandResponseResult(int value, ErrorCode errorCode) {
        this.result = value;
        this.errorCode = errorCode;
    }

    /**
     * Callers pass the result byte as unsigned (0 to 255). For example, 0x03 gives InvalidIndex,
     * which maps to DataClassInvalidIndex, and 0x08 falls through to UnknownError.
     */
    public static DataClassCommandResponseResult fromResult(int value) {
        for (DataClassCommandResponseResult errorCode : DataClassCommandResponseResult.values()) {
            if (errorCode.result == value) {
                return errorCode;
            }
        }
        return UnknownError;
    }

    public ErrorCode getErrorCode() {
        return this.errorCode;
    }
}
