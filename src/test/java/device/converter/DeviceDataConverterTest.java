/*
 * Builds raw little-endian device payloads by hand, decodes each through PacketFactory with the
 * data-class id of the packet type expected, and checks the DeviceDataConverter build method for
 * that type. Each test writes only the fields it asserts on, at fixed offsets, and leaves the rest
 * of the zero-filled buffer alone, so a shifted offset in a packet class shows up here as a wrong
 * value. Ids for the model-dependent records come from helpers keyed on MODEL_A660. It runs under
 * Robolectric with a plain Application.
 */
package device.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.epson.view.ble.entity.DeviceActivitySimple;
import com.epson.view.ble.entity.DeviceGPSMeasurementSplitLap;
import com.epson.view.ble.entity.DeviceHardwareInfo;
import com.epson.view.ble.entity.DeviceMeasurementAllData;
import com.epson.view.ble.entity.DeviceProductInfo;
import com.epson.view.ble.entity.DeviceProfileInfo;
import com.epson.view.ble.entity.DeviceSleepSummaryData;
import com.epson.view.ble.entity.DeviceTargetData;
import com.epson.view.ble.entity.DeviceTimeInformationData;

import net.arnx.jsonic.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import app.ble.transfer.PacketFactory;
import app.device.StatusRecord;
import app.device.protocol.BasePacket;
import app.device.protocol.DeviceInfoPacket;
import app.device.protocol.DeviceModels;
import app.device.protocol.ProductInfoPacket;
import app.device.protocol.StatusPacket;
import app.device.protocol.TagCodePacket;
import app.device.protocol.TimeSettingPacket;
import app.device.record.DeviceRecord;
import app.device.record.ExtendedRecord;
import app.frame.ThreeByteFrame;
import profile.ProfileRecord;

