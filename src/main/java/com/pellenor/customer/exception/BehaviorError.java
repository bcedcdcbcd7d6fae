/*
 * Lists the user-facing failure cases. Each constant pairs a short English description with an
 * Android string resource id holding the message to show the user. toString returns the
 * description, so logging or string concatenation shows that text rather than the constant name.
 */
package com.pellenor.customer.exception;

import com.pellenor.customer.R;

public enum BehaviorError {

    NETWORK_ERROR("Internet connection", R.string.error_message_network_disconnect),
    SERVER_CONNECTION_ERROR("Internet connection", R.string.error_message_server_disconnect),
    LOGIN_WITH_NULL_USERNAME("User not input username", R.string.error_message_login_with_null_email),
    LOGIN_WITH_NULL_PASSWORD("User not input password", R.string.error_message_login_with_null_password),
    LOGIN_WITH_WRONG_USERNAME_OR_PASSWORD("Wrong username or password", R.string.error_message_login_with_wrong_email_or_password),
    LOGIN_FACEBOOK_FAIL("Error when authen facebook", R.string.error_message_login_facebook_fail),
    REGISTER_WITH_EXIST_EMAIL("Email is exist", R.string.error_message_register_with_exist_email),
    REGISTER_FAIL("Error register", R.string.error_message_register_fail),

    CHANGE_BOOKING_GROUP_STATUS_ERROR("Error change booking group status", R.string.error_message_change_booking_group_status);

    /**
     * Set once by the constructor for each constant and never reassigned, since there is no
     * setter.
     */
    private String description;
    /**
     * This is a resource id, so it has to be resolved through Android resources; it is not text to
     * display directly.
     */
    private int errorMessageRes;

    BehaviorError(String description, int errorMessageRes) {
        this.description = description;
        this.errorMessageRes = errorMessageRes;
    }

    public String getDescription() {
        return description;
    }

    public int getErrorMessageRes() {
        return errorMessageRes;
    }

    @Override
    public String toString() {
        return description;
    }

}
