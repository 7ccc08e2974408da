/*
 * Fetches a data class's index table: the list of record indices the device holds for a class id
 * under a filter. The 9-byte request carries the class id, the INDEX_TABLE element and the filter.
 * parseCommandResponseHeader validates the echoed values and stores the table's byte length, which
 * then becomes getCommandResponsePayloadSize, so the header must be parsed before the payload.
 * parseCommandResponsePayload turns that payload into unsigned 16-bit indices held in indexTable.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command;

import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.constant.IndexTableFilter;
import com.epson.pulsenseview.wellnesscommunication.utility.BinaryUtils;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.CommandId;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.DataClassCommandResponseResult;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.DataClassElementId;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class GetDataClassIndexTableCommand extends Command {

    /**
     * Request: 1 id + 4 length + 2 class id + 1 element + 1 filter = 9, with COMMAND_SIZE 4 in the
     * length field. Response header: 1 result + 2 class id + 1 element + 1 filter + 4 table size =
     * 9.
     */
    private static final int REQUEST_SIZE = 9;
    private static final int RESPONSE_SIZE = 9;
    private static final int COMMAND_SIZE = 4;

    private int dataClassId;
    private IndexTableFilter filter;
    /**
     * Payload byte count from the last parsed header. It is 0 until then, so a payload parse
     * before the header accepts only an empty array.
     */
    private int indexTableSize;

    private List<Integer> indexTable = new ArrayList<>();

    private GetDataClassIndexTableCommand() {}

    public static GetDataClassIndexTableCommand create(int dataClassId, IndexTableFilter filter) {
        GetDataClassIndexTableCommand command = new GetDataClassIndexTableCommand();
        command.dataClassId = dataClassId;
        command.filter = filter;
        command.indexTableSize = 0;
        return command;
    }

    @Override
    public byte[] createRequest() {
        ByteBuffer buffer = ByteBuffer.allocate(REQUEST_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) CommandId.GET_DATA.getCommandId());
        buffer.putInt(COMMAND_SIZE);
        buffer.putShort((short) dataClassId);
        buffer.put(DataClassElementId.INDEX_TABLE.getValue());
        buffer.put(filter.getValue());
        return buffer.array();
    }

    @Override
    public ErrorCode parseCommandResponseHeader(byte[] commandResponseHeader) {
        if (commandResponseHeader == null || commandResponseHeader.length == 0) {
            return ErrorCode.CommandParseResponseError;
        }
        ByteBuffer buffer = ByteBuffer.wrap(commandResponseHeader).order(ByteOrder.LITTLE_ENDIAN);
        // A non-OK result byte returns its ErrorCode before the length is checked, so even a
        // 1-byte header reports the device's result.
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
        if (BinaryUtils.unsigned(buffer.get()) != DataClassElementId.INDEX_TABLE.getValue()) {
            return ErrorCode.CommandParseResponseError;
        }
        if (BinaryUtils.unsigned(buffer.get()) != filter.getValue()) {
            return ErrorCode.CommandParseResponseError;
        }
        indexTableSize = (int) BinaryUtils.unsigned(buffer.getInt());
        return ErrorCode.NoError;
    }

    @Override
    public ErrorCode parseCommandResponsePayload(byte[] commandResponsePayload) {
        // The payload length must equal the size from the header exactly. A mismatch returns a
        // parse error and leaves the previous table untouched, because clearing happens only after
        // this check.
        if (commandResponsePayload == null || commandResponsePayload.length != getCommandResponsePayloadSize()) {
            return ErrorCode.CommandParseResponseError;
        }
        if (commandResponsePayload.length == 0) {
            indexTable.clear();
            // indexTable無し・エラーでない
        } else {
            indexTable.clear();
            ByteBuffer buffer = ByteBuffer.wrap(commandResponsePayload).order(ByteOrder.LITTLE_ENDIAN);
            // Each pair of bytes is one little-endian unsigned index: a 4-byte payload 05 00 0A 01
            // yields [5, 266].
            while (buffer.hasRemaining()) {
                int index = (int) BinaryUtils.unsigned(buffer.getShort());
                indexTable.add(index);
            }
        }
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
        return indexTableSize;
    }

    /**
     * Returns the live list, not a copy, so the next payload parse clears and refills what callers
     * hold.
     */
    public List<Integer> getIndexTable() {
        return indexTable;
    }
}
