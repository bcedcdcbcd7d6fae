/*
 * Holds relative endpoint paths for account, login and profile calls. Some are String.format
 * templates whose %s slots are filled in order. The profile parameter fragments are split so that
 * PARAMS opens a query with "?" and PARAMS2 adds a pair with "&".
 */
package sg.pellenor.data.webservice_api.pellenor;

/**
 * This class represents all apis relating to account and profile
 */
public class AccountApi {
    //account
    public static final String API_ACCOUNT_LOGOUT_URL = "/logout";
    public static final String API_ACCOUNT_LOGIN_WITH_FACEBOOK_URL = "/login-facebook";
    public static final String API_ACCOUNT_LOGIN_WITH_EMAIL_URL = "/login";
    public static final String API_ACCOUNT_REGISTER_USER_URL = "/register";
    public static final String API_ACCOUNT_CHANGE_PASSWORD_URL = "/user/change-password";
    public static final String API_ACCOUNT_FORGOT_PASSWORD_URL = "/forgot-password";
    public static final String API_ACCOUNT_RESET_PASSWORD_URL = "/reset-password";
    /**
     * Two slots, filled in order with the Facebook id and then the email; the type is fixed to
     * android in the template.
     */
    public static final String API_CHECK_FACEBOOK_ACCOUNT_URL = "/check-account-facebook?facebook_id=%s&type=android&email=%s";

    //profile
    public static final String API_ACCOUNT_GET_PROFILE_URL = "/user/profile";
    public static final String API_ACCOUNT_GET_PROFILE_PHOTO_URL = "/user/get-profile-photo";
    /**
     * Starts the query string, so it goes straight after a path with no query of its own, e.g.
     * "/user/profile" + "?token=abc".
     */
    public static final String API_ACCOUNT_GET_PROFILE_PARAMS = "?token=%s";
    /**
     * Begins with "&", so it only fits after PARAMS, e.g. "?token=abc&user_id=42".
     */
    public static final String API_ACCOUNT_GET_PROFILE_PARAMS2 = "&user_id=%s";
    public static final String API_ACCOUNT_UPDATE_PROFILE_URL = "/user/update-profile";
    public static final String API_ACCOUNT_UPLOAD_AVATAR = "/user/update-profile-photo";

    public static final String API_UPDATE_PUSH_TOKEN_URL = "/user/update-push-token";



}
