/*
 * Runs one GATT connection to a peripheral that has a main service and a settings service. Request
 * methods become characteristic writes and reads, and the asynchronous Android GATT callbacks are
 * routed back to the listeners those requests stored. Most state is static, so every instance
 * shares one handle, one set of cached characteristics and one slot per callback kind, and each
 * new request overwrites the previous listener in its slot. After connectPeripheral,
 * onServicesDiscovered caches characteristics and starts a chain of up to four descriptor writes;
 * the connect callback fires only when the last write succeeds. Commands then write a header,
 * write the held payload once the header is acknowledged, and receive replies as notifications
 * dispatched by commandMode and dataMode, while disconnects use a five-second timer and a latch
 * that holds back the next connect.
 */
package app.ble2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import app.ble.DataListener;
import app.ble.transfer.ActionCallback;
import app.ble.transfer.BleDevice;
import app.ble.transfer.BleError;
import app.ble.transfer.ConnectCallback2;
import app.ble.transfer.ErrorCallback;
import app.ble.transfer.FlagBytesListener;
import app.log.DebugLog;

/**
 * The GATT callback, the synchronized request methods and the state receiver lock the instance.
 * The static request methods (sendDataDown, sendDownDataSizeCommand, sendPacketResendRequest,
 * sendResponseAck, enableEventData) and the disconnect timer task run without that lock.
 */
public class BlePeripheral {
    /**
     * Set to 1 by sendDataDown and sendDownDataSizeCommand and to 0 by sendDataClassCommand or
     * when a 0xAA first byte arrives on the down-order notification. Together with commandMode 33,
     * a value of 1 selects the send branches in onCharacteristicWrite and onCharacteristicChanged.
     */
    public static byte dataMode;
    public final Context context;
    /**
     * Payload held by sendCommand or sendDataClassCommand until the header write is acknowledged;
     * onCharacteristicWrite then writes it to dataDownCharacteristic. Nothing clears it after use,
     * so the next header acknowledgement outside send mode writes whatever is stored at that
     * moment.
     */
    public byte[] pendingData;
    /**
     * When this is non-null, connectPeripheral uses it instead of the device inside the BleDevice
     * request. closeGatt, disconnectPeripheral and several error branches set it back to null.
     */
    public static BluetoothDevice device;
    //接続成功時に受け取るインターフェース
    public ConnectCallback2 connectCallback;
    /**
     * Single error slot shared by every operation. Each request replaces it and many success
     * branches clear it. The disconnect paths report only when it is still set, so clearing it
     * after success keeps a later disconnect from reaching a request that already finished.
     */
    public static ErrorCallback errorCallback;
    /**
     * One-shot listener for the read started by readSettingsThird; onCharacteristicRead clears it
     * after it delivers a value or an error.
     */
    public static FlagBytesListener zReadCallback;

    /**
     * Holds BluetoothProfile state values: 0 disconnected, 1 connecting, 2 connected, 3
     * disconnecting. connectPeripheral sets 1 and onConnectionStateChange stores the reported
     * state. disconnectPeripheral uses the value to choose its path, and the read methods use 2 to
     * pick CHARACTERISTIC_NOT_FOUND over PERIPHERAL_NOT_CONNECTED.
     */
    public static int connectionState;
    /**
     * Becomes 1 when setCommandValue's write is accepted and 0 when any other request's write or
     * read is accepted. A failed write callback reports COMMAND_ERR_EXECUTION_FAILURE while it is
     * 1 and DISCONNECT_PERIPHERAL otherwise.
     */
    public static int pendingFlag;
    /**
     * Decides how data-up notifications and write acknowledgements are read. Modes 0 and 1
     * complete commandCallback and send the 0xAA ack, 32 and 33 pass bytes to dataCallback, and 33
     * with dataMode 1 selects the send path. It changes only through setCommandMode and is reset
     * to 0 by the constructor and closeGatt.
     */
    public static byte commandMode;

    /**
     * Installed by runWhenConnected. disconnectPeripheral calls it right after requesting
     * disconnect(), and closeGatt calls it again after the handle is released.
     */
    public static ActionCallback disconnectCallback;
    //Android AndroidのBleデバイスとの接続取得オブジェクト
    public static BluetoothGatt connectedGatt;
    /**
     * BleDevice from the last connectPeripheral call that obtained a handle; it is handed to
     * connectCallback when the descriptor setup finishes.
     */
    public static BleDevice connectRequest;
    /**
     * Created with count 1 when a timed disconnect starts, and counted down and cleared in
     * closeGatt. connectPeripheral waits on it, so a new attempt blocks until the previous handle
     * has been closed, either by the state callback or by the timeout.
     */
    public CountDownLatch disconnectLatch;

    /**
     * Cached by onServicesDiscovered: the first five come from the main service and the last three
     * from the settings service. closeGatt sets all eight to null, and each request method checks
     * its own characteristic for null before use.
     */
    public static BluetoothGattCharacteristic setValueCharacteristic;
    /**
     * Target of the header write in sendCommand, sendDataClassCommand and sendDownDataSizeCommand.
     * Its acknowledgement either pushes pendingData or completes the send-path callback.
     */
    public static BluetoothGattCharacteristic dataSizeCharacteristic;
    public static BluetoothGattCharacteristic dataDownCharacteristic;
    public static BluetoothGattCharacteristic upOrderCharacteristic;
    public static BluetoothGattCharacteristic statusCharacteristic;
    public static BluetoothGattCharacteristic settingsCharacteristic;
    public static BluetoothGattCharacteristic eventSettingsCharacteristic;
    public static BluetoothGattCharacteristic dataSettingsCharacteristic;

    //Android公式のBluetoothGattDescriptorクラス。記述子
    public static BluetoothGattDescriptor downOrderDescriptor;
    /**
     * The four client configuration descriptors are written one at a time in the order down-order,
     * data-up, up-data-size, event. onDescriptorWrite starts each write only after the previous
     * one is confirmed and compares descriptors by identity against these fields.
     */
    public static BluetoothGattDescriptor dataUpDescriptor;
    public static BluetoothGattDescriptor upDataSizeDescriptor;
    public static BluetoothGattDescriptor eventDescriptor;

    //有効化待ちの記述子の数
    public static int enableStep;
    public static boolean enabled;

    /**
     * Disconnect timeout timers keyed by the handle being disconnected. The STATE_DISCONNECTED
     * callback removes and cancels the entry, and the timeout task removes it itself when it
     * fires.
     */
    public Map<BluetoothGatt, Timer> timers;

    //コマンド完了のコールバック
    public static ActionCallback commandCallback;
    //データ受信のコールバック
    public static DataListener dataCallback;
    //データサイズ書き込み完了のコールバック
    public static ActionCallback dataSizeCallback;
    public static ActionCallback cancelCallback;
    //ステータス読み込みのコールバック
    public static FlagBytesListener statusReadCallback;
    //イベント受信のコールバック
    public static FlagBytesListener eventCallback;
    /**
     * Completed in the STATE_DISCONNECTED branch after the error callback. Nothing there clears
     * it, so it fires again on each later disconnect until it is replaced.
     */
    public static ActionCallback pendingWriteCallback;

    /**
     * One-shot listeners for readSettingsFirst (x) and readSettingsSecond (y). They are cleared
     * the same way as zReadCallback.
     */
    public static FlagBytesListener xReadCallback;
    public static FlagBytesListener yReadCallback;

