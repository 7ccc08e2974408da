/*
 * Reads the metadata block for one record of a data class, identified by class id and index. The
 * 10-byte request names the META_DATA element. parseCommandResponseHeader validates the reply and
 * records metaDataSize, which becomes getCommandResponsePayloadSize. The header must therefore be
 * parsed before parseCommandResponsePayload will accept a payload of exactly that length and store
 * it for getMetaData.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command;

import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.utility.BinaryUtils;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.CommandId;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.DataClassCommandResponseResult;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.DataClassElementId;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GetMetaDataCommand extends Command {

    /**
     * Same layout as the size query: 1 id + 4 length + 5 parameter bytes (2 class id, 1 element, 2
     * index) = 10. The response header is 1 result + 2 + 1 + 2 + 4 size = 10.
     */
    private static final int REQUEST_SIZE = 10;
    private static final int RESPONSE_SIZE = 10;

    private static final int COMMAND_SIZE = 5;

    private int dataClassId;
    private int index;
    private int metaDataSize;
    /**
     * Null until a payload parse succeeds; it then holds the array that was passed in, not a copy.
     */
    private byte[] metaData;

    private GetMetaDataCommand() {}

    public static GetMetaDataCommand create(int dataClassId, int index) {
        GetMetaDataCommand command = new GetMetaDataCommand();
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
        buffer.put(DataClassElementId.META_DATA.getValue());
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
        if (BinaryUtils.unsigned(buffer.getShort()) != dataClassId) {
            return ErrorCode.CommandParseResponseError;
        }
        // Masking with 0xff compares the element id as 0–255, matching the unsigned byte read from
        // the reply even when the id's high bit is set.
        if (BinaryUtils.unsigned(buffer.get()) != (DataClassElementId.META_DATA.getValue() & 0xff)) {
            return ErrorCode.CommandParseResponseError;
        }
        if (BinaryUtils.unsigned(buffer.getShort()) != index) {
            return ErrorCode.CommandParseResponseError;
        }
        metaDataSize = (int) BinaryUtils.unsigned(buffer.getInt());
        return ErrorCode.NoError;
    }

    @Override
    public ErrorCode parseCommandResponsePayload(byte[] commandResponsePayload) {
        // Before any header parse metaDataSize is 0, so only an empty payload passes. A failed
        // check leaves the previous metaData in place.
        if (commandResponsePayload == null || commandResponsePayload.length != getCommandResponsePayloadSize()) {
            return ErrorCode.CommandParseResponseError;
        }
        metaData = commandResponsePayload;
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
    public int getCommandResponsePayloadSize() {
        return metaDataSize;
    }

    /**
     * Returns the stored array itself, so changes made by a caller show up in later calls.
     */
    public byte[] getMetaData() {
        return metaData;
    }

    /**
     * Matches the base default: metadata transfers do not request progress notification.
     */
    @Override
    public boolean isNotifyProgess() {
        return false;
    }

}
