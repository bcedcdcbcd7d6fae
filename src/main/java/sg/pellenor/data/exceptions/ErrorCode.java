/*
 * Maps error key strings to Android string resources so the app can show a localized message.
 * getValue saves the given Context in a static field, builds the key-to-constant map on first use,
 * and falls back to ERR_BK_DEFAULT for any unmatched key. toString reads the message through that
 * saved Context, so getValue must have been called at least once before any constant is printed.
 */
package sg.pellenor.data.exceptions;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import sg.pellenor.data.R;

/**
 * All Error code definition
 */
public enum ErrorCode {

    ERR_NETWORK_CONNECTION("ERR_NETWORK_CONNECTION",R.string.error_message_network_disconnect),
    ERR_TIMEOUT("ERR_TIMEOUT",R.string.error_message_timeout),
    ERR_SYSTEM_ERROR("ERR_SYSTEM_ERROR",R.string.error_message_server_disconnect),
    ERR_200("ERR_200",R.string.message_200),
    ERR_403("ERR_403",R.string.error_message_403),
    ERR_405("ERR_405",R.string.error_message_405),
    ERR_500("ERR_500",R.string.error_message_500),
    ERR_USR_1("ERR_USR_1",R.string.error_message_usr_1),
    ERR_USR_2("ERR_USR_2",R.string.error_message_usr_2),
    ERR_USR_3("ERR_USR_3",R.string.error_message_usr_3),
    ERR_USR_4("ERR_USR_4",R.string.error_message_usr_4),
    ERR_USR_5("ERR_USR_5",R.string.error_message_usr_5),
    ERR_USR_6("ERR_USR_6",R.string.error_message_usr_6),
    ERR_USR_7("ERR_USR_7",R.string.error_message_usr_7),
    ERR_USR_10("ERR_USR_10",0),
    ERR_BG_1("ERR_BG_1",R.string.error_message_bg_1),
    ERR_BG_2("ERR_BG_2",R.string.error_message_bg_2),
    ERR_BG_3("ERR_BG_3",R.string.error_message_bg_3),
    ERR_BG_4("ERR_BG_4",R.string.error_message_bg_4),
    ERR_BK_1("ERR_BK_1",R.string.error_message_bk_1),
    ERR_BK_2("ERR_BK_2",R.string.error_message_bk_2),
    ERR_BK_DEFAULT("ERR_BK_DEFAULT",R.string.error_message_default),
    ;

    /**
     * Raw key strings that FailedRequest returns; they match the keys of the corresponding
     * constants above.
     */
    public static final String _ERR_NETWORK_CONNECTION = "ERR_NETWORK_CONNECTION";
    public static final String _ERR_SYSTEM_ERROR = "ERR_SYSTEM_ERROR";
    public static final String _ERR_TIMEOUT = "ERR_TIMEOUT";
    private static Map<String, ErrorCode> errorCodeToValueMapping;
    /**
     * Shared by all constants; each getValue call replaces it with the latest Context.
     */
    private static Context context;
    private String key;
    private int value;

    ErrorCode(String key, int value) {
        this.key = key;
        this.value = value;
    }

    /**
     * A null or unknown key finds no entry in the HashMap and returns ERR_BK_DEFAULT.
     */
    public static ErrorCode getValue(Context context, String errorCode) {
        ErrorCode.context = context;
        if (errorCodeToValueMapping == null) {
            initMapping();
        }
        return errorCodeToValueMapping.get(errorCode) != null?errorCodeToValueMapping.get(errorCode):ErrorCode.ERR_BK_DEFAULT;
    }

    /**
     * Indexes every constant by its key, so a lookup such as "ERR_403" resolves to ERR_403.
     */
    private static void initMapping() {
        errorCodeToValueMapping = new HashMap<>();
        for (ErrorCode code : values()) {
            errorCodeToValueMapping.put(code.key, code);
        }
    }

    /**
     * Returns the localized message rather than the constant name, using the Context from the most
     * recent getValue call.
     */
    @Override
    public String toString() {
        return context.getResources().getString(value);
    }
}
