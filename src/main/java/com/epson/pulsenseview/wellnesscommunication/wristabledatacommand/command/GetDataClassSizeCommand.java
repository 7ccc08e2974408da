/*
 * Asks the device for the byte size of one record body, identified by class id and index, using
 * the BODY_SIZE element. createRequest packs a 10-byte little-endian request.
 * parseCommandResponseHeader checks the result byte, the length and the echoed class id, element
 * and index before storing the 32-bit size, which getDataClassSize then returns. There is no
 * payload, so the base class's zero payload size applies.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command;

import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.utility.BinaryUtils;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.CommandId;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.DataClassCommandResponseResult;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.DataClassElementId;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GetDataClassSizeCommand extends Command {
    /**
     * Request: 1 id + 4 length + 2 class id + 1 element + 2 index = 10, with COMMAND_SIZE 5 being
     * the part after the length field. Response header: 1 result + 2 class id + 1 element + 2
     * index + 4 size = 10.
     */
    private static final int REQUEST_SIZE = 10;
    private static final int RESPONSE_SIZE = 10;
    private static final int COMMAND_SIZE = 5;

    private int dataClassId;
    private int index;
    /**
     * Kept as a long so the unsigned 32-bit size stays positive above 2,147,483,647. It stays 0
     * until a header parses successfully.
     */
    private long dataClassSize;

    private GetDataClassSizeCommand() {}

    public static GetDataClassSizeCommand create(int dataClassId, int index) {
        GetDataClassSizeCommand command = new GetDataClassSizeCommand();
        command.dataClassId = dataClassId;
        command.index = index;
        return command;
    }

    @Override
    public byte[] createRequest() {
        ByteBuffer buffer = ByteBuffer.allocate(REQUEST_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) CommandId.GET_DATA.getCommandId());
        buffer.putInt(COMMAND_SIZE);
        buffer.putShort((short) dataClassId);
        buffer.put(DataClassElementId.BODY_SIZE.getValue());
        buffer.putShort((short) index);
        return buffer.array();
    }

    @Override
    public ErrorCode parseCommandResponseHeader(byte[] commandResponseHeader) {
        if (commandResponseHeader == null || commandResponseHeader.length == 0) {
            return ErrorCode.CommandParseResponseError;
        }
        ByteBuffer buffer = ByteBuffer.wrap(commandResponseHeader).order(ByteOrder.LITTLE_ENDIAN);
        ErrorCode errorCode =
                DataClassCommandResponseResult.fromResult((BinaryUtils.unsigned(buffer.get()))).getErrorCode();
        if (errorCode != ErrorCode.NoError) {
            return errorCode;
        }
        if (commandResponseHeader.length < getCommandResponseHeaderSize()) {
            return ErrorCode.CommandParseResponseError;
        }
        // A mismatch in the echoed class id, element or index rejects the reply, so a response
        // belonging to another request is not taken as this record's size.
        if (BinaryUtils.unsigned(buffer.getShort()) != dataClassId) {
            return ErrorCode.CommandParseResponseError;
        }
        if (BinaryUtils.unsigned(buffer.get()) != DataClassElementId.BODY_SIZE.getValue()) {
            return ErrorCode.CommandParseResponseError;
        }
        if (BinaryUtils.unsigned(buffer.getShort()) != index) {
            return ErrorCode.CommandParseResponseError;
        }
        dataClassSize = BinaryUtils.unsigned(buffer.getInt());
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

    public long getDataClassSize() {
        return dataClassSize;
    }
}