    /**
     * Every handler that does more than log locks the enclosing instance, so it runs strictly
     * before or after the synchronized request methods. onCharacteristicChanged applies its
     * feature-toggle filter before it takes the lock.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {


        @Override
        public void onDescriptorRead(final BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            DebugLog.write(false, "WCWC", "    XXXX-> <mGattcallback> onDescriptorRead sts=" + status);
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
            DebugLog.write(false, "WCWC", "    XXXX-> <mGattcallback> onDescriptorWrite sts=" + status);

            synchronized (BlePeripheral.this) {

                // In command modes 32 and 33 a descriptor write counts as a command step, not as
                // connect setup. Every status except 132 and 133 completes commandCallback, and
                // those two report SERVICE_NOT_FOUND.
                if (getCommandMode() == 33 || getCommandMode() == 32) {
                    DebugLog.write(false, "WCWC", "        -> <mCommandMode> COMMON_COMMAND_GET_DAT");
                    switch (status) {
                        case 15:
                            DebugLog.write(false, "WCWC", "        -> <onDescriptorWrite> status=15");
                            getCommandCallback().onComplete();
                            break;
                        case 133:
                        case 132:
                            DebugLog.write(false, "WCWC", "        -> <onDescriptorWrite> SERVICE_SET_NG");
                            getErrorCallback().onError(BleError.SERVICE_NOT_FOUND);
                            break;
                        default:
                            getCommandCallback().onComplete();
                            break;
                    }
                } else {
                    // Outside those modes the write belongs to the chain started in
                    // onServicesDiscovered. A success advances the chain only while enableStep is
                    // non-zero; once it has reached 0, further successes are ignored.
                    switch (status) {
                        case BluetoothGatt.GATT_SUCCESS:
                            if (getEnableStep() != 0) {
                                // Example with all four characteristics present and enableStep at
                                // 0 before discovery: discovery raises it to 4. The down-order,
                                // data-up and up-data-size successes lower it to 3, 2 and 1, each
                                // starting the next write, and the event success sets it to 0 and
                                // reports the connection.
                                if (descriptor == downOrderDescriptor) {
                                    DebugLog.write(false, "WCWC", "EnableDiscripter END 21 VEGA_DOWN_ORDER " + status);
                                    decrementEnableStep();
                                    // Data-up is enabled with the notification value, while the
                                    // other three descriptors use the indication value.
                                    dataUpDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                    gatt.writeDescriptor(dataUpDescriptor);
                                } else if (descriptor == dataUpDescriptor) {
                                    DebugLog.write(false, "WCWC", "EnableDiscripter END 12 VEGA_DATA_UP " + status);
                                    decrementEnableStep();
                                    upDataSizeDescriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                                    gatt.writeDescriptor(upDataSizeDescriptor);
                                } else if (descriptor == upDataSizeDescriptor) {
                                    DebugLog.write(false, "WCWC", "EnableDiscripter END 10 VEGA_UP_DATA_SIZE " + status);
                                    decrementEnableStep();
                                    eventDescriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                                    gatt.writeDescriptor(eventDescriptor);
                                } else if (descriptor == eventDescriptor) {
                                    DebugLog.write(false, "WCWC", "EnableDiscripter END 31 VEGA_IVENT " + status);
                                    setEnableStep(0);
                                    // The connection is reported here only, after the last
                                    // descriptor is confirmed. The error slot is then cleared, so
                                    // a later idle disconnect is not reported to the connect
                                    // request.
                                    getConnectCallback(BlePeripheral.this).onConnected(getConnectRequest());
                                    setErrorCallback(null);
                                } else {
                                    // A confirmed descriptor that is none of the four cached ones
                                    // ends setup with SERVICE_NOT_FOUND.
                                    DebugLog.write(false, "WCWC", "EnableDiscripter NG-1 " + status);
                                    getErrorCallback().onError(BleError.SERVICE_NOT_FOUND);
                                }
                            }
                            break;
                        default:
                            // Any non-success status reissues the write for the same descriptor
                            // with the same value and leaves enableStep unchanged. There is no
                            // retry count, so a descriptor that keeps failing keeps being
                            // rewritten, and a descriptor outside the four is left alone.
                            DebugLog.write(false, "WCWC", "EnableDiscripter NG-2 " + status);
                            if (descriptor == downOrderDescriptor) {
                                DebugLog.write(false, "WCWC", "EnableDiscripter Retry 21 VEGA_DOWN_ORDER " + status);
                                downOrderDescriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                                gatt.writeDescriptor(downOrderDescriptor);
                            } else if (descriptor == dataUpDescriptor) {
                                DebugLog.write(false, "WCWC", "EnableDiscripter Retry 12 VEGA_DATA_UP " + status);
                                dataUpDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                gatt.writeDescriptor(dataUpDescriptor);
                            } else if (descriptor == upDataSizeDescriptor) {
                                DebugLog.write(false, "WCWC", "EnableDiscripter Retry 10 VEGA_UP_DATA_SIZE " + status);
                                upDataSizeDescriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                                gatt.writeDescriptor(upDataSizeDescriptor);
                            } else if (descriptor == eventDescriptor) {
                                DebugLog.write(false, "WCWC", "EnableDiscripter Retry 31 VEGA_IVENT " + status);
                                eventDescriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                                gatt.writeDescriptor(eventDescriptor);
                            }
                            break;
                    }
                }
            }

        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

            synchronized (BlePeripheral.this) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // The state is stored before discovery starts so that request methods checking
                    // for 2 see the link as connected. Discovery runs on the cached connectedGatt,
                    // not on the gatt argument.
                    setConnectionState(newState);
                    getConnectedGatt().discoverServices();
                    // 切断完了の場合
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Removing and cancelling the timer stops the five-second timeout task from
                    // closing the handle and reporting the error a second time, because this
                    // branch does both itself.
                    Timer timer = (Timer) timers.remove(gatt);
                    if (timer != null) {
                        DebugLog.write(false, "WCWC", "    !!!! Wait Disconnect result End");
                        timer.cancel();
                    }
                    setConnectionState(newState);
                    // Receivers registered for this action hear of the disconnect before the
                    // handle is closed and before the error callback runs.
                    Intent it = new Intent("com.epson.gps.wellnesscommunication.WCWellnessCommunicationDidDisconnectPeripheral");
                    context.sendBroadcast(it);
                    // closeGatt releases the handle, clears the cached characteristics and
                    // commandMode, and counts down disconnectLatch so that a waiting
                    // connectPeripheral can continue.
                    closeGatt();
                    // The error depends on the adapter: BLUETOOTH_POWERED_OFF when BleScanner
                    // reports Bluetooth off, DISCONNECT_PERIPHERAL otherwise. The slot is not
                    // cleared afterwards.
                    if (getErrorCallback() != null) {
                        if (!BleScanner.isBluetoothOn()) {
                            DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> BLUETOOTH_POWERED_OFF");
                            getErrorCallback().onError(BleError.BLUETOOTH_POWERED_OFF);
                        } else {
                            DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> DISCONNECT_PERIPHERAL");
                            getErrorCallback().onError(BleError.DISCONNECT_PERIPHERAL);
                        }
                    }


                    // The return only leaves the synchronized block early; nothing follows it in
                    // this branch.
                    if (getPendingWriteCallback() != null) {
                        getPendingWriteCallback().onComplete();
                        return;
                    }
                }
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

            DebugLog.write(false, "WCWC", "    XXXX-> <mGattcallback> onReadRemoteRssi sts=" + status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
            // Read results are routed by UUID to one-shot listeners. A non-empty value goes to the
            // listener, which is cleared together with the error slot. A null or empty value goes
            // to the error slot as BLESDK_UNKNOWN_ERROR, and then the slot and listener are
            // cleared. If the listener is already null, a value is dropped and the error slot is
            // kept. The status argument is not checked.
            synchronized (BlePeripheral.this) {
                //ステータス情報
                if ("b5a60032-2ed3-e993-896b-cceb986f8d73".equalsIgnoreCase(characteristic.getUuid().toString())) {
                    byte[] val = characteristic.getValue();

                    if (val != null && val.length > 0) {
                        if (getStatusReadCallback() != null) {
                            getStatusReadCallback().onFlagBytes(val);
                            setStatusReadCallbackValue(null);
                            setErrorCallback(null);
                        }
                    } else if (getErrorCallback() != null) {
                        getErrorCallback().onError(BleError.BLESDK_UNKNOWN_ERROR);
                        setErrorCallback(null);
                        setStatusReadCallbackValue(null);
                    }
                }

                // The three settings-service UUIDs below match settingsCharacteristic,
                // eventSettingsCharacteristic and dataSettingsCharacteristic. They carry the
                // results of readSettingsFirst, Second and Third to the x, y and z listeners.
                if ("B5A60120-2ED3-E993-896B-CCEB986F8D73".equalsIgnoreCase(characteristic.getUuid().toString())) {
                    byte[] val = characteristic.getValue();

                    if (val != null && val.length > 0) {
                        if (getXReadCallback() != null) {
                            getXReadCallback().onFlagBytes(val);
                            setXReadCallback(null);
                            setErrorCallback(null);
                        }
                    } else if (getErrorCallback() != null) {
                        getErrorCallback().onError(BleError.BLESDK_UNKNOWN_ERROR);
                        setErrorCallback(null);
                        setXReadCallback(null);
                    }
                }
                if ("B5A60130-2ED3-E993-896B-CCEB986F8D73".equalsIgnoreCase(characteristic.getUuid().toString())) {
                    byte[] val = characteristic.getValue();

                    if (val != null && val.length > 0) {
                        if (getYReadCallback() != null) {
                            getYReadCallback().onFlagBytes(val);
                            setYReadCallback(null);
                            setErrorCallback(null);
                        }
                    } else if (getErrorCallback() != null) {
                        getErrorCallback().onError(BleError.BLESDK_UNKNOWN_ERROR);
                        setErrorCallback(null);
                        setYReadCallback(null);
                    }
                }
                if ("B5A60140-2ED3-E993-896B-CCEB986F8D73".equalsIgnoreCase(characteristic.getUuid().toString())) {

                    byte[] val = characteristic.getValue();
                    if (val != null && val.length > 0) {
                        if (getZReadCallback() != null) {
                            getZReadCallback().onFlagBytes(val);
                            setZReadCallback(null);
                            setErrorCallback(null);
                    }
                    } else if (getErrorCallback() != null) {
                        getErrorCallback().onError(BleError.BLESDK_UNKNOWN_ERROR);
                        setErrorCallback(null);
                        setZReadCallback(null);
                    }
                }
            }
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            synchronized (BlePeripheral.this) {
                // Each branch below is the acknowledgement step of a request method and is chosen
                // by which characteristic was written.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // Acknowledgement of setCommandValue's single byte, which completes the
                    // command. The error slot is cleared before onComplete, so an error callback
                    // that the completion installs for a new request is kept.
                    if ("b5a60030-2ed3-e993-896b-cceb986f8d73".equalsIgnoreCase(characteristic.getUuid().toString())) {
                        characteristic.getStringValue(0);

                        DebugLog.write(false, "WCWC", "VEGA_DATA_CP Recive Ack & CallBack to UI");


                        setErrorCallback(null);
                        getCommandCallback().onComplete();
                    }


                    // Header write acknowledged. In send mode (commandMode 33 and dataMode 1) this
                    // completes sendDownDataSizeCommand's callback. Otherwise it is the middle
                    // step of sendCommand or sendDataClassCommand, and the held payload is written
                    // to dataDownCharacteristic.
                    if ("b5a60020-2ed3-e993-896b-cceb986f8d73".equalsIgnoreCase(characteristic.getUuid().toString())) {
                        characteristic.getStringValue(0);

                        if (getCommandMode() == 33 && getDataMode() == 1) {


                            DebugLog.write(false, "WCWC", "    ----> Data Send Process 1");
                            getCommandCallback().onComplete();
                        } else {
                            DebugLog.write(false, "WCWC", "    ----> Data Recive Process");
                            if (getDataDownCharacteristic() != null && getDataDownCharacteristic() instanceof BluetoothGattCharacteristic) {

                                BluetoothGattCharacteristic targetCharacteristic = getDataDownCharacteristic();
                                targetCharacteristic.setValue(getPendingData(BlePeripheral.this));
                                // The acknowledgement of this payload write comes back through the
                                // data-down branch below; the reply itself arrives as a data-up
                                // notification.
                                getConnectedGatt().writeCharacteristic(targetCharacteristic);
                            } else {
                                // Without a cached data-down characteristic the payload cannot be
                                // sent, so the device reference is dropped and
                                // PERIPHERAL_NOT_CONNECTED is reported to the error slot.
                                DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> PERIPHERAL_NOT_CONNECTED");
                                setDevice(null);
                                getErrorCallback().onError(BleError.PERIPHERAL_NOT_CONNECTED);
                            }
                        }

                    }

                    // Payload write acknowledged. Only the send path reacts, passing the single
                    // byte 0xFF to dataCallback. The receive path waits for data-up notifications
                    // instead.
                    if ("b5a60022-2ed3-e993-896b-cceb986f8d73".equalsIgnoreCase(characteristic.getUuid().toString())) {
                        DebugLog.write(false, "WCWC", "VEGA_DATA_DOWN Ack");
                        byte[] ary = characteristic.getValue();
                        DebugLog.write(false, "WCWC", "data[0] : " + ary[0]);

                        if (getCommandMode() == 33 && getDataMode() == 1) {
                            DebugLog.write(false, "WCWC", "    ----> Data Send Process 2");
                            byte[] value = {(byte) 0xFF};


                            getDataCallback().onBytes(value);
                        }

                    }

                    // The up-order characteristic receives sendResponseAck's 0xAA and
                    // sendPacketResendRequest's byte. Its acknowledgement completes
                    // dataSizeCallback when one is set, and the callback is left in place.
                    if ("b5a60011-2ed3-e993-896b-cceb986f8d73".equalsIgnoreCase(characteristic.getUuid().toString())) {

                        byte[] size = characteristic.getValue();
                        DebugLog.write(false, "WCWC", "data[0] : " + size[0]);
                        if (getDataSizeCallback() != null) {

                            getDataSizeCallback().onComplete();
                        }
                    }
                } else {
                    // Failed writes: status 132 (logged as GATT busy) returns with no callback.
                    // Status 128 (logged as no resources) reports COMMAND_ERR_IS_BUSY and keeps
                    // the device. Any other status drops the device and reports according to
                    // pendingFlag when an error slot is set.
                    DebugLog.write(false, "WCWC", "    ###>>> onCharacteristicWrite: GATT-NG : status = " + status);
                    characteristic.getStringValue(0);


                    DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> Bluetooth NG then Command not execute");

                    if (status == 132) {
                        DebugLog.write(false, "WCWC", "GATT_BUSY return");
                        return;
                    }
                    if (status == 128) {
                        DebugLog.write(false, "WCWC", "GATT_NO_RESOURCES return");
                        if (getErrorCallback() != null) {
                            getErrorCallback().onError(BleError.COMMAND_ERR_IS_BUSY);
                        }
                        return;
                    }
                    setDevice(null);
                    if (getErrorCallback() == null) {
                        return;
                    }
                    // pendingFlag 1 means setCommandValue issued the last accepted request, which
                    // gives COMMAND_ERR_EXECUTION_FAILURE; every other request reports
                    // DISCONNECT_PERIPHERAL.
                    if (getPendingFlag() == 1) {
                        getErrorCallback().onError(BleError.COMMAND_ERR_EXECUTION_FAILURE);
                    } else {
                        getErrorCallback().onError(BleError.DISCONNECT_PERIPHERAL);
                    }
                }
                return;
            }
        }


        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            DebugLog.write(false, "WCWC", "    XXXX-> <mGattcallback> onReliableWriteCompleted sts=" + status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // found becomes true only for the main service; finding the settings service alone
            // still leads to the disconnect below.
            boolean found = false;
            synchronized (BlePeripheral.this) {
                // A non-zero discovery status is only logged: there is no disconnect and no error
                // callback.
                if (status == 0) {
                    for (BluetoothGattService service : gatt.getServices()) {
                        if (service != null && service.getUuid() != null) {
                            // Main service: five characteristics are cached for requests, then the
                            // four notifying ones get local notifications enabled and their client
                            // configuration descriptors stored. Only the down-order descriptor is
                            // written here. onDescriptorWrite writes the rest one by one, because
                            // Android accepts one pending GATT operation per connection and
                            // refuses a second write issued before the first completes.
                            if ("b5a60000-2ed3-e993-896b-cceb986f8d73".equalsIgnoreCase(service.getUuid().toString())) {
                                found = true;

                                setSetValueCharacteristic(service.getCharacteristic(UUID.fromString("b5a60030-2ed3-e993-896b-cceb986f8d73")));
                                setDataSizeCharacteristicValue(service.getCharacteristic(UUID.fromString("b5a60020-2ed3-e993-896b-cceb986f8d73")));
                                setDataDownCharacteristicValue(service.getCharacteristic(UUID.fromString("b5a60022-2ed3-e993-896b-cceb986f8d73")));
                                setUpOrderCharacteristicValue(service.getCharacteristic(UUID.fromString("b5a60011-2ed3-e993-896b-cceb986f8d73")));
                                setStatusCharacteristic(service.getCharacteristic(UUID.fromString("b5a60032-2ed3-e993-896b-cceb986f8d73")));

                                BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("b5a60021-2ed3-e993-896b-cceb986f8d73"));
                                if (characteristic != null) {
                                    gatt.setCharacteristicNotification(characteristic, true);

                                    setDownOrderDescriptor(characteristic.getDescriptor(UUID.fromString(GattConstants.CLIENT_CONFIG_UUID)));
                                    getDownOrderDescriptor().setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                                    gatt.writeDescriptor(getDownOrderDescriptor());
                                    // enableStep counts each notifying characteristic found. The
                                    // chain in onDescriptorWrite lowers it and treats 0 as the end
                                    // of setup.
                                    incrementEnableStep();
                                }

                                // The characteristics are looked up here in a different order from
                                // the write order in onDescriptorWrite; enableStep keeps only a
                                // count, not the order.
                                characteristic = service.getCharacteristic(UUID.fromString("b5a60010-2ed3-e993-896b-cceb986f8d73"));
                                if (characteristic != null) {
                                    gatt.setCharacteristicNotification(characteristic, true);

                                    setUpDataSizeDescriptor(characteristic.getDescriptor(UUID.fromString(GattConstants.CLIENT_CONFIG_UUID)));

                                    incrementEnableStep();
                                }
                                characteristic = service.getCharacteristic(UUID.fromString("b5a60012-2ed3-e993-896b-cceb986f8d73"));
                                if (characteristic != null) {
                                    gatt.setCharacteristicNotification(characteristic, true);

                                    setDataUpDescriptor(characteristic.getDescriptor(UUID.fromString(GattConstants.CLIENT_CONFIG_UUID)));

                                    incrementEnableStep();
                                }
                                characteristic = service.getCharacteristic(UUID.fromString("b5a60031-2ed3-e993-896b-cceb986f8d73"));
                                if (characteristic != null) {
                                    gatt.setCharacteristicNotification(characteristic, true);

                                    setEventDescriptor(characteristic.getDescriptor(UUID.fromString(GattConstants.CLIENT_CONFIG_UUID)));
                                    incrementEnableStep();
                                }
                            }


                            // Settings service: its three characteristics are cached for the
                            // readSettings methods, and no notifications are enabled for them.
                            if ("B5A60100-2ED3-E993-896B-CCEB986F8D73".equalsIgnoreCase(service.getUuid().toString())) {


                            setSettingsCharacteristic(service.getCharacteristic(UUID.fromString("B5A60120-2ED3-E993-896B-CCEB986F8D73")));
                            setEventSettingsCharacteristic(service.getCharacteristic(UUID.fromString("B5A60130-2ED3-E993-896B-CCEB986F8D73")));
                            setDataSettingsCharacteristic(service.getCharacteristic(UUID.fromString("B5A60140-2ED3-E993-896B-CCEB986F8D73")));
                        }
                    }
                }

                // Without the main service, the Android GATT service cache is refreshed through
                // reflection before the disconnect, so a later connection rediscovers services
                // instead of reusing the cached list.
                if (!found) {
                    DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> SERVICE_NOT_FOUN");
                    DebugLog.debug("WCWC", "refreshGatt:" + refreshGatt());
                    disconnectPeripheral();
                }
                } else {
                    DebugLog.write(false, "WCWC", "    ###>>> onServicesDiscovered: GATT-NG : status = " + status);
                }

            }
        }

        //リモートのアイテムが変更されたときにコールバック
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            characteristic.getUuid().toString();


            // While FeatureToggle reports disabled, only event-characteristic notifications get
            // through; all others are dropped before the lock is taken.
            if (!FeatureToggle.getInstance().isEnabled()
                    && !"b5a60031-2ed3-e993-896b-cceb986f8d73".equalsIgnoreCase(characteristic.getUuid().toString())) {
                DebugLog.debug("WCWC", "onCharacteristicChanged wcBleSettings.isEnableNotify()=false");
                return;
            }

            synchronized (BlePeripheral.this) {

                // Down-order notifications matter only in send mode, where the value goes to
                // dataCallback. A first byte of 0xAA switches dataMode to 0 first. Example: {0xAA}
                // arriving with commandMode 33 and dataMode 1 sets dataMode 0, then passes {0xAA}
                // on, so later acknowledgements take the receive branches.
                if ("b5a60021-2ed3-e993-896b-cceb986f8d73".equalsIgnoreCase(characteristic.getUuid().toString())) {

                    byte[] value = characteristic.getValue();
                    if (getCommandMode() == 33 && getDataMode() == 1) {
                        DebugLog.write(false, "WCWC", "    ----> Data Send ACK");
                        DebugLog.write(false, "WCWC", "    ----> Data Send Process 3");
                        if (value[0] == (byte) 0xAA) {
                            setDataMode((byte) 0);
                        }

                        getDataCallback().onBytes(value);
                    } else {
                        DebugLog.write(false, "WCWC", "    ----> Data Recive ACK");
                    }
                } else if ("b5a60010-2ed3-e993-896b-cceb986f8d73".equalsIgnoreCase(characteristic.getUuid().toString())) {

                    // Up-data-size notifications are only logged; nothing is forwarded to a
                    // listener.
                    byte[] ary = characteristic.getValue();
                    DebugLog.write(false, "WCWC", "size[0] : " + ary[0]);
                    DebugLog.write(false, "WCWC", "size[1] : " + ary[1]);

                } else if ("b5a60012-2ed3-e993-896b-cceb986f8d73".equalsIgnoreCase(characteristic.getUuid().toString())) {
                    // Data-up notifications: modes 0 and 1 complete commandCallback and then
                    // answer with sendResponseAck. Modes 32 and 33 pass the raw bytes to
                    // dataCallback and send no ack here. Any other mode drops the device, reports
                    // SDK_INTERNAL_STATE_ERROR and still sends the ack.
                    byte[] data = characteristic.getValue();
                    DebugLog.write(false, "WCWC", "data[0] : " + data[0]);


                    if (getCommandMode() == 0) {
                        getCommandCallback().onComplete();
                        setErrorCallback(null);
                        sendResponseAck();
                    } else if (getCommandMode() == 1) {
                        getCommandCallback().onComplete();
                        setErrorCallback(null);
                        sendResponseAck();
                        setErrorCallback(null);
                    } else if (getCommandMode() == 32) {

                        getDataCallback().onBytes(data);
                        setErrorCallback(null);
                    } else if (getCommandMode() == 33) {
                        getDataCallback().onBytes(data);
                        setErrorCallback(null);
                    } else {
                        DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> recive Change but Nothing CommandMode");
                        setDevice(null);
                        getErrorCallback().onError(BleError.SDK_INTERNAL_STATE_ERROR);
                        sendResponseAck();
                    }
                } else if ("b5a60031-2ed3-e993-896b-cceb986f8d73".equalsIgnoreCase(characteristic.getUuid().toString())) {

                    // Event notifications go to the listener registered by enableEventData; with
                    // none registered they are dropped.
                    DebugLog.write(false, "WCWC", "### VEGA_IVENT START");

                    byte[] event = characteristic.getValue();
                    DebugLog.write(false, "WCWC", "### VEGA_IVENT END" + event[0]);
                    if (getEventCallback() != null) {
                        getEventCallback().onFlagBytes(event);
                    }
                } else {

                    // A notification from any characteristic outside the four handled above drops
                    // the device and reports BLESDK_UNKNOWN_ERROR.
                    DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> Changed UNKNOWN_ERROR");
                    setDevice(null);
                    getErrorCallback().onError(BleError.BLESDK_UNKNOWN_ERROR);
                }
            }
        }


    };


    /**
     * Same effect as setErrorCallback(null) or replaceErrorCallback(null).
     */
    public static void clearErrorCallback() {
        errorCallback = null;
    }

