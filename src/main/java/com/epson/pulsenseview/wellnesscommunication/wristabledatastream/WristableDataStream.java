/*
 * Sends a byte command to a BLE peripheral and collects its reply over one GATT service, as a
 * state machine driven by Bluetooth completion and notification callbacks. sendCommand splits the
 * data into 20-byte packets and, after setup(), enables three notifications first. It then writes
 * the total size and streams packets in blocks of 32, waiting after each block for an accept byte
 * or a sequence to resend. Reply packets then arrive by notification, are checked for order, are
 * appended to a buffer that the caller drains with getResponse, and are acknowledged per block.
 * The state field, read by every handler and by the timeout timer's thread, decides how each
 * callback is handled; setCommandConfiguration, the data-event methods and forceDisconnect reuse
 * it for one-byte control writes.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatastream;

import com.epson.pulsenseview.wellnesscommunication.bluetooth.Bluetooth;
import com.epson.pulsenseview.wellnesscommunication.callback.CompletionCallback;
import com.epson.pulsenseview.wellnesscommunication.callback.DisconnectCallback;
import com.epson.pulsenseview.wellnesscommunication.callback.NotificationCallback;
import com.epson.pulsenseview.wellnesscommunication.callback.WriteCompletionCallback;
import com.epson.pulsenseview.wellnesscommunication.constant.CommandConfiguration;
import com.epson.pulsenseview.wellnesscommunication.constant.Configuration;
import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.utility.BinaryUtils;
import com.epson.pulsenseview.wellnesscommunication.utility.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * WristableDataStream
 * BLE Data Stream Service(0xB5A6_0000)
 */
public class WristableDataStream {

    /**
     * Command Definition
     */
    private final static int DATA_CONTROL_POINT_CANCEL_SEQUENCE = 0x01;         /** Cancel sequence processing */
    /**
     * Each code is a single bit, written as one byte to B5A60030 by writeDataControlPoint.
     */
    private final static int DATA_CONTROL_POINT_SET_HIGH_SPEED = 0x08;          /** Set high-speed-mode */
    private final static int DATA_CONTROL_POINT_LOCK_MUTEX = 0x10;              /** Set DataStream to exclusive is permitted */
    private final static int DATA_CONTROL_POINT_UNLOCK_MUTEX = 0x20;            /** Set DataStream to exclusive is not permitted */
    private final static int DATA_CONTROL_POINT_CONTINUE_HIGH_SPEED = 0x40;     /** Continue high-speed-mode */
    private final static int DATA_CONTROL_POINT_FORCE_DISCONNECT = 0x80;        /** Force disconnect */

    /**
     * Packet Identifier
     */
    private final static int PACKET_IDENTIFIER_SIZE = 2;
    /**
     * First identifier byte: bit 7 marks the first packet, bit 6 the last, bits 5..1 hold the
     * 0..31 sequence and bit 0 the ninth bit of the payload size; the second byte holds the size's
     * low eight bits, so a size field can express 0..511.
     */
    private final static int PACKET_IDENTIFIER_IS_FIRST_PACKET = 0x80;          /** Packet is first packet */
    private final static int PACKET_IDENTIFIER_IS_LAST_PACKET = 0x40;           /** Packet is last packet */
    private final static int PACKET_IDENTIFIER_PACKET_SEQUENCE_MASK = 0x3E;     /** Mask of packet sequence */
    private final static int PACKET_IDENTIFIER_PACKET_SEQUENCE_SHIFT = 1;       /** Count of shift of packet sequence */
    private final static int PACKET_IDENTIFIER_PACKET_PAYLOAD_HIGH_MASK = 0x01; /** High bits mask of payload size */
    private final static int PACKET_IDENTIFIER_PACKET_PAYLOAD_LOW_MASK = 0xFF;  /** Low bits mask of payload size */

    /**
     * Packet Sequence
     */
    private final static int PACKET_SEQUENCE_OK = 0xAA;
    /**
     * 0xAA lies outside the 0..31 sequence range, so a single notified byte can mean either block
     * accepted or resend from sequence n without ambiguity.
     */
    private final static int PACKET_SEQUENCE_MAX = 31;
    /**
     * Unused tail bytes of a short last packet keep this value, because the buffer is filled with
     * it before the identifier and payload are written over the front.
     */
    private final static int PACKET_PAYLOAD_PADDING_BYTE = 0xAA;

    /**
     * Packet
     */
    private final static int PACKET_SIZE = 20;
    /**
     * 20-byte packets minus the 2-byte identifier leave 18 payload bytes, so a full 32-packet
     * block carries 576 bytes.
     */
    private final static int PACKET_PAYLOAD_SIZE = PACKET_SIZE - PACKET_IDENTIFIER_SIZE;

    /**
     * Block
     */
    private final static int PACKET_COUNT_OF_BLOCK = 32;                        /** Count of packet in block */

    /**
     * State
     */
    @SuppressWarnings("WeakerAccess")
    public enum State {
        Idle,                       /** Wait method call */
        /**
         * The three SetNotify states step through enabling notifications on B5A60021, B5A60010 and
         * B5A60012 in that order; each completion in didUpdateNotification moves to the next.
         */
        SetNotifyDownloadDataOrder,
        SetNotifyUploadDataSize,
        SetNotifyUploadData,
        /**
         * WriteDownloadSize and WriteDownloadData cover the download, in which the command travels
         * to the peripheral.
         */
        WriteDownloadSize,
        WriteDownloadData,
        /**
         * WaitUploadData and WriteUploadDataOrder alternate while reply packets arrive; Finish
         * means the last packet was received and its acknowledgement write is pending.
         */
        WaitUploadData,
        WriteUploadDataOrder,
        Finish,
        WriteConfiguration,         /** Wait to write configuration */
        Cancel,                     /** Canceled by call cancel method */
        ForceDisconnect             /** Canceled by forceDisconnect */
    }

