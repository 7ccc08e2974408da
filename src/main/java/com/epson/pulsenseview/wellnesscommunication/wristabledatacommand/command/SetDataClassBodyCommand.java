/*
 * Writes bytes into a data class record body on the device at a given offset, identified by class
 * id and index. createRequest appends the body after an 18-byte little-endian header whose length
 * field counts the 13 parameter bytes plus the body. parseCommandResponseHeader checks only the
 * result byte and the echoed class id, BODY element and index, leaving the last eight bytes of the
 * 14-byte reply header unread.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command;

import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.utility.BinaryUtils;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.CommandId;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.DataClassCommandResponseResult;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.DataClassElementId;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SetDataClassBodyCommand extends Command {

    /**
     * Header: 1 id + 4 length + 2 class id + 1 element + 2 index + 4 offset + 4 body length = 18.
     * The request grows by the body size.
     */
    private static final int REQUEST_SIZE = 18;
    private static final int RESPONSE_SIZE = 14;
    private static final int COMMAND_SIZE = 13;

    private int dataClassId;
    private int index;
    private int writeOffset;
    private byte[] body;

    private SetDataClassBodyCommand() {}

    public static SetDataClassBodyCommand create(int dataClassId, int index, int writeOffset, byte[] body) {
        SetDataClassBodyCommand command = new SetDataClassBodyCommand();
        command.dataClassId = dataClassId;
        command.index = index;
        command.writeOffset = writeOffset;
        // The body is cloned so later changes to the caller's array do not alter the request. A
        // null body throws NullPointerException here.
        command.body = body.clone();
        return command;
    }

    @Override
    public byte[] createRequest() {
        // For a 100-byte body the request is 118 bytes and the length field holds 113: the 13
        // parameter bytes plus the body.
        ByteBuffer buffer = ByteBuffer.allocate(REQUEST_SIZE + body.length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) CommandId.SET_DATA.getCommandId());
        buffer.putInt(COMMAND_SIZE + body.length);
        buffer.putShort((short) dataClassId);
        buffer.put(DataClassElementId.BODY.getValue());
        buffer.putShort((short) index);
        buffer.putInt(writeOffset);
        buffer.putInt(body.length);
        buffer.put(body);
        return buffer.array();
    }

    @Override
    public ErrorCode parseCommandResponseHeader(byte[] commandResponseHeader) {
        if (commandResponseHeader == null || commandResponseHeader.length == 0) {
            return ErrorCode.CommandParseResponseError;
        }
        ByteBuffer buffer = ByteBuffer.wrap(commandResponseHeader).order(ByteOrder.LITTLE_ENDIAN);

        // A non-OK result returns before the length check, so a 1-byte reply header with a failure
        // result still reports that result.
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
        // 実行結果はここには無い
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


}
