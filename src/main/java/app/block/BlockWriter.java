package app.block;

import java.util.Arrays;

import app.ble.DataListener;
import app.ble.transfer.ErrorCallback;
import app.ble2.BlePeripheral;
import app.log.DebugLog;

/**
 * Writes one block (at most 32 packets of 18 payload bytes) to the data-down characteristic, one
 * packet per write acknowledgement, then waits for the device's answer on the down-order
 * characteristic: 0xAA accepts the block (the listener is told), 0x00-0x1F asks to resend from
 * that sequence number.
 * Packet header: 0x80 first packet of the request, 0x40 last packet, sequence in bits 1-5,
 * payload length bit 8 in bit 0, then the low byte of the length; the rest is 0xAA filler.
 */
public class BlockWriter {

    private BlockWriteListener listener;
    private byte[][] packets = new byte[0][];
    private int next;
    private ErrorCallback errorCallback;

    public void setListener(BlockWriteListener listener) {
        this.listener = listener;
    }

    public void writeBlock(byte[] block, boolean last, int blockIndex, ErrorCallback errorCallback) {
        DebugLog.trace(false, "WCWC", ">>>> in block = " + blockIndex + " size = " + block.length);
        // Example: a 40-byte block gives (40 + 17) / 18 = 3 packets of 18, 18 and 4 bytes. An
        // empty block still gives one packet of length 0.
        int count = Math.max(1, (block.length + 17) / 18);
        packets = new byte[count][];
        for (int seq = 0; seq < count; seq++) {
            int len = Math.min(18, block.length - seq * 18);
            byte[] packet = new byte[20];
            Arrays.fill(packet, (byte) 0xAA);
            // len is at most 18, so the length's bit 8 is always 0 here and packet[1] holds the
            // whole length.
            int header = (seq << 1) | ((len >> 8) & 0x01);
            // Only the first packet of block 0 carries the first-of-request flag 0x80.
            if (blockIndex == 0 && seq == 0) {
                header |= 0x80;
            }
            // Only the last packet of the last block carries 0x40.
            if (last && seq == count - 1) {
                header |= 0x40;
            }
            packet[0] = (byte) header;
            packet[1] = (byte) len;
            System.arraycopy(block, seq * 18, packet, 2, len);
            packets[seq] = packet;
        }
        this.errorCallback = errorCallback;
        // next is the index of the packet to send; each write acknowledgement sends packets[next]
        // until all are out.
        next = 0;
        sendPacket();
        DebugLog.trace(false, "WCWC", "<<<< out");
    }

    private void sendPacket() {
        BlePeripheral.sendDataDown(packets[next++], ackListener, errorCallback);
    }

    private final DataListener ackListener = (byte[] data) -> {
        int value = data[0] & 0xFF;
        if (value == 0xFF) {
            // write acknowledged: the next packet of the block, if any
            if (next < packets.length) {
                sendPacket();
            }
        } else if (value == 0xAA) {
            listener.sendNextBlock();
        } else if (value < packets.length) {
            DebugLog.info(false, "WCWC", "    ---- re-send from " + value);
            // Resending goes on from value, one packet per acknowledgement, through the end of the
            // block.
            next = value;
            sendPacket();
        }
    };
}