    /**
     * Instance variables
     */
    private Bluetooth bluetooth;
    /**
     * Receiver of progress, results and failures; may be null, and every call site checks it
     * first.
     */
    private WristableDataStreamCallback callback;
    /**
     * Current step of whichever operation is running; every handler branches on it, and timeout()
     * reads it on the timer thread as well.
     */
    private State state;
    /**
     * Packets built by divideCommand; packet n carries sequence n mod 32, so block b, sequence s
     * sits at index b*32+s.
     */
    private List<byte[]> sendingPacketQueue = new ArrayList<>();
    /**
     * Total byte length of the command being sent, written as the download size and used for the
     * last block's tail.
     */
    private int sendingDataSize;
    /**
     * Index last computed by sendDownloadData, which is one past the queue end when a short last
     * block runs out.
     */
    private int sendingPacketIndex;
    private int sendingBlockIndex;
    /**
     * Sequence within the current block, 0..31; hasNextDownloadData stops the write chain after
     * 31.
     */
    private int sendingSequence;
    /**
     * Last resend sequence requested by the peripheral, or 0xAA after an accepted block; the same
     * sequence requested twice in a row fails the command.
     */
    private int resendSequence;
    /**
     * Command pending in the WriteConfiguration state, handed back in didUpdateConfiguration and
     * cleared once its write completes.
     */
    private CommandConfiguration writeConfiguration;
    /**
     * Reply payload bytes collected so far; grows with each in-order packet and shrinks as
     * getResponse hands bytes out.
     */
    private byte[] responseBuffer;
    /**
     * Sequence expected for the next reply packet; reset to 0 after a block's packet 31.
     */
    private int responseSequence;
    /**
     * True between sending a reorder request and receiving the expected packet, so mismatched
     * packets in that window trigger no further request, and a timeout in that window fails the
     * command.
     */
    private boolean requestsReorder;
    /**
     * Bytes reported as sent: 576 while a further block follows, the full command length once the
     * last block is accepted.
     */
    private int sendedRequestSize;
    /**
     * Armed for each received reply packet; its task calls timeout() on the Timer's own thread.
     */
    private Timer timeoutTimer;
    /**
     * Delay in milliseconds passed to Timer.schedule, taken from the configuration in create.
     */
    private long timeoutInterval;

    /**
     * event
     */
    private boolean shouldSetup;    /** incoming event(Setup) flag. true -> need Setup, false -> no needed. */