    /**
     * Resets the shared static modes and counters, so building a second instance also resets state
     * an earlier instance is using. It then registers the adapter-state receiver on the given
     * context.
     */
    public BlePeripheral(Context context) {
        timers = new HashMap();
        connectionState = 0;
        commandMode = 0;
        pendingFlag = 0;
        dataMode = 0;
        enabled = true;
        this.context = context;
        this.registerStateReceiver();
    }

    /**
     * States 0, 1 and 3 close the handle at once. Any other state, normally 2, requests a
     * disconnect and waits for onConnectionStateChange, with a five-second timer as fallback.
     * Example: called while connected, it arms the timer, stores it under the handle, creates the
     * latch and calls disconnect(). If no STATE_DISCONNECTED arrives within 5000 ms, the task sets
     * state 0, calls closeGatt (releasing the latch) and reports the error itself. device is
     * cleared on every call, even when no handle exists.
     */
    public void disconnectPeripheral() {

        BluetoothGatt localGatt = connectedGatt;
        if (localGatt != null) {
            if (connectionState != 3 && connectionState != 0 && connectionState != 1) {
                DebugLog.write(false, "WCWC", "    !!!! Wait Disconnect result Start");
                Timer disconnectTimer = new Timer();
                disconnectTimer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {

                                DebugLog.write(false, "WCWC", "    !!!! Wait Disconnect result Timeout");
                                // The task runs on the Timer's own thread and does not take the
                                // instance lock. It keys the map by the current handle, which is
                                // the one it was stored under unless the handle was replaced in
                                // the meantime.
                                timers.remove(getConnectedGatt());
                                setConnectionState(0);
                                closeGatt();

                                try {
                                    //時間内に終わらない場合、Gattクローズでエラーにする
                                    if (getErrorCallback() != null) {
                                        if (!BleScanner.isBluetoothOn()) {

                                            DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> BLUETOOTH_POWERED_OFF");
                                            getErrorCallback().onError(BleError.BLUETOOTH_POWERED_OFF);

                                        } else {
                                            DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> DISCONNECT_PERIPHERAL");
                                            getErrorCallback().onError(BleError.DISCONNECT_PERIPHERAL);

                                        }
                                    }
                                } catch (NullPointerException e) {
                                    DebugLog.write(false, "WCWC", " mCallbackFailure = null");
                                }
                            }
                        }, 5000L
                );
                timers.put(localGatt, disconnectTimer);
                // The latch is created after the timer is armed and before disconnect(), so a
                // connectPeripheral started from here on blocks until closeGatt counts it down.
                disconnectLatch = new CountDownLatch(1);
                localGatt.disconnect();
                // This completion runs as soon as the disconnect is requested, before the link is
                // confirmed down; closeGatt runs the same callback again later.
                if (disconnectCallback != null) {
                    disconnectCallback.onComplete();
                }

            } else {
                closeGatt();
            }
        }

        device = null;
    }

    /**
     * Waits on disconnectLatch before taking the lock, so a new connection does not start while a
     * timed disconnect is still pending; an interrupt just ends the wait. An existing device
     * reference takes priority over dev.device, and when both are null
     * PERIPHERAL_NOT_FOUND_IN_OS_SETTING is reported.
     */
    public void connectPeripheral(final BleDevice dev, final ConnectCallback2 ccb, final ErrorCallback ecb) {

        DebugLog.debug("WCWC", "mDisconnectCountDownLatch=" + disconnectLatch);
        CountDownLatch latch = disconnectLatch;
        if (latch != null) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                DebugLog.debug("WCWC", "InterruptedException:" + e);
            } catch (NullPointerException e) {
                DebugLog.debug("WCWC", "NullPointerException:" + e);
            }
        }
        synchronized (this) {
            // The assignment inside the condition stores dev.device only when device was null.
            if (device != null || (device = dev.device) != null) {
                try {

                    BluetoothGatt mCongatt = connectedGatt;

                    // With no handle, connectGatt with autoConnect false creates one and the state
                    // becomes 1 (connecting); a null handle is reported as
                    // PERIPHERAL_NOT_CONNECTED. With an existing handle, connect() is reissued,
                    // and if the stored state is already 2 discovery runs again, which repeats the
                    // descriptor chain and the connect callback.
                    if(mCongatt==null){
                        mCongatt=connectedGatt  = device.connectGatt( context,false, gattCallback);
                        if (mCongatt != null) {
                            connectionState = 1;
                        } else {
                            DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> connectGatt mConnGatt = null");
                            device = null;
                            ecb.onError(BleError.PERIPHERAL_NOT_CONNECTED);
                            return;
                        }
                    }else {
                        mCongatt.connect();
                        if (connectionState == BluetoothProfile.STATE_CONNECTED) {
                            connectedGatt.discoverServices();
                        }
                    }
                } catch (NullPointerException e) {

                    device = null;
                    connectedGatt = null;
                    ecb.onError(BleError.PERIPHERAL_NOT_CONNECTED);
                    return;
                }

                // The request and callbacks are stored only once a handle exists. The GATT
                // callbacks that read them take the same lock, so they see these values once this
                // block exits.
                connectRequest = dev;

                connectCallback = ccb;
                errorCallback = ecb;
            } else {

                DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> connectPeripheral device = null");
                ecb.onError(BleError.PERIPHERAL_NOT_FOUND_IN_OS_SETTING);
            }
        }
    }


    /**
     * First step of a two-write command: the header goes to dataSizeCharacteristic now, and
     * bArray2 waits in pendingData until onCharacteristicWrite sends it. Because this method holds
     * the instance lock, the synchronized write callback cannot act before pendingData and the
     * callbacks are stored. A refused write reports SDK_INTERNAL_STATE_ERROR, and the fields are
     * replaced anyway. A null handle throws inside the try and is reported as
     * PERIPHERAL_NOT_CONNECTED.
     */
    public synchronized void sendCommand(byte[] bArray, final byte[] bArray2, ActionCallback actionCallback, ErrorCallback errorCallback) {
        try {
            if (dataSizeCharacteristic != null && dataSizeCharacteristic instanceof BluetoothGattCharacteristic) {

                dataSizeCharacteristic.setValue(bArray);
                if (connectedGatt.writeCharacteristic(dataSizeCharacteristic)) {
                    pendingFlag = 0;
                } else {
                    DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> sendCommand writeCharacteristic NG");
                    errorCallback.onError(BleError.SDK_INTERNAL_STATE_ERROR);
                }

                pendingData = bArray2;
                commandCallback = actionCallback;
                // The parameter shadows the static field, so the class name is needed to assign
                // the shared slot.
                BlePeripheral.errorCallback = errorCallback;
            } else {

                DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> sendCommand mCharacteristicDwnDtSz = null");
                errorCallback.onError(BleError.PERIPHERAL_NOT_CONNECTED);
            }
        } catch (NullPointerException e) {

            DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> sendCommand mCharacteristicDwnDtSz = " + dataSizeCharacteristic + ", mConnGatt = " + connectedGatt);
            errorCallback.onError(BleError.PERIPHERAL_NOT_CONNECTED);
        }
    }

    /**
     * Same header-then-payload pattern as sendCommand, but the result arrives through
     * dataListener2 from data-up notifications in command mode 32 or 33. dataMode is forced to 0
     * so that the header acknowledgement pushes pendingData instead of completing. This method is
     * not synchronized and sets no commandCallback.
     */
    public void sendDataClassCommand(byte[] bArray, final byte[] bArray2, DataListener dataListener2, ErrorCallback errorCallback) {
        try {
            if (dataSizeCharacteristic != null && dataSizeCharacteristic instanceof BluetoothGattCharacteristic) {

                setDataMode((byte) 0);
                dataSizeCharacteristic.setValue(bArray);
                if (connectedGatt.writeCharacteristic(dataSizeCharacteristic)) {
                    pendingFlag = 0;
                } else {
                    DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> sendDataClassCommand writeCharacteristic NG");
                    errorCallback.onError(BleError.SDK_INTERNAL_STATE_ERROR);
                }

                pendingData = bArray2;
                BlePeripheral.errorCallback = errorCallback;
                dataCallback = dataListener2;
            } else {

                DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> sendDataClassCommand Disconnected");
                errorCallback.onError(BleError.PERIPHERAL_NOT_CONNECTED);
            }
        } catch (NullPointerException e) {
            DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> sendDataClassCommand mCharacteristicDwnDtSz = " + dataSizeCharacteristic + ", mConnGatt = " + connectedGatt);
            errorCallback.onError(BleError.PERIPHERAL_NOT_CONNECTED);
        }
    }

    /**
     * Writes one chunk straight to dataDownCharacteristic and sets dataMode 1. With commandMode
     * 33, the write acknowledgement passes {0xFF} to dataListener3, and later down-order
     * notifications pass the peripheral's reply; a 0xAA first byte there ends send mode. Here the
     * callbacks are stored before the write is issued.
     */
    public static void sendDataDown(byte[] data, DataListener dataListener3, ErrorCallback ecb) {
        try {
            if (dataDownCharacteristic != null && dataDownCharacteristic instanceof BluetoothGattCharacteristic) {

                setDataMode((byte) 1);
                BluetoothGattCharacteristic characteristic = dataDownCharacteristic;
                characteristic.setValue(data);
                dataCallback = dataListener3;
                errorCallback = ecb;
                if (connectedGatt.writeCharacteristic(characteristic)) {
                    pendingFlag = 0;
                } else {
                    DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> sendDataDownCommand writeCharacteristic NG");
                    ecb.onError(BleError.SDK_INTERNAL_STATE_ERROR);
                }
            } else {

                DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> sendDataDownCommand Disconnected");

                ecb.onError(BleError.PERIPHERAL_NOT_CONNECTED);
            }
        } catch (NullPointerException e) {

            DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> sendDataDownCommand mCharacteristicDwnDtSz = " + dataSizeCharacteristic + ", mConnGatt = " + connectedGatt);
            ecb.onError(BleError.PERIPHERAL_NOT_CONNECTED);
        }
    }

    /**
     * Maps a command number to a byte with one bit set, writes it to setValueCharacteristic, and
     * completes through the write acknowledgement in onCharacteristicWrite. Mapping: 0 to 8, 1 to
     * 4, 4 to 16, 5 to 32, 6 to 1, 7 to 2, 8 to 0x80 (held as -128). The values 2 and 3, and any
     * number outside the list, report INVALID_PARAMETER without a write. Example: n = 5 writes
     * {0x20}.
     */
    public void setCommandValue(int n, int n2, ActionCallback ach, ErrorCallback ecb) {
        synchronized (this) {
            if (setValueCharacteristic != null && setValueCharacteristic instanceof BluetoothGattCharacteristic) {
                byte nn;
                switch (n) {
                    case 0:
                        nn = 8;
                        break;
                    case 1:
                        nn = 4;
                        break;
                    default:
                        switch (n) {
                            case 4:
                                nn = 16;
                                break;
                            case 5:
                                nn = 32;
                                break;
                            case 6:
                                DebugLog.write(false, "WCWC", new StringBuilder().append("<BlePeripheral> setvalue Cansel = ").append(1).toString());
                                nn = 1;
                                break;
                            case 7:
                                nn = 2;
                                break;
                            case 8:
                                nn = -128;
                                break;
                            default:
                                DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> setvalu Command Not Found");
                                ecb.onError(BleError.INVALID_PARAMETER);
                                return;
                        }
                    }
                    BluetoothGattCharacteristic local = setValueCharacteristic;

                    byte[] val = new byte[]{nn};
                    local.setValue(val);

                    if (connectedGatt.writeCharacteristic(local)) {
                        DebugLog.write(false, "WCWC", "<BlePeripheral> writed setvalue = " + nn);
                        // Setting 1 makes a failing write callback report
                        // COMMAND_ERR_EXECUTION_FAILURE instead of DISCONNECT_PERIPHERAL.
                        pendingFlag = 1;
                    } else {
                        DebugLog.write(false, "WCWC", "<BlePeripheral> write NG setvalue = " + nn);
                        ecb.onError(BleError.SDK_INTERNAL_STATE_ERROR);
                    }

                    commandCallback = ach;
                    errorCallback = ecb;

            } else {

                DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> setvalu PERIPHERAL_NOT_CONNECTED");
                ecb.onError(BleError.PERIPHERAL_NOT_CONNECTED);
            }

        }
    }

    /**
     * Releases the handle and resets connection state. The handle, callback and latch steps run
     * only when a handle exists, but device, the eight cached characteristics, commandMode and
     * eventCallback are reset on every call. Descriptors, enableStep and the request callbacks
     * keep their values.
     */
    public void closeGatt() {
        if (connectedGatt != null) {

            try {
                connectedGatt.close();
            } catch (NullPointerException e) {
            }

            connectedGatt = null;
            if (disconnectCallback != null) {
                try {
                    disconnectCallback.onComplete();
                } catch (NullPointerException e) {
                }
            }

            DebugLog.debug("WCWC", "mDisconnectCountDownLatch=" + disconnectLatch);
            // Counting down releases a connectPeripheral blocked in await; nulling the field lets
            // the next connect go ahead without waiting.
            if (disconnectLatch != null) {
                disconnectLatch.countDown();
                disconnectLatch = null;
            }
        }

        device = null;
        setValueCharacteristic = null;
        dataSizeCharacteristic = null;
        dataDownCharacteristic = null;
        upOrderCharacteristic = null;
        statusCharacteristic = null;
        settingsCharacteristic = null;
        eventSettingsCharacteristic = null;
        dataSettingsCharacteristic = null;
        commandMode = 0;
        eventCallback = null;
    }

    /**
     * Writes the single byte b to upOrderCharacteristic, and the acknowledgement completes
     * dataSizeCallback when one is set. A refused write, a missing characteristic or a null handle
     * is silent; no error callback is called.
     */
    public static void sendPacketResendRequest(byte b) {
        try {
            if (upOrderCharacteristic != null && upOrderCharacteristic instanceof BluetoothGattCharacteristic) {

                byte[] value = new byte[]{b};
                upOrderCharacteristic.setValue(value);
                if (connectedGatt.writeCharacteristic(upOrderCharacteristic)) {
                    pendingFlag = 0;
                }
            }
        } catch (NullPointerException e) {

            DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> sendPacketReSendRequest mCharacteristicUpOdr = " + upOrderCharacteristic + ", mConnGatt = " + connectedGatt);
        }
    }



    /**
     * Writes 0xAA to upOrderCharacteristic. It is sent after data-up notifications in command
     * modes 0 and 1 and after unexpected ones, and it fails silently just as
     * sendPacketResendRequest does.
     */
    public static void sendResponseAck() {
        try {
            if (upOrderCharacteristic != null && upOrderCharacteristic instanceof BluetoothGattCharacteristic) {

                byte aa = (byte) 0xAA;
                byte[] value = new byte[]{aa};
                upOrderCharacteristic.setValue(value);
                if (connectedGatt.writeCharacteristic(upOrderCharacteristic)) {
                    pendingFlag = 0;
                }

            }
        } catch (NullPointerException e) {

            DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> sendResponseAA mCharacteristicUpOdr = " + upOrderCharacteristic + ", mConnGatt = " + connectedGatt);
        }
    }

    /**
     * Starts a read of settingsCharacteristic, whose value reaches flagBytes through
     * onCharacteristicRead. Checks run in order: if the settings service is missing from the
     * discovered list the result is SERVICE_NOT_FOUND; if the characteristic is missing,
     * CHARACTERISTIC_NOT_FOUND when connected (state 2) and PERIPHERAL_NOT_CONNECTED otherwise.
     * The listener and error slot are stored even when readCharacteristic is refused.
     */
    public void readSettingsFirst(FlagBytesListener flagBytes, ErrorCallback ecb) {
        synchronized (this) {
            if (isDiscoveredService("B5A60100-2ED3-E993-896B-CCEB986F8D73")) {
                BluetoothGattCharacteristic btCharacteristic = settingsCharacteristic;
                if (btCharacteristic != null && btCharacteristic instanceof BluetoothGattCharacteristic) {
                    if (connectedGatt.readCharacteristic(settingsCharacteristic)) {
                        pendingFlag = 0;
                    } else {
                        ecb.onError(BleError.SDK_INTERNAL_STATE_ERROR);
                    }

                    xReadCallback = flagBytes;
                    errorCallback = ecb;
                } else if (connectionState == 2) {
                    ecb.onError(BleError.CHARACTERISTIC_NOT_FOUND);
                } else {
                    ecb.onError(BleError.PERIPHERAL_NOT_CONNECTED);
                }
            } else {
                ecb.onError(BleError.SERVICE_NOT_FOUND);
            }
        }
    }

    /**
     * Same checks and flow as readSettingsFirst, reading eventSettingsCharacteristic; the value
     * goes to the y listener.
     */
    public void readSettingsSecond(FlagBytesListener flagBytes, ErrorCallback ecb) {
        synchronized (this) {
            if (isDiscoveredService("B5A60100-2ED3-E993-896B-CCEB986F8D73")) {
                BluetoothGattCharacteristic btCharacteristic = eventSettingsCharacteristic;
                if (btCharacteristic != null && btCharacteristic instanceof BluetoothGattCharacteristic) {
                    if (connectedGatt.readCharacteristic(btCharacteristic)) {
                        pendingFlag = 0;
                    } else {
                        ecb.onError(BleError.SDK_INTERNAL_STATE_ERROR);
                    }

                    yReadCallback = flagBytes;
                    errorCallback = ecb;
                } else if (connectionState == 2) {
                    ecb.onError(BleError.CHARACTERISTIC_NOT_FOUND);
                } else {
                    ecb.onError(BleError.PERIPHERAL_NOT_CONNECTED);
                }

            } else {
                ecb.onError(BleError.SERVICE_NOT_FOUND);
            }
        }
    }

    /**
     * Same checks and flow as readSettingsFirst, reading dataSettingsCharacteristic; the value
     * goes to the z listener.
     */
    public void readSettingsThird(FlagBytesListener flagBytes, ErrorCallback ecb) {
        synchronized (this) {
            if (isDiscoveredService("B5A60100-2ED3-E993-896B-CCEB986F8D73")) {
                BluetoothGattCharacteristic btCharacteristic = dataSettingsCharacteristic;
                if (btCharacteristic != null && btCharacteristic instanceof BluetoothGattCharacteristic) {
                    if (connectedGatt.readCharacteristic(btCharacteristic)) {
                        pendingFlag = 0;
                    } else {
                        ecb.onError(BleError.SDK_INTERNAL_STATE_ERROR);
                    }

                    zReadCallback = flagBytes;
                    errorCallback = ecb;
                } else if (connectionState == 2) {
                    ecb.onError(BleError.CHARACTERISTIC_NOT_FOUND);
                } else {
                    ecb.onError(BleError.PERIPHERAL_NOT_CONNECTED);
                }

            } else {
                ecb.onError(BleError.SERVICE_NOT_FOUND);
            }
        }
    }

    /**
     * Case-insensitive linear search of the handle's discovered services, calling getServices on
     * each iteration. A null handle throws inside the try and gives false, so callers report no
     * connection as SERVICE_NOT_FOUND.
     */
    public static boolean isDiscoveredService(String sUUID) {
        boolean found = false;
        int i = 0;
        try {
            for (; i < connectedGatt.getServices().size(); ++i) {
                BluetoothGattService service = (BluetoothGattService) connectedGatt.getServices().get(i);
                if (service != null && service.getUuid() != null && sUUID.equalsIgnoreCase(service.getUuid().toString())) {
                    return true;
                }
            }
        } catch (NullPointerException e) {
            DebugLog.write(false, "WCWC", " isDiscoveredService mConGatt = null");
        }
        return found;
    }

    /**
     * Registers flagBytes as the event listener and completes at once; the event descriptor was
     * already enabled during the connect setup, so nothing is written. The presence check is on
     * statusCharacteristic and the main service, not on the event characteristic.
     */
    public static void enableEventData(ActionCallback actionCallback, ErrorCallback ecb, FlagBytesListener flagBytes) {
        try {
            if (isDiscoveredService("b5a60000-2ed3-e993-896b-cceb986f8d73")) {
                BluetoothGattCharacteristic btCharacteristic = statusCharacteristic;
                if (btCharacteristic != null && btCharacteristic instanceof BluetoothGattCharacteristic) {
                    eventCallback = flagBytes;
                    actionCallback.onComplete();
                } else if (connectionState == 2) {
                    ecb.onError(BleError.CHARACTERISTIC_NOT_FOUND);
                } else {
                    ecb.onError(BleError.PERIPHERAL_NOT_CONNECTED);
                }
            } else {
                ecb.onError(BleError.SERVICE_NOT_FOUND);
            }
        } catch (NullPointerException e) {
            DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> enableEventData mCharacteristicStatus = " + statusCharacteristic + ", mConnGatt = " + connectedGatt);
            ecb.onError(BleError.PERIPHERAL_NOT_CONNECTED);
        }
    }

    /**
     * Reads statusCharacteristic. A non-empty value goes to flagBytes and an empty one to ecb as
     * BLESDK_UNKNOWN_ERROR, both through onCharacteristicRead. Its checks match
     * readSettingsFirst's, but against the main service.
     */
    public synchronized void readDataStatus(FlagBytesListener flagBytes, ErrorCallback ecb) {
        try {
            if (isDiscoveredService("b5a60000-2ed3-e993-896b-cceb986f8d73")) {
                BluetoothGattCharacteristic btCharacteristic = statusCharacteristic;
                if (btCharacteristic != null && btCharacteristic instanceof BluetoothGattCharacteristic) {
                    if (connectedGatt.readCharacteristic(btCharacteristic)) {
                        pendingFlag = 0;
                    } else {
                        ecb.onError(BleError.SDK_INTERNAL_STATE_ERROR);
                    }

                    statusReadCallback = flagBytes;
                    errorCallback = ecb;
                } else if (connectionState == 2) {
                    ecb.onError(BleError.CHARACTERISTIC_NOT_FOUND);
                } else {
                    ecb.onError(BleError.PERIPHERAL_NOT_CONNECTED);
                }

            } else {
                ecb.onError(BleError.SERVICE_NOT_FOUND);
            }
        } catch (NullPointerException e) {
            DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> readDataStatus mCharacteristicStatus = " + statusCharacteristic + ", mConnGatt = " + connectedGatt);
            ecb.onError(BleError.PERIPHERAL_NOT_CONNECTED);
        }
    }

    /**
     * Same read and the same listener slot as readDataStatus, but without the instance lock;
     * whichever of the two runs last owns statusReadCallback.
     */
    public void readDeviceStatus(FlagBytesListener flagBytes, ErrorCallback ecb) {
        try {
            if (isDiscoveredService("b5a60000-2ed3-e993-896b-cceb986f8d73")) {
                BluetoothGattCharacteristic btCharacteristic = statusCharacteristic;
                if (btCharacteristic != null && btCharacteristic instanceof BluetoothGattCharacteristic) {
                    if (connectedGatt.readCharacteristic(statusCharacteristic)) {
                        pendingFlag = 0;
                    } else {
                        ecb.onError(BleError.SDK_INTERNAL_STATE_ERROR);
                    }

                    statusReadCallback = flagBytes;
                    errorCallback = ecb;
                } else if (connectionState == 2) {

                    ecb.onError(BleError.CHARACTERISTIC_NOT_FOUND);
                } else {
                    ecb.onError(BleError.PERIPHERAL_NOT_CONNECTED);
                }

            } else {
                ecb.onError(BleError.SERVICE_NOT_FOUND);
            }
        } catch (NullPointerException e) {

            DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> readDeviceStatus mCharacteristicStatus = " + statusCharacteristic + ", mConnGatt = " + connectedGatt);
            ecb.onError(BleError.PERIPHERAL_NOT_CONNECTED);
        }
    }

    //非公開メソッドrefreshをリフレクションで呼び出す
    public boolean refreshGatt() {
        BluetoothGatt localGatt = connectedGatt;
        if (localGatt != null) {
            try {
                // Any failure, such as the method being absent, access being denied or a null
                // result being unboxed, is swallowed and reported as false.
                return (Boolean) localGatt.getClass().getMethod("refresh", (Class<?>[]) null).invoke(connectedGatt, (Object[]) null);
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * The main-looper handler makes onReceive run on the main thread. The constructor calls this,
     * so each instance adds its own receiver.
     */
    public final void registerStateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");

        BlePeripheral.BluetoothStateReceiver receiver = new BlePeripheral.BluetoothStateReceiver();
        Handler handler = new Handler(Looper.getMainLooper());
        this.context.registerReceiver(receiver, filter, (String) null, handler);
    }

    /**
     * Its run does nothing; it appears only as the return type of nullConnectCallback, which
     * returns null.
     */
    public class DisconnectTimeoutTask extends TimerTask {
        @Override
        public void run() {
        }
    }

    public class BluetoothStateReceiver extends BroadcastReceiver {
        public BluetoothStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (BlePeripheral.this) {
                final String action = intent.getAction();
                if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
                    final int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", BluetoothAdapter.STATE_OFF);
                    switch (state) {
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            DebugLog.write(false, "WCWC", "!!!! Gett Bluetooth STATE_TURNING_OFF Intent");
                            // Only checks the instance for null; nothing else changes.
                            nullConnectCallback(BlePeripheral.this);
                            if (getConnectedGatt() != null && getConnectionState() != BluetoothGatt.STATE_DISCONNECTING && getConnectionState() != BluetoothGatt.STATE_DISCONNECTED) {
                                DebugLog.write(false, "WCWC", "!!!! <OS-Bluetooth-OFF> disconnect");
                                setConnectionState(BluetoothGatt.STATE_DISCONNECTED);
                                disconnectPeripheral();

                                if (getErrorCallback() != null) {
                                    DebugLog.write(false, "WCWC", "    !!!! <OS-Bluetooth-OFF> CallBack");
                                    getErrorCallback().onError(BleError.BLUETOOTH_POWERED_OFF);
                                }
                            }
                            return;

                        default:
                            return;
                    }
                }


            }
        }
    }


