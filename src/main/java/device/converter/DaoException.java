package device.converter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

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
		for (String value : packed.split(",")) {
			values.add(Long.valueOf(value.trim()));
		}
		return values;
	}

	public static String packLongs(long[] values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(values[i]);
		}
		return sb.toString();
	}

	public static String packLongObjects(Long[] values) {
		return join(values);
	}

	public static String packDecimals(BigDecimal[] values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(values[i].toPlainString());
		}
		return sb.toString();
	}

	public static String unpackValue(int[] values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(values[i]);
		}
		return sb.toString();
	}

	private static String join(Object[] values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(values[i]);
		}
		return sb.toString();
	}
}
