/*
 * Checks that ErrorCode.getValue maps an error key to its string resource, both for a key given
 * directly and for the message of a BaseException wrapping a NetworkConnectionException, and that
 * an unknown or null key gives the default text.
 */
package sg.pellenor.data.exceptions;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ErrorCode turns an error key into the text shown to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorCodeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void knownCodeGivesItsText() {
        assertEquals(context.getString(sg.pellenor.data.R.string.error_message_usr_1),
                ErrorCode.getValue(context, "ERR_USR_1").toString());
        // This passes only if the BaseException's message is a key that getValue maps to the
        // network-disconnect text.
        assertEquals(context.getString(sg.pellenor.data.R.string.error_message_network_disconnect),
                ErrorCode.getValue(context, new BaseException(new NetworkConnectionException(
                        ErrorCode._ERR_NETWORK_CONNECTION)).getMessage()).toString());
    }

    @Test
    public void unknownOrNullCodeGivesTheDefaultText() {
        String fallback = context.getString(sg.pellenor.data.R.string.error_message_default);
        assertEquals(fallback, ErrorCode.getValue(context, "ERR_NOT_A_CODE").toString());
        assertEquals(fallback, ErrorCode.getValue(context, null).toString());
    }
}
