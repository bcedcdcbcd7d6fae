/*
 * Declares string keys and integer notification ids as public static constants.
 */
package com.pellenor.customer.fcm;

public class FCMConfig {

    public static final String KEY_PUS_MESSAGE = "message_push";
    public static final String PUSH_EVENT = "push_event";

    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

}
