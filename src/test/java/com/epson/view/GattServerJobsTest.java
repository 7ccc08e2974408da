/*
 * Checks the GATT server that the plugin's DeviceComponent connect opens on the phone, with a
 * WristDevice on the other end. Every test first calls connect(), which sets h, wrist and client.
 * A PhoneGattClient then connects back to the phone's server and records what arrives on each
 * characteristic. Nothing is expected on the notification or data source characteristics until
 * subscribeNotifications() has run. Notifications and call states go in through
 * NotificationCenterService, and replies to control point requests are parsed by attributes().
 */
package com.epson.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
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
    /**
     * Exactly 16 ASCII bytes, the length connect() copies into the hardware information block.
     */
    private static final String SERIAL = "ABCD567890123456";
    /**
     * Four-byte key that attributes() XORs, cycling, over Title, Subtitle and Message values; the
     * server is expected to have applied the same key.
     */
    private static final byte[] MASK = "DCBA".getBytes(StandardCharsets.UTF_8);

    /**
     * All three are set by connect(), so each test must call it before using them.
     */
    private AppHarness h;
    private WristDevice wrist;
    private PhoneGattClient client;

    /** Opens the app, connects the device through DeviceComponent and reads its serial number. */
    private void connect() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        h = new AppHarness();
        wrist = new WristDevice(ADDRESS, "J-300");
        // A 32-byte block with the 16 serial bytes at offsets 2 to 17 and zeros elsewhere.
        byte[] info = new byte[32];
        System.arraycopy(SERIAL.getBytes(StandardCharsets.UTF_8), 0, info, 2, 16);
        // Stored as entry 0 of data class 0x1300 on the device, where getHardwareInformation is
        // expected to read it.
        wrist.dataClass(0x1300).put(0, info);
        // The device advertises before the plugin's connect, which looks it up by address.
        wrist.advertise();
        // getStatus returns an int, so the expected status is compared by ordinal.
        assertEquals(PluginResult.Status.OK.ordinal(), call("connect", ADDRESS, "J-300").getStatus());
        assertEquals(PluginResult.Status.OK.ordinal(), call("getHardwareInformation", ADDRESS).getStatus());
        // The client is built only after the plugin's connect, which opens the phone's server it
        // talks to; a false return from client.connect() fails the test here.
        client = new PhoneGattClient(wrist);
        assertTrue(client.connect());
    }

    /**
     * Packs the varargs into a JSONArray, so call("connect", ADDRESS, "J-300") sends a two-element
     * array to DeviceComponent.
     */
    private PluginResult call(String action, Object... args) throws Exception {
        return h.call("DeviceComponent", action, new JSONArray(args));
    }

    private NotificationCenterService startListener() {
        // Runs the service's onCreate and returns the instance; tests then invoke its callbacks
        // directly.
        return Robolectric.buildService(NotificationCenterService.class).create().get();
    }

    /**
     * Subscribes to the data source and then the notification source, and drains the looper.
     * isGattServerOpen reports true only after this, and active notifications are resent at this
     * point.
     */
    private void subscribeNotifications() {
        client.subscribe(CharacteristicUuids.serviceUuid, CharacteristicUuids.dataSourceUuid);
        client.subscribe(CharacteristicUuids.serviceUuid, CharacteristicUuids.notificationSourceUuid);
        AppHarness.idle();
    }

    @Test
    public void connectOpensServerThatReportsSubscriptionUntilDisconnect() throws Exception {
        connect();
        assertTrue(wrist.isConnected());
        assertNotNull(client.characteristic(CharacteristicUuids.serviceUuid, CharacteristicUuids.controlPointUuid));
        // Android 15: the media service is left out.
        assertNull(client.characteristic(ServiceUuids.serviceUuid, ServiceUuids.mediaControlUuid));
        // Right after connect, with nothing subscribed, the plugin reports the server as not open.
        assertEquals("false", call("isGattServerOpen").getMessage());
        subscribeNotifications();
        assertEquals("true", call("isGattServerOpen").getMessage());

        // disconnect answers asynchronously, so the test waits for its one reply before checking
        // that the latest server is closed.
        AppHarness.await(h.exec("DeviceComponent", "disconnect", new JSONArray()), 1);
        assertTrue(ShadowPhoneGattServer.latest().isClosed());
    }

    @Test
    public void postedNotificationIsAnnouncedAndItsAttributesSentMasked() throws Exception {
        connect();
        NotificationCenterService listener = startListener();
        subscribeNotifications();
        // Fixed post time in milliseconds, so the expected Date attribute can be computed from it.
        long posted = 1_700_000_000_000L;
        listener.onNotificationPosted(sbn("jp.naver.line.android", "Taro", "Hello from LINE", posted));
        AppHarness.idle();

        List<byte[]> sources = client.received(CharacteristicUuids.notificationSourceUuid);
        // One post gives exactly one notification source packet.
        assertEquals(1, sources.size());
        // The packet is little-endian: event 0, flags 0, category 4 and count 0 as single bytes,
        // then the 32-bit uid at offset 4.
        ByteBuffer source = ByteBuffer.wrap(sources.get(0)).order(ByteOrder.LITTLE_ENDIAN);
        assertArrayEquals(new byte[] {0, 0, 4, 0}, new byte[] {source.get(), source.get(), source.get(), source.get()});
        int uid = source.getInt();

        // Get Notification Attributes: AppId, Title (max 8), Message (max 32), Date.
        ByteBuffer request = ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN);
        // Byte layout: command 0, uid, AppId with no length, Title with max 8, Message with max
        // 32, then Date; 1+4+1+1+2+1+2+1 = 13 bytes, the buffer's size.
        request.put((byte) 0).putInt(uid).put((byte) 0).put((byte) 1).putShort((short) 8).put((byte) 3)
                .putShort((short) 32).put((byte) 5);
        assertTrue(client.write(CharacteristicUuids.serviceUuid, CharacteristicUuids.controlPointUuid, request.array()));
        AppHarness.idle();

        // attributes(uid) joins every data source chunk received so far, which here is only this
        // one reply.
        Map<Integer, String> attributes = attributes(uid);
        // The expected AppId is the posted package with its trailing ".android" dropped.
        assertEquals("jp.naver.line", attributes.get(0));
        // The 4-byte title fits the Title max of 8, and the 15-byte message fits under 32, so both
        // come back unshortened.
        assertEquals("Taro", attributes.get(1));
        assertEquals("Hello from LINE", attributes.get(3));
        // The Date attribute is expected in the default time zone, formatted with this pattern.
        assertEquals(new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date(posted)),
                attributes.get(5));
        // Each data source packet holds at most 20 bytes, the payload of a default 23-byte ATT
        // MTU, so a reply can span chunks that attributes() joins.
        for (byte[] chunk : client.received(CharacteristicUuids.dataSourceUuid)) {
            assertTrue(chunk.length <= 20);
        }

        // An emoji in the message reaches the device whole.
        client.clearReceived();
        // "Hi " plus one emoji written as a surrogate pair is 3 + 4 = 7 UTF-8 bytes, well under
        // the max of 32, so the whole code point must come back rather than half a pair.
        listener.onNotificationPosted(sbn("jp.naver.line.android", "Taro", "Hi \uD83D\uDC4B", posted));
        AppHarness.idle();
        // The new post gets its own uid, read from offset 4 of the first packet after the clear.
        uid = ByteBuffer.wrap(client.received(CharacteristicUuids.notificationSourceUuid).get(0)).order(ByteOrder.LITTLE_ENDIAN).getInt(4);
        // putInt at index 1 overwrites only the uid in the 13-byte request and reuses the
        // attribute list and maxima.
        assertTrue(client.write(CharacteristicUuids.serviceUuid, CharacteristicUuids.controlPointUuid, request.putInt(1, uid).array()));
        AppHarness.idle();
        assertEquals("Hi \uD83D\uDC4B", attributes(uid).get(3));
    }

    @Test
    public void subscribingAgainResendsTheActiveNotifications() throws Exception {
        connect();
        NotificationCenterService listener = startListener();
        shadowOf(listener).addActiveNotification(sbn("com.twitter.android", "News", "Headline", 1000L));
        shadowOf(listener).addActiveNotification(sbn("com.example.game", "Level up", "Play now", 2000L));
        subscribeNotifications();

        List<byte[]> sources = client.received(CharacteristicUuids.notificationSourceUuid);
        // Two notifications are active but only one packet arrives; the game package is expected
        // to be left out, as in the last test.
        assertEquals(1, sources.size());
        // Byte 2 of the packet is the category, expected to be 7 here.
        assertEquals(7, sources.get(0)[2]);
    }

    @Test
    public void incomingCallThenMissedCallAreForwarded() throws Exception {
        connect();
        NotificationCenterService listener = startListener();
        subscribeNotifications();
        TelephonyManager telephony = (TelephonyManager) listener.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing and then idle for the same number, with no off-hook state between them, is
        // expected to end as a missed call.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "0312345678");
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, "0312345678");
        AppHarness.idle();

        List<byte[]> sources = client.received(CharacteristicUuids.notificationSourceUuid);
        assertEquals(3, sources.size());
        // added call, removed call, added missed call (event, flags, category, count)
        assertArrayEquals(new byte[] {0, 0, 1, 0}, Arrays.copyOf(sources.get(0), 4));
        assertArrayEquals(new byte[] {2, 0, 1, 0}, Arrays.copyOf(sources.get(1), 4));
        assertArrayEquals(new byte[] {0, 0, 2, 0}, Arrays.copyOf(sources.get(2), 4));
        // The uid of the missed-call packet, the third one, at offset 4.
        int uid = ByteBuffer.wrap(sources.get(2), 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        ByteBuffer request = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        // 8 bytes: command 0, uid, then Title with max 32; the 10-digit number fits.
        request.put((byte) 0).putInt(uid).put((byte) 1).putShort((short) 32);
        client.write(CharacteristicUuids.serviceUuid, CharacteristicUuids.controlPointUuid, request.array());
        AppHarness.idle();
        assertEquals("0312345678", attributes(uid).get(1));
    }

    @Test
    public void mediaCommandsDriveThePlayerAndTheVolume() throws Exception {
        // On release 11 the server is expected to include the media service that the first test
        // finds left out.
        ShadowBuild.setVersionRelease("11");
        connect();
        AudioManager audio = (AudioManager) h.app.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 5 so that one step down shows.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        for (byte command : new byte[] {3, 4, 6}) {
            assertTrue(client.write(ServiceUuids.serviceUuid, ServiceUuids.mediaControlUuid, new byte[] {command}));
        }
        List<KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        // Four key events are expected: commands 3 and 4 each send a press and a release, while
        // command 6 sends no key but lowers the volume.
        assertEquals(4, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PREVIOUS, keys.get(2).getKeyCode());
        // Command 6 takes the music volume from 5 to 4.
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void notificationOfAnUnforwardedCategoryAndAShortRequestAreDropped() throws Exception {
        connect();
        NotificationCenterService listener = startListener();
        subscribeNotifications();
        // A post from this package is expected to send nothing.
        listener.onNotificationPosted(sbn("com.example.game", "Level up", "Play now", 1000L));
        // Five bytes hold command 0 and a zero uid but no attribute id, and the server is expected
        // to answer nothing.
        client.write(CharacteristicUuids.serviceUuid, CharacteristicUuids.controlPointUuid, new byte[] {0, 0, 0, 0, 0});
        AppHarness.idle();
        assertEquals(0, client.received(CharacteristicUuids.notificationSourceUuid).size());
        assertEquals(0, client.received(CharacteristicUuids.dataSourceUuid).size());
    }

    private StatusBarNotification sbn(String pkg, String title, String text, long postTime) {
        // Title and text become the Title and Message attributes, and postTime becomes the Date
        // attribute.
        Notification n = new Notification.Builder(h.app, "c").setContentTitle(title).setContentText(text).build();
        // The package is passed as both package and op package, with id 1, a null tag and a uid,
        // initial pid and score of 0, under the current user.
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, n, Process.myUserHandle(), postTime);
    }

    /** Joins the Data Source chunks and unmasks Title, Subtitle and Message. */
    private Map<Integer, String> attributes(int uid) {
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (byte[] chunk : client.received(CharacteristicUuids.dataSourceUuid)) {
            joined.write(chunk, 0, chunk.length);
        }
        ByteBuffer in = ByteBuffer.wrap(joined.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        // A reply begins with command id 0 and the uid asked for; any other uid fails the test.
        assertEquals(0, in.get());
        assertEquals(uid, in.getInt());
        Map<Integer, String> attributes = new HashMap<>();
        // The rest is a run of tuples (id byte, little-endian 16-bit length, value bytes) until
        // the joined bytes end.
        while (in.hasRemaining()) {
            int id = in.get();
            byte[] value = new byte[in.getShort()];
            in.get(value);
            // Only ids 1 to 3 are unmasked, by XOR with MASK cycling every 4 bytes: for example,
            // value byte 5 uses MASK[1]. AppId (0) and Date (5) arrive plain.
            for (int i = 0; id >= 1 && id <= 3 && i < value.length; i++) {
                value[i] ^= MASK[i % 4];
            }
            // A repeated id keeps its last value.
            attributes.put(id, new String(value, StandardCharsets.UTF_8));
        }
        return attributes;
    }
}
