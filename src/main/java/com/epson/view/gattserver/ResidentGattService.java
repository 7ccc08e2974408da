/*
 * Runs a bound Android service that hosts a Bluetooth GATT server for one paired device and relays
 * data both ways through broadcasts limited to this app's package. Broadcasts to the receiver open
 * and close the server, set the serial number, ask for the notification state, and carry byte
 * payloads that are pushed to the connected device as characteristic notifications. On open,
 * services are added one at a time, each next one from the onServiceAdded callback. A ready
 * broadcast follows when that queue empties, when opening fails, or when a ten-second timer fires.
 * The receiver and the GATT callbacks share gattServer, mDevice and the other fields, and several
 * of their updates lock on the service instance.
 */
package com.epson.view.gattserver;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.KeyEvent;

import gatt.ServiceUuids;
import gatt.CharacteristicUuids;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import app.log.DebugLog;

public class ResidentGattService extends Service {
    /**
     * Queue of services still waiting to be added. openGattServer fills it, and each
     * onServiceAdded callback takes the next one from the front.
     */
    public List<BluetoothGattService> mServices;
    public BluetoothGattServer gattServer;
    /**
     * Set by the serial broadcast, and by the open broadcast only when that carries the extra. It
     * is attached to every control point rebroadcast.
     */
    public String mSerialNo = null;
    /**
     * Address of the only device whose connection changes update mDevice. Every open broadcast
     * replaces it, so an open without the extra leaves it null and no device is tracked.
     */
    public String mPairingID = null;
    /**
     * Target of every outgoing notification. While it is null, sendNotificationSource and
     * sendDataSource do nothing.
     */
    public BluetoothDevice mDevice;
    /**
     * Becomes true once the device enables notifications on the notification source descriptor.
     * closeGattServer clears it, and it is the value returned to is.open queries.
     */
    public boolean mRenotify = false;

    /**
     * Stops the ten-second fallback that would broadcast ready, and does nothing when no timer is
     * pending. Runs once every queued service is added, and before a new timer is scheduled.
     */
    public final void cancelAddServiceTimer() {
        DebugLog.debug( "gattServer", "cancelAddServiceTimer" );
        if ( addServiceTimer != null ) {
            addServiceTimer.cancel();
            addServiceTimer = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // An action is delivered to onReceive only if it is added here, so every string the
        // receiver compares against must appear in this list.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction("action.com.epson.view.notification.notificationsource");
        filter.addAction("action.com.epson.view.notification.datasource");
        filter.addAction("action.com.epson.view.gattserver.serial");
        filter.addAction("action.com.epson.view.gattserver.close");
        filter.addAction("action.com.epson.view.gattserver.open");
        filter.addAction("action.com.epson.view.gattserver.is.open");
        // From API 33 a runtime receiver must state whether other apps may reach it, and this one
        // is not exported. On older releases, a sender must hold the named permission instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, "com.epson.view.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public void onDestroy() {
        // The server is closed while the receiver is still registered. Unregistering afterwards
        // stops any later open broadcast from reaching it.
        closeGattServer();

        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Tears down in a fixed order. The tracked device's connection is cancelled first, then the
     * services are cleared and the server closed. Both fields are then nulled, so a later
     * openGattServer passes its already-open check. Runs when the adapter is turning off, on the
     * close broadcast, and in onDestroy.
     */
    public final void closeGattServer() {
        synchronized (this) {
            DebugLog.debug("gattServer", "closeGattServer, device = " + mDevice + ", server = " + gattServer);

            if (mDevice != null) {
                gattServer.cancelConnection(mDevice);
                mDevice = null;
            }
            if (gattServer != null) {
                gattServer.clearServices();
                gattServer.close();
                gattServer = null;
            }
            mRenotify = false;
        }
    }

    public class LocalBinder extends Binder {

    }
    /**
     * Binding clients receive this empty binder, which exposes no methods of the service.
     */
    public final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Each action is tested in its own if rather than an else chain. An intent carries one action,
     * so at most one branch runs.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.debug( "gattServer", "onReceive, intent = " + intent );

            String action = intent.getAction();
            if (action.equals( BluetoothAdapter.ACTION_STATE_CHANGED ) ) {
                int streamType = intent.getIntExtra( BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE );
                // Only the turning-off state closes the server. Other adapter states, and a
                // missing extra read as Integer.MIN_VALUE, are ignored.
                if ( streamType == BluetoothAdapter.STATE_TURNING_OFF ) {
                    DebugLog.debug("adapter", "turning off");
                    closeGattServer();
                }
            }
            if ( action.equals( "action.com.epson.view.notification.notificationsource" ) ) {
                byte[] data = intent.getByteArrayExtra( "notification_source" );
                sendNotificationSource( data );
            }
            if ( action.equals( "action.com.epson.view.notification.datasource" ) ) {
                byte[] data = intent.getByteArrayExtra( "data_source" );
                sendDataSource( data );
            }
            if ( action.equals( "action.com.epson.view.gattserver.serial" ) ) {
                mSerialNo = intent.getStringExtra( "serial_number" );
                DebugLog.debug( "gattServer", "serialNumber = " + mSerialNo );
            }
            if ( action.equals( "action.com.epson.view.gattserver.close" ) ) {
                closeGattServer();
            }
            if ( action.equals( "action.com.epson.view.gattserver.open" ) ) {
                // The serial number is optional on open, and without it the value from an earlier
                // serial broadcast is kept.
                String serialNo = intent.getStringExtra( "serial_number" );
                if ( serialNo != null ) {
                    mSerialNo = serialNo;
                }
                mPairingID = intent.getStringExtra( "pairing_id" );
                // A failed open sends ready at once, so a listener waiting for ready hears back
                // either way. A successful open's ready comes later, from onServiceAdded or from
                // the timer.
                boolean openResult =  openGattServer();
                if (!openResult) {
                    Intent ready_intent = new Intent("action.com.epson.view.gattserver.ready");
                    ready_intent.setPackage(context.getPackageName());
                    sendBroadcast(ready_intent);
                }
            }
            if ( action.equals( "action.com.epson.view.gattserver.is.open" ) ) {
                // The reply carries mRenotify, which is true only after the device has enabled
                // notifications.
                Intent is_open_intent = new Intent("action.com.epson.view.return.gattserver.is.open");
                is_open_intent.putExtra("key.com.epson.view.gattserver.is.open", mRenotify);
                is_open_intent.setPackage(context.getPackageName());
                sendBroadcast(is_open_intent);
            }
        }
    };

