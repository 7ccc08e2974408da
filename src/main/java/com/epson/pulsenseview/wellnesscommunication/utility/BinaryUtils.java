package com.epson.pulsenseview.wellnesscommunication.utility;

/**
 * バイナリ関係のユーティリティ
 *
 */
public class BinaryUtils {

	/**
	 * バイト配列のデータを文字列で表記する。
	 *
	 * byte[] = {0x10, 0x20, 0x30} の場合は"10 20 30 "的な表記で表す. 20バイトごとに改行する。使用例： <code>
	 * Log.d(hexDump(buffer)); </code>
	 *
	 * @param buffer  ダンプしたいバイト配列buffer
	 * @return          bufferのダンプした(eg 10 20 30 40)
	 */
	public static String hexDump(byte[] buffer) {
		// A null array and an empty one get distinct markers, so a log line tells them apart.
		if (buffer == null) {
			return "<null>";
		}
		if (buffer.length == 0) {
			return "<empty>";
		}

		StringBuilder sb = new StringBuilder();

		int counter = 0;

		for (byte b : buffer) {
			// The shift is signed, so the mask keeps only the high nibble; for 0xA5 (-91) this
			// gives 0xA and writes "a".
			sb.append(Character.forDigit((b >> 4) & 0x0F, 16));
			sb.append(Character.forDigit(b & 0x0F, 16));
			sb.append(" ");

			counter++;

			// A line break goes after every 20 bytes, so 45 bytes give two full lines and a third
			// line of 5.
			if (counter == 20) {
				sb.append("\n");
				counter = 0;
			}
		}

		return sb.toString();
	}

	/**
	 * バイト値を符号なし整数値に変換する。
	 *
	 * @param value	変換したい符号ありバイト値
	 * @return		符号なし整数値
	 */
	public static int unsigned(byte value) {
		// The mask removes sign extension; (byte) -1 becomes 255.
		return value & 0xFF;
	}

	/**
	 * ショート値を符号なし整数値に変換する。
	 *
	 * @param value	変換したい符号ありショート値
	 * @return		符号なし整数値
	 */
	public static int unsigned(short value) {
		// (short) -1 becomes 65535.
		return value & 0xFFFF;
	}

	/**
	 * 整数値を符号なし長整数値に変換する。
	 *
	 * @param value	変換したい符号あり整数値
	 * @return		符号なし長整数値
	 */
	public static long unsigned(int value) {
		// The long mask keeps the result positive; -1 becomes 4294967295.
		return value & 0xFFFFFFFFL;
	}
}
