/*
 * Builds JSON request bodies for the account endpoints. One eagerly created instance is shared,
 * and it captures the OkHttpWrapper singleton once at construction. Each create method follows the
 * same steps: fill a fresh JSONObject with fixed snake_case keys, ask the wrapper for the JSON
 * MediaType, and wrap the serialised text in an OkHttp RequestBody. The methods keep no state
 * between calls, so they can be called in any order.
 */
package sg.pellenor.data.webservice_api.pellenor;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import sg.pellenor.data.entities.AccountEntity;
import sg.pellenor.data.entities.FBUserEntity;
import sg.pellenor.data.webservice_api.wrapper.OkHttpWrapper;

public class AccountRequestBody {

    /**
     * Set once in the constructor; only its buildJSonParse() is used, once for each body built.
     */
    private final OkHttpWrapper okHttpWrapper;
    /**
     * Built when the class loads, so OkHttpWrapper.getInstance() runs at that moment rather than
     * on the first create call.
     */
    private static AccountRequestBody ourInstance = new AccountRequestBody();

    public static AccountRequestBody getInstance() {
        return ourInstance;
    }

    private AccountRequestBody() {
        okHttpWrapper = OkHttpWrapper.getInstance();
    }

    /**
     * Sends the account's full name, email, password and phone number under the keys fullname,
     * email, password and phone. If org.json's put gets a null value, it drops that key, so an
     * unset field is left out of the body.
     */
    public RequestBody createRegisterUserRequestBody(AccountEntity accountEntity) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fullname", accountEntity.getFullName());
        jsonObject.put("email", accountEntity.getEmail());
        jsonObject.put("password", accountEntity.getPassword());
        jsonObject.put("phone", accountEntity.getPhoneNumber());
        // The content type comes from the wrapper, so a change to buildJSonParse changes every
        // body this class builds.
        MediaType mediaType = okHttpWrapper.buildJSonParse();
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        return body;
    }

    /**
     * The type key is always "android". deviceToken is sent under device_id and pushToken under
     * push_token.
     */
    public RequestBody createLoginWithEmailRequestBody(String email, String password, String deviceToken, String pushToken) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("email", email);
        jsonObject.put("password", password);
        jsonObject.put("type", "android");
        jsonObject.put("device_id", deviceToken);
        jsonObject.put("push_token", pushToken);
        MediaType mediaType = okHttpWrapper.buildJSonParse();
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        return body;
    }

    /**
     * Uses the same keys as email login, plus the Facebook id, name and phone taken from
     * fbUserEntity, with no password. pushToke is the push token.
     */
    public RequestBody createLoginWithFacebookRequestBody(FBUserEntity fbUserEntity, String deviceToken, String pushToke) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("email", fbUserEntity.getEmail());
        jsonObject.put("fullname", fbUserEntity.getName());
        jsonObject.put("facebook_id", fbUserEntity.getId());
        jsonObject.put("type", "android");
        jsonObject.put("device_id", deviceToken);
        jsonObject.put("phone", fbUserEntity.getPhone());
        jsonObject.put("push_token", pushToke);
        MediaType mediaType = okHttpWrapper.buildJSonParse();
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        return body;
    }

    /**
     * Builds the smallest body here: only {"email": ...}.
     */
    public RequestBody createForgotPasswordRequestBody(String email) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("email", email);

        MediaType mediaType = okHttpWrapper.buildJSonParse();
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        return body;
    }

    /**
     * The code and the new password go under reset_password_code and password, beside the email
     * they belong to.
     */
    public RequestBody createResetPasswordRequestBody(String resetPasswordCode, String email, String newPassword) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("reset_password_code", resetPasswordCode);
        jsonObject.put("email", email);
        jsonObject.put("password", newPassword);

        MediaType mediaType = okHttpWrapper.buildJSonParse();
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        return body;
    }

    /**
     * The session token goes in the JSON body here, whereas profile reads pass it as a "?token="
     * query parameter.
     */
    public RequestBody createChangePasswordRequestBody(String token, String oldPassword, String newPassword) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        jsonObject.put("old_password", oldPassword);
        jsonObject.put("new_password", newPassword);

        MediaType mediaType = okHttpWrapper.buildJSonParse();
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        return body;
    }

    /**
     * Sends the phone under phone_number, while registration uses phone. The server reads these
     * keys as written, so a renamed key would no longer reach the same field.
     */
    public RequestBody createUpdateProfileRequestBody(String token, String userId, AccountEntity accountEntity) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        jsonObject.put("user_id", userId);
        jsonObject.put("fullname", accountEntity.getFullName());
        jsonObject.put("email", accountEntity.getEmail());
        jsonObject.put("company", accountEntity.getCompany());
        jsonObject.put("billing_address", accountEntity.getBillingAddress());
        jsonObject.put("phone_number", accountEntity.getPhoneNumber());

        MediaType mediaType = okHttpWrapper.buildJSonParse();
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        return body;
    }

    public RequestBody createLogoutRequestBody(String token) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);

        MediaType mediaType = okHttpWrapper.buildJSonParse();
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        return body;
    }

    /**
     * Pairs the session token with the new push token, so the server can link the push token to
     * the signed-in user.
     */
    public RequestBody createUpdatePushTokenRequestBody(String token, String pushToken) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        jsonObject.put("push_token", pushToken);

        MediaType mediaType = okHttpWrapper.buildJSonParse();
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        return body;
    }
}
