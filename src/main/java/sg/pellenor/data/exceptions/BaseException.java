package sg.pellenor.data.exceptions;

/**
 * Error reported by a request; its message is an ErrorCode key, a server err_code or a text ready
 * to show.
 */
public class BaseException extends Exception {

    public BaseException() {
    }

    public BaseException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Keeps the cause's message as this exception's message.
     */
    public BaseException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