    /**
     * Cancel timeout timer
     */
    private void cancelTimeoutTimer() {
        Logger.d(Logger.m());

        // Nulling the field marks that no timeout is pending; with no timer this call does
        // nothing.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Clear disconnect callback
     */
    private void clearDisconnectCallback() {
        if (bluetooth != null) {
            // Uses the same observer name that setDisconnectCallback registers under, replacing
            // that registration with null.
            bluetooth.setDisconnectObserver("WristableDataStream", null);
        }
    }

    /**
     * Clear notification callbacks
     */
    private void clearNotifyCallback() {
        // These are the three UUIDs that setNotifyCallback registers; the B5A60031 data-event
        // handler is left alone.
        clearNotifyCallback("B5A60021-2ED3-E993-896B-CCEB986F8D73");
        clearNotifyCallback("B5A60010-2ED3-E993-896B-CCEB986F8D73");
        clearNotifyCallback("B5A60012-2ED3-E993-896B-CCEB986F8D73");

    }

    /**
     * Clear notification callback
     * @param uuid uuid of notification characteristic
     */
    private void clearNotifyCallback(String uuid) {
        bluetooth.setCharacteristicNotificationCallback(uuid, null);
    }

    /**
     * Create instance
     * @param bluetooth Bluetooth instance
     * @param config Wellness SDK configuration
     * @return WristableDataStream instance
     */
    public static WristableDataStream create(Bluetooth bluetooth, Configuration config) {
        // If either argument is null the instance is still returned, but bluetooth, state and
        // timeoutInterval keep their defaults of null, null and 0.
        WristableDataStream instance = new WristableDataStream();

        if (bluetooth != null && config != null) {
            instance.bluetooth = bluetooth;

            // Used as the delay of each reply-packet timeout.
            instance.timeoutInterval = config.getTimeoutPacketInterval();

            instance.state = State.Idle;
            instance.shouldSetup = false;
        }

        return instance;
    }

    /**
     * disconnect completion handler
     * @param result disconnect result
     */
    private void didDisconnect(Result result) {
        Logger.d(Logger.m() + ": state=" + state.name() + ", status=" + result.getStatus());

        // Handlers and timer are torn down first so nothing else fires for this operation.
        // Reporting then depends on state: a configuration write gets its pending command back, a
        // forced disconnect gets a null command, a cancelled command stays silent, and any other
        // state counts as a failure.
        clearDisconnectCallback();
        clearNotifyCallback();
        cancelTimeoutTimer();

        switch (state) {
            case WriteConfiguration:
                if (callback != null) {
                    callback.didUpdateConfiguration(this, writeConfiguration, result);
                }
                break;

            case Cancel:
                break;

            // forceDisconnect keeps a disconnect observer registered by sendCommand, so a forced
            // disconnect can be reported here as well as through the write completion in didWrite.
            case ForceDisconnect:
                if (callback != null) {
                    callback.didUpdateConfiguration(this, null, result);
                }
                break;

            default:
                if (callback != null) {
                    callback.didFail(this, result);
                }
                break;
        }
    }

    /**
     * updated value callback
     * @param uuid uuid of updated characteristic
     * @param value updated value
     * @param result result of the update
     */
    private void didUpdate(String uuid, byte[] value, Result result) {
        Logger.d(Logger.m() + ": state=" + state.name());

        // After forceDisconnect every notification is dropped here.
        if (state == State.ForceDisconnect) {
            return;
        }

        // A failed result is reported as it is and leaves state unchanged.
        if (!result.isSuccess()) {
            if (callback != null) {
                callback.didFail(this, result);
            }
            return;
        }

        switch (state) {
            // Download Sequence
            case WriteDownloadData:
                // B5A60021 carries the peripheral's verdict on the block just written: 0xAA to
                // accept, 0..31 to ask for a resend starting at that sequence; any other value is
                // ignored.
                if (uuid.equalsIgnoreCase("B5A60021-2ED3-E993-896B-CCEB986F8D73")) {
                    // The timer is cancelled whatever the verdict turns out to be.
                    cancelTimeoutTimer();

                    if (value == null || value.length < 1) {
                        Logger.d(Logger.m() + ": value too short.");
                        cancelCommand();
                        if (callback != null) {
                            callback.didFail(this, new Result(ErrorCode.CommandUnknownError));
                        }
                        return;
                    }

                    // Only the first byte is read, as an unsigned value 0..255.
                    int data = BinaryUtils.unsigned(ByteBuffer.wrap(value).get());

                    // block accepted, otherwise resend from the requested sequence
                    if (data == PACKET_SEQUENCE_OK) {
                        // Resetting to 0xAA lets the next block request any sequence, including
                        // the one requested last time.
                        resendSequence = data;

                        // Example, 1000 bytes in 56 packets: after block 0 the index is 31 and 32
                        // < 56, so 576 bytes are reported and block 1 starts; after block 1 the
                        // index is 56 and the else branch runs.
                        if (hasNextDownloadBlock()) {
                            int sendSize = PACKET_COUNT_OF_BLOCK * PACKET_PAYLOAD_SIZE;
                            sendedRequestSize = sendSize;
                            if (callback != null) {
                                callback.didSendRequest(this, sendSize);
                            }
                            sendNextDownloadBlock();
                        } else {
                            sendedRequestSize = sendingDataSize;
                            // Bytes in the last block: 1000 % 576 = 424; an exact multiple such as
                            // 1152 gives 0, which is raised to a full 576.
                            int tail = sendingDataSize % (PACKET_COUNT_OF_BLOCK * PACKET_PAYLOAD_SIZE);
                            if (tail == 0) {
                                tail = PACKET_COUNT_OF_BLOCK * PACKET_PAYLOAD_SIZE;
                            }
                            if (callback != null) {
                                callback.didSendRequest(this, tail);
                            }

                            // No write follows; the reply is awaited on the B5A60012
                            // notifications.
                            state = State.WaitUploadData;
                        }
                    } else if (data <= PACKET_SEQUENCE_MAX) {
                        Logger.d(Logger.m() + ": resend");
                        // A second request for the same sequence, with no accepted block in
                        // between, fails the command instead of resending again.
                        if (resendSequence == data) {
                            cancelCommand();
                            if (callback != null) {
                                callback.didFail(this, new Result(ErrorCode.CommandInvalidReorder));
                            }
                        } else {
                            resendSequence = data;
                            // Resends from that sequence within the current block; the didWrite
                            // chain then continues sequence by sequence to 31 or to the end of the
                            // queue.
                            resendDownloadData(data);
                        }
                    }
                } else if (uuid.equalsIgnoreCase("B5A60010-2ED3-E993-896B-CCEB986F8D73")) {
                    // A notification on B5A60010 during the download moves straight to waiting for
                    // the reply.
                    state = State.WaitUploadData;
                }
                break;

            // Upload Sequence
            case WaitUploadData:
                if (uuid.equalsIgnoreCase("B5A60010-2ED3-E993-896B-CCEB986F8D73")) {
                    state = State.WaitUploadData;
                } else if (uuid.equalsIgnoreCase("B5A60012-2ED3-E993-896B-CCEB986F8D73")) {
                    // B5A60012 carries reply packets; receivePacket checks their order and appends
                    // payloads.
                    receivePacket(value);
                }
                break;

            // Upload Sequence
            case WriteUploadDataOrder:
                if (uuid.equalsIgnoreCase("B5A60012-2ED3-E993-896B-CCEB986F8D73")) {
                    // A packet arriving while an acknowledgement or reorder write is still pending
                    // is processed the same way.
                    receivePacket(value);
                }
                break;

            default:
                break;
        }
    }

    /**
     * updated notification descriptor callback
     * @param uuid uuid of descriptor
     * @param result result of the descriptor update
     */
    private void didUpdateNotification(String uuid, Result result) {
        Logger.d(Logger.m() + ": state=" + state.name());

        if (state == State.ForceDisconnect) {
            return;
        }

        switch (state) {
            // Upload Sequence
            case SetNotifyDownloadDataOrder:
                // Each completion advances the chain without checking its result: B5A60021, then
                // B5A60010, then B5A60012.
                state = State.SetNotifyUploadDataSize;
                setNotifyEnabled("B5A60010-2ED3-E993-896B-CCEB986F8D73", true);
                break;

            // Upload Sequence
            case SetNotifyUploadDataSize:
                state = State.SetNotifyUploadData;
                setNotifyEnabled("B5A60012-2ED3-E993-896B-CCEB986F8D73", true);
                break;

            // Download Sequence
            case SetNotifyUploadData:
                // Setup runs once per setup() call; the download then starts exactly as
                // sendCommand starts it without setup.
                shouldSetup = false;
                state = State.WriteDownloadSize;
                writeDownloadDataSize(sendingDataSize);
                break;

            // CMD SetConfig
            case WriteConfiguration:
                state = State.Idle;
                if (callback != null) {
                    callback.didUpdateConfiguration(this, writeConfiguration, result);
                }
                break;

            default:
                // Completions in any other state are reported only when they failed.
                if (!result.isSuccess()) {
                    if (callback != null) {
                        callback.didFail(this, result);
                    }
                }
                break;
        }
    }

    /**
     * updated characteristic callback
     * @param uuid uuid of updated characteristic
     * @param result result of the write
     */
    private void didWrite(String uuid, Result result) {
        Logger.d(Logger.m() + ": state=" + state.name() + ", code=" + result.getErrorCode().name()
                + ", status=" + result.getStatus());

        // While force-disconnecting, only the control point write's completion is reported, with a
        // null command; every other write completion is dropped.
        if (state == State.ForceDisconnect) {
            if (uuid.equalsIgnoreCase("B5A60030-2ED3-E993-896B-CCEB986F8D73")) {
                if (callback != null) {
                    callback.didUpdateConfiguration(this, null, result);
                }
            }
            return;
        }

        // A failed write ends the current step unless the command was already cancelled. A
        // configuration write returns to Idle and hands its command back with the error, while
        // other steps report didFail and keep their state.
        if (!result.isSuccess()) {
            if (state != State.Cancel) {
                if (state == State.WriteConfiguration) {
                    state = State.Idle;
                    CommandConfiguration config = writeConfiguration;
                    writeConfiguration = null;
                    cancelTimeoutTimer();

                    if (callback != null) {
                        callback.didUpdateConfiguration(this, config, result);
                    }
                } else {
                    cancelTimeoutTimer();

                    if (callback != null) {
                        callback.didFail(this, result);
                    }
                }
            }
            return;
        }

        switch (state) {
            // Download Sequence
            case WriteDownloadSize:
                // The size write completing starts the download at block 0, sequence 0.
                if (uuid.equalsIgnoreCase("B5A60020-2ED3-E993-896B-CCEB986F8D73")) {
                    state = State.WriteDownloadData;
                    sendDownloadData();
                }
                break;

            // Download Sequence
            case WriteDownloadData:
                // Each packet write completion sends the next sequence after a blocking 5 ms
                // pause, until sequence 31 has been written; the peripheral's verdict then arrives
                // on B5A60021.
                if (uuid.equalsIgnoreCase("B5A60022-2ED3-E993-896B-CCEB986F8D73")) {
                    if (hasNextDownloadData()) {
                        sleep(5);
                        sendNextDownloadData();
                    }
                }
                break;

            // Upload Sequence
            case WriteUploadDataOrder:
                // Once the acknowledgement or reorder byte is written, the next reply packet is
                // awaited.
                if (uuid.equalsIgnoreCase("B5A60011-2ED3-E993-896B-CCEB986F8D73")) {
                    state = State.WaitUploadData;
                }
                break;

            // Upload Sequence:FINISHED
            case Finish:
                // The acknowledgement of the last packet completing ends the command: handlers and
                // timer are cleared and didReceive is called with true.
                if (uuid.equalsIgnoreCase("B5A60011-2ED3-E993-896B-CCEB986F8D73")) {
                    cancelTimeoutTimer();
                    clearDisconnectCallback();
                    clearNotifyCallback();

                    if (callback != null) {
                        callback.didReceive(this, true);
                    }
                }
                break;

            // CMD SetConfig
            case WriteConfiguration:
                if (uuid.equalsIgnoreCase("B5A60030-2ED3-E993-896B-CCEB986F8D73")) {
                    cancelTimeoutTimer();
                    state = State.Idle;

                    // The pending command is taken and cleared before the callback, so a
                    // setCommandConfiguration call made inside the callback keeps its own pending
                    // command.
                    CommandConfiguration config = writeConfiguration;
                    writeConfiguration = null;

                    if (callback != null) {
                        callback.didUpdateConfiguration(this, config, new Result(ErrorCode.NoError));
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * divide command to packet
     * @param command command data
     * @return list of packet
     */
    private List<byte[]> divideCommand(byte[] command) {
        List<byte[]> list = new ArrayList<>();

        boolean isFirst = true;
        boolean isLast = false;
        int sequence = 0;

        // Example, a 40-byte command: packets at offsets 0, 18 and 36 carry payloads of 18, 18 and
        // 4, with identifiers 0x80 0x12, then 0x02 0x12, then 0x44 0x04 (last flag plus sequence 2
        // shifted left). An empty command yields an empty list.
        for (int index = 0; index < command.length; index += PACKET_PAYLOAD_SIZE) {
            int payloadSize = PACKET_PAYLOAD_SIZE;
            // last packet
            if (index + PACKET_PAYLOAD_SIZE >= command.length) {
                payloadSize = command.length - index;
                isLast = true;
            }

            byte[] identifier = new byte[PACKET_IDENTIFIER_SIZE];
            // first packet
            if (isFirst) {
                identifier[0] |= PACKET_IDENTIFIER_IS_FIRST_PACKET;
                isFirst = false;
            }

            // last packet
            if (isLast) {
                identifier[0] |= PACKET_IDENTIFIER_IS_LAST_PACKET;
            }

            identifier[0] |= (byte) (sequence << PACKET_IDENTIFIER_PACKET_SEQUENCE_SHIFT);
            // Payloads here are at most 18 bytes, so this shifted-down part is always 0 and only
            // the second byte carries the size.
            identifier[0] |= (byte) ((payloadSize >> Byte.SIZE) & PACKET_IDENTIFIER_PACKET_PAYLOAD_LOW_MASK);
            identifier[1] |= (byte) (payloadSize & PACKET_IDENTIFIER_PACKET_PAYLOAD_LOW_MASK);

            byte[] sendPacket = new byte[PACKET_SIZE];
            // The padding goes in first and put then overwrites the front, leaving 0xAA after a
            // short payload.
            Arrays.fill(sendPacket, (byte) PACKET_PAYLOAD_PADDING_BYTE);
            ByteBuffer buffer = ByteBuffer.wrap(sendPacket).order(ByteOrder.LITTLE_ENDIAN);

            buffer.put(identifier);
            buffer.put(command, index, payloadSize);
            list.add(buffer.array());

            sequence++;
            // Wrapping after 31 keeps the sequence equal to the packet index mod 32, matching the
            // block indexing in sendDownloadData.
            if (sequence > PACKET_SEQUENCE_MAX) {
                sequence = 0;
            }
        }

        return list;
    }

    /**
     * receive handler
     * @param value receiv data
     */
    private void receivePacket(byte[] value) {
        // Every arriving packet, in order or not, rearms the timeout, so timeout() fires only
        // after a silent interval.
        startTimeoutTimer();

        // A packet needs at least one payload byte beyond the 2-byte identifier.
        if (value.length <= PACKET_IDENTIFIER_SIZE) {
            Logger.e(Logger.m() + ":packet length too short");
            cancelCommand();
            if (callback != null) {
                callback.didFail(this, new Result(ErrorCode.CommandUnknownError));
            }
            return;
        }

        ByteBuffer buffer = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);

        // Example: first byte 0x42 gives sequence (0x42 & 0x3E) >> 1 = 1, with the last flag 0x40
        // set and the size high bit 0.
        int sequence = (buffer.get(0) & PACKET_IDENTIFIER_PACKET_SEQUENCE_MASK) >> PACKET_IDENTIFIER_PACKET_SEQUENCE_SHIFT;

        // Only the expected sequence is accepted; any other leads to at most one reorder request
        // until the expected packet shows up.
        if (sequence == responseSequence) {
            try {
                state = State.WaitUploadData;
                requestsReorder = false;

                // Continuing the example, a second byte of 0x05 gives size 0 << 8 | 5 = 5 payload
                // bytes at offsets 2..6.
                int size = (buffer.get(0) & PACKET_IDENTIFIER_PACKET_PAYLOAD_HIGH_MASK) << Byte.SIZE
                        | (buffer.get(1) & PACKET_IDENTIFIER_PACKET_PAYLOAD_LOW_MASK) << Byte.SIZE * 0;

                // If the declared size runs past the packet's end, put throws
                // IndexOutOfBoundsException, caught below as a bad packet. The buffer is rebuilt
                // for each packet, copying every byte received so far.
                responseBuffer = ByteBuffer.allocate(responseBuffer.length + size)
                        .put(responseBuffer)
                        .put(buffer.array(), PACKET_IDENTIFIER_SIZE, size)
                        .array();

                responseSequence++;
            } catch (IndexOutOfBoundsException e) {
                // bad packet
                Logger.e(Logger.m() + ":invalid packet received, reason = " + e);
                cancelCommand();
                if (callback != null) {
                    callback.didFail(this, new Result(ErrorCode.CommandUnknownError));
                }
                return;
            }

            // last packet
            if ((buffer.get(0) & PACKET_IDENTIFIER_IS_LAST_PACKET) != 0) {
                state = State.Finish;
                writeUploadDataOrder(PACKET_SEQUENCE_OK);
                cancelTimeoutTimer();
            // last packet of block
            } else if (sequence == PACKET_SEQUENCE_MAX) {
                sleep(60);
                responseSequence = 0;
                if (callback != null) {
                    callback.didReceive(this, false);
                }
                state = State.WriteUploadDataOrder;
                writeUploadDataOrder(PACKET_SEQUENCE_OK);
                cancelTimeoutTimer();
            }
        } else {
            // A mismatched packet requests the expected sequence again; while requestsReorder is
            // set, further mismatches only rearm the timer.
            if (!requestsReorder) {
                // Reorder
                requestReorder(responseSequence);
                cancelTimeoutTimer();
            }
        }
    }

    /**
     * send reorder request
     * @param sequence response sequence will be requested again
     */
    private void requestReorder(int sequence) {
        Logger.d(Logger.m() + ":reorder:" + sequence);

        // Blocks the calling thread for 100 ms, then writes the expected sequence to B5A60011;
        // that write's completion returns the state to WaitUploadData.
        sleep(100);
        writeUploadDataOrder(sequence);
        state = State.WriteUploadDataOrder;

        requestsReorder = true;
    }

    /**
     * resend data from specified sequence
     * @param sequence starting sequence
     */
    private void resendDownloadData(int sequence) {
        // The block index is kept, so the resend stays within the current block.
        sendingSequence = sequence;
        sendDownloadData();
    }

    /**
     * send needed sequence data in current block
     */
    private void sendDownloadData() {
        // Example: block 1, sequence 24 gives index 56; with a 56-packet queue nothing is written,
        // which ends the write chain for a short last block.
        sendingPacketIndex = sendingBlockIndex * PACKET_COUNT_OF_BLOCK + sendingSequence;
        if (sendingPacketIndex >= sendingPacketQueue.size()) {
            return;
        }

        writeDownloadData(sendingPacketQueue.get(sendingPacketIndex));
    }

    /**
     * send next block data
     */
    private void sendNextDownloadBlock() {
        // Called only after an accepted block; the sequence restarts at 0.
        sendingBlockIndex++;
        sendingSequence = 0;
        sendDownloadData();
    }

    /**
     * send next sequence data
     */
    private void sendNextDownloadData() {
        // hasNextDownloadData is checked before this call, so the sequence stays within 0..31.
        sendingSequence++;
        sendDownloadData();
    }

    /**
     * set disconnect callback
     */
    private void setDisconnectCallback() {
        if (bluetooth == null) {
            return;
        }

        // Registered under the same name that clearDisconnectCallback clears.
        bluetooth.setDisconnectObserver("WristableDataStream", new DisconnectCallback() {
            @Override
            public void onDisconnect(Result result) {
                didDisconnect(result);
            }
        });
    }

    /**
     * set notification callbacks
     */
    private void setNotifyCallback() {
        setNotifyCallback("B5A60021-2ED3-E993-896B-CCEB986F8D73");
        setNotifyCallback("B5A60010-2ED3-E993-896B-CCEB986F8D73");
        setNotifyCallback("B5A60012-2ED3-E993-896B-CCEB986F8D73");
    }

    /**
     * set notification callback
     * @param uuid uuid of notification characteristic
     */
    private void setNotifyCallback(final String uuid) {
        // Each handler passes its own UUID and a NoError result, so didUpdate can tell the three
        // streams apart.
        bluetooth.setCharacteristicNotificationCallback(uuid, new NotificationCallback() {
            @Override
            public void onNotify(byte[] value) {
                didUpdate(uuid, value, new Result(ErrorCode.NoError));
            }
        });
    }

    /**
     * start timeout timer
     */
    private void startTimeoutTimer() {
        Logger.d(Logger.m());

        // Cancelling before replacing leaves at most one pending timeout, and a new Timer is
        // needed because a cancelled java.util.Timer cannot schedule again.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeout();
            }
        }, timeoutInterval);
    }

    /**
     * timeout handler
     */
    private void timeout() {
        Logger.d(Logger.m() + ": state=" + state.name());

        // The timer has already fired; dropping it keeps the field consistent with
        // cancelTimeoutTimer.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        switch (state) {
            // A timeout in any of these states cancels the command and reports
            // CommandTimeoutError.
            case WriteDownloadData:
            case Finish:
            case WriteUploadDataOrder:
            case WriteDownloadSize:

                cancelCommand();
                if (callback != null) {
                    callback.didFail(this, new Result(ErrorCode.CommandTimeoutError));
                }
                break;

            // While waiting for reply packets, a timeout with no reorder outstanding requests the
            // expected sequence once; if a reorder is already outstanding, the command fails.
            case WaitUploadData:
                // already request again
                if (requestsReorder) {
                    cancelCommand();
                    if (callback != null) {
                        callback.didFail(this, new Result(ErrorCode.CommandTimeoutError));
                    }
                } else {
                    // response packet not received: Reorder
                    requestReorder(responseSequence);
                }
                break;

            default:
                break;
        }
    }