//##############################Getter-Setter################################################


    public static FlagBytesListener getZReadCallback() {
        return zReadCallback;
    }

    /**
     * The setters below store the value and return it unchanged, so they can be used inside
     * expressions.
     */
    public static FlagBytesListener setZReadCallback(FlagBytesListener flagBytesListener) {
        zReadCallback = flagBytesListener;
        return flagBytesListener;
    }

    public static FlagBytesListener setYReadCallback(FlagBytesListener flagBytesListener) {
        yReadCallback = flagBytesListener;
        return flagBytesListener;
    }

    /**
     * Same assignment as setErrorCallback, without the return value.
     */
    public static void replaceErrorCallback(ErrorCallback mErrorCallback) {
        errorCallback = mErrorCallback;
    }

    public static ErrorCallback setErrorCallback(ErrorCallback mErrorCallback) {
        errorCallback = mErrorCallback;
        return mErrorCallback;
    }

    public static FlagBytesListener setStatusReadCallbackValue(FlagBytesListener flagBytesListener) {
        statusReadCallback = flagBytesListener;
        return flagBytesListener;
    }

    public static FlagBytesListener getYReadCallback() {
        return yReadCallback;
    }

    public static FlagBytesListener getXReadCallback() {
        return xReadCallback;
    }

    public static FlagBytesListener setXReadCallback(FlagBytesListener flagBytesListener) {
        xReadCallback = flagBytesListener;
        return flagBytesListener;
    }
    public static BluetoothGattCharacteristic setSettingsCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic)
    {
        settingsCharacteristic=bluetoothGattCharacteristic;
        return bluetoothGattCharacteristic;
    }



    public static BluetoothGattCharacteristic setEventSettingsCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic)
    {
        eventSettingsCharacteristic=bluetoothGattCharacteristic;
        return bluetoothGattCharacteristic;
    }



    public static BluetoothGattCharacteristic setDataSettingsCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic)
    {
        dataSettingsCharacteristic=bluetoothGattCharacteristic;
        return bluetoothGattCharacteristic;
    }

    /**
     * An instance method that reads the shared static field.
     */
    public BluetoothDevice getDevice() {
        return device;
    }

    public static FlagBytesListener getStatusReadCallback() {
        return statusReadCallback;
    }

    public static BluetoothGattCharacteristic setStatusCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        statusCharacteristic = bluetoothGattCharacteristic;
        return bluetoothGattCharacteristic;
    }

    public static BluetoothGattCharacteristic setUpOrderCharacteristicValue(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        upOrderCharacteristic = bluetoothGattCharacteristic;
        return bluetoothGattCharacteristic;
    }

    public static BluetoothGattCharacteristic setDataDownCharacteristicValue(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        dataDownCharacteristic = bluetoothGattCharacteristic;
        return bluetoothGattCharacteristic;
    }

    public static BluetoothGattCharacteristic setDataSizeCharacteristicValue(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        dataSizeCharacteristic = bluetoothGattCharacteristic;
        return bluetoothGattCharacteristic;
    }

    public static BluetoothGattCharacteristic getDataDownCharacteristic() {
        return BlePeripheral.dataDownCharacteristic;
    }

    public static BluetoothGatt getConnectedGatt() {
        return connectedGatt;
    }

    public static BluetoothGattCharacteristic setSetValueCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        setValueCharacteristic = bluetoothGattCharacteristic;
        return bluetoothGattCharacteristic;
    }

    public static Context getContext(BlePeripheral mBlePeripheral) {
        return mBlePeripheral.context;
    }

    public static Map getTimers(BlePeripheral mBlePeripheral) {
        return mBlePeripheral.timers;
    }

    public static ConnectCallback2 getConnectCallback(BlePeripheral mBlePeripheral) {
        return mBlePeripheral.connectCallback;
    }

    public static BleDevice getConnectRequest() {
        return connectRequest;
    }

    /**
     * Returns the same field as getConnectRequest.
     */
    public static BleDevice getPendingConnectRequest() {
        return connectRequest;
    }

    public static BluetoothGattDescriptor getEventDescriptor() {
        return eventDescriptor;
    }

    public static BluetoothGattDescriptor setEventDescriptor(BluetoothGattDescriptor bluetoothGattDescriptor) {
        eventDescriptor = bluetoothGattDescriptor;
        return bluetoothGattDescriptor;
    }

    public static BluetoothGattDescriptor getUpDataSizeDescriptor() {
        return upDataSizeDescriptor;
    }

    public static BluetoothGattDescriptor setUpDataSizeDescriptor(BluetoothGattDescriptor submit) {
        upDataSizeDescriptor = submit;
        return submit;
    }

    /**
     * Throws NullPointerException for a null argument and otherwise returns null without other
     * effects.
     */
    public static BlePeripheral.DisconnectTimeoutTask nullConnectCallback(BlePeripheral mBlePeripheral) {
        Objects.requireNonNull(mBlePeripheral);
        return null;
    }

    public static ErrorCallback getErrorCallback() {
        return errorCallback;
    }

    public static BluetoothGattDescriptor getDataUpDescriptor() {
        return dataUpDescriptor;
    }

    public static ActionCallback getCommandCallback() {
        return commandCallback;
    }

    public static BluetoothGattDescriptor setDownOrderDescriptor(BluetoothGattDescriptor bluetoothGattDescriptor) {
        downOrderDescriptor = bluetoothGattDescriptor;
        return bluetoothGattDescriptor;
    }

    public static byte getCommandMode() {
        return commandMode;
    }

    public static int getPendingFlag() {
        return pendingFlag;
    }

    public static byte[] getPendingData(BlePeripheral peripheral) {
        return peripheral.pendingData;
    }

    public static FlagBytesListener getEventCallback() {
        return eventCallback;
    }

    /**
     * dataSizeCallback is completed on each successful up-order write acknowledgement and is not
     * cleared by that handler.
     */
    public static void setDataSizeCallback(ActionCallback actionCallback) {
        dataSizeCallback = actionCallback;
    }

    public static int getEnableStep() {
        return enableStep;
    }

    public static byte setDataMode(byte val) {
        dataMode = val;
        return val;
    }

    /**
     * Post-decrement: returns the value before lowering it, and the callers ignore the result.
     */
    public static int decrementEnableStep() {
        return enableStep--;
    }

    public static BluetoothGattDescriptor getDownOrderDescriptor() {
        return downOrderDescriptor;
    }

    public static DataListener getDataCallback() {
        return dataCallback;
    }

    public static void setCancelCallback(ActionCallback actionCallback) {
        cancelCallback = actionCallback;
    }

    public static void setCommandMode(byte bVal) {
        commandMode = bVal;
    }

    public static ActionCallback getDataSizeCallback() {
        return dataSizeCallback;
    }

    public static byte getDataMode() {
        return dataMode;
    }

    public static int getConnectionState() {
        return connectionState;
    }

    public static BluetoothDevice setDevice(BluetoothDevice myBluetoothDevice) {
        device = myBluetoothDevice;
        return myBluetoothDevice;
    }

    public static int setEnableStep(int n) {
        enableStep = n;
        return n;
    }

    /**
     * Post-increment: returns the value before raising it, and onServicesDiscovered ignores the
     * result.
     */
    public static int incrementEnableStep() {
        return enableStep++;
    }

    public static void setDataCallback(DataListener dataListener) {
        dataCallback = dataListener;
    }

    public static int setConnectionState(int s) {
        connectionState = s;
        return s;
    }

    public static BluetoothGattDescriptor setDataUpDescriptor(BluetoothGattDescriptor bluetoothGattDescriptor) {
        dataUpDescriptor = bluetoothGattDescriptor;
        return bluetoothGattDescriptor;
    }

    /**
     * An instance method, but it writes the shared static slot read by onConnectionStateChange.
     */
    public void setPendingWriteCallback(ActionCallback actionCallback) {
        pendingWriteCallback = actionCallback;
    }

    public static ActionCallback getPendingWriteCallback() {
        return pendingWriteCallback;
    }


    /**
     * Gate for operations that need a live handle. With a handle it installs ccbau as
     * disconnectCallback and runs actionCallback at once; without one it clears disconnectCallback
     * and reports PERIPHERAL_NOT_CONNECTED. Only the presence of the handle is checked, not
     * connectionState.
     */
    public static void runWhenConnected(ActionCallback actionCallback, ErrorCallback errorCallback, ActionCallback ccbau) {
        if (connectedGatt != null) {
            disconnectCallback = ccbau;
            actionCallback.onComplete();
        } else {
            disconnectCallback = null;
            errorCallback.onError(BleError.PERIPHERAL_NOT_CONNECTED);
        }

    }


    /**
     * Header write for the send path. dataMode 1 makes the acknowledgement in
     * onCharacteristicWrite complete callback directly when commandMode is 33, instead of pushing
     * pendingData. The callbacks are stored before the write, so an immediate acknowledgement
     * finds them.
     */
    public static void sendDownDataSizeCommand(byte[] data, ActionCallback callback, ErrorCallback ecb) {

        try {
            if (dataSizeCharacteristic != null && dataSizeCharacteristic instanceof BluetoothGattCharacteristic) {

                setDataMode((byte) 1);
                dataSizeCharacteristic.setValue(data);
                commandCallback = callback;
                errorCallback = ecb;

                if (connectedGatt.writeCharacteristic(dataSizeCharacteristic)) {

                    pendingFlag = 0;
                } else {
                    DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> sendDownDataSizeCommand writeCharacteristic NG");
                    ecb.onError(BleError.SDK_INTERNAL_STATE_ERROR);
                }

            } else {

                DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> sendDownDataSizeCommand Disconnected");
                ecb.onError(BleError.PERIPHERAL_NOT_CONNECTED);
            }
        } catch (NullPointerException e) {
            DebugLog.write(false, "WCWC", "    XXXX-> <BlePeripheral> sendDownDataSizeCommand mCharacteristicDwnDtSz = " + dataSizeCharacteristic + ", mConnGatt = " + connectedGatt);
            ecb.onError(BleError.PERIPHERAL_NOT_CONNECTED);
        }
    }



}
