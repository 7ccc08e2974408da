/*
 * Builds the fixed 5-byte disconnect request: the DISCONNECT id byte, then a little-endian 32-bit
 * length of 0 because nothing follows it. All response parsing is left to Command's defaults, so
 * only the common and error headers are read.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command;

import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.CommandId;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DisconnectCommand extends Command {

    private static final int REQUEST_SIZE = 5;

    private DisconnectCommand() {}

    public static DisconnectCommand create() {
        DisconnectCommand command = new DisconnectCommand();
        return command;
    }

    @Override
    public byte[] createRequest() {
        ByteBuffer buffer = ByteBuffer.allocate(REQUEST_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) CommandId.DISCONNECT.getCommandId());
        buffer.putInt(0);
        return buffer.array();
    }

    @Override
    public int getRequestHeaderSize() {
        return REQUEST_SIZE;
    }


}
