/*
 * Runs one command at a time over a WristableDataStream and registers itself as that stream's
 * callback. sendCommand stores the command, callback and stream, runs stream setup only once until
 * reset, resets the parse flags and sends the request bytes. As data arrives, didReceive parses
 * the common header first, then either an error header or the command header, and then either
 * forwards each chunk as progress or parses the whole payload when the stream reports it is
 * finished. Each outcome is posted to HandlerThreadHelper's thread, where cleanup clears the
 * command and callback; clearing the command is what ends getIsBusy. The configuration, data-event
 * and force-disconnect calls rebind the callback and stream without touching the command.
 */
package com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.controller;

import com.epson.pulsenseview.wellnesscommunication.callback.NotificationCallback;
import com.epson.pulsenseview.wellnesscommunication.constant.CommandConfiguration;
import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.utility.HandlerThreadHelper;
import com.epson.pulsenseview.wellnesscommunication.utility.Logger;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.callback.CommandControllerCallback;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.Command;
import com.epson.pulsenseview.wellnesscommunication.wristabledatastream.WristableDataStream;

public class CommandController implements WristableDataStream.WristableDataStreamCallback {
    private CommandControllerCallback callback;
    private WristableDataStream stream;
    private Command command;
    /**
     * Whether the request header bytes have already been subtracted from the send progress for the
     * current command.
     */
    private boolean didSendRequestHeader;
    /**
     * The parse-stage flags are set to true by each sendCommand and cleared once their header
     * parses, so later chunks skip stages that are already done.
     */
    private boolean shouldParseCommonHeader;
    private boolean shouldParseCommandHeader;
    /**
     * True at start and after reset; the next sendCommand then calls stream.setup once and clears
     * it.
     */
    private boolean shouldSetupStream = true;

    /**
     * No busy check, and any earlier callback is replaced.
     */
    public void forceDisconnect(CommandControllerCallback callback, WristableDataStream stream) {
        this.callback = callback;
        this.stream = stream;

        this.stream.setCallback(this);
        this.stream.forceDisconnect();
    }

    /**
     * Detaches and destroys the stream without notifying the callback.
     */
    public void destroy() {
        Logger.d(Logger.m());
        if(this.stream != null) {
            this.stream.setCallback(null);
            this.stream.destroy();
            this.stream = null;
        }
        this.callback = null;
        this.command =  null;
    }

    /**
     * If a command is in flight, the new callback gets CommandIsBusy synchronously on the caller's
     * thread, and the current command is left untouched. The callback is attached before setup and
     * send, so responses to this request reach the controller.
     */
    public void sendCommand(Command command, CommandControllerCallback callback, WristableDataStream stream) {
        if(getIsBusy()) {
            Logger.d("[ERROR] command is busy.");
            callback.notifyError(new Result(ErrorCode.CommandIsBusy));
            return;
        }
        this.command = command;
        this.callback = callback;
        this.stream = stream;

        this.stream.setCallback(this);
        if(shouldSetupStream) {
            this.stream.setup();
            shouldSetupStream = false;
        }
        this.didSendRequestHeader = false;
        this.shouldParseCommonHeader = true;
        this.shouldParseCommandHeader = true;

        byte[] bytes = this.command.createRequest();
        this.stream.sendCommand(bytes);
    }

    /**
     * The outcome arrives later through didUpdateConfiguration.
     */
    public void setConfiguration(CommandConfiguration config, CommandControllerCallback callback, WristableDataStream stream) {
        this.callback = callback;
        this.stream = stream;

        this.stream.setCallback(this);
        this.stream.setCommandConfiguration(config);
    }

    /**
     * The stream is detached before cancelling, so no further stream events arrive. The saved
     * callback is then told Cancel synchronously, not posted.
     */
    public void cancelCommand() {
        if(this.stream != null) {
            this.stream.setCallback(null);
            this.stream.cancelCommand();
        }
        final CommandControllerCallback callback = this.callback;
        this.callback = null;
        this.command = null;
        if(callback != null) {
            callback.notifyError(new Result(ErrorCode.Cancel));
        }
    }

    public void enableDataEvent(NotificationCallback notificationCallback, CommandControllerCallback callback, WristableDataStream stream) {
        this.callback = callback;
        this.stream = stream;

        this.stream.setCallback(this);
        this.stream.enableDataEvent(notificationCallback);
    }

    public void disableDataEvent(CommandControllerCallback callback, WristableDataStream stream) {
        this.callback = callback;
        this.stream = stream;

        this.stream.setCallback(this);
        this.stream.disableDataEvent();
    }

    /**
     * Busy means a command is stored; only cleanup, cancelCommand or destroy clear it.
     */
    public boolean getIsBusy() {
        return this.command != null;
    }