    /**
     * writes DsControlPoint characteristic
     * @param controlPoint control point data
     */
    private void writeDataControlPoint(int controlPoint) {
        // Byte.SIZE / Byte.SIZE is 1: a single byte holding the low eight bits of the code.
        ByteBuffer buffer = ByteBuffer.allocate(Byte.SIZE / Byte.SIZE);
        buffer.put((byte) (controlPoint & 0xFF));

        bluetooth.writeCharacteristic("B5A60000-2ED3-E993-896B-CCEB986F8D73", "B5A60030-2ED3-E993-896B-CCEB986F8D73",
                buffer.array(), true, new WriteCompletionCallback() {
                    @Override
                    public void onWrite(String uuid, Result result) {
                        didWrite(uuid, result);
                    }
                });
    }

    /**
     * writes DsDataSize characteristic
     * @param dataSize data size
     */
    private void writeDownloadDataSize(int dataSize) {
        // Four bytes, little-endian: a size of 1000 is written as E8 03 00 00.
        ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(dataSize);

        bluetooth.writeCharacteristic("B5A60000-2ED3-E993-896B-CCEB986F8D73", "B5A60020-2ED3-E993-896B-CCEB986F8D73",
                buffer.array(), true, new WriteCompletionCallback() {
                    @Override
                    public void onWrite(String uuid, Result result) {
                        didWrite(uuid, result);
                    }
                });
    }

