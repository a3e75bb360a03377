/*
 * Exception that carries the numeric error code of a failed request alongside its message.
 */
package app.sign.api;

/**
 * 异常
 */
public final class SignException extends Exception {
	private final int errorCode;

	public SignException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public final int getErrorCode() {
		return errorCode;
	}
}