    /**
     * cleanup runs on the handler thread just before notifying, so the callback can start another
     * command at once. With a null callback nothing is posted, cleanup does not run, and the
     * command stays set.
     */
    private void postNotifyCompletion(CommandControllerCallback callback, final Command command) {
        if(callback == null) {
            return;
        }
        final CommandControllerCallback currentCallback = callback;
        HandlerThreadHelper.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                CommandController.this.cleanup();
                if(currentCallback != null) {
                    currentCallback.notifyCompletion(command);
                }
            }
        });
    }

    private  void postNotifyError(CommandControllerCallback callback, final Result result) {
        if(callback == null) {
            return;
        }
        final CommandControllerCallback currentCallback = callback;
        HandlerThreadHelper.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                CommandController.this.cleanup();
                if(currentCallback != null) {
                    currentCallback.notifyError(result);
                }
            }
        });
    }

    /**
     * Cleans up only on the final chunk, so earlier chunks leave the command in place for the rest
     * of the response.
     */
    private  void postNotifyReceiveProgress(CommandControllerCallback callback, final Command command, final byte[] data, final boolean finished) {
        if(callback == null) {
            return;
        }
        final CommandControllerCallback currentCallback = callback;
        HandlerThreadHelper.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if(finished) {
                    CommandController.this.cleanup();
                }
                if(currentCallback != null) {
                    currentCallback.notifyReceiveProgress(command, data, finished);
                }
            }
        });
    }

    /**
     * Send progress is not a final outcome, so no cleanup runs here.
     */
    private  void postNotifySendProgress(CommandControllerCallback callback, final Command command, final long sendSize) {
        if(callback == null) {
            return;
        }
        final CommandControllerCallback currentCallback = callback;
        HandlerThreadHelper.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if(currentCallback != null) {
                    currentCallback.notifySendProgress(command, sendSize);
                }
            }
        });
    }

    /**
     * Keeps the stream reference so that cancelCommand and destroy can still reach it.
     */
    private void cleanup() {
        if(this.stream != null) {
            this.stream.setCallback(null);
        }
        this.callback = null;
        this.command = null;
    }

    @Override
    public void didReceive(WristableDataStream stream, boolean finished) {
        if(this.command == null) {
            return;
        }
        if(this.shouldParseCommonHeader) {
            // With too few bytes it waits for more, unless the stream has finished, which ends the
            // command with CommandUnknownError.
            if(stream.getReceivedResponseSize() < this.command.getCommonResponseHeaderSize()) {
                if(finished) {
                    postNotifyError(this.callback, new Result(ErrorCode.CommandUnknownError));
                }
                return;
            }
            byte[] bytes = stream.getResponse(this.command.getCommonResponseHeaderSize());
            ErrorCode errorCode =  this.command.parseCommonResponseHeader(bytes);
            if(errorCode != ErrorCode.NoError) {
                postNotifyError(this.callback, new Result(errorCode));
                return;
            }
            shouldParseCommonHeader = false;
        }
        if(this.shouldParseCommandHeader) {
            // A positive error header size means the response is an error response. Its parsed
            // code is always posted as an error, which ends the command.
            if(this.command.getErrorResponseHeaderSize() > 0) {
                if(stream.getReceivedResponseSize() < this.command.getErrorResponseHeaderSize()) {
                    if(finished) {
                        postNotifyError(this.callback, new Result(ErrorCode.CommandUnknownError));
                    }
                    return;
                }
                byte[] bytes = stream.getResponse(this.command.getErrorResponseHeaderSize());
                ErrorCode errorCode =  this.command.parseErrorResponseHeader(bytes);
                postNotifyError(this.callback, new Result(errorCode));
                return;
            }
            // Once the stream has finished it parses whatever is there, leaving the length check
            // to the command's own parser.
            if(stream.getReceivedResponseSize() < this.command.getCommandResponseHeaderSize() && !finished)
            {
                return;
            }
            byte[] bytes =  stream.getResponse(this.command.getCommandResponseHeaderSize());
            ErrorCode errorCode =  this.command.parseCommandResponseHeader(bytes);
            if(errorCode != ErrorCode.NoError) {
                postNotifyError(this.callback, new Result(errorCode));
                return;
            }
            shouldParseCommandHeader = false;
        }
        // Progress commands forward every received block and end on the finished one. Other
        // commands ignore chunks until finished, then parse the whole remaining response as the
        // payload.
        if(this.command.isNotifyProgess()) {
            byte[] bytes =  stream.getResponse(stream.getReceivedResponseSize());
            postNotifyReceiveProgress(this.callback, this.command, bytes, finished);
        }
        else if(finished) {
            byte[] bytes =  stream.getResponse(stream.getReceivedResponseSize());
            ErrorCode errorCode =  this.command.parseCommandResponsePayload(bytes);
            if(errorCode == ErrorCode.NoError) {
                postNotifyCompletion(this.callback, this.command);
            }
            else {
                postNotifyError(this.callback, new Result(errorCode));
            }
        }
    }

    @Override
    public void didSendRequest(WristableDataStream stream, long sendSize) {
        if(this.command == null) {
            return;
        }
        // No send progress is reported until the whole request header has gone out.
        if(stream.getSendedRequestSize() < this.command.getRequestHeaderSize()) {
            return;
        }
        // Only the first report has the header length taken off. For example, with an 11-byte
        // header, a sendSize of 111 is reported as 100, and later reports pass through unchanged.
        if(!this.didSendRequestHeader) {
            this.didSendRequestHeader = true;
            sendSize -= this.command.getRequestHeaderSize();
        }
        postNotifySendProgress(this.callback, this.command, sendSize);
    }

    @Override
    public void didFail(WristableDataStream stream, Result result) {
        postNotifyError(this.callback, result);
    }

    @Override
    public void didUpdateConfiguration(WristableDataStream stream, CommandConfiguration config, Result result) {
        if(result.isSuccess()) {
            postNotifyCompletion(this.callback, null);
        }
        else {
            postNotifyError(this.callback, result);
        }
    }

    /**
     * The next sendCommand will set up the stream again.
     */
    public void reset() {
        shouldSetupStream = true;
    }
}
