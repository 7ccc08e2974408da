package device.converter;

/**
 * Index table of a data class as the JSON text the web page reads: an array of the indexes in the
 * order the device gave them, e.g. "[3,1,2]".
 */
public class IndexTableFormatter {

	public static String format(int[] indexes) {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < indexes.length; i++) {
			// The comma goes only between items, so an empty array gives "[]".
			if (i > 0) {
				sb.append(',');
			}
			sb.append(indexes[i]);
		}
		return sb.append(']').toString();
	}
}
