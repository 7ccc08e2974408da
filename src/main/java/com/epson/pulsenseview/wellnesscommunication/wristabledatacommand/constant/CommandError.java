/*
 * Maps the two-byte error codes a device can report onto the app's ErrorCode values, with Unknown
 * (0xFFFF) as the fallback.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant;

import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;

public enum CommandError {
    IdError(0x0101, ErrorCode.CommandUndefined),
    DataSizeError(0x0102, ErrorCode.CommandInvalidSize),
    SequenceError(0x0103, ErrorCode.CommandSequenceError),
    InvalidParameter(0x0104, ErrorCode.CommandInvalidParameter),
    NotAvailable(0x0201, ErrorCode.CommandNotAvailable),
    ExecutionFailure(0x0202, ErrorCode.CommandExecutionFailure),
    FlashLocked(0x0203, ErrorCode.CommandFlashLocked),
    IsBusy(0xF001, ErrorCode.CommandIsBusy),
    Unknown(0xFFFF, ErrorCode.CommandUnknownError);

    public final int commandError;
    public final ErrorCode errorCode;

    private CommandError(int commandError, ErrorCode errorCode) {
        this.commandError = commandError;
        this.errorCode = errorCode;
    }

    /**
     * Linear scan over all constants. For example, 0x0203 returns FlashLocked, and an unlisted
     * value such as 0x0105 returns Unknown.
     */
    public static CommandError fromCommandError(int value) {
        for (CommandError errorCode : CommandError.values()) {
            if (errorCode.commandError == value) {
                return errorCode;
            }
        }
        return Unknown;
    }
}
