/*
 * Builds fixed 20-byte command frames and sends them over BLE through BleScanner: a mode switch
 * written as a characteristic and a pairing request written as a descriptor. Each method starts
 * from a frame filled with 0xAA, overwrites a header and its fields, records a command mode on
 * BlePeripheral, then hands the frame and callbacks to the write call. Neither method returns a
 * value, so results come back only through the supplied callbacks or listener.
 */
package app.ble;

import app.ble.transfer.ActionCallback;
import app.ble.transfer.ErrorCallback;
import app.ble2.BlePeripheral;
import app.ble2.BleScanner;

public class CommandSender {
    /**
     * send a mode(normal or command)
     * @param mode set mode (0: normal, 1:command)
     */
    public static void sendModeCommand(byte mode, final ActionCallback onSuccess, final ErrorCallback onError) {

        // Two-byte attribute selector passed first to writeCharacteristic; it is rebuilt on each
        // call.
        final byte[] ATTRIBUTE_CMD = new byte[] {
                0x07,
                0x00,
        };

        /**
         * byte array for writing
         */
        byte[] writeByte = new byte[] {
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
        };
        // Modes 0 and 1 produce the same header, differing only in byte 2, which carries the mode;
        // bytes 7 to 19 keep their 0xAA filler. Example: mode 1 gives C0 05 01 00 00 00 00
        // followed by thirteen 0xAA bytes.
        if (mode == 0) {
            writeByte[0] = (byte) 0xC0;
            writeByte[1] = (byte) 0x05;
            writeByte[2] = mode;
            writeByte[3] = (byte) 0x00;
            writeByte[4] = (byte) 0x00;
            writeByte[5] = (byte) 0x00;
            writeByte[6] = (byte) 0x00;
            // The mode recorded on BlePeripheral matches the mode byte placed in the frame.
            BlePeripheral.setCommandMode((byte) 0x00);
        } else if (mode == 1) {
            writeByte[0] = (byte) 0xC0;
            writeByte[1] = (byte) 0x05;
            writeByte[2] = mode;
            writeByte[3] = (byte) 0x00;
            writeByte[4] = (byte) 0x00;
            writeByte[5] = (byte) 0x00;
            writeByte[6] = (byte) 0x00;
            BlePeripheral.setCommandMode((byte) 0x01);
        }
        else {
            // Any other mode sends nothing and calls neither onSuccess nor onError, so a caller
            // waiting on a callback gets no answer.
            return;
        }

        /**
         * write to characteristic
         */
        BleScanner.writeCharacteristic(ATTRIBUTE_CMD, writeByte, onSuccess, onError);
    }


    /**
     * send a pair command
     * @param accountID     account id
     * @param terminalID    terminal id
     * @param productID     product id
     * @param serialNumber  serialNumber
     * @param messageDirect message direction
     * @param destination   destination code
     * @param listener      pairing response listener
     */
    public static void sendPairCommand(int accountID,
                                       int terminalID,
                                       long productID,
                                       long serialNumber,
                                       byte messageDirect,
                                       byte destination,
                                       final DataListener listener,
                                       final ErrorCallback onError) {

        // Attribute selector for the pairing write, passed first to writeDescriptor.
        final byte[] ATTRIBUTE_CMD = new byte[] {
                0x14,
                0x00,
        };
        /**
         * byte array for writing
         */
        byte[] writeByte = new byte[] {
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,
                (byte) 0xAA,

        };
        // Multi-byte fields are little endian and truncated: only the low 16 bits of accountID and
        // terminalID and the low 32 bits of productID and serialNumber are sent. Example:
        // accountID 0x12345 gives byte 7 = 0x45 and byte 8 = 0x23, dropping the leading 1.
        writeByte[0] = (byte) 0xC0;
        writeByte[1] = (byte) 0x12;
        writeByte[2] = messageDirect;
        writeByte[3] = 0x0D;
        writeByte[4] = (byte) 0x00;
        writeByte[5] = (byte) 0x00;
        writeByte[6] = (byte) 0x00;
        writeByte[7] = (byte) (accountID & 0x000000FF);
        writeByte[8] = (byte) ((accountID & 0x0000FF00) >> 8);
        writeByte[9] = destination;
        writeByte[10] = (byte) (terminalID & 0x000000FF);
        writeByte[11] = (byte) ((terminalID & 0x0000FF00) >> 8);
        writeByte[12] = (byte) ((productID & 0x00000000000000FF) >> 0);
        writeByte[13] = (byte) ((productID & 0x000000000000FF00) >> 8);
        writeByte[14] = (byte) ((productID & 0x0000000000FF0000) >> 16);
        writeByte[15] = (byte) ((productID & 0x00000000FF000000) >> 24);
        writeByte[16] = (byte) ((serialNumber & 0x00000000000000FF) >> 0);
        writeByte[17] = (byte) ((serialNumber & 0x000000000000FF00) >> 8);
        writeByte[18] = (byte) ((serialNumber & 0x0000000000FF0000) >> 16);
        writeByte[19] = (byte) ((serialNumber & 0x00000000FF000000) >> 24);
        /**
         * write to characteristic
         */
        BlePeripheral.setCommandMode((byte) 0x20);
        // Command mode 0x20 is set just before this write; here a DataListener rather than an
        // ActionCallback goes to the write call alongside onError.
        BleScanner.writeDescriptor(ATTRIBUTE_CMD, writeByte, listener, onError);
    }

}
