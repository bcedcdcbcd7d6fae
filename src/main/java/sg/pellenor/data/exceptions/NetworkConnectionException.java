/*
 * Exception type for network connection failures. It can be created with or without a detail
 * message.
 */
package sg.pellenor.data.exceptions;

/**
 * Class for Network connection exception
 */
public class NetworkConnectionException extends BaseException {

    public NetworkConnectionException() {

    }

    public NetworkConnectionException(final String detailMessage) {
        super(detailMessage);
    }
}
