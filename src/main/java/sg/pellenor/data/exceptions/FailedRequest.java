/*
 * Turns a caught exception into one of ErrorCode's key strings by checking for exception class
 * names in the exception's text. The result is meant to be passed to ErrorCode.getValue.
 */
package sg.pellenor.data.exceptions;

/**
 * Class which generates the exception message by exception type(failed request)
 */
public class FailedRequest {
    public interface ExceptionType {
        String JSON_EXCEPTION = "JSONException";
        String UNKNOWN_HOST_EXCEPTION = "UnknownHostException";
        String TIMEOUT_EXCEPTION = "TimeoutException";
        String SOCKET_TIMEOUT_EXCEPTION = "SocketTimeoutException";
        String MALFORMED_URL_EXCEPTION = "MalformedURLException";
    }

    /**
     * Checks run in order, and the first match wins. Anything unmatched is reported as a network
     * connection error.
     */
    public static String getMessage(Exception ex) {
        // There is no internet connection.
        String message = ErrorCode._ERR_NETWORK_CONNECTION;
        // Matching uses toString, so both the class name and the detail message are searched.
        String temp = ex.toString();

        if(temp.contains(ExceptionType.JSON_EXCEPTION)){
            message = ErrorCode._ERR_SYSTEM_ERROR;
        }
        else if(temp.contains(ExceptionType.UNKNOWN_HOST_EXCEPTION)){
            message = ErrorCode._ERR_SYSTEM_ERROR;
        }
        else if(temp.contains(ExceptionType.TIMEOUT_EXCEPTION)){
            message = ErrorCode._ERR_TIMEOUT;
        }
        else if(temp.contains(ExceptionType.SOCKET_TIMEOUT_EXCEPTION)){
            message = ErrorCode._ERR_TIMEOUT;
        }
        else if(temp.contains(ExceptionType.MALFORMED_URL_EXCEPTION)){
            message = ErrorCode._ERR_SYSTEM_ERROR;
        }
        return message;
    }
}
