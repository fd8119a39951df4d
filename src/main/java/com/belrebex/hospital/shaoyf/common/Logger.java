/*
 * Singleton logger that prefixes each message with the caller's thread and source location before
 * writing it to logcat under the tag "info". All output is gated by the static enabled flag.
 * callerLocation finds the first stack frame outside Thread and Logger, and withCaller prepends
 * that location to the text.
 */
package com.belrebex.hospital.shaoyf.common;

import android.util.Log;

public class Logger {
	private static Logger instance = new Logger();

	private static boolean enabled = true;

	private String tag = "info";

	private Logger() {
	}

	public static Logger getInstance() {
		return instance;
	}

	/**
	 * Skipping native frames, Thread frames (getStackTrace itself) and this class's own frames
	 * leaves the method that called the logger as the first match.
	 */
	private String callerLocation() {
		String retLocation = null;
		StackTraceElement[] stackTrace = Thread.currentThread()
				.getStackTrace();
		if (stackTrace != null) {
			for (StackTraceElement stackTraceElement : stackTrace) {
				if (stackTraceElement.isNativeMethod()) {
					continue;
				}
				if (stackTraceElement.getClassName().equals(Thread.class.getName())) {
					continue;
				}
				if (stackTraceElement.getClassName().equals(getClass().getName())) {
					continue;
				}

				StringBuffer location = new StringBuffer();
				// The result looks like "[main(1):Foo.java:42]": thread name, thread id, file and
				// line.
				location.append("[").append(Thread.currentThread().getName())
						.append("(").append(Thread.currentThread().getId())
						.append("):").append(stackTraceElement.getFileName())
						.append(":").append(stackTraceElement.getLineNumber())
						.append("]");
				retLocation = location.toString();
				break;
			}
		}
		return retLocation;
	}

	private String withCaller(String text) {
		String caller = callerLocation();
		// If no frame qualifies, the text is returned without a prefix.
		return (caller != null ? caller + " - " + text : text);
	}

	public void logException(Exception t) {
		if (!enabled) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		String caller = callerLocation();
		StackTraceElement[] steArray = t.getStackTrace();
		if (caller != null)
			sb.append(caller + " - " + t + "\r\n");
		else
			sb.append(t + "\r\n");

		if (steArray != null && steArray.length > 0) {
			for (StackTraceElement ste : steArray) {
				if (ste != null) {
					sb.append("[ " + ste.getFileName() + ":"
							+ ste.getLineNumber() + " ]\r\n");
				}
			}
		}

	}

	public void info(String msg) {
		if (!enabled) {
			return;
		}
		String text = withCaller(msg);
		// info goes out at logcat info level and warn at warning level, both under the same tag.
		Log.i(tag, text);
	}

	public void debug(String msg) {
		if (!enabled) {
			return;
		}
		String text = withCaller(msg);
	}

	public void warn(String msg) {
		if (!enabled) {
			return;
		}
		String text = withCaller(msg);
		Log.w(tag, text);
	}
}
