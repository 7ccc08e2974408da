/*
 * Decodes a longer status packet, with its own layout, into setters inherited from RecordBase, and
 * reports every numbered capability as present. decode stores the given array, reads a five-byte
 * UTF-8 text field, and then reads one-, two- and four-byte numbers at fixed offsets up to 89.
 * hasSpeedValue and hasAltitudeValue are the only checks that look at a field value. All 64
 * numbered hasCapability overrides return true. getRawBytes returns the array last given to
 * decode.
 */
package app.device;

import app.util.ByteCodec;
import java.io.UnsupportedEncodingException;

public class ExtendedStatus extends RecordBase
{
	/**
	 * Uses the fixed code 24849. The protected constructor below lets a subclass pass its own code
	 * while still reusing decode and the capability answers.
	 */
	public ExtendedStatus() {
		super(24849);
	}

	protected ExtendedStatus(int id) {
		super(id);
	}

	/**
	 * hasCapability01 through hasCapability64 all return true without looking at any decoded byte.
	 */
	@Override
	public boolean hasCapability01() {
		return true;
	}
	
	@Override
	public boolean hasCapability02() {
		return true;
	}
	
	@Override
	public boolean hasCapability03() {
		return true;
	}
	
	@Override
	public boolean hasCapability04() {
		return true;
	}
	
	@Override
	public boolean hasCapability05() {
		return true;
	}
	
	@Override
	public boolean hasCapability06() {
		return true;
	}
	
	@Override
	public boolean hasCapability07() {
		return true;
	}
	
	@Override
	public boolean hasCapability08() {
		return true;
	}
	
	@Override
	public boolean hasCapability09() {
		return true;
	}
	
	@Override
	public boolean hasCapability10() {
		return true;
	}
	
	@Override
	public boolean hasCapability11() {
		return true;
	}
	
	@Override
	public boolean hasCapability12() {
		return true;
	}
	
	@Override
	public boolean hasCapability13() {
		return true;
	}
	
	// 65535 marks a missing reading
	@Override
	public boolean hasSpeedValue() {
		// getSpeed is read when this is called, so the answer follows the last decode or setter
		// call rather than the state at construction.
		return (getSpeed() != 65535);
	}
	
	@Override
	public boolean hasCapability14() {
		return true;
	}
	
	@Override
	public boolean hasCapability15() {
		return true;
	}
	
	@Override
	public boolean hasCapability16() {
		return true;
	}
	
	// 65535 marks a missing reading
	@Override
	public boolean hasAltitudeValue() {
		// Same sentinel test as hasSpeedValue, applied to getAltitude.
		return (getAltitude() != 65535);
	}
	
	@Override
	public boolean hasCapability17() {
		return true;
	}
	
	@Override
	public boolean hasCapability18() {
		return true;
	}
	
	@Override
	public boolean hasCapability19() {
		return true;
	}
	
	@Override
	public boolean hasCapability20() {
		return true;
	}
	
	@Override
	public boolean hasCapability21() {
		return true;
	}
	
	@Override
	public boolean hasCapability22() {
		return true;
	}
	
	@Override
	public boolean hasCapability23() {
		return true;
	}
	
	@Override
	public boolean hasCapability24() {
		return true;
	}
	
	@Override
	public boolean hasCapability25() {
		return true;
	}
	
	@Override
	public boolean hasCapability26() {
		return true;
	}
	
	@Override
	public boolean hasCapability27() {
		return true;
	}
	
	@Override
	public boolean hasCapability28() {
		return true;
	}
	
	@Override
	public boolean hasCapability29() {
		return true;
	}
	
	@Override
	public boolean hasCapability30() {
		return true;
	}
	
	@Override
	public boolean hasCapability31() {
		return true;
	}
	
	@Override
	public boolean hasCapability32() {
		return true;
	}
	
	@Override
	public boolean hasCapability33() {
		return true;
	}
	
	@Override
	public boolean hasCapability34() {
		return true;
	}
	
	@Override
	public boolean hasCapability35() {
		return true;
	}
	
	/**
	 * Returns the stored array itself, so a caller that writes into it also changes what this
	 * object holds.
	 */
	public byte[] getRawBytes() {
		return bytes;
	}
	
	@Override
	public boolean hasCapability36() {
		return true;
	}
	
