/*
 * Stores and reads small pieces of user and session state in one private SharedPreferences file.
 * Each value sits under a key from SharePref or, for payment values, under a key built from a user
 * id and a number. A single lazily created instance carries no state of its own; every method
 * takes a Context from the caller and opens the file again. Writes go through apply, which updates
 * the in-memory copy at once and saves to disk in the background, so a getter called right after a
 * setter sees the new value. Missing string keys read back as an empty string, booleans as false
 * and the notification count as -1.
 */
package sg.pellenor.data.shared_preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharePrefImpl implements SharePref {

    /**
     * Created on the first getInstance call and reused after that. It holds no fields, so all
     * state lives in the preferences file.
     */
    private static SharePrefImpl instance;

    private SharePrefImpl() {

    }

    public static SharePrefImpl getInstance() {
        if (instance == null)
            instance = new SharePrefImpl();

        return instance;
    }

    public void putAccessToken(Context ctx, String accessToken) {
        // MODE_PRIVATE keeps the file readable only by this app, and every method here opens the
        // same named file.
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEdit = myPrefs.edit();
        myPrefsEdit.putString(ACCESS_TOKEN, accessToken);
        // apply returns without waiting for the disk write and reports no failure to the caller.
        myPrefsEdit.apply();
    }

    public String getAccessToken(Context ctx) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // An empty string means no token has been stored, so callers cannot tell a missing token
        // from one saved as "".
        String accessToken = myPrefs.getString(ACCESS_TOKEN, "");

        return accessToken;
    }

    public void putFacebookUserId(Context ctx, String fbUserId) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEdit = myPrefs.edit();
        myPrefsEdit.putString(FB_USER_ID, fbUserId);
        myPrefsEdit.apply();
    }

    public String getFacebookUserId(Context ctx) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The local name is reused from getAccessToken, but it holds the Facebook user id.
        String accessToken = myPrefs.getString(FB_USER_ID, "");

        return accessToken;
    }

    public void putUserEmail(Context ctx, String userEmail) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEdit = myPrefs.edit();
        myPrefsEdit.putString(USER_EMAIL, userEmail);
        myPrefsEdit.apply();
    }

    public String getUserEmail(Context ctx) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        String userEmail = myPrefs.getString(USER_EMAIL, "");

        return userEmail;
    }

    public void putSignedUp(Context ctx, boolean signUp) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEdit = myPrefs.edit();
        // Stored as a boolean, so it must be read back with getBoolean, as signedUp does. Reading
        // the key as a string would throw ClassCastException.
        myPrefsEdit.putBoolean(SIGN_UP, signUp);

        myPrefsEdit.apply();
    }

    public boolean signedUp(Context ctx) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        boolean signedUp = myPrefs.getBoolean(SIGN_UP, false);

        return signedUp;
    }

    public void setPushToken(Context ctx, String token) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEdit = myPrefs.edit();
        myPrefsEdit.putString(PUSH_TOKEN, token);
        myPrefsEdit.apply();
    }

    public String getPushToken(Context ctx) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        String token = myPrefs.getString(PUSH_TOKEN, "");
        return token;
    }

    /**
     * Paired with isPushTokenSent. The flag is kept separate from the token itself, so storing a
     * new token through setPushToken leaves this flag as it was.
     */
    public void setSentPushToken(Context ctx, boolean set) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEdit = myPrefs.edit();
        myPrefsEdit.putBoolean(SENT_PUSH_TOKEN, set);
        myPrefsEdit.apply();
    }

    public boolean isPushTokenSent(Context ctx) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        boolean isSent = myPrefs.getBoolean(SENT_PUSH_TOKEN, false);
        return isSent;
    }

    public void setUserId(Context ctx, String id) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEdit = myPrefs.edit();
        myPrefsEdit.putString(USER_ID, id);
        myPrefsEdit.apply();
    }

    public String getUserId(Context ctx) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        String id = myPrefs.getString(USER_ID, "");
        return id;
    }

    public void setUserAvatarUrl(Context ctx, String url) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEdit = myPrefs.edit();
        myPrefsEdit.putString(USER_URL_AVATAR, url);
        myPrefsEdit.apply();
    }

    public String getUserAvatarUrl(Context ctx) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        String url = myPrefs.getString(USER_URL_AVATAR, "");
        return url;
    }

    public void setFullName(Context ctx, String fullname) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEdit = myPrefs.edit();
        myPrefsEdit.putString(USER_FULL_NAME, fullname);
        myPrefsEdit.apply();
    }

    public String getFullName(Context ctx) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        String fullname = myPrefs.getString(USER_FULL_NAME, "");
        return fullname;
    }

    // Stored under the key "<userId>#<basedId>"
    public void setPaymentValue(Context ctx, String userId, int basedId, String paymentId) {
        // With userId "42" and basedId 7 the key is "42#7". The key lives in the same file as the
        // fixed keys, and a later call with the same pair overwrites the earlier payment id.
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEdit = myPrefs.edit();
        myPrefsEdit.putString(userId + "#" + basedId, paymentId);

        // Only the event is logged, not the key or the payment id.
        Log.d("SharePrefImpl", "Payment value saved");


        myPrefsEdit.apply();
    }

    /**
     * Rebuilds the key exactly as setPaymentValue does, so the same userId and basedId must be
     * given. "42" with 7 reads key "42#7", and a pair never saved returns an empty string.
     */
    public String getPaypalValue(Context ctx, String userId, int basedId) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        String value = myPrefs.getString(userId + "#" + basedId, "");

        Log.d("SharePrefImpl", "Payment value read");

        return value;
    }

    public void setFbUserPhone(Context ctx, String phone) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEdit = myPrefs.edit();
        myPrefsEdit.putString(FB_USER_PHONE, phone);
        myPrefsEdit.apply();
    }

    public String getFbUserPhone(Context ctx) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        String fbUserPhone = myPrefs.getString(FB_USER_PHONE, "");

        return fbUserPhone;
    }

    public void setFbUserEmail(Context ctx, String email) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEdit = myPrefs.edit();
        myPrefsEdit.putString(FB_USER_MAIL, email);
        myPrefsEdit.apply();
    }

    public String getFbUserEmail(Context ctx) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        String fbUserEmail = myPrefs.getString(FB_USER_MAIL, "");

        return fbUserEmail;
    }

    public void setFbName(Context ctx, String name) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEdit = myPrefs.edit();
        myPrefsEdit.putString(FB_NAME, name);
        myPrefsEdit.apply();
    }

    public String getFbName(Context ctx) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        String name = myPrefs.getString(FB_NAME, "");
        return name;
    }

    public void setNumberNoti(Context ctx, int number) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEdit = myPrefs.edit();
        // Stored with putInt, so getNumberNoti must read it with getInt.
        myPrefsEdit.putInt(NUMBER_NOTI, number);
        myPrefsEdit.apply();
    }

    public int getNumberNoti(Context ctx) {
        SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The default of -1 lets callers tell a count that was never saved apart from a saved
        // count of 0.
        int number = myPrefs.getInt(NUMBER_NOTI, -1);
        return number;
    }
}
