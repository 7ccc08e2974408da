/*
 * Builds the SET_DATA request that sets the upload flag of one indexed entry in a data class, and
 * checks that the device's response header echoes the same class id, element id and index. All
 * fields are little-endian. The request is an 11-byte array: a 1-byte command id, a 4-byte size
 * (6), a 2-byte data class id, a 1-byte element id, a 2-byte index and a 1-byte flag. The response
 * header is 6 bytes: a 1-byte result, then the echoed 2-byte class id, 1-byte element id and
 * 2-byte index.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command;

import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.constant.UploadFlag;
import com.epson.pulsenseview.wellnesscommunication.utility.BinaryUtils;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.CommandId;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.DataClassCommandResponseResult;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.DataClassElementId;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SetDataClassUploadFlagCommand extends Command {
    /**
     * Bytes after the 5-byte id and size prefix: 2 + 1 + 2 + 1 = 6.
     */
    private static final int COMMAND_SIZE = 6;
    /**
     * 1-byte id + 4-byte size + 6 payload bytes = 11.
     */
    private static final int REQUEST_SIZE = 11;
    /**
     * 1 result byte + 2-byte class id + 1 element byte + 2-byte index.
     */
    private static final int RESPONSE_SIZE = 6;
    private int dataClassId;
    private int index;
    private UploadFlag uploadFlag;

    /**
     * The constructor is private, so this factory is the only way to build the command with its
     * three values set.
     */
    public static SetDataClassUploadFlagCommand create(int dataClassId, int index, UploadFlag uploadFlag) {
        SetDataClassUploadFlagCommand command = new SetDataClassUploadFlagCommand();
        command.dataClassId = dataClassId;
        command.index = index;
        command.uploadFlag = uploadFlag;
        return command;
    }

    @Override
    public byte[] createRequest() {
        ByteBuffer buffer = ByteBuffer.allocate(REQUEST_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte)CommandId.SET_DATA.getCommandId());
        buffer.putInt(COMMAND_SIZE);

        // Only the low 16 bits are written, so a value of 70000 goes out as 4464.
        buffer.putShort(((Integer)dataClassId).shortValue());
        buffer.put(DataClassElementId.UPLOAD_FLAG.getValue());
        buffer.putShort(((Integer)index).shortValue());
        buffer.put(uploadFlag.getValue());

        return buffer.array();
    }

    @Override
    public int getCommandResponseHeaderSize() {
        return RESPONSE_SIZE;
    }

    @Override
    public int getRequestHeaderSize() {
        return REQUEST_SIZE;
    }

    @Override
    public ErrorCode parseCommandResponseHeader(byte[] bytes) {
        if(bytes == null || bytes.length == 0) {
            return ErrorCode.CommandParseResponseError;
        }

        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);

        // The result byte is read before the length check, so a device error in a 1-byte response
        // is still reported as its specific ErrorCode.
        ErrorCode errorCode = DataClassCommandResponseResult.fromResult((int) BinaryUtils.unsigned(buffer.get())).getErrorCode();
        if(errorCode != ErrorCode.NoError) {
            return errorCode;
        }

        if(bytes.length < getCommandResponseHeaderSize()) {
            return ErrorCode.CommandParseResponseError;
        }

        // Read as unsigned, so 0xFFFF compares as 65535 and never equals a negative dataClassId.
        if((int)BinaryUtils.unsigned(buffer.getShort()) != dataClassId) {
            return ErrorCode.CommandParseResponseError;
        }

        if((int)BinaryUtils.unsigned(buffer.get()) != DataClassElementId.UPLOAD_FLAG.getValue()) {
            return ErrorCode.CommandParseResponseError;
        }

        if((int)BinaryUtils.unsigned(buffer.getShort()) != index) {
            return ErrorCode.CommandParseResponseError;
        }

        return ErrorCode.NoError;
    }

    private SetDataClassUploadFlagCommand() {
    }
}
