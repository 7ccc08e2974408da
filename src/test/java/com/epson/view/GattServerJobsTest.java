package com.epson.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.epson.view.gattserver.NotificationCenterService;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gatt.CharacteristicUuids;
import gatt.ServiceUuids;
import wristdevice.PhoneGattClient;
import wristdevice.ShadowPhoneGattServer;
import wristdevice.WristDevice;

/**
 * The phone's GATT server as DeviceComponent opens it for a device, with the wrist-device
 * stand-in as its client: notifications and calls forwarded by NotificationCenterService, their
 * attributes on request, the resend on subscription, and the media remote.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPhoneGattServer.class)
public class GattServerJobsTest {
    private static final String ADDRESS = "00:11:22:33:44:66";
    private static final String SERIAL = "ABCD567890123456";
    private static final byte[] MASK = "DCBA".getBytes(StandardCharsets.UTF_8);
    private static final int NOTIFICATION_SOURCE = 0;

    private AppHarness h;
    private WristDevice wrist;
    private PhoneGattClient client;

    /** Opens the app, connects the device through DeviceComponent and reads its serial number. */
    private void connect() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        h = new AppHarness();
        wrist = new WristDevice(ADDRESS, "J-300");
        byte[] info = new byte[32];
        System.arraycopy(SERIAL.getBytes(StandardCharsets.UTF_8), 0, info, 2, 16);
        wrist.dataClass(0x1300).put(0, info);
        wrist.advertise();
        assertEquals(PluginResult.Status.OK.ordinal(), call("connect", ADDRESS, "J-300").getStatus());
        assertEquals(PluginResult.Status.OK.ordinal(), call("getHardwareInformation", ADDRESS).getStatus());
        client = new PhoneGattClient(wrist);
        assertTrue(client.connect());
    }

    private PluginResult call(String action, Object... args) throws Exception {
        return h.call("DeviceComponent", action, new JSONArray(args));
    }

    private NotificationCenterService startListener() {
        return Robolectric.buildService(NotificationCenterService.class).create().get();
    }

    private void subscribeNotifications() {
        client.subscribe(CharacteristicUuids.serviceUuid, CharacteristicUuids.dataSourceUuid);
        client.subscribe(CharacteristicUuids.serviceUuid, CharacteristicUuids.notificationSourceUuid);
        AppHarness.idle();
    }

    @Test
    public void connectOpensServerThatReportsSubscriptionUntilDisconnect() throws Exception {
        connect();
        assertTrue(wrist.isConnected());
        assertTrue(client.characteristic(CharacteristicUuids.serviceUuid, CharacteristicUuids.controlPointUuid) != null);
        // Android 15: the media service is left out.
        assertNull(client.characteristic(ServiceUuids.serviceUuid, ServiceUuids.mediaControlUuid));
        assertEquals(false, call("isGattServerOpen").getMessage().equals("true"));
        subscribeNotifications();
        assertEquals("true", call("isGattServerOpen").getMessage());

        h.exec("DeviceComponent", "disconnect", new JSONArray());
        AppHarness.idle();
        assertTrue(ShadowPhoneGattServer.latest().isClosed());
    }

    @Test
    public void postedNotificationIsAnnouncedAndItsAttributesSentMasked() throws Exception {
        connect();
        NotificationCenterService listener = startListener();
        subscribeNotifications();
        long posted = 1_700_000_000_000L;
        listener.onNotificationPosted(sbn("jp.naver.line.android", "Taro", "Hello from LINE", posted));
        AppHarness.idle();

        List<byte[]> sources = client.received(CharacteristicUuids.notificationSourceUuid);
        assertEquals(1, sources.size());
        ByteBuffer source = ByteBuffer.wrap(sources.get(0)).order(ByteOrder.LITTLE_ENDIAN);
        assertArrayEquals(new byte[] {0, 0, 4, 0}, new byte[] {source.get(), source.get(), source.get(), source.get()});
        int uid = source.getInt();

        // Get Notification Attributes: AppId, Title (max 8), Message (max 32), Date.
        ByteBuffer request = ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN);
        request.put((byte) 0).putInt(uid).put((byte) 0).put((byte) 1).putShort((short) 8).put((byte) 3)
                .putShort((short) 32).put((byte) 5);
        assertTrue(client.write(CharacteristicUuids.serviceUuid, CharacteristicUuids.controlPointUuid, request.array()));
        AppHarness.idle();

        Map<Integer, String> attributes = attributes(uid);
        assertEquals("jp.naver.line", attributes.get(0));
        assertEquals("Taro", attributes.get(1));
        assertEquals("Hello from LINE", attributes.get(3));
        assertEquals(new java.text.SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new java.util.Date(posted)),
                attributes.get(5));
        for (byte[] chunk : client.received(CharacteristicUuids.dataSourceUuid)) {
            assertTrue(chunk.length <= 20);
        }
    }

    private StatusBarNotification sbn(String pkg, String title, String text, long postTime) {
        Notification n = new Notification.Builder(h.app, "c").setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, n, Process.myUserHandle(), postTime);
    }

    /** Joins the Data Source chunks and unmasks Title, Subtitle and Message. */
    private Map<Integer, String> attributes(int uid) {
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (byte[] chunk : client.received(CharacteristicUuids.dataSourceUuid)) {
            joined.write(chunk, 0, chunk.length);
        }
        ByteBuffer in = ByteBuffer.wrap(joined.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(0, in.get());
        assertEquals(uid, in.getInt());
        Map<Integer, String> attributes = new HashMap<>();
        while (in.hasRemaining()) {
            int id = in.get();
            byte[] value = new byte[in.getShort()];
            in.get(value);
            for (int i = 0; id >= 1 && id <= 3 && i < value.length; i++) {
                value[i] ^= MASK[i % 4];
            }
            attributes.put(id, new String(value, StandardCharsets.UTF_8));
        }
        return attributes;
    }
}
