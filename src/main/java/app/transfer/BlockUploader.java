/*
 * Uploads a byte array to a BLE peripheral in 576-byte blocks and turns the device's replies into
 * progress, completion or an error. startUpload sends the length first; when that write completes,
 * writeDoneHandler makes this object the BlockWriter's listener and writes block 0. Each
 * sendNextBlock callback then advances to the next block until all are written. receiveHandler
 * then checks the reply packets, and orderAckHandler reports final progress or a cancel.
 * errorHandler and failureHandler report failures. The block index, progress window, reply counter
 * and cancel state are static, so all instances share one set.
 */
package app.transfer;

import app.ble.DataListener;
import app.ble.transfer.ActionCallback;
import app.ble.transfer.BleError;
import app.ble.transfer.BodyProgressCallback;
import app.ble.transfer.ErrorCallback;
import app.ble2.BlePeripheral;
import app.block.BlockWriteListener;
import app.block.BlockWriter;
import app.sysinfo.SystemInfoReader;
import app.log.DebugLog;

public class BlockUploader implements BlockWriteListener {

    private BlockWriter blockWriter;
    private byte[] data = null;
    private BodyProgressCallback sender = null;
    /**
     * Receives the BleError mapped from a negative reply in receiveHandler, while failureCallback
     * receives write and link failures.
     */
    private ErrorCallback successCallback = null;
    private ErrorCallback failureCallback = null;
    /**
     * Index of the last block, data.length / 576, so there are totalBlocks + 1 blocks and the last
     * may be short or even empty.
     */
    private int totalBlocks;
    /**
     * Index of the block being written; reset to 0 by the constructor, resetCounters and every
     * handler that ends an upload.
     */
    private static int blockIndex = 0;
    /**
     * Blocks counted for progress; sendNextBlock raises it by one whenever it is below blockIndex,
     * so it never passes the index.
     */
    private static int sendWindow = 0;
    /**
     * Order number expected in the next reply packet, compared in receiveHandler; the constructor
     * does not reset it.
     */
    private static int retryCount = 0;

    /**
     * 1 after enableCancel, 0 after disableCancel; checked before each further block and again
     * when the final ack arrives.
     */
    private static int cancelState = 0;
    private static ActionCallback cancelCallback = null;

    /**
     * Resets the shared block counters but not retryCount or the cancel state, so a cancel enabled
     * earlier stays in force.
     */
    public BlockUploader() {
        DebugLog.trace(false, "WCWC", ">>>> in");

        data = null;
        blockIndex = 0;
        sendWindow = 0;
        blockWriter = new BlockWriter();

        DebugLog.trace(false, "WCWC", "<<<< out");
    }


    /** Set the callback functions. */
    public void setCallbacks(BodyProgressCallback sender,
                             ErrorCallback failureCallback,
                             ErrorCallback successCallback) {
        this.sender = sender;
        this.failureCallback = failureCallback;
        this.successCallback = successCallback;
    }

    /**
     * Unlike the constructor, this also clears retryCount; the cancel state is left as it was.
     */
    public static void resetCounters() {
        sendWindow = 0;
        blockIndex = 0;
        retryCount = 0;
    }


    /**
     * Only the block at index totalBlocks is short: for 1300 bytes totalBlocks is 2, blocks 0 and
     * 1 take 576 bytes and block 2 takes 1300 % 576 = 148; for 1152 bytes the last block is 0
     * bytes.
     */
    private int blockLength() {
        return (totalBlocks == blockIndex) ? data.length % 576 : 576;
    }

    private void sendBlock() {

        int len = blockLength();

        byte[] sendData = new byte[len];
        // For the last block data.length - blockIndex * 576 equals len, so both branches copy
        // exactly len bytes starting at blockIndex * 576.
        if (len < 576) {
            System.arraycopy(data, blockIndex * 576, sendData, 0, data.length - (blockIndex * 576));
        } else {
            System.arraycopy(data, blockIndex * 576, sendData, 0, len);
        }

        // The boolean marks the last block; write errors go to errorHandler, which resets
        // blockIndex and reports to failureCallback.
        blockWriter.writeBlock(sendData, (totalBlocks == blockIndex), blockIndex, errorHandler);
    }

    @Override
    public void sendNextBlock() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        // Same as ++blockIndex; it now names the block to send next, or one past the end.
        blockIndex = ++blockIndex;

