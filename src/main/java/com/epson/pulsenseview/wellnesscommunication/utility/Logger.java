/*
 * Writes log lines either to an installed LoggerInterface or, when none is set, to android Log. On
 * the android Log path, each line is tagged with the calling class's simple name and prefixed with
 * "(File.java:line): " taken from the caller's stack frame. setLogger can be called at any time,
 * and passing null brings back the android Log path.
 */
package com.epson.pulsenseview.wellnesscommunication.utility;

import android.util.Log;

import java.util.Locale;

/**
 * ロガー。
 *
 */

public class Logger {
	private static LoggerInterface logger;

	public static void setLogger(LoggerInterface logger) {
		Logger.logger = logger;
	}

	public static void d(String data) {
		if (logger != null) {
			logger.d(data);
			return;
		}
		StackTraceElement stackTrace = getStackTrace(2);
		Log.d(getTag(stackTrace), getHead(stackTrace) + data);
	}

	public static void i(String data) {
		if (logger != null) {
			logger.i(data);
			return;
		}
		StackTraceElement stackTrace = getStackTrace(2);
		Log.i(getTag(stackTrace), getHead(stackTrace) + data);
	}

	public static void e(String data) {
		if (logger != null) {
			logger.e(data);
			return;
		}
		StackTraceElement stackTrace = getStackTrace(2);
		Log.e(getTag(stackTrace), getHead(stackTrace) + data);
	}

	public static void v(String data) {
		if (logger != null) {
			logger.d(data);
			return;
		}
		StackTraceElement stackTrace = getStackTrace(2);
		Log.v(getTag(stackTrace), getHead(stackTrace) + data);
	}

	public static void w(String data) {
		if (logger != null) {
			logger.w(data);
			return;
		}
		StackTraceElement stackTrace = getStackTrace(2);
		Log.w(getTag(stackTrace), getHead(stackTrace) + data);
	}

	/**
	 * Frame 0 is this method and frame 1 is the public Logger method, so depth 2 is the code that
	 * called Logger; calling this from one more helper level would pick the wrong frame.
	 */
	private static StackTraceElement getStackTrace(int depth) {
		return new Throwable().getStackTrace()[depth];
	}

	private static String getHead(StackTraceElement stackTrace) {
		final String head = String.format(Locale.JAPANESE, "(%s:%d): ", stackTrace.getFileName(), stackTrace.getLineNumber());
		return head;
	}

	private static String getTag(StackTraceElement stackTrace) {
		return getSimpleClassName(stackTrace.getClassName());
	}

	/**
	 * For example, com.app.Foo gives Foo, and a name with no dot is returned whole.
	 */
	private static String getSimpleClassName(String className) {
		int lastPackageSeparator = className.lastIndexOf('.');
		if (lastPackageSeparator < 0) {
			return className;
		}
		return className.substring(lastPackageSeparator + 1);
	}

	/**
	 * 呼び出し元のメソッド名を返す。
	 */
	public static String m() {
		// Here depth 2 is the caller of m(), so code in onCreate gets "onCreate()".
		StackTraceElement stackTrace = getStackTrace(2);
		return stackTrace.getMethodName() + "()";
	}
}
