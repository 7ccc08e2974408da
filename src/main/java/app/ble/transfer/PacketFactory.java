/*
 * Maps an integer command code to a new protocol packet object and, optionally, decodes a byte
 * payload into it. createPacket is a plain switch from code to constructor. createPacketWithData
 * calls it and, when a packet comes back, hands that packet's decode method a copy of the bytes.
 * No state is kept between calls, so every result is a fresh instance the caller owns. Unknown
 * codes make both methods return null.
 */
package app.ble.transfer;

import app.device.protocol.BasePacket;
import app.device.protocol.DeviceInfoPacket;
import app.device.protocol.ProductInfoPacket;
import app.device.protocol.StatusPacket;
import app.device.protocol.UserIdSettingPacket;
import app.device.protocol.TagCodePacket;
import app.device.protocol.TimeSettingPacket;
import app.device.protocol.RecoveryTimePacket;
import app.device.record.CanopusRecord;
import app.device.record.ExtendedRecordPlus;
import app.device.record.ExtendedRecordStandard;
import app.device.record.StandardRecord;
import device.DeviceRecordA;
import device.DeviceRecordB;
import device.DeviceRecordC;
import app.device.CompactStatus;
import app.device.ExtendedStatus;
import app.frame.ThreeByteFrame;
import profile.A431ProfileRecord;
import profile.A660ProfileRecord;
import profile.CanopusProfileRecord;
import messages.PrimaryChecksumResponse;
import messages.PrimaryVersionMessage;
import messages.SecondaryChecksumResponse;
import messages.SecondaryVersionMessage;

import java.util.Arrays;

public final class PacketFactory {

    /**
     * Codes are matched exactly. For example, 20736 yields a StandardRecord while 20737 falls
     * through to default. Supporting a new command means adding a case here. The return type is
     * wildcard-typed, so callers must cast to reach a concrete packet's own accessors.
     */
    public static final BasePacket<?> createPacket(final int command){
        BasePacket<?> packet;
        switch (command) {
            case 4352:
                packet = new ProductInfoPacket();
                break;
            case 4608:
                packet = new TagCodePacket();
                break;
            case 4624:
                packet = new UserIdSettingPacket();
                break;
            case 4864:
                packet = new DeviceInfoPacket();
                break;
            case 5635:
                packet = new PrimaryChecksumResponse();
                break;
            case 5636:
                packet = new PrimaryVersionMessage();
                break;
            case 5651:
                packet = new SecondaryChecksumResponse();
                break;
            case 5652:
                packet = new SecondaryVersionMessage();
                break;
            case 8211:
                packet = new ThreeByteFrame();
                break;
            case 8464:
                packet = new StatusPacket();
                break;
            case 20736:
                packet = new StandardRecord();
                break;
            case 20738:
                packet = new CanopusRecord();
                break;
            case 20752:
                packet = new ExtendedRecordStandard();
                break;
            case 20759:
                packet = new ExtendedRecordPlus();
                break;
            case 20768:
                packet = new RecoveryTimePacket();
                break;
            case 20992:
                packet = new TimeSettingPacket();
                break;
            case 24832:
                packet = new DeviceRecordA();
                break;
            case 24833:
                packet = new DeviceRecordB();
                break;
            case 24848:
                packet = new DeviceRecordC();
                break;
            case 24849:
                packet = new ExtendedStatus();
                break;
            case 24880:
                packet = new CompactStatus();
                break;
            case 24896:
                packet = new A660ProfileRecord();
                break;
            case 24897:
                packet = new A431ProfileRecord();
                break;
            case 24898:
                packet = new CanopusProfileRecord();
                break;
            // An unrecognized command gives null rather than an exception, so callers must check
            // for null before using the packet.
            default:
                packet = null;
                break;
        }
        return packet;

    }

    /**
     * Example: command 8464 with a 10-byte array builds a StatusPacket and decodes a 10-byte copy.
     * Command 1 returns null without touching data. If the command is known and data is null,
     * data.length throws NullPointerException.
     */
    public static final BasePacket<?> createPacketWithData(final int command, final byte[] data){
        BasePacket<?> basePacket = createPacket(command);
        if(basePacket != null) {
            // Arrays.copyOfRange over the full length gives decode a new array, so the packet and
            // the caller's buffer never share storage.
            basePacket.decode(Arrays.copyOfRange(data, 0, data.length));
        }
        return basePacket;
    }
}
