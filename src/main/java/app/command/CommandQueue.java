package app.command;

import java.util.Arrays;

import app.ble.CommandSender;
import app.ble.DataListener;
import app.ble.transfer.BleError;
import app.ble.transfer.BodyProgressCallback;
import app.ble.transfer.ErrorCallback;
import app.ble2.BlePeripheral;
import app.ble2.BleScanner;
import app.dataclass.CommandPacket;
import app.filter.DataCommand;
import app.info.InfoReader;
import app.log.DebugLog;
import app.sysinfo.SystemInfoReader;
import app.transfer.BlockUploader;
import device.command.DataclassCommand;

/**
 * Builds and sends the request of a session phase from the values stored beforehand in the static
 * holders: 0 upload flag, 1 index table, 2 data size, 3 body read, 4 metadata, 5 body write.
 * Replies go to the receive listener; a body write is uploaded in blocks by BlockUploader.
 */
public class CommandQueue {

    private BodyProgressCallback uploadProgress;
    private ErrorCallback uploadFailure;
    private ErrorCallback uploadError;
    /**
     * Used by phases 0 to 4 and by send's rejection of a null request; phase 5 reports through the
     * upload callbacks.
     */
    private DataListener receiveListener;
    private ErrorCallback receiveError;

    /**
     * A link failure goes to failure; a device's error answer to error, with the link kept.
     */
    public void setUploadCallbacks(BodyProgressCallback progress, ErrorCallback error, ErrorCallback failure) {
        this.uploadProgress = progress;
        this.uploadFailure = failure;
        this.uploadError = error;
    }

    public void setReceiveCallbacks(DataListener listener, ErrorCallback error) {
        this.receiveListener = listener;
        this.receiveError = error;
    }

    /**
     * An unknown phase sends nothing and reports nothing.
     */
    public void start(int phase) {
        DebugLog.trace(false, "WCWC", ">>>> in phase = " + phase);
        switch (phase) {
            case 0:
                send(new DataclassCommand().buildCommand());
                break;
            case 1:
                send(new DataCommand().getCommand());
                break;
            case 2:
                send(new CommandPacket().buildCommand());
                break;
            case 3:
                // The body read goes out as a pair command through CommandSender, not through
                // send, with InfoReader's id and index narrowed to int.
                CommandSender.sendPairCommand((int) InfoReader.getDataclassId(), (int) InfoReader.getIndex(),
                        InfoReader.getOffset(), InfoReader.getSize(), (byte) 0x20, (byte) 0x00,
                        receiveListener, receiveError);
                break;
            case 4:
                send(new CommandRequest().toBytes());
                break;
            case 5:
                // command mode 0x21 routes the block acks and the reply to the uploader
                BlePeripheral.setCommandMode((byte) 0x21);
                BlockUploader uploader = new BlockUploader();
                // The callbacks are handed over before the upload starts, so its first failure
                // already has a receiver.
                uploader.setCallbacks(uploadProgress, uploadFailure, uploadError);
                uploader.startUpload(SystemInfoReader.getCommand());
                break;
            default:
                break;
        }
        DebugLog.trace(false, "WCWC", "<<<< out");
    }

    /**
     * Sends a request that fits one packet: header (first and last flags, sequence 0), payload
     * length, payload, 0xAA filler; the size written first counts the 2 header bytes.
     */
    private void send(byte[] command) {
        // A request with a field that did not fit builds to null: nothing is written.
        if (command == null) {
            // setReceiveCallbacks must come first; with no error callback set, this throws
            // NullPointerException.
            receiveError.onError(BleError.DCLS_ERR_INVALID_PARAMETER);
            return;
        }
        byte[] packet = new byte[20];
        Arrays.fill(packet, (byte) 0xAA);
        // 0xC0 is the first (0x80) and last (0x40) flags with sequence 0: the whole request is one
        // packet.
        packet[0] = (byte) 0xC0;
        // The payload may be at most 18 bytes, the 20-byte packet less its 2 header bytes; a
        // longer one makes arraycopy throw.
        packet[1] = (byte) command.length;
        System.arraycopy(command, 0, packet, 2, command.length);
        // Example: a 5-byte request gives size {7, 0}, its 5 payload bytes plus the 2 header
        // bytes.
        byte[] size = new byte[] {(byte) (command.length + 2), 0x00};
        // the command mode is the request's command id (0x20 read, 0x21 write)
        BlePeripheral.setCommandMode(command[0]);
        BleScanner.writeDescriptor(size, packet, receiveListener, receiveError);
    }
}