        // With cancel enabled the cancel callback runs instead of sending a remaining block; once
        // every block is sent this check is skipped, and the cancel is handled in orderAckHandler.
        if (cancelState == 1) {//cansel check
            DebugLog.trace(false, "WCWC", ">>>> send cancel in");
            if (blockIndex <= totalBlocks) {
                if (cancelCallback != null) {
                    cancelCallback.onComplete();
                }
                DebugLog.trace(false, "WCWC", "<<<< send cancel END");
                return;
            }
            DebugLog.trace(false, "WCWC", "<<<< send cancel out");
        }

        // Grows by one per call: for 1300 bytes blockIndex and sendWindow go 1, 2, then 3, where 3
        // ends the block phase.
        if (sendWindow < blockIndex) {
            sendWindow = ++sendWindow;
        }
        // Every block is written, so the payload is released, the reply counter restarts at 0 and
        // the peripheral's data and error callbacks switch to the reply handlers.
        if (blockIndex > totalBlocks) {
            data = null;
            retryCount = 0;

            BlePeripheral.setDataCallback(receiveHandler);
            BlePeripheral.replaceErrorCallback(failureHandler);
            BlePeripheral.setDataSizeCallback(null);

        } else {

            // Bytes reported so far, capped at the total size: window 2 gives 1152, clamped to
            // 1000 if the total size is 1000.
            int adjustlen = sendWindow * 576;
            if (adjustlen > (int) SystemInfoReader.getTotalSize()) {
                adjustlen = (int) SystemInfoReader.getTotalSize();
            }

            sender.onProgress((int) SystemInfoReader.getCurrentIndex(), (int) SystemInfoReader.getTotalCount(), adjustlen, false);

            sendBlock();
        }
        DebugLog.trace(false, "WCWC", "<<<< out");
    }


    /** Send the specified contents as a chunk byte array. */
    public void startUpload(byte[] data) {
        DebugLog.trace(false, "WCWC", ">>>> in");

        this.data = data;
        // Holds the last block's index, not a count; a payload under 576 bytes gives 0 and goes
        // out as one short block.
        totalBlocks = data.length / 576;

        // The length goes out first as two little-endian bytes, so only its low 16 bits are sent;
        // no block is written until this command completes.
        BlePeripheral.sendDownDataSizeCommand(toLittleEndianBytes(data.length, 2), writeDoneHandler, errorHandler);

        DebugLog.trace(false, "WCWC", "<<<< out");
    }


    private final ActionCallback writeDoneHandler = new ActionCallback() {
        @Override
        public void onComplete() {
            DebugLog.trace(false, "WCWC", ">>>> in");

            // Registers this object so the BlockWriter can call sendNextBlock, then writes the
            // block at the current blockIndex, 0 after a reset.
            blockWriter.setListener(BlockUploader.this);
            sendCurrentBlock();
            DebugLog.trace(false, "WCWC", "<<<< out");
        }
    };

    /**
     * Handles failures of the size command and of block writes; it resets only blockIndex, leaving
     * sendWindow and the peripheral callbacks as they were.
     */
    private final ErrorCallback errorHandler = (BleError errorCode) -> {
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.info(false, "WCWC", " errorcode =" + errorCode);
        BlockUploader.setBlockIndex(0);
        BlockUploader.this.failureCallback.onError(errorCode);
        DebugLog.trace(false, "WCWC", "<<<< out");
    };

    private final DataListener receiveHandler = (byte[] getData) -> {
        DebugLog.trace(false, "WCWC", ">>>> in Write mRecDataUp");

        // Write OK Responce
        if ((getData[7] == 0x00) || (getData[7] == (byte) 0xAA)) {

            // Bits 1 to 5 of byte 0 hold the order number, 0 to 31: for byte 0x46, (0x46 & 0x3E)
            // >> 1 is 3, and its 0x40 bit marks the final packet.
            int orderNumber = ((getData[0] & 0x3E) >> 1);
            // A packet in order advances the expected number; an out-of-order one asks for a
            // resend of the number still expected and leaves the counter unchanged.
            if (BlockUploader.getRetryCount() == orderNumber) {
                BlockUploader.incrementRetryCount();
                // Write EOM Responce
                if ((getData[0] & 0x40) == 0x40) {
                    // Installs orderAckHandler before sending the ack, so it is already in place
                    // for the next data size callback.
                    BlePeripheral.setDataSizeCallback(BlockUploader.this.orderAckHandler);
                    BlePeripheral.sendResponseAck();
                }
            } else {
                DebugLog.info(false, "WCWC", "    ---- re-send Write respons Packet");
                BlePeripheral.sendPacketResendRequest((byte) BlockUploader.getRetryCount());
            }
        } else {//NG or Err
            BleError errorCode;
            // A byte 2 of 0xF0 marks a command-level error with its class in byte 8 and its code
            // in byte 7, so such packets need at least 9 bytes; others need 8.
            if (getData[2] == (byte) 0xF0) {
                DebugLog.info(false, "WCWC", "    ---- Write NG getData[2] = " + getData[2]);
                DebugLog.info(false, "WCWC", "    ---- + NG getData[7] = " + getData[7]);

                BlePeripheral.sendResponseAck();

                if (getData[8] == 0x02) {
                    if (getData[7] == 0x01) {
                        errorCode = BleError.COMMAND_ERR_INFEASIBLE_COMMAND;
                    } else if (getData[7] == 0x02) {
                        errorCode = BleError.COMMAND_ERR_EXECUTION_FAILURE;
                    } else if (getData[7] == 0x03) {
                        errorCode = BleError.COMMAND_ERR_FLASH_LOCKED;
                    } else {
                        errorCode = BleError.COMMAND_ERR_UNKNOWN_RESPONSE;
                    }
                } else if (getData[8] == 0x01) {
                    if (getData[7] == 0x01) {
                        errorCode = BleError.COMMAND_ERR_UNDEFINED_COMMAND_ERROR;
                    } else if (getData[7] == 0x02) {
                        errorCode = BleError.COMMAND_ERR_DATA_SIZE_MISMATH;
                    } else if (getData[7] == 0x03) {
                        errorCode = BleError.COMMAND_ERR_SEQUENCE_ERROR;
                    } else if (getData[7] == 0x04) {
                        errorCode = BleError.COMMAND_ERR_INVALID_PARAMETER;
                    } else {
                        errorCode = BleError.COMMAND_ERR_UNKNOWN_RESPONSE;
                    }
                } else if (getData[8] == (byte) 0xF0) {
                    if (getData[7] == 0x01) {
                        errorCode = BleError.COMMAND_ERR_IS_BUSY;
                    } else {
                        errorCode = BleError.COMMAND_ERR_UNKNOWN_RESPONSE;
                    }
                } else {
                    errorCode = BleError.COMMAND_ERR_UNKNOWN_RESPONSE;
                }
            } else {
                DebugLog.info(false, "WCWC", "    ---- Write NG getData[7] = " + getData[7]);
                // Other negative replies take their code from byte 7 alone, and unknown values map
                // to BLESDK_UNKNOWN_ERROR.
                if (getData[7] == 0x01) {
                    errorCode = BleError.DCLS_ERR_INVALID_DCLSID;
                } else if (getData[7] == 0x02) {
                    errorCode = BleError.DCLS_ERR_INVALID_ELEMENTID;
                } else if (getData[7] == 0x03) {
                    errorCode = BleError.DCLS_ERR_INVALID_INDEX;
                } else if (getData[7] == 0x04) {
                    errorCode = BleError.DCLS_ERR_INVALID_FILTER;
                } else if (getData[7] == 0x05) {
                    errorCode = BleError.DCLS_ERR_INVALID_OPERATION;
                } else if (getData[7] == 0x06) {
                    errorCode = BleError.DCLS_ERR_INVALID_OFFSET;
                } else if (getData[7] == 0x07) {
                    errorCode = BleError.DCLS_ERR_INVALID_SIZE;
                } else {
                    errorCode = BleError.BLESDK_UNKNOWN_ERROR;
                }
                BlePeripheral.sendResponseAck();
            }

            // A negative reply ends the upload: all peripheral callbacks are cleared and every
            // shared counter reset before the error is reported.
            BlePeripheral.clearErrorCallback();
            BlePeripheral.setDataCallback(null);
            BlePeripheral.replaceErrorCallback(null);
            BlePeripheral.setDataSizeCallback(null);
            BlockUploader.setBlockIndex(0);
            BlockUploader.setWindow(0);
            BlockUploader.setRetryCount(0);

            // Device-reported errors go to the callback stored as successCallback; failureCallback
            // is not called on this path.
            BlockUploader.this.successCallback.onError(errorCode);
        }

        DebugLog.trace(false, "WCWC", "<<<< out Write mRecDataUp");
    };

    /**
     * Installed as the error callback for the reply phase; it clears callbacks like a negative
     * reply but leaves sendWindow unchanged and reports through failureCallback.
     */
    private final ErrorCallback failureHandler = (BleError errorCode) -> {
        DebugLog.trace(false, "WCWC", ">>>> in mRecFailure");

        BlePeripheral.clearErrorCallback();
        BlePeripheral.setDataCallback(null);
        BlePeripheral.replaceErrorCallback(null);
        BlePeripheral.setDataSizeCallback(null);
        BlockUploader.setBlockIndex(0);
        BlockUploader.setRetryCount(0);

        BlockUploader.this.failureCallback.onError(errorCode);
        DebugLog.trace(false, "WCWC", "<<<< out mRecFailure");
    };

    /**
     * Last step of a normal upload, reached after the final packet's ack; shared state is cleared
     * first so a new upload starts from zero.
     */
    private final ActionCallback orderAckHandler = () -> {
        DebugLog.trace(false, "WCWC", ">>>> in mRecUpOrderAck - CallBack to APL");

        BlePeripheral.clearErrorCallback();
        BlePeripheral.setDataCallback(null);
        BlePeripheral.replaceErrorCallback(null);
        BlePeripheral.setDataSizeCallback(null);
        BlockUploader.setBlockIndex(0);
        BlockUploader.setWindow(0);
        BlockUploader.setRetryCount(0);

        //cansel check
        if (BlockUploader.getCancelState() == 1) {
            DebugLog.trace(false, "WCWC", ">>>> Cansel Enable");
            if (BlockUploader.getCancelCallback() != null) {
                BlockUploader.getCancelCallback().onComplete();
                DebugLog.trace(false, "WCWC", "<<<< Cansel CallBack out mRecUpOrderAck");
            }
        } else {
            BlockUploader.this.sender.onProgress((int) SystemInfoReader.getCurrentIndex(), (int) SystemInfoReader.getTotalCount(), (int) SystemInfoReader.getTotalSize(), true);
            DebugLog.trace(false, "WCWC", "<<<< out mRecUpOrderAck");
        }
    };

    /**
     * Convert an Integer or Long to a byte array.
     */
    byte[] toLittleEndianBytes(long data, int size) {
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.info(false, "WCWC", " data = " + data + " size = " + size);

        // Stores the low size bytes of data, least significant first: 1300 (0x0514) with size 2
        // gives {0x14, 0x05}, and 70000 (0x11170) is cut to {0x70, 0x11}.
        byte[] toByte = new byte[size];
        for (int i = 0, scale = 0; i < size; i++, scale += 8) {
            toByte[i] = (byte) ((data >>> scale) & 0xFF);
        }

        DebugLog.dump(false, "WCWC", " toByte = ", toByte);
        DebugLog.trace(false, "WCWC", "<<<< out");
        return toByte;
    }

    /**
     * Sends the block at blockIndex without advancing it.
     */
    private void sendCurrentBlock() {
        sendBlock();
    }

    private static int setBlockIndex(int setIndexVal) {
        blockIndex = setIndexVal;
        return setIndexVal;
    }

    private static int getRetryCount() {
        return retryCount;
    }

    private static int setRetryCount(int setRetryVal) {
        retryCount = setRetryVal;
        return setRetryVal;
    }

    /**
     * Post-increment, so the returned value is the count before the increase.
     */
    private static int incrementRetryCount() {
        return retryCount++;
    }

    private static int setWindow(int setSendWindow) {
        sendWindow = setSendWindow;
        return setSendWindow;
    }

    public static int getCancelState() {
        return cancelState;
    }

    public static ActionCallback getCancelCallback() {
        return cancelCallback;
    }

    /**
     * Static and shared; it may stay null, in which case a cancel still stops further blocks but
     * nothing is notified.
     */
    public static void setCancelCallback(ActionCallback callback) {
        cancelCallback = callback;
    }

    public static void disableCancel() {
        cancelState = 0;
    }

    /**
     * Takes effect at the next sendNextBlock or at the final ack; an upload already in its reply
     * phase still finishes, then reports through the cancel callback instead of progress.
     */
    public static void enableCancel() {
        cancelState = 1;
    }
}
