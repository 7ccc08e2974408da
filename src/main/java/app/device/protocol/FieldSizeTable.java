/*
 * Maps a packet type key to its length in bytes and returns -1 for any key not listed. Several
 * keys match type codes used by the packet classes: 0x1200 gives 16 bytes for TagCodePacket,
 * 0x2110 gives 0x28 (40) for StatusPacket and 0x5200 gives 0x190 (400) for TimeSettingPacket.
 */
package app.device.protocol;

public class FieldSizeTable {
    public static int sizeOf(int key) {
        // The default label is taken only when no case matches, so placing it first changes
        // nothing.
        switch (key) {
            default: return -1;
            // These two keys have bit 31 set, so as int literals they are negative values.
            case 0x80005110: return 0x00A4;
            case 0x80005117: return 0x0124;
            case 0x1100: return 0x0040;
            case 0x1200: return 0x0010;
            case 0x1210: return 0x0028;
            case 0x1300: return 0x0020;
            case 0x2011: return 0x0014;
            case 0x2110: return 0x0028;
            case 0x2120: return 0x0014;
            // Stacked case labels share one size, so 0x2700 and 0x2701 both give 0x17 (23) bytes.
            case 0x2700:
            case 0x2701: return 0x0017;
            case 0x2702: return 0x001F;
            case 0x2800:
            case 0x2801: return 0x000E;
            case 0x2802: return 0x0011;
            case 0x2805: return 0x0028;
            case 0x280A: return 0x003C;
            case 0x2820: return 0x0014;
            case 0x2900:
            case 0x2901: return 0x0017;
            case 0x2902: return 0x0014;
            case 0x2910:
            case 0x2911:
            case 0x2912: return 0x0001;
            case 0x2920:
            case 0x2921: return 0x0008;
            case 0x2922: return 0x0026;
            case 0x2925: return 0x003C;
            case 0x2930:
            case 0x2940: return 0x0001;
            case 0x5200: return 0x0190;
            case 0x6010: return 0x0014;
            case 0x6110:
            case 0x6111: return 0x0080;
            case 0x6130: return 0x0040;
            case 0x6140: return 0x0020;
            case 0x6141: return 0x0008;
            case 0x6142: return 0x0028;
            case 0x7110: return 0x0820;
            case 0x7200: return 0x08F6;
            case 0x7210: return 0x0048;
            case 0x721A: return 0x0030;
        }
    }
}