    /**
     * Returns true only when a new server is opened and its first addService has been issued. It
     * returns false when there is no manager, the device is excluded, a server is already open,
     * the adapter is missing or off, or the platform returns no server.
     */
    public final boolean openGattServer() {
        BluetoothManager mgr = (BluetoothManager) getSystemService( Context.BLUETOOTH_SERVICE );
        if ( mgr == null ) {
            DebugLog.debug( "gattServer", "Bluetooth Manager null" );
            return false;
        }

        String manufacturer = Build.MANUFACTURER;
        DebugLog.debug("gattServer", "Build.MANUFACTURER: " + manufacturer);

        String osVersion = android.os.Build.VERSION.RELEASE;
        DebugLog.debug("gattServer", "Build.VERSION.RELEASE: " + osVersion);
        // A device whose manufacturer string contains this name, in any case, and whose release is
        // exactly 4.4.2 is refused before any Bluetooth work starts.
        if ( manufacturer != null && containsIgnoreCase( manufacturer, "Samsung" ) ) {
            if ( osVersion != null && osVersion.equals( "4.4.2" ) ) {
                DebugLog.debug("gattServer", "not support device");
                return false;
            }
        }
        // Locks on the service so the open check and setup cannot interleave with closeGattServer
        // or the callbacks, which lock on the same object.
        synchronized ( this ) {
            if (gattServer != null) {
                DebugLog.debug("gattServer", "gattServer already open");
                return false;
            }

            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null || !adapter.isEnabled()) {
                DebugLog.debug("gattServer", "Bluetooth not enable");
                return false;
            }

            gattServer = mgr.openGattServer(this, gattServerCallback);
            if (gattServer == null) {
                DebugLog.debug("gattServer", "gattServer open failed");
                return false;
            }
            gattServer.clearServices();
            DebugLog.debug( "gattServer", "open clearServices" );

            mServices = new ArrayList<>();
            // For example, on release 11 the queue becomes [ServiceUuids service,
            // CharacteristicUuids service]. On release 12 or later only the CharacteristicUuids
            // service is queued.
            if ( !isOsVersionOrMore( 12 ) ) {
                mServices.add( ServiceUuids.createService() );
            }
            mServices.add( CharacteristicUuids.createService() );

            // The first service is added right away. Each later one is added only from
            // onServiceAdded, after the previous add completes.
            BluetoothGattService service = mServices.remove( 0 );
            gattServer.addService( service );
            DebugLog.debug( "gattServer", "open addService" );

            startAddServiceTimer();

            return true;
        }
    }

    public final BluetoothGattServerCallback gattServerCallback = new BluetoothGattServerCallback() {
        @Override
        public void onCharacteristicReadRequest( BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic ) {
            super.onCharacteristicReadRequest( device, requestId, offset, characteristic );
            DebugLog.debug("gattServer", "onCharacteristicReadRequest" + device.getAddress() );
            // A read of any characteristic is answered with success, echoing the requested offset
            // and sending no value.
            gattServer.sendResponse( device, requestId, BluetoothGatt.GATT_SUCCESS, offset, null );
            DebugLog.debug( "gattServer", "onCharacteristicReadRequest - sendResponse" );
        }

        @Override
        public void onCharacteristicWriteRequest( BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value ) {
            super.onCharacteristicWriteRequest( device, requestId, characteristic, preparedWrite, responseNeeded, offset, value );
            DebugLog.debug("gattServer", "onCharacteristicWriteRequest" + device.getAddress() );
            synchronized (ResidentGattService.this) {
                DebugLog.debug( "writeRequest", characteristic.getUuid().toString() );
                DebugLog.debug( "writeRequest", "value: " + bytesToHex( value ) );
                DebugLog.debug( "writeRequest", "responseNeeded:" + responseNeeded );
                // Only the first written byte is used as the media command, and handleControlPoint
                // maps it to a key or a volume step.
                if ( ServiceUuids.mediaControlUuid.equals( characteristic.getUuid() ) ) {
                    if ( value != null ) {
                        handleControlPoint( value[0] );
                    }
                }
                // Control point bytes are not read here. They are rebroadcast unchanged, together
                // with the current serial number, for another component of the app to handle.
                if ( CharacteristicUuids.controlPointUuid.equals( characteristic.getUuid() ) ) {
                    if ( value != null ) {
                        Intent intent = new Intent( "action.com.epson.view.notification.controlpoint" );
                        intent.putExtra( "control_point", value );
                        intent.putExtra( "serial_number", mSerialNo );
                        intent.setPackage( getPackageName() );
                        sendBroadcast( intent );
                    }
                }
                // A response is sent only when the device asked for one, as for a write with
                // response.
                if (responseNeeded) {
                    gattServer.sendResponse( device, requestId, BluetoothGatt.GATT_SUCCESS, offset, null );
                    DebugLog.debug( "gattServer", "onCharacteristicWriteRequest - sendResponse" );
                }
            }
        }

        @Override
        public void onConnectionStateChange( BluetoothDevice device, int status, int newState ) {
            super.onConnectionStateChange( device, status, newState );
            DebugLog.debug("gattServer", "onConnectionStateChange, address = " + device.getAddress() + ", name = " + device.getName() +", mPairingID = " + mPairingID);
            // Connection changes from any other address, or any change while no pairing id is set,
            // leave mDevice unchanged.
            if (mPairingID != null && mPairingID.equals(device.getAddress())) {
                if (newState == BluetoothGatt.STATE_CONNECTED) {
                    DebugLog.debug("gattServer", "connect");
                    mDevice = device;
                } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                    DebugLog.debug("gattServer", "disconnect");
                    mDevice = null;
                }
            }
        }

        @Override
        public void onDescriptorReadRequest( BluetoothDevice device, int requestId, int offset, BluetoothGattDescriptor descriptor ) {
            super.onDescriptorReadRequest( device, requestId, offset, descriptor );
            DebugLog.debug("gattServer", "onDescriptorReadRequest" + device.getAddress() );
            // Descriptor reads, like characteristic reads, get a success response with no value.
            gattServer.sendResponse( device, requestId, BluetoothGatt.GATT_SUCCESS, offset, null );
            DebugLog.debug( "gattServer", "onDescriptorReadRequest - sendResponse" );
        }

        @Override
        public void onDescriptorWriteRequest( BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value ) {
            super.onDescriptorWriteRequest( device, requestId, descriptor, preparedWrite, responseNeeded, offset, value );
            DebugLog.debug("gattServer", "onDescriptorWriteRequest" + device.getAddress() );
            synchronized (ResidentGattService.this) {
                DebugLog.debug( "writeRequest", descriptor.getCharacteristic().getUuid().toString() );
                DebugLog.debug( "writeRequest", "value: " + bytesToHex( value ) );
                DebugLog.debug( "writeRequest", "responseNeeded:" + responseNeeded );
                if ( descriptor.getCharacteristic().getUuid() == CharacteristicUuids.notificationSourceUuid ) {
                    // The two bytes {1, 0} are the standard client configuration value 0x0001,
                    // little-endian, that enables notifications. Any other value, such as {0, 0},
                    // leaves mRenotify unchanged and sends nothing.
                    if ( Arrays.equals( value, new byte[]{ 1, 0 } ) ) {
                        // Notification Enable
                        DebugLog.debug("writeRequest", "Notification Enable");
                        mRenotify = true;

                        Intent startbroadcast_intent = new Intent( "action.com.epson.view.notification.renotify" );
                        startbroadcast_intent.setPackage( getPackageName() );
                        sendBroadcast( startbroadcast_intent );
                    }
                }
                if ( responseNeeded ) {
                    // Unlike the characteristic write response, this one echoes the written value
                    // back to the device.
                    gattServer.sendResponse( device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value );
                    DebugLog.debug( "gattServer", "onDescriptorWriteRequest - sendResponse" );
                }
            }
        }

        @Override
        public void onServiceAdded( int status, BluetoothGattService service ) {
            super.onServiceAdded( status, service );
            DebugLog.debug("gattServer", "onServiceAdded, status = " + status + ", service = " + service);
            synchronized (ResidentGattService.this) {
                // Example with two queued services: the first callback adds the second service,
                // and the second callback finds the queue empty and announces ready.
                if (mServices.size() > 0) {
                    BluetoothGattService nextService = mServices.remove(0);
                    gattServer.addService(nextService);
                    DebugLog.debug( "gattServer", "addService, service = " + nextService );
                }else{
                    DebugLog.debug( "gattServer", "Ready Gatt Server" );
                    // Cancelling here keeps the fallback timer from sending a second ready ten
                    // seconds after setup has already finished.
                    cancelAddServiceTimer();

                    // The start-broadcast intent goes out first, then ready, both limited to this
                    // package.
                    Intent startbroadcast_intent = new Intent( "action.com.epson.view.notification.startbroadcast" );
                    startbroadcast_intent.setPackage( getPackageName() );
                    sendBroadcast( startbroadcast_intent );

                    Intent ready_intent = new Intent("action.com.epson.view.gattserver.ready");
                    ready_intent.setPackage(getPackageName());
                    sendBroadcast(ready_intent);
                }
            }
        }
    };

    public void handleControlPoint(byte action) {
        AudioManager mgr = ( AudioManager ) getSystemService( Context.AUDIO_SERVICE );
        // Codes 0x00 to 0x02 all toggle play/pause, 0x03 skips to the next track and 0x04 to the
        // previous one, and 0x05 and 0x06 step the volume up and down. Any other byte is ignored.
        switch ( action ) {
            case 0x00:
                dispatchMediaKey( mgr, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE );
                break;
            case 0x01:
                dispatchMediaKey( mgr, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE );
                break;
            case 0x02:
                dispatchMediaKey( mgr, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE );
                break;
            case 0x03:
                dispatchMediaKey( mgr, KeyEvent.KEYCODE_MEDIA_NEXT );
                break;
            case 0x04:
                dispatchMediaKey( mgr, KeyEvent.KEYCODE_MEDIA_PREVIOUS );
                break;
            case 0x05:
                adjustVolume( mgr, AudioManager.ADJUST_RAISE );
                break;
            case 0x06:
                adjustVolume( mgr, AudioManager.ADJUST_LOWER );
                break;
        }
    }
    public final void dispatchMediaKey(AudioManager mgr, int keyCode ) {
        // Sends a key-down and a matching key-up one millisecond apart. For example, with an
        // uptime of 5000 the down event is stamped 4999 and the up event 5000.
        long time = SystemClock.uptimeMillis() - 1;
        mgr.dispatchMediaKeyEvent( new KeyEvent( time, time, KeyEvent.ACTION_DOWN, keyCode, 0 ) );
        ++time;
        mgr.dispatchMediaKeyEvent( new KeyEvent( time, time, KeyEvent.ACTION_UP, keyCode, 0 ) );
    }

    public final void adjustVolume( AudioManager mgr, int direction ) {
        // Moves the music stream one step in the given direction, and FLAG_SHOW_UI shows the
        // system volume panel.
        mgr.adjustStreamVolume( AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI );
    }

    public final void sendNotificationSource( byte[] data ) {
        DebugLog.debug( "gattServer", "sendNotificationSource" );
        DebugLog.debug( "gattServer", "data: " + bytesToHex( data ) );

        // Does nothing unless a server is open and the paired device is connected. A null service
        // lookup means the CharacteristicUuids service has not been added yet.
        if (gattServer != null && mDevice != null) {
            BluetoothGattService service = gattServer.getService( CharacteristicUuids.serviceUuid );
            if ( service != null ) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic( CharacteristicUuids.notificationSourceUuid );
                characteristic.setValue( data );
                // A confirm argument of false sends a notification, not an indication, so the
                // device does not acknowledge it.
                gattServer.notifyCharacteristicChanged( mDevice, characteristic, false );
                DebugLog.debug( "gattServer", "sendNotificationSource - notifyCharacteristicChanged" );
            }
        }
    }

    public final void sendDataSource( byte[] data ) {
        DebugLog.debug( "gattServer", "sendDataSource" );
        DebugLog.debug( "gattServer", "data: " + bytesToHex( data ) );

        // Follows the same steps as sendNotificationSource but writes to the data source
        // characteristic. Both use the same service and the same conditions.
        if (gattServer != null && mDevice != null) {
            BluetoothGattService service = gattServer.getService( CharacteristicUuids.serviceUuid );
            if ( service != null ) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic( CharacteristicUuids.dataSourceUuid );
                characteristic.setValue( data );
                gattServer.notifyCharacteristicChanged( mDevice, characteristic, false );
                DebugLog.debug( "gattServer", "sendDataSource - notifyCharacteristicChanged" );
            }
        }
    }
    public final boolean containsIgnoreCase(String src, String what) {
        // Lowercasing both strings with a fixed locale keeps the match independent of the device's
        // language, which can change how some letters are cased.
        Locale locale = Locale.US;
        return src.toLowerCase(locale).contains(what.toLowerCase(locale));
    }
    /**
     * Compares only the number before the first dot of the release string. For example, "4.4.2"
     * gives 4, so a call with 12 returns false, and "13" gives 13, so it returns true. A null or
     * non-numeric release returns false.
     */
    public final boolean isOsVersionOrMore( int ver ) {
        String osVersion = Build.VERSION.RELEASE;
        if ( osVersion == null ) {
            return false;
        }
        try {
            String[] osVer = osVersion.split( "\\." );
            int topVersion = Integer.parseInt( osVer[0] );
            return ( ver <= topVersion );
        }catch( Exception e ){
            DebugLog.error("isOsVersionOrMore", "catch exception");
        }
        return false;
    }
    /**
     * Writes each byte as two lowercase hex digits. For example, the byte -81 (0xAF) has a high
     * nibble of 0xA0 >> 4 = 10, giving "a", and a low nibble of 15, giving "f", so it becomes
     * "af". A null array gives "null" and an empty one gives "".
     */
    public final String bytesToHex(byte[] bytes) {
        if (bytes == null) return "null";
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(Integer.toHexString((b & 0xF0) >> 4));
            hex.append(Integer.toHexString(b & 0x0F));
        }
        return hex.toString();
    }
    /**
     * Holds the pending fallback timer, or null once it has been cancelled or never started.
     */
    public Timer addServiceTimer;
    public final void startAddServiceTimer() {
        DebugLog.debug( "gattServer", "startAddServiceTimer" );

        cancelAddServiceTimer();

        addServiceTimer = new Timer();
        // Fires once after 10,000 ms on the Timer's own thread and broadcasts ready, whether or
        // not every queued service has been added. Only cancelAddServiceTimer stops it.
        addServiceTimer.schedule( new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent( "action.com.epson.view.gattserver.ready" );
                intent.setPackage(getApplicationContext().getPackageName());
                sendBroadcast( intent );
            }
        }, 1000 * 10 );
    }

}