    /**
     * writes upload data order characteristic
     * controls data transmission
     * @param controlPoint control point data
     */
    private void writeUploadDataOrder(int controlPoint) {
        // One byte: 0xAA to acknowledge, or a sequence 0..31 to ask for it again.
        ByteBuffer buffer = ByteBuffer.allocate(Byte.SIZE / Byte.SIZE);
        buffer.put((byte) (controlPoint & 0xFF));

        bluetooth.writeCharacteristic("B5A60000-2ED3-E993-896B-CCEB986F8D73", "B5A60011-2ED3-E993-896B-CCEB986F8D73",
                buffer.array(), true, new WriteCompletionCallback() {
                    @Override
                    public void onWrite(String uuid, Result result) {
                        didWrite(uuid, result);
                    }
                });
    }

    /**
     * writes DsDownloadData characteristic
     * by data packet
     * @param packetData one sequence data
     */
    private void writeDownloadData(byte[] packetData) {
        // Sends one 20-byte packet; its completion in didWrite drives the next write. It passes
        // false where the other writes here pass true.
        bluetooth.writeCharacteristic("B5A60000-2ED3-E993-896B-CCEB986F8D73", "B5A60022-2ED3-E993-896B-CCEB986F8D73",
                packetData, false, new WriteCompletionCallback() {
                    @Override
                    public void onWrite(String uuid, Result result) {
                        didWrite(uuid, result);
                    }
                });
    }

