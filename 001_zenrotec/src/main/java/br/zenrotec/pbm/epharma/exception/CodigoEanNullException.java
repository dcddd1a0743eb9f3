/*
 * Checked exception type: because it extends Exception, callers must catch or declare it. Its five
 * constructors forward unchanged to the matching Exception constructors.
 */
package br.zenrotec.pbm.epharma.exception;

public class CodigoEanNullException extends Exception {

	public CodigoEanNullException() {
		super();
	}

	public CodigoEanNullException(String message) {
		super(message);
	}

	public CodigoEanNullException(String message, Throwable cause) {
		super(message, cause);
	}

	public CodigoEanNullException(Throwable cause) {
		super(cause);
	}

	public CodigoEanNullException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	
}
