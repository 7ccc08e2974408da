/*
 * Base for the wristable data commands: each subclass builds a request byte array, and a response
 * is consumed in up to four parts: a 5-byte common header, a 2-byte error header, a
 * command-specific header and a payload. The size getters say how many bytes each part needs, and
 * the parse methods check those bytes and report an ErrorCode. The sizes depend on earlier parses,
 * so the error header size is 2 only after parseCommonResponseHeader has seen the error id. The
 * defaults here are zero sizes, NoError and no progress notification.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command;

import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.utility.BinaryUtils;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.CommandError;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.CommandId;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class Command {

    private static final int COMMON_RESPONSE_HEADER_SIZE = 5;
    private static final int ERROR_RESPONSE_HEADER_SIZE = 2;

    /**
     * Set only by parseCommonResponseHeader, which never clears it back to false; once set,
     * getErrorResponseHeaderSize returns 2 instead of 0.
     */
    public boolean isErrorResponse = false;

    public abstract byte[] createRequest();

    public abstract int getRequestHeaderSize();

    public int getCommonResponseHeaderSize() {
        return COMMON_RESPONSE_HEADER_SIZE;
    }


    public int getErrorResponseHeaderSize() {
        if (isErrorResponse) {
            return ERROR_RESPONSE_HEADER_SIZE;
        } else {
            return 0;
        }
    }

    public int getCommandResponseHeaderSize() {
        return 0;
    }

    public int getCommandResponsePayloadSize() {
        return 0;
    }

    /**
     * Only the first of the 5 bytes is inspected, and any command id other than the error-response
     * id still returns NoError.
     */
    public ErrorCode parseCommonResponseHeader(byte[] commonResponseHeader) {
        if (commonResponseHeader == null || commonResponseHeader.length < COMMON_RESPONSE_HEADER_SIZE) {
            return ErrorCode.UnknownError;
        }
        ByteBuffer buffer = ByteBuffer.wrap(commonResponseHeader).order(ByteOrder.LITTLE_ENDIAN);
        if (BinaryUtils.unsigned(buffer.get(0)) == CommandId.ERROR_RESPONSE.getCommandId()) {
            // 異常応答
            isErrorResponse = true;
        }
        return ErrorCode.NoError;
    }

    public ErrorCode parseErrorResponseHeader(byte[] errorResponseHeader) {
        if (errorResponseHeader == null || errorResponseHeader.length < ERROR_RESPONSE_HEADER_SIZE) {
            return ErrorCode.UnknownError;
        }
        ByteBuffer buffer = ByteBuffer.wrap(errorResponseHeader).order(ByteOrder.LITTLE_ENDIAN);
        // Reads the code as an unsigned little-endian 16-bit value, so bytes 0x01 0x02 give 0x0201
        // (513), then maps it through CommandError to the app's ErrorCode.
        int errorCode = BinaryUtils.unsigned(buffer.getShort(0));
        CommandError commandError = CommandError.fromCommandError(errorCode);
        return commandError.errorCode;

    }

    public ErrorCode parseCommandResponseHeader(byte[] commandResponseHeader) {
        return ErrorCode.NoError;
    }

    public ErrorCode parseCommandResponsePayload(byte[] commandResponsePayload) {
        return ErrorCode.NoError;
    }

    public boolean isNotifyProgess() {
        return false;
    }

}
