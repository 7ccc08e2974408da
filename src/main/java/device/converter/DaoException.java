package device.converter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.LongStream;

/**
 * Packs the data series of a workout graph into the comma-separated text the graph entity and the
 * database keep ("1,2,3"), and reads them back. Not the DAO's exception of the same name.
 */
public class DaoException {

	/**
	 * null gives null and "" an empty list.
	 */
	public static List<Long> toLongList(String packed) {
		if (packed == null) {
			return null;
		}
		List<Long> values = new ArrayList<Long>();
		if (packed.isEmpty()) {
			return values;
		}
		// Spaces around items are trimmed. "1,2," gives [1, 2], but "1,,2" throws
		// NumberFormatException on the empty item.
		for (String value : packed.split(",")) {
			values.add(Long.valueOf(value.trim()));
		}
		return values;
	}

	public static String packLongs(long[] values) {
		// An empty array gives "", which toLongList reads back as an empty list.
		return LongStream.of(values).mapToObj(String::valueOf).collect(Collectors.joining(","));
	}

	public static String packLongObjects(Long[] values) {
		// A null element is written as "null", which toLongList cannot read back.
		return Arrays.stream(values).map(String::valueOf).collect(Collectors.joining(","));
	}

	public static String packDecimals(BigDecimal[] values) {
		// toPlainString avoids exponent form, so 1E+3 is written as "1000".
		return Arrays.stream(values).map(BigDecimal::toPlainString).collect(Collectors.joining(","));
	}

	public static String unpackValue(int[] values) {
		return IntStream.of(values).mapToObj(String::valueOf).collect(Collectors.joining(","));
	}
}