    /**
     * cancel current command (will stop command)
     */
    @SuppressWarnings("WeakerAccess")
    public void cancelCommand() {
        Logger.v(Logger.m());

        // Stops the timer and replaces the disconnect and notification handlers with null; in the
        // Cancel state, failed writes and disconnects are not reported.
        cancelTimeoutTimer();
        clearDisconnectCallback();
        clearNotifyCallback();

        requestsReorder = false;

        if (state != State.Cancel) {
            state = State.Cancel;
        }
    }

    /**
     * cancel current command and release callbacks
     * must be called when this class will destroy
     */
    @SuppressWarnings("WeakerAccess")
    public void destroy() {
        Logger.d(Logger.m());

        // Same teardown and final state as cancelCommand; the callback and bluetooth references
        // are kept.
        cancelTimeoutTimer();
        clearDisconnectCallback();
        clearNotifyCallback();

        requestsReorder = false;
        
        state = State.Cancel;
    }

    /**
     * disable data event
     */
    @SuppressWarnings("WeakerAccess")
    public void disableDataEvent() {
        // Nothing here resets the state afterward; the result goes straight to the caller with a
        // null command instead of through didUpdateNotification.
        state = State.WriteConfiguration;

        // The data-event handler on B5A60031 is removed before its notification is turned off.
        bluetooth.setCharacteristicNotificationCallback("B5A60031-2ED3-E993-896B-CCEB986F8D73", null);

        bluetooth.setCharacteristicNotification("B5A60000-2ED3-E993-896B-CCEB986F8D73",
                "B5A60031-2ED3-E993-896B-CCEB986F8D73", false, new CompletionCallback() {
                    @Override
                    public void onComplete(Result result) {
                        if (callback != null) {
                            callback.didUpdateConfiguration(WristableDataStream.this, null, result);
                        }
                    }
                });
    }