	@Override
	public boolean hasCapability37() {
		return true;
	}
	
	@Override
	public boolean hasCapability38() {
		return true;
	}
	
	@Override
	public boolean hasCapability39() {
		return true;
	}
	
	@Override
	public boolean hasCapability40() {
		return true;
	}
	
	@Override
	public boolean hasCapability41() {
		return true;
	}
	
	@Override
	public boolean hasCapability42() {
		return true;
	}
	
	@Override
	public boolean hasCapability43() {
		return true;
	}

	@Override
	public boolean hasCapability44() {
		return true;
	}
	
	@Override
	public boolean hasCapability45() {
		return true;
	}
	
	@Override
	public boolean hasCapability46() {
		return true;
	}
	
	@Override
	public boolean hasCapability47() {
		return true;
	}
	
	@Override
	public boolean hasCapability48() {
		return true;
	}
	
	@Override
	public boolean hasCapability49() {
		return true;
	}
	
	@Override
	public boolean hasCapability50() {
		return true;
	}
	
	@Override
	public boolean hasCapability51() {
		return true;
	}
	
	@Override
	public boolean hasCapability52() {
		return true;
	}
	
	@Override
	public boolean hasCapability53() {
		return true;
	}
	
	@Override
	public boolean hasCapability54() {
		return true;
	}
	
	@Override
	public boolean hasCapability55() {
		return true;
	}
	
	@Override
	public boolean hasCapability56() {
		return true;
	}
	
	@Override
	public boolean hasCapability57() {
		return true;
	}
	
	@Override
	public boolean hasCapability58() {
		return true;
	}
	
	@Override
	public boolean hasCapability59() {
		return true;
	}
	
	@Override
	public boolean hasCapability60() {
		return true;
	}
	
	@Override
	public boolean hasCapability61() {
		return true;
	}
	
	@Override
	public boolean hasCapability62() {
		return true;
	}
	
	@Override
	public boolean hasCapability63() {
		return true;
	}
	
	@Override
	public boolean hasCapability64() {
		return true;
	}

