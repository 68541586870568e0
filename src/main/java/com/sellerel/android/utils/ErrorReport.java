package com.sellerel.android.utils;

import android.util.Log;

/**
 * An exception caught by a screen, kept in ActivityError.lastError for the error screen and the
 * exception log request.
 */
public final class ErrorReport {
	/** Class name of the code that caught the exception. */
	private final String errorSource;
	/** The exception caught. */
	private final Exception exception;

	public ErrorReport(String source, Exception e) {
		this.errorSource = source;
		this.exception = e;
	}

	/**
	 * Mode handed to ErrorRetryListener by the error screen: 1 sends this report with
	 * logException. Every report is sent.
	 */
	public int getErrorCode() {
		return 1;
	}

	public String getErrorSource() {
		return errorSource;
	}

	/** The stack trace of the exception. */
	public String getErrorDetail() {
		return Log.getStackTraceString(exception);
	}
}
