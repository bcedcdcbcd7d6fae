/*
 * Holds the preferences file name and the fixed keys that SharePrefImpl reads and writes, so every
 * getter and setter pair agrees on the same string.
 */
package sg.pellenor.data.shared_preference;

public interface SharePref {
    public static final String SHARE_PREFERENCES_NAME = "PELLENOR_SHARED_PREFERENCES";
    /**
     * Changing any of these values makes data already saved under the old key unreachable through
     * the matching getter.
     */
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String FB_USER_ID = "FB_USER_ID";
    public static final String USER_EMAIL = "USER_EMAIL";
    public static final String SIGN_UP = "SIGN_UP";
    public static final String PUSH_TOKEN = "PUSH_TOKEN";
    public static final String SENT_PUSH_TOKEN = "SENT_PUSH_TOKEN";
    public static final String USER_ID = "USER_ID";
    public static final String USER_URL_AVATAR = "USER_URL_AVATAR";
    public static final String USER_FULL_NAME = "USER_FULL_NAME";
    public static final String FB_USER_PHONE = "FB_USER_PHONE";
    public static final String FB_USER_MAIL = "FB_USER_MAIL";
    public static final String FB_NAME = "FB_NAME";
    public static final String NUMBER_NOTI = "NUMBER_NOTI";
}
