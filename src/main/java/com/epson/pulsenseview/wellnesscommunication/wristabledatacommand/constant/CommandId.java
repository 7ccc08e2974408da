/*
 * Command identifiers, sent as the first byte of a request, as SetDataClassUploadFlagCommand does
 * with SET_DATA (0x21).
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.constant;

public enum CommandId {
    CONNECT(0x00),
    DISCONNECT(0x01),
    GET_DATA(0x20),
    SET_DATA(0x21),
    DELETE_DATA(0x22),
    RESET(0x30),
    ERROR_RESPONSE(0xf0);

    private int commandId;

    private CommandId(int commandId) {
        this.commandId = commandId;
    }

    public int getCommandId() {
        return this.commandId;
    }
}