    /**
     * enable data event
     */
    @SuppressWarnings("WeakerAccess")
    public void enableDataEvent(NotificationCallback notificationCallback) {
        state = State.WriteConfiguration;

        // notificationCallback receives B5A60031 notifications directly; this class does not see
        // them.
        bluetooth.setCharacteristicNotificationCallback("B5A60031-2ED3-E993-896B-CCEB986F8D73", notificationCallback);

        bluetooth.setCharacteristicNotification("B5A60000-2ED3-E993-896B-CCEB986F8D73",
                "B5A60031-2ED3-E993-896B-CCEB986F8D73", true, new CompletionCallback() {
                    @Override
                    public void onComplete(Result result) {
                        if (callback != null) {
                            callback.didUpdateConfiguration(WristableDataStream.this, null, result);
                        }
                    }
                });
    }

    /**
     * disconnects insistently
     */
    @SuppressWarnings("WeakerAccess")
    public void forceDisconnect() {
        Logger.v(Logger.m());

        // The disconnect observer is kept, unlike in cancelCommand, so didDisconnect can still
        // report the drop with a null command.
        cancelTimeoutTimer();
        clearNotifyCallback();

        requestsReorder = false;

        // Repeated calls write the disconnect code only once; its completion is reported in
        // didWrite with a null command.
        if (state != State.ForceDisconnect) {
            state = State.ForceDisconnect;
            writeDataControlPoint(DATA_CONTROL_POINT_FORCE_DISCONNECT);
        }
    }

    /**
     * get upload data
     * @param length get data length
     * @return upload data
     */
    @SuppressWarnings("WeakerAccess")
    public byte[] getResponse(int length) {
        // Example: with 100 bytes buffered, getResponse(30) returns bytes 0..29 and keeps 70;
        // getResponse(500) then returns those 70 and leaves an empty buffer.
        if (length > responseBuffer.length) {
            length = responseBuffer.length;
        }

        byte[] response = Arrays.copyOfRange(responseBuffer, 0, length);
        if (responseBuffer.length > length) {
            responseBuffer = Arrays.copyOfRange(responseBuffer, length, responseBuffer.length);
        } else {
            responseBuffer = new byte[0];
        }

        return response;
    }

    /**
     * send output to the watch
     * @param data data will be sent
     */
    @SuppressWarnings("WeakerAccess")
    public void sendCommand(byte[] data) {
        Logger.v(Logger.m());

        sendingDataSize = data.length;
        sendingPacketQueue = divideCommand(data);
        sendingPacketIndex = 0;
        sendingBlockIndex = 0;
        sendingSequence = 0;
        sendedRequestSize = 0;
        // Starting at 0xAA lets the first block request a resend of any sequence.
        resendSequence = PACKET_SEQUENCE_OK;
        requestsReorder = false;

        clearResponseBuffer();

        // Handlers are registered before the first write, so the first notification or disconnect
        // of this command reaches this class.
        setDisconnectCallback();
        setNotifyCallback();

        // need execute setup
        if (shouldSetup) {
            // After setup(), notifications on B5A60021, B5A60010 and B5A60012 are enabled one by
            // one before the size write; otherwise the size is written at once.
            state = State.SetNotifyDownloadDataOrder;
            setNotifyEnabled("B5A60021-2ED3-E993-896B-CCEB986F8D73", true);
        } else {
            // need not execute setup
            state = State.WriteDownloadSize;
            writeDownloadDataSize(sendingDataSize);
        }
    }

