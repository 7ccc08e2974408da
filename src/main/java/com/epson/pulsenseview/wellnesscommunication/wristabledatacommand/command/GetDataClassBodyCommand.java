/*
 * Requests a slice of a data class record body by class id, record index, byte offset and byte
 * count, and validates the reply header against those values. createRequest packs an 18-byte
 * little-endian request. parseCommandResponseHeader checks the result byte, then the echoed class
 * id, BODY element and index, and finally overwrites readOffset and readSize with the values the
 * device returned. Unlike the base, it asks for progress notification.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command;

import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.utility.BinaryUtils;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.CommandId;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.DataClassCommandResponseResult;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.DataClassElementId;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GetDataClassBodyCommand extends Command {

    /**
     * 18 = 1 id byte + 4 length bytes + 13 parameter bytes (2 class id, 1 element, 2 index, 4
     * offset, 4 size), and COMMAND_SIZE 13 is what the length field carries. The 14-byte response
     * header is 1 result byte plus the same 13.
     */
    private static final int REQUEST_SIZE = 18;
    private static final int RESPONSE_SIZE = 14;
    private static final int COMMAND_SIZE = 13;

    private int dataClassId;
    private int index;
    private int readOffset;
    private int readSize;

    private GetDataClassBodyCommand() {}

    public static GetDataClassBodyCommand create(int dataClassId, int index, int readOffset, int readSize) {
        GetDataClassBodyCommand command = new GetDataClassBodyCommand();
        command.dataClassId = dataClassId;
        command.index = index;
        command.readOffset = readOffset;
        command.readSize = readSize;
        return command;
    }

    @Override
    public byte[] createRequest() {
        ByteBuffer buffer = ByteBuffer.allocate(REQUEST_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) CommandId.GET_DATA.getCommandId());
        buffer.putInt(COMMAND_SIZE);
        // Class id and index are sent as 16 bits, and replies are compared as unsigned 16-bit
        // values against the stored ints, so both must lie in 0–65535 to match.
        buffer.putShort((short) dataClassId);
        buffer.put(DataClassElementId.BODY.getValue());
        buffer.putShort((short) index);
        buffer.putInt(readOffset);
        buffer.putInt(readSize);
        return buffer.array();
    }

    @Override
    public ErrorCode parseCommandResponseHeader(byte[] commandResponseHeader) {
        if (commandResponseHeader == null || commandResponseHeader.length == 0) {
            return ErrorCode.CommandParseResponseError;
        }
        ByteBuffer buffer = ByteBuffer.wrap(commandResponseHeader).order(ByteOrder.LITTLE_ENDIAN);

        // The result byte is checked before the length check, so a 1-byte header with a failure
        // result still yields that result's ErrorCode rather than a parse error.
        ErrorCode errorCode = DataClassCommandResponseResult.fromResult((BinaryUtils.unsigned(buffer.get()))).getErrorCode();
        if (errorCode != ErrorCode.NoError) {
            return errorCode;
        }
        if (commandResponseHeader.length < getCommandResponseHeaderSize()) {
            return ErrorCode.CommandParseResponseError;
        }
        if (BinaryUtils.unsigned(buffer.getShort()) != dataClassId) {
            return ErrorCode.CommandParseResponseError;
        }
        if (BinaryUtils.unsigned(buffer.get()) != DataClassElementId.BODY.getValue()) {
            return ErrorCode.CommandParseResponseError;
        }
        if (BinaryUtils.unsigned(buffer.getShort()) != index) {
            return ErrorCode.CommandParseResponseError;
        }
        readOffset = (int) BinaryUtils.unsigned(buffer.getInt());
        readSize = (int) BinaryUtils.unsigned(buffer.getInt());
        return ErrorCode.NoError;
    }

    @Override
    public int getRequestHeaderSize() {
        return REQUEST_SIZE;
    }

    @Override
    public int getCommandResponseHeaderSize() {
        return RESPONSE_SIZE;
    }

    @Override
    public boolean isNotifyProgess() {
        return true;
    }
}
