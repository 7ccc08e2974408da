/*
 * Stand-in for the wrist device, the Bluetooth LE peripheral that both device stacks of the app
 * talk to (the wellnesscommunication stack and the "SF " stack). No such device exists here, so
 * this class plays it under Robolectric's Bluetooth shadows: it advertises the main service under
 * a name its caller chooses, accepts connectGatt through the device shadow's connection
 * interceptor, exposes the GATT table and answers the wire protocol (packet framing, block
 * acknowledgements and resend requests, command and error headers) from the data classes its
 * caller puts in it. Every answer is given on the device's own thread after the app's call has
 * returned, as a real peripheral would.
 */
package wristdevice;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WristDevice {
    public static final UUID SERVICE = uuid(0x0000);
    public static final UUID UPLOAD_DATA_SIZE = uuid(0x0010);
    public static final UUID UPLOAD_DATA_ORDER = uuid(0x0011);
    public static final UUID UPLOAD_DATA = uuid(0x0012);
    public static final UUID DOWNLOAD_DATA_SIZE = uuid(0x0020);
    public static final UUID DOWNLOAD_DATA_ORDER = uuid(0x0021);
    public static final UUID DOWNLOAD_DATA = uuid(0x0022);
    public static final UUID CONTROL_POINT = uuid(0x0030);
    public static final UUID DATA_EVENT = uuid(0x0031);
    public static final UUID DATA_STATUS = uuid(0x0032);
    public static final UUID PROFILE_SERVICE = uuid(0x0100);
    public static final UUID PROFILE_ACTIVITY = uuid(0x0120);
    public static final UUID PROFILE_EXERCISE = uuid(0x0130);
    public static final UUID PROFILE_ZONE = uuid(0x0140);
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Upload flags as the set-flag command carries them. */
    public static final int UPLOADED = 0;
    public static final int NOT_UPLOADED = 1;
    public static final int PARTIALLY_UPLOADED = 2;

    /** Device error header codes. */
    public static final int ERROR_UNDEFINED = 0x0101;
    public static final int ERROR_SIZE = 0x0102;
    public static final int ERROR_PARAMETER = 0x0104;
    public static final int ERROR_NOT_AVAILABLE = 0x0201;
    public static final int ERROR_FLASH_LOCKED = 0x0203;
    public static final int ERROR_BUSY = 0xF001;

    static final int OK = 0xAA;
    static final int PAYLOAD = 18;
    static final int BLOCK = 32;

    /** One data class: per index its body, upload flag and metadata. */
    public static final class DataClass {
        public final int id;
        final TreeMap<Integer, byte[]> bodies = new TreeMap<>();
        final Map<Integer, Integer> flags = new HashMap<>();
        final Map<Integer, byte[]> metaData = new HashMap<>();

        DataClass(int id) {
            this.id = id;
        }

        /** Stores a body; a new index starts as not uploaded. */
        public synchronized DataClass put(int index, byte[] body) {
            bodies.put(index, body.clone());
            flags.putIfAbsent(index, NOT_UPLOADED);
            return this;
        }

        public synchronized DataClass put(int index, byte[] body, int uploadFlag) {
            put(index, body);
            flags.put(index, uploadFlag);
            return this;
        }

        public synchronized DataClass putMetaData(int index, byte[] data) {
            metaData.put(index, data.clone());
            return this;
        }

        public synchronized byte[] body(int index) {
            byte[] body = bodies.get(index);
            return body == null ? null : body.clone();
        }

        public synchronized int uploadFlag(int index) {
            Integer flag = flags.get(index);
            return flag == null ? -1 : flag;
        }
    }

    public final BluetoothDevice device;
    public final String name;
    private final Map<Integer, DataClass> classes = new HashMap<>();
    private final List<Integer> controlPoint = new CopyOnWriteArrayList<>();
    private volatile byte[] dataStatus = {0};
    private volatile byte[][] realtimeProfile = {{0}, {0}, {0}};
    private volatile int nextError;
    private volatile int loseResponsePacket = -1;
    private volatile boolean shortLastPacket;
    private volatile int loseRequestPacket = -1;
    private final ExecutorService deviceThread;
    private Thread deviceThreadRef;
    private volatile Link link;

    public WristDevice(String address, String name) {
        this.name = name;
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        deviceThread = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "WristDevice " + address);
            t.setDaemon(true);
            deviceThreadRef = t;
            return t;
        });
    }

    // ---- what the caller puts in -------------------------------------------------------------

    /** The data class with this id, created empty on first use. */
    public synchronized DataClass dataClass(int id) {
        return classes.computeIfAbsent(id, DataClass::new);
    }

    synchronized DataClass findClass(int id) {
        return classes.get(id);
    }

    /** Value the phone reads from DATA_STATUS. */
    public void setDataStatus(byte[] status) {
        dataStatus = status.clone();
        Link current = link;
        if (current != null) {
            current.presetReadValues();
        }
    }

    /** Values the phone reads from the real-time profile characteristics. */
    public void setRealtimeProfile(byte[] activity, byte[] exercise, byte[] zone) {
        realtimeProfile = new byte[][] {activity.clone(), exercise.clone(), zone.clone()};
        Link current = link;
        if (current != null) {
            current.presetReadValues();
        }
    }

    /** The next command is answered with this error header instead of its result. */
    public void failNextCommand(int errorCode) {
        nextError = errorCode;
    }

    /** The response packet with this sequence number is not sent the first time (lost on air). */
    public void loseResponsePacket(int sequence) {
        loseResponsePacket = sequence;
    }

    /** The last packet of each response carries no padding, only its flags, length and payload. */
    public void sendShortLastPacket() {
        shortLastPacket = true;
    }

    /** The request packet with this sequence number is not received the first time. */
    public void loseRequestPacket(int sequence) {
        loseRequestPacket = sequence;
    }

    /** Control point bytes written by the phone, in order. */
    public List<Integer> controlPointWrites() {
        return controlPoint;
    }

    /** Sends a data event (DATA_EVENT indication) if the phone has enabled it. */
    public void sendDataEvent(byte[] event) {
        Link current = link;
        if (current != null) {
            deviceThread.execute(() -> current.notify(DATA_EVENT, event.clone()));
        }
    }

    /** Drops the link from the device side. */
    public void disconnect() {
        Link current = link;
        if (current != null) {
            deviceThread.execute(current::drop);
        }
    }

    public boolean isConnected() {
        return link != null;
    }

    // ---- advertising ---------------------------------------------------------------------------

    /**
     * Makes the device visible to scans: later scans find it, and scans already running hear it
     * on the main looper when their filters match.
     */
    public void advertise() {
        // Every scan result here carries a fixed RSSI of -60 and a timestamp of 0, unlike a real
        // Android scan, where both come from the received advertisement.
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisingData()), -60, 0L);
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        for (ShadowBluetoothLeScanner.ScanParams params : scanner.getActiveScans()) {
            List<ScanFilter> filters = params.scanFilters();
            boolean match = filters == null || filters.isEmpty();
            for (int i = 0; !match && i < filters.size(); i++) {
                match = filters.get(i).matches(result);
            }
            if (match && params.scanCallback() != null) {
                // Running scans always get callback type 1 (all matches) here, whatever callback
                // type their scan settings asked for, unlike Android, which reports the type the
                // settings chose.
                new Handler(Looper.getMainLooper()).post(() -> params.scanCallback().onScanResult(1, result));
            }
        }
        scanner.addScanResult(result);
    }

    private byte[] advertisingData() {
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer record = ByteBuffer.allocate(3 + 18 + 2 + text.length).order(ByteOrder.LITTLE_ENDIAN);
        record.put(new byte[] {2, 0x01, 0x06, 17, 0x07});
        record.putLong(SERVICE.getLeastSignificantBits()).putLong(SERVICE.getMostSignificantBits());
        record.put((byte) (text.length + 1)).put((byte) 0x09).put(text);
        return record.array();
    }

    // ---- GATT ----------------------------------------------------------------------------------

    private void accept(BluetoothGatt gatt) {
        Link newLink = new Link(gatt);
        link = newLink;
        // connect() makes the shadow report the link as up, through the proxy and thus later.
        gatt.connect();
    }

    /** Runs a device step on the device thread once the calling thread has left its GATT call. */
    private void later(Runnable step) {
        Thread caller = Thread.currentThread();
        deviceThread.execute(() -> {
            if (caller != deviceThreadRef) {
                awaitReturn(caller);
            }
            step.run();
        });
    }

    private static void awaitReturn(Thread caller) {
        long end = System.currentTimeMillis() + 5000;
        while (caller.isAlive() && System.currentTimeMillis() < end && insideBluetoothCall(caller)) {
            sleep(1);
        }
        // The app may still store what it needs for the answer right after the call.
        sleep(2);
    }

    private static boolean insideBluetoothCall(Thread thread) {
        for (StackTraceElement frame : thread.getStackTrace()) {
            String cls = frame.getClassName();
            if (cls.equals("android.bluetooth.BluetoothGatt") || cls.equals("android.bluetooth.BluetoothDevice")
                    || cls.startsWith("org.robolectric.shadows.ShadowBluetoothGatt")
                    || cls.startsWith("org.robolectric.shadows.ShadowBluetoothDevice")) {
                return true;
            }
        }
        return false;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** One GATT connection: sits between the shadow GATT and the app's callback. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<>();
        final Set<UUID> enabled = new HashSet<>();
        boolean open = true;
        // request being received
        final ByteArrayOutputStream request = new ByteArrayOutputStream();
        int requestSequence;
        // response being sent
        List<byte[]> response;
        int responseBlock;

        Link(BluetoothGatt gatt) {
            this.gatt = gatt;
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            this.app = shadow.getGattCallback();
            BluetoothGattService main = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            add(main, DOWNLOAD_DATA_SIZE, BluetoothGattCharacteristic.PROPERTY_WRITE);
            add(main, DOWNLOAD_DATA, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_WRITE);
            add(main, UPLOAD_DATA_ORDER, BluetoothGattCharacteristic.PROPERTY_WRITE);
            add(main, CONTROL_POINT, BluetoothGattCharacteristic.PROPERTY_WRITE);
            add(main, DOWNLOAD_DATA_ORDER, BluetoothGattCharacteristic.PROPERTY_INDICATE);
            add(main, UPLOAD_DATA_SIZE, BluetoothGattCharacteristic.PROPERTY_INDICATE);
            add(main, UPLOAD_DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
            add(main, DATA_EVENT, BluetoothGattCharacteristic.PROPERTY_INDICATE);
            add(main, DATA_STATUS, BluetoothGattCharacteristic.PROPERTY_READ);
            BluetoothGattService profile = new BluetoothGattService(PROFILE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            add(profile, PROFILE_ACTIVITY, BluetoothGattCharacteristic.PROPERTY_READ);
            add(profile, PROFILE_EXERCISE, BluetoothGattCharacteristic.PROPERTY_READ);
            add(profile, PROFILE_ZONE, BluetoothGattCharacteristic.PROPERTY_READ);
            shadow.addDiscoverableService(main);
            shadow.addDiscoverableService(profile);
            presetReadValues();
            shadow.setGattCallback(this);
        }

        private void add(BluetoothGattService service, UUID uuid, int properties) {
            int permissions = (properties & BluetoothGattCharacteristic.PROPERTY_READ) != 0
                    ? BluetoothGattCharacteristic.PERMISSION_READ : BluetoothGattCharacteristic.PERMISSION_WRITE;
            BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(uuid, properties, permissions);
            if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                ch.addDescriptor(new BluetoothGattDescriptor(CCCD,
                        BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
                shadowOf(gatt).allowCharacteristicNotification(ch);
            }
            service.addCharacteristic(ch);
            characteristics.put(uuid, ch);
        }

        /** The shadow only answers a read when the characteristic holds a value. */
        void presetReadValues() {
            characteristics.get(DATA_STATUS).setValue(dataStatus.clone());
            byte[][] profile = realtimeProfile;
            characteristics.get(PROFILE_ACTIVITY).setValue(profile[0].clone());
            characteristics.get(PROFILE_EXERCISE).setValue(profile[1].clone());
            characteristics.get(PROFILE_ZONE).setValue(profile[2].clone());
        }

        // -- calls from the shadow, made inside the app's call; answered later --

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            later(() -> {
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    drop();
                } else if (open) {
                    app.onConnectionStateChange(gatt, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            later(() -> {
                if (open) {
                    app.onServicesDiscovered(gatt, status);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            later(() -> {
                if (open) {
                    app.onMtuChanged(gatt, mtu, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            byte[] value = descriptor.getValue() == null ? new byte[0] : descriptor.getValue().clone();
            later(() -> {
                if (!open) {
                    return;
                }
                UUID owner = descriptor.getCharacteristic().getUuid();
                if (value.length > 0 && (value[0] & 0x03) != 0) {
                    enabled.add(owner);
                } else {
                    enabled.remove(owner);
                }
                app.onDescriptorWrite(gatt, descriptor, status);
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value, int status) {
            later(() -> {
                if (open) {
                    app.onCharacteristicRead(gatt, ch, value, status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            byte[] value = ch.getValue() == null ? new byte[0] : ch.getValue().clone();
            UUID uuid = ch.getUuid();
            later(() -> {
                if (!open) {
                    return;
                }
                app.onCharacteristicWrite(gatt, ch, status);
                written(uuid, value);
            });
        }

        // -- the device's side of the protocol, on the device thread --

        void drop() {
            if (!open) {
                return;
            }
            open = false;
            if (link == this) {
                link = null;
            }
            app.onConnectionStateChange(gatt, 0, BluetoothProfile.STATE_DISCONNECTED);
        }

        boolean notify(UUID uuid, byte[] value) {
            if (!open || !enabled.contains(uuid)) {
                return false;
            }
            BluetoothGattCharacteristic ch = characteristics.get(uuid);
            ch.setValue(value);
            app.onCharacteristicChanged(gatt, ch, value);
            return true;
        }

        void written(UUID uuid, byte[] value) {
            if (uuid.equals(DOWNLOAD_DATA_SIZE)) {
                request.reset();
                requestSequence = 0;
            } else if (uuid.equals(DOWNLOAD_DATA)) {
                receivePacket(value);
            } else if (uuid.equals(UPLOAD_DATA_ORDER)) {
                order(value.length > 0 ? value[0] & 0xFF : OK);
            } else if (uuid.equals(CONTROL_POINT) && value.length > 0) {
                int code = value[0] & 0xFF;
                controlPoint.add(code);
                if (code == 0x01) {
                    response = null;
                } else if (code == 0x80) {
                    drop();
                }
            }
        }

        /**
         * Takes the packets of a block in sequence; at the block's end (sequence 31 or the last
         * packet) answers on DOWNLOAD_DATA_ORDER: 0xAA, or the sequence to resend from.
         */
        void receivePacket(byte[] packet) {
            if (packet.length < 2) {
                return;
            }
            int sequence = (packet[0] >> 1) & 0x1F;
            boolean last = (packet[0] & 0x40) != 0;
            boolean lost = sequence == loseRequestPacket;
            if (lost) {
                loseRequestPacket = -1;
            } else if (sequence == requestSequence) {
                int length = ((packet[0] & 0x01) << 8) | (packet[1] & 0xFF);
                request.write(packet, 2, Math.min(length, packet.length - 2));
                requestSequence++;
            }
            if (!last && sequence != BLOCK - 1) {
                return;
            }
            if (requestSequence <= sequence) {
                notify(DOWNLOAD_DATA_ORDER, new byte[] {(byte) requestSequence});
                return;
            }
            requestSequence = 0;
            notify(DOWNLOAD_DATA_ORDER, new byte[] {(byte) OK});
            if (last) {
                byte[] command = request.toByteArray();
                request.reset();
                respond(execute(command));
            }
        }

        void respond(byte[] bytes) {
            response = frame(bytes);
            if (shortLastPacket) {
                int last = response.size() - 1;
                response.set(last, Arrays.copyOf(response.get(last), 2 + (response.get(last)[1] & 0xFF)));
            }
            responseBlock = 0;
            sendBlock(0);
        }

        void sendBlock(int fromSequence) {
            List<byte[]> packets = response;
            if (packets == null) {
                return;
            }
            int start = responseBlock * BLOCK;
            for (int i = start + fromSequence; i < packets.size() && i < start + BLOCK; i++) {
                if (i - start == loseResponsePacket) {
                    loseResponsePacket = -1;
                    continue;
                }
                notify(UPLOAD_DATA, packets.get(i).clone());
            }
        }

        /** The phone's byte on UPLOAD_DATA_ORDER: block received, or resend from a sequence. */
        void order(int value) {
            if (response == null) {
                return;
            }
            if (value == OK) {
                responseBlock++;
                if (responseBlock * BLOCK < response.size()) {
                    sendBlock(0);
                } else {
                    response = null;
                }
            } else if (value < BLOCK) {
                sendBlock(value);
            }
        }
    }

    /** Splits a message into 20-byte packets: flags, sequence and payload length, payload, padding. */
    static List<byte[]> frame(byte[] message) {
        List<byte[]> packets = new ArrayList<>();
        for (int offset = 0, n = 0; offset < message.length; offset += PAYLOAD, n++) {
            int length = Math.min(PAYLOAD, message.length - offset);
            byte[] packet = new byte[20];
            Arrays.fill(packet, (byte) OK);
            int b0 = ((n % BLOCK) << 1) | (length >> 8);
            if (offset == 0) {
                b0 |= 0x80;
            }
            if (offset + length >= message.length) {
                b0 |= 0x40;
            }
            packet[0] = (byte) b0;
            packet[1] = (byte) length;
            System.arraycopy(message, offset, packet, 2, length);
            packets.add(packet);
        }
        return packets;
    }

    // ---- command layer -------------------------------------------------------------------------

    /** Answers one request message (cmdId, length, body) with one response message. */
    byte[] execute(byte[] command) {
        if (command.length < 5) {
            return error(ERROR_SIZE);
        }
        ByteBuffer in = ByteBuffer.wrap(command).order(ByteOrder.LITTLE_ENDIAN);
        int id = in.get() & 0xFF;
        long length = in.getInt() & 0xFFFFFFFFL;
        if (length != in.remaining()) {
            return error(ERROR_SIZE);
        }
        int failure = nextError;
        if (failure != 0) {
            nextError = 0;
            return error(failure);
        }
        switch (id) {
            case 0x00: // connect
            case 0x01: // disconnect
            case 0x30: // reset
                return reply(id, new byte[0]);
            case 0x20:
                return get(id, in);
            case 0x21:
                return set(id, in);
            default:
                return error(ERROR_UNDEFINED);
        }
    }

    private byte[] get(int cmd, ByteBuffer in) {
        if (in.remaining() < 3) {
            return error(ERROR_SIZE);
        }
        int classId = in.getShort() & 0xFFFF;
        int element = in.get() & 0xFF;
        DataClass dataClass = findClass(classId);
        if (dataClass == null) {
            return result(cmd, 0x01);
        }
        synchronized (dataClass) {
            switch (element) {
                case 0x02: { // index table
                    if (in.remaining() != 1) {
                        return error(ERROR_SIZE);
                    }
                    int filter = in.get() & 0xFF;
                    if (filter > 3) {
                        return result(cmd, 0x04);
                    }
                    List<Integer> indexes = new ArrayList<>();
                    for (int index : dataClass.bodies.keySet()) {
                        int flag = dataClass.flags.get(index);
                        if (filter == 0 || (filter == 1 && flag == NOT_UPLOADED) || (filter == 2 && flag == UPLOADED)
                                || (filter == 3 && flag == PARTIALLY_UPLOADED)) {
                            indexes.add(index);
                        }
                    }
                    ByteBuffer out = header(9 + indexes.size() * 2, classId, element);
                    out.put((byte) filter).putInt(indexes.size() * 2);
                    for (int index : indexes) {
                        out.putShort((short) index);
                    }
                    return reply(cmd, out.array());
                }
                case 0x41: { // body size
                    if (in.remaining() != 2) {
                        return error(ERROR_SIZE);
                    }
                    int index = in.getShort() & 0xFFFF;
                    byte[] body = dataClass.bodies.get(index);
                    if (body == null) {
                        return result(cmd, 0x03);
                    }
                    ByteBuffer out = header(10, classId, element);
                    out.putShort((short) index).putInt(body.length);
                    return reply(cmd, out.array());
                }
                case 0x00: { // body
                    if (in.remaining() != 10) {
                        return error(ERROR_SIZE);
                    }
                    int index = in.getShort() & 0xFFFF;
                    long offset = in.getInt() & 0xFFFFFFFFL;
                    long size = in.getInt() & 0xFFFFFFFFL;
                    byte[] body = dataClass.bodies.get(index);
                    if (body == null) {
                        return result(cmd, 0x03);
                    }
                    if (offset > body.length) {
                        return result(cmd, 0x06);
                    }
                    if (offset + size > body.length) {
                        return result(cmd, 0x07);
                    }
                    ByteBuffer out = header(14 + (int) size, classId, element);
                    out.putShort((short) index).putInt((int) offset).putInt((int) size);
                    out.put(body, (int) offset, (int) size);
                    return reply(cmd, out.array());
                }
                case 0x80: { // metadata
                    if (in.remaining() != 2) {
                        return error(ERROR_SIZE);
                    }
                    int index = in.getShort() & 0xFFFF;
                    byte[] meta = dataClass.metaData.get(index);
                    if (meta == null) {
                        return result(cmd, 0x03);
                    }
                    ByteBuffer out = header(10 + meta.length, classId, element);
                    out.putShort((short) index).putInt(meta.length).put(meta);
                    return reply(cmd, out.array());
                }
                default:
                    return result(cmd, 0x02);
            }
        }
    }

    private byte[] set(int cmd, ByteBuffer in) {
        if (in.remaining() < 5) {
            return error(ERROR_SIZE);
        }
        int classId = in.getShort() & 0xFFFF;
        int element = in.get() & 0xFF;
        int index = in.getShort() & 0xFFFF;
        DataClass dataClass = findClass(classId);
        if (dataClass == null) {
            return result(cmd, 0x01);
        }
        synchronized (dataClass) {
            switch (element) {
                case 0x42: { // upload flag
                    if (in.remaining() != 1) {
                        return error(ERROR_SIZE);
                    }
                    int flag = in.get() & 0xFF;
                    if (!dataClass.bodies.containsKey(index)) {
                        return result(cmd, 0x03);
                    }
                    if (flag > PARTIALLY_UPLOADED) {
                        return error(ERROR_PARAMETER);
                    }
                    dataClass.flags.put(index, flag);
                    ByteBuffer out = header(6, classId, element);
                    out.putShort((short) index);
                    return reply(cmd, out.array());
                }
                case 0x00: { // body
                    if (in.remaining() < 8) {
                        return error(ERROR_SIZE);
                    }
                    long offset = in.getInt() & 0xFFFFFFFFL;
                    long size = in.getInt() & 0xFFFFFFFFL;
                    if (size != in.remaining()) {
                        return error(ERROR_SIZE);
                    }
                    byte[] old = dataClass.bodies.get(index);
                    int oldLength = old == null ? 0 : old.length;
                    if (offset > oldLength) {
                        return result(cmd, 0x06);
                    }
                    byte[] body = Arrays.copyOf(old == null ? new byte[0] : old, (int) Math.max(oldLength, offset + size));
                    in.get(body, (int) offset, (int) size);
                    dataClass.put(index, body);
                    ByteBuffer out = header(14, classId, element);
                    out.putShort((short) index).putInt((int) offset).putInt((int) size);
                    return reply(cmd, out.array());
                }
                default:
                    return result(cmd, 0x02);
            }
        }
    }

    /** Command header: result 00, data-class id, element; the rest is filled by the caller. */
    private static ByteBuffer header(int size, int classId, int element) {
        ByteBuffer out = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        out.put((byte) 0).putShort((short) classId).put((byte) element);
        return out;
    }

    /** A command header holding only a failed result byte. */
    private static byte[] result(int cmd, int result) {
        return reply(cmd, new byte[] {(byte) result});
    }

    private static byte[] reply(int cmd, byte[] rest) {
        ByteBuffer out = ByteBuffer.allocate(5 + rest.length).order(ByteOrder.LITTLE_ENDIAN);
        out.put((byte) cmd).putInt(rest.length).put(rest);
        return out.array();
    }

    private static byte[] error(int code) {
        ByteBuffer out = ByteBuffer.allocate(7).order(ByteOrder.LITTLE_ENDIAN);
        out.put((byte) 0xF0).putInt(2).putShort((short) code);
        return out.array();
    }

    private static UUID uuid(int shortId) {
        return UUID.fromString(String.format("B5A6%04X-2ED3-E993-896B-CCEB986F8D73", shortId));
    }
}