	/**
	 * Returns this on success so calls can chain; the only null return is the
	 * UnsupportedEncodingException branch. The array is stored by reference before any field is
	 * read.
	 */
	@Override
	public ExtendedStatus decode(final byte[] bytes) {
		this.bytes = bytes;
		try {
			setByte0((int)ByteCodec.readUnsigned(bytes, 0, 1));
			// Decodes bytes 1 to 5 as UTF-8; zero bytes in that range stay in the string as NUL
			// characters because nothing trims them, and a range that runs past the array end
			// makes String throw IndexOutOfBoundsException.
			setText1(new String(bytes, 1, 5, "UTF-8"));
			setWord6((int)ByteCodec.readUnsigned(bytes, 6, 2));
			setByte8((int)ByteCodec.readUnsigned(bytes, 8, 1));
			setByte9((int)ByteCodec.readUnsigned(bytes, 9, 1));
			setByte10((int)ByteCodec.readUnsigned(bytes, 10, 1));
			setByte11((int)ByteCodec.readUnsigned(bytes, 11, 1));
			setByte12((int)ByteCodec.readUnsigned(bytes, 12, 1));
			setByte13((int)ByteCodec.readUnsigned(bytes, 13, 1));
			setByte14((int)ByteCodec.readUnsigned(bytes, 14, 1));
			setByte15((int)ByteCodec.readUnsigned(bytes, 15, 1));
			setByte16((int)ByteCodec.readUnsigned(bytes, 16, 1));
			setByte17((int)ByteCodec.readUnsigned(bytes, 17, 1));
			setByte18((int)ByteCodec.readUnsigned(bytes, 18, 1));
			setByte19((int)ByteCodec.readUnsigned(bytes, 19, 1));
			setWord20((int)ByteCodec.readUnsigned(bytes, 20, 2));
			setByte22((int)ByteCodec.readUnsigned(bytes, 22, 1));
			setByte23((int)ByteCodec.readUnsigned(bytes, 23, 1));
			setByte24((int)ByteCodec.readUnsigned(bytes, 24, 1));
			setByte25((int)ByteCodec.readUnsigned(bytes, 25, 1));
			setByte26((int)ByteCodec.readUnsigned(bytes, 26, 1));
			// Offsets 27 and 37 are the only ones read with readSigned in this layout.
			setSignedByte27((int)ByteCodec.readSigned(bytes, 27, 1));
			setByte28((int)ByteCodec.readUnsigned(bytes, 28, 1));
			// Offset 29 is skipped, so this two-byte read covers bytes 30 and 31.
			setWord30((int)ByteCodec.readUnsigned(bytes, 30, 2));
			setByte32((int)ByteCodec.readUnsigned(bytes, 32, 1));
			setByte33((int)ByteCodec.readUnsigned(bytes, 33, 1));
			setByte34((int)ByteCodec.readUnsigned(bytes, 34, 1));
			setByte35((int)ByteCodec.readUnsigned(bytes, 35, 1));
			setByte36((int)ByteCodec.readUnsigned(bytes, 36, 1));
			setSignedByte37((int)ByteCodec.readSigned(bytes, 37, 1));
			setByte38((int)ByteCodec.readUnsigned(bytes, 38, 1));
			setByte39((int)ByteCodec.readUnsigned(bytes, 39, 1));
			setByte40((int)ByteCodec.readUnsigned(bytes, 40, 1));
			setByte41((int)ByteCodec.readUnsigned(bytes, 41, 1));
			setByte42((int)ByteCodec.readUnsigned(bytes, 42, 1));
			// Offset 43 is skipped, so the four-byte values cover bytes 44 to 47, 48 to 51, 52 to
			// 55 and 56 to 59. An unsigned value of 2^31 or more does not fit in an int, so after
			// the cast it no longer equals the unsigned number.
			setDword44((int)ByteCodec.readUnsigned(bytes, 44, 4));
			setDword48((int)ByteCodec.readUnsigned(bytes, 48, 4));
			setDword52((int)ByteCodec.readUnsigned(bytes, 52, 4));
			setDword56((int)ByteCodec.readUnsigned(bytes, 56, 4));
			setByte60((int)ByteCodec.readUnsigned(bytes, 60, 1));
			setByte61((int)ByteCodec.readUnsigned(bytes, 61, 1));
			setByte62((int)ByteCodec.readUnsigned(bytes, 62, 1));
			setByte63((int)ByteCodec.readUnsigned(bytes, 63, 1));
			setByte64((int)ByteCodec.readUnsigned(bytes, 64, 1));
			setByte65((int)ByteCodec.readUnsigned(bytes, 65, 1));
			setByte66((int)ByteCodec.readUnsigned(bytes, 66, 1));
			setByte67((int)ByteCodec.readUnsigned(bytes, 67, 1));
			setByte68((int)ByteCodec.readUnsigned(bytes, 68, 1));
			setByte69((int)ByteCodec.readUnsigned(bytes, 69, 1));
			setByte70((int)ByteCodec.readUnsigned(bytes, 70, 1));
			setByte71((int)ByteCodec.readUnsigned(bytes, 71, 1));
			setByte72((int)ByteCodec.readUnsigned(bytes, 72, 1));
			setByte73((int)ByteCodec.readUnsigned(bytes, 73, 1));
			setByte74((int)ByteCodec.readUnsigned(bytes, 74, 1));
			setByte75((int)ByteCodec.readUnsigned(bytes, 75, 1));
			setByte76((int)ByteCodec.readUnsigned(bytes, 76, 1));
			setByte77((int)ByteCodec.readUnsigned(bytes, 77, 1));
			setByte78((int)ByteCodec.readUnsigned(bytes, 78, 1));
			setByte79((int)ByteCodec.readUnsigned(bytes, 79, 1));
			setByte80((int)ByteCodec.readUnsigned(bytes, 80, 1));
			setByte81((int)ByteCodec.readUnsigned(bytes, 81, 1));
			setByte82((int)ByteCodec.readUnsigned(bytes, 82, 1));
			setByte83((int)ByteCodec.readUnsigned(bytes, 83, 1));
			setWord84((int)ByteCodec.readUnsigned(bytes, 84, 2));
			setWord86((int)ByteCodec.readUnsigned(bytes, 86, 2));
			// The last read covers bytes 88 and 89, so a complete packet is at least 90 bytes
			// long.
			setWord88((int)ByteCodec.readUnsigned(bytes, 88, 2));
			return this;
		}
		catch(UnsupportedEncodingException ex) {
			return null;
		}
	}
}
