/*
 * Builds the fixed 5-byte connect request: the CONNECT id byte followed by a little-endian 32-bit
 * length of 0, since no parameters follow. Response handling is inherited unchanged from Command.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command;

import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.CommandId;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ConnectCommand extends Command {

    private static final int REQUEST_SIZE = 5;

    private ConnectCommand() {}

    public static ConnectCommand create() {
        ConnectCommand command = new ConnectCommand();
        return command;
    }

    @Override
    public byte[] createRequest() {
        ByteBuffer buffer = ByteBuffer.allocate(REQUEST_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) CommandId.CONNECT.getCommandId());
        buffer.putInt(0);
        return buffer.array();
    }

    @Override
    public int getRequestHeaderSize() {
        return REQUEST_SIZE;
    }
}