/**
 * Each kind of data a DeviceComponent job returns, decoded as DeviceComponent does it (the packet
 * PacketFactory gives for the data-class id) from bytes built here, then converted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceDataConverterTest {

    /**
     * Zero-filled and exactly the given size; the decoders receive the whole backing array, so the
     * size is the payload length whatever position was reached.
     */
    private static ByteBuffer body(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static BasePacket<?> decode(int dataClassId, ByteBuffer body) {
        return PacketFactory.createPacketWithData(dataClassId, body.array());
    }

    @Test
    public void deviceInformation() {
        ByteBuffer product = body(0x40);
        // A space-padded name field is followed by the model type, which is the value read back
        // below.
        product.put("SF-850              ".getBytes(StandardCharsets.US_ASCII)).put("A660".getBytes(StandardCharsets.US_ASCII));
        DeviceProductInfo productInfo = DeviceDataConverter.buildProductInfo((ProductInfoPacket) decode(4352, product));
        assertEquals("A660", productInfo.getModelType());
        // The JSON encoding carries isModelType true.
        assertTrue(JSON.encode(productInfo).contains("\"isModelType\":true"));
        // The model type the page gets back names the model the data-class tables know.
        assertSame(DeviceModels.ModelType.MODEL_A660, new DeviceModels(productInfo.getModelType()).type);

        ByteBuffer firmware = body(0x10);
        // The byte written right after the version text does not appear in getVersion, as the
        // assertion shows.
        firmware.put("1.2.3".getBytes(StandardCharsets.US_ASCII)).put((byte) 1);
        assertEquals("1.2.3", DeviceDataConverter.buildFirmwareInfo((TagCodePacket) decode(4608, firmware)).getVersion());

        ByteBuffer hardware = body(0x20);
        // Lot number is a short at offset 0, and the 16-character serial follows at offset 2.
        hardware.putShort((short) 7).put("SERIAL0123456789".getBytes(StandardCharsets.US_ASCII));
        DeviceHardwareInfo hardwareInfo = DeviceDataConverter.buildHardwareInfo((DeviceInfoPacket) decode(4864, hardware));
        assertEquals(7, hardwareInfo.getLotNumber());
        assertEquals("SERIAL0123456789", hardwareInfo.getSerialNumber());
    }

    @Test
    public void activityDay() {
        ByteBuffer day = body(0x190);
        day.putShort((short) 2024).put((byte) 5).put((byte) 17).putInt(8000).putShort((short) 540).put((byte) 0);
        // Hour records start at 16 and take 16 bytes each, so hour 9 begins at 16 + 16 × 9 = 160.
        day.position(16 + 16 * 9);
        day.putInt(1234).putInt(56).putInt(789);
        DeviceActivitySimple activity = DeviceDataConverter.buildActivitySimple((TimeSettingPacket) decode(20992, day), day.array(), 3, true);
        assertEquals(2024, activity.getActivityYear());
        assertEquals(8000, activity.getTargetStep());
        // The list always has 24 entries, even though only hour 9 was written.
        assertEquals(24, activity.getActivityHourData().size());
        assertEquals(1234, activity.getActivityHourData().get(9).getStep());
        assertEquals(789, activity.getActivityHourData().get(9).getDistance());
    }

    @Test
    public void gpsSplitLapAndWholeMeasurement() {
        int splitId = ExtendedRecord.typeIdFor(DeviceModels.ModelType.MODEL_A660);
        ByteBuffer split = body(0x124);
        // Absolute puts write just the three fields that are read, and the position stays at 0.
        split.put(38, (byte) 2).putInt(44, 42195).put(40, (byte) 1);
        DeviceGPSMeasurementSplitLap splitLap = DeviceDataConverter.buildGpsSplitLap((ExtendedRecord) decode(splitId, split), 4, false);
        assertEquals(42195, splitLap.getTotalDistance());
        assertEquals(1, splitLap.getSplitTimeHour());
        assertTrue(splitLap.getIsSummerTime());

        int gpsId = DeviceRecord.protocolIdFor(DeviceModels.ModelType.MODEL_A660);
        ByteBuffer gps = body(64);
        gps.putShort((short) gpsId).put("A6".getBytes(StandardCharsets.US_ASCII)).putShort((short) 1);
        DeviceRecord record = (DeviceRecord) decode(gpsId, gps);
        DeviceMeasurementAllData raw = DeviceDataConverter.buildMeasurementAllFromSmoothed(record, false, 2);
        // The raw path keeps the whole 64-byte record as its byte data.
        assertSame(gps.array().length, raw.getByteData().length);
        assertNotNull(DeviceDataConverter.buildMeasurementAllFromSmoothed(record, true, 2).getDeviceGPSMeasurement());
        // Output the smoother marks with its error bit (here: a record of another version) is refused.
        gps.putShort(0, (short) 0x5200);
        // 0x5200 replaces the type id in the first short. RunsenseSmootherLibrary.getDataSmooth
        // accepts only 0x5100 or 0x5102 there and returns ERR_ILLEGAL_VER, so the converter gives
        // null.
        assertNull(DeviceDataConverter.buildMeasurementAllFromSmoothed((DeviceRecord) decode(gpsId, gps), true, 2));
    }

    @Test
    public void sleepSummary() {
        ByteBuffer sleep = body(34);
        // Absolute puts; each value sits at the offset the summary reads for the field asserted
        // below.
        sleep.put(0, (byte) 1).putShort(4, (short) 2024).put(19, (byte) 18).put(31, (byte) 2).put(12, (byte) 1);
        int id = StatusRecord.modelCodeOf(DeviceModels.ModelType.MODEL_A660);
        DeviceSleepSummaryData summary = DeviceDataConverter.buildSleepSummary((StatusRecord) decode(id, sleep), 6);
        assertEquals(2024, summary.getSleepStartYear());
        assertEquals(18, summary.getSleepEndDay());
        assertEquals(2, summary.getRestlessSleepHour());
        assertTrue(summary.getIsSleepEndDst());
    }

    @Test
    public void timeProfileAndTarget() {
        ByteBuffer time = body(3);
        time.put((byte) 1).put((byte) 0).put((byte) 1);
        DeviceTimeInformationData timeInfo = DeviceDataConverter.buildTimeInformation((ThreeByteFrame) decode(8211, time));
        assertEquals(1, timeInfo.getTimeZoneAdjust());
        assertEquals(0, timeInfo.getSyncSmartPhone());

        ByteBuffer status = body(0x28);
        // The second int holds 170 << 12 = 696320, and getHeight returns 170, so the height is
        // taken from bit 12 upward. Year, month, day and the byte values 190 and 60 follow from
        // offset 16.
        status.putInt(1700000000).putInt(170 << 12).putInt(1700000001).putInt(65 << 16).putShort((short) 1990)
                .put((byte) 4).put((byte) 12).put((byte) 1).put((byte) 190).put((byte) 60).put((byte) 1);
        DeviceProfileInfo profile = DeviceDataConverter.buildProfileInfo((StatusPacket) decode(8464, status));
        assertEquals(170, profile.getHeight());
        assertEquals(12, profile.getDateOfBirthDay());
        assertEquals(190, profile.getHeartRateMax());
        // The JSON encoding must not carry isSex as false.
        assertFalse(JSON.encode(profile).contains("\"isSex\":false"));

        int targetId = ProfileRecord.toModelCode(DeviceModels.ModelType.MODEL_A660);
        ByteBuffer target = body(32);
        // getTargetStep returns the short at 20 (10000), not the int at 12 (9000).
        target.putInt(12, 9000).putShort(20, (short) 10000);
        DeviceTargetData targetData = DeviceDataConverter.buildTargetData((ProfileRecord) decode(targetId, target));
        assertEquals(10000, targetData.getTargetStep());
    }
}
