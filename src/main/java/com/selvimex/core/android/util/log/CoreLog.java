package com.selvimex.core.android.util.log;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.util.StringUtil;

/**
 * Class for wrapping the logging logic in one place. Messages are only
 * handled when {@link CoreApplication} reports a debug build.
 * 
 * <p>
 * Each level of log is written out explicitly rather than grouped together.
 */
public class CoreLog {

	/* Log switching */
	private static final boolean DEBUG = CoreApplication.isDebugBuild();

	/**
	 * Handles a debug class message
	 * 
	 * @param TAG
	 *            the message tag
	 * @param classMessage
	 *            template message with placeholders (%s for strings etc.) to be
	 *            formated
	 * @param messageArgs
	 *            the arguments to use with format using {@link String#format}
	 */
	public static void debug(String TAG, String classMessage, Object... messageArgs) {
		// The formatted message is assigned but never written anywhere.
		if (!DEBUG) return;
		classMessage = formatMessage(classMessage, messageArgs);
	}

	/**
	 * Handles an error class message together with an exception
	 * 
	 * @param TAG
	 *            the message tag
	 * @param classMessage
	 *            template message with placeholders (%s for strings etc.) to be
	 *            formated
	 * @param e
	 *            the exception
	 */
	public static void logThrowable(String TAG, String classMessage, Throwable e) {
		// This method does nothing whether or not the build is a debug build.
		if (!DEBUG) {
		}
	}

	/**
	 * Handles an informal class message
	 * 
	 * @param TAG
	 *            the message tag
	 * @param classMessage
	 *            template message with placeholders (%s for strings etc.) to be
	 *            formated
	 * @param messageArgs
	 *            the arguments to use with format using {@link String#format}
	 */
	public static void info(String TAG, String classMessage, Object... messageArgs) {
		if (!DEBUG) return;
		classMessage = formatMessage(classMessage, messageArgs);
	}

	/**
	 * Handles an exception
	 * 
	 * @param TAG
	 *            the message tag
	 * @param e
	 *            the exception
	 */
	public static void logException(String TAG, Throwable e) {
		if (!DEBUG) return;
		// The return value is discarded, and a null e throws a NullPointerException here in debug
		// builds.
		e.getMessage();
	}

	/**
	 * Formats the message with the given arguments. Without arguments the
	 * message is returned as is, or a default text if it is empty.
	 * 
	 * @param classMessage
	 *            template message with placeholders (%s for strings etc.) to be
	 *            formated
	 * @param messageArgs
	 *            the arguments to use with format using {@link String#format}
	 */
	private static String formatMessage(String classMessage, Object... messageArgs) {
		String logMsg = classMessage;
		// With no arguments the template is not passed through String.format, so a literal % sign
		// in it is kept as it is.
		if (messageArgs.length == 0) {
			logMsg = classMessage;
			if (StringUtil.isEmpty(logMsg)) {
				logMsg = "SelvimexLog: No log message specified";
			}
		} else {
			// A template that does not match its arguments throws an IllegalFormatException to the
			// caller.
			logMsg = String.format(classMessage, messageArgs);
		}
		return logMsg;
	}

	/**
	 * Handles a warning class message
	 * 
	 * @param TAG
	 *            the message tag
	 * @param classMessage
	 *            template message with placeholders (%s for strings etc.) to be
	 *            formated
	 * @param messageArgs
	 *            the arguments to use with format using {@link String#format}
	 */
	public static void warn(String TAG, String classMessage, Object... messageArgs) {
		if (!DEBUG) return;
		classMessage = formatMessage(classMessage, messageArgs);
	}

	/**
	 * Handles an error class message
	 * 
	 * @param TAG
	 *            the message tag
	 * @param classMessage
	 *            template message with placeholders (%s for strings etc.) to be
	 *            formated
	 * @param messageArgs
	 *            the arguments to use with format using {@link String#format}
	 */
	public static void error(String TAG, String classMessage, Object... messageArgs) {
		if (!DEBUG) return;
		classMessage = formatMessage(classMessage, messageArgs);
	}

	/**
	 * Gets whether the Log is currently set to enabled debug level.
	 * 
	 * @return true if debug is enabled, else false.
	 */
	public static boolean isDebugEnabled() {
		return DEBUG;
	}
}
