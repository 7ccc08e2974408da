/*
 * Builds the fixed 5-byte reset request: the RESET id byte followed by a little-endian 32-bit
 * length of 0, as no parameters follow. Responses go through Command's default parsing of the
 * common and error headers.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command;

import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant.CommandId;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ResetCommand extends Command {

    private static final int REQUEST_SIZE = 5;

    private ResetCommand() {}

    public static ResetCommand create() {
        ResetCommand command = new ResetCommand();
        return command;
    }

    @Override
    public byte[] createRequest() {
        ByteBuffer buffer = ByteBuffer.allocate(REQUEST_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) CommandId.RESET.getCommandId());
        buffer.putInt(0);
        return buffer.array();
    }

    @Override
    public int getRequestHeaderSize() {
        return REQUEST_SIZE;
    }

}