    /**
     * set callback instance
     * @param callback callback instance
     */
    @SuppressWarnings("WeakerAccess")
    public void setCallback(WristableDataStreamCallback callback) {
        if (callback != null) {
            Logger.v(Logger.m() + ": " + callback.getClass().getSimpleName());
        } else {
            Logger.v(Logger.m() + ": null");
        }

        this.callback = callback;
    }

    /**
     * set configuration (high speed, exclusive)
     * @param command configuration command
     */
    @SuppressWarnings("WeakerAccess")
    public void setCommandConfiguration(CommandConfiguration command) {
        // Each supported command writes one control byte, and the outcome returns through didWrite
        // as didUpdateConfiguration with that command. Any other value is rejected with
        // InvalidParameter and no write, and a null command throws NullPointerException at this
        // switch.
        switch (command) {
            case SPEED_MODE_HIGH_SPEED:
                state = State.WriteConfiguration;
                writeConfiguration = command;
                writeDataControlPoint(DATA_CONTROL_POINT_SET_HIGH_SPEED);
                break;

            case SPEED_MODE_CONTINUE_HIGH_SPEED:
                state = State.WriteConfiguration;
                writeConfiguration = command;
                writeDataControlPoint(DATA_CONTROL_POINT_CONTINUE_HIGH_SPEED);
                break;

            case MUTEX_LOCK:
                state = State.WriteConfiguration;
                writeConfiguration = command;
                writeDataControlPoint(DATA_CONTROL_POINT_LOCK_MUTEX);
                break;

            case MUTEX_UNLOCK:
                state = State.WriteConfiguration;
                writeConfiguration = command;
                writeDataControlPoint(DATA_CONTROL_POINT_UNLOCK_MUTEX);
                break;

            default:
                if (callback != null) {
                    callback.didUpdateConfiguration(this, command, new Result(ErrorCode.InvalidParameter));
                }
                break;
        }
    }

    /**
     * clear buffer data
     */
    private void clearResponseBuffer() {
        // An empty array rather than null, so getResponse and getReceivedResponseSize work once
        // this has run.
        responseBuffer = new byte[0];
    }

    /**
     * whether another packet follows the current one
     * @return true if a next packet exists
     */
    private boolean hasNextDownloadBlock() {
        // After a full block sendingPacketIndex points at its packet 31; after a short last block
        // it points one past the queue end, which makes this false.
        return (sendingPacketIndex + 1) < sendingPacketQueue.size();
    }

    /**
     * whether the current block has a next sequence
     * @return true if the sequence is below the maximum
     */
    private boolean hasNextDownloadData() {
        // True for 0..30, so the write chain stops once sequence 31 is written.
        return sendingSequence < PACKET_SEQUENCE_MAX;
    }

    /**
     * set CCCD
     * @param uuid uuid of target characteristic
     * @param enabled the new enabled value
     */
    private void setNotifyEnabled(String uuid, boolean enabled) {
        // The completion goes to didUpdateNotification, which advances the setup chain by state.
        bluetooth.setCharacteristicNotification("B5A60000-2ED3-E993-896B-CCEB986F8D73", uuid, enabled, new CompletionCallback() {
            @Override
            public void onComplete(Result result) {
                didUpdateNotification(uuid, result);
            }
        });
    }

    /**
     * Receives events from this stream; timeout failures are delivered on the Timer's thread.
     */
    @SuppressWarnings("WeakerAccess")
    public interface WristableDataStreamCallback {
        /**
         * length is the byte count of the block just accepted: 576, or the tail of the last block.
         */
        void didSendRequest(WristableDataStream sender, long length);
        /**
         * reset is false after each full reply block, whose sequence numbering restarts, and true
         * when the whole reply has been acknowledged; the bytes are read with getResponse.
         */
        void didReceive(WristableDataStream sender, boolean reset);
        /**
         * command is null for data-event changes and forced disconnects.
         */
        void didUpdateConfiguration(WristableDataStream sender, CommandConfiguration command, Result result);
        /**
         * Timeouts, bad packets, repeated resend requests, failed writes and unexpected
         * disconnects arrive here.
         */
        void didFail(WristableDataStream sender, Result result);
    }

    /**
     * get data status characteristic uuid
     * @return data status uuid
     */
    @SuppressWarnings("WeakerAccess")
    public static String getDataStatusUuid() {
        return "B5A60032-2ED3-E993-896B-CCEB986F8D73";
    }

    /**
     * get data stream service uuid
     * @return service uuid
     */
    @SuppressWarnings("WeakerAccess")
    public static String getServiceUuid() {
        return "B5A60000-2ED3-E993-896B-CCEB986F8D73";
    }

    /**
     * sleep
     * @param time sleep time
     */
    private void sleep(long time) {
        // Blocks the current thread; an interruption only ends the pause early, and Thread.sleep
        // has already cleared the interrupt flag.
        try
        {
            Thread.sleep(time);
        }
        catch(InterruptedException ex)
        {
        }
    }

    /**
     * get buffer byte length
     * @return buffer byte length
     */
    @SuppressWarnings("WeakerAccess")
    public int getReceivedResponseSize() {
        // Shrinks as getResponse consumes bytes; responseBuffer is first set by sendCommand.
        return responseBuffer.length;
    }

    /**
     * get request byte length
     * @return request byte length
     */
    @SuppressWarnings("WeakerAccess")
    public int getSendedRequestSize() {
        // Holds 576 per intermediate block and the full length only after the last block; see
        // didUpdate.
        return sendedRequestSize;
    }

    /**
     * set setup event
     */
    @SuppressWarnings("WeakerAccess")
    public void setup() {
        // Takes effect at the next sendCommand.
        shouldSetup = true;
    }

}
