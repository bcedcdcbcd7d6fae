/*
 * Maps server JSON for the account flows (register, login, profile, photo upload) and a Facebook
 * Graph response into account entities. Every method is independent and keeps no state, so any of
 * them can be called through the shared instance in any order. Each one returns null when its
 * input is null. Otherwise it copies fields with opt getters, so an absent key gives an empty
 * string or zero instead of an exception.
 */
package sg.pellenor.data.parsers;

import com.facebook.AccessToken;
import com.facebook.GraphResponse;

import java.text.ParseException;

import org.json.JSONObject;

import sg.pellenor.data.entities.AccountEntity;
import sg.pellenor.data.entities.AccountPhotoEntity;
import sg.pellenor.data.entities.FBUserEntity;

public class AccountResponseParser {

    /**
     * Eager singleton: the instance is created when the class loads, and the private constructor
     * below stops any other copy from being made.
     */
    private static AccountResponseParser instance = new AccountResponseParser();

    private AccountResponseParser() {}

    public static AccountResponseParser getInstance() {
        return instance;
    }

    /**
     * Register responses carry only token, email and fullname, so the id and phone on the returned
     * entity stay unset.
     */
    public AccountEntity transformFromRegisterAccountResponse(JSONObject data) throws ParseException {
        AccountEntity account = null;
        if (data != null) {
            account = new AccountEntity();
            account.setAccessToken(data.optString("token"));
            account.setEmail(data.optString("email"));
            account.setFullName(data.optString("fullname"));
        }
        return account;
    }


    public AccountEntity transformFromLoginResponse(JSONObject data) throws ParseException {
        AccountEntity account = null;
        if (data != null) {
            account = new AccountEntity();
            // optInt gives 0 for a missing or non-numeric id, so such a login response yields the
            // id string "0" rather than failing.
            account.setId(String.valueOf(data.optInt("id")));
            account.setAccessToken(data.optString("token"));
            account.setEmail(data.optString("email"));
            account.setFullName(data.optString("fullname"));
            account.setPhoneNumber(data.optString("phone"));
        }
        return account;
    }

    /**
     * Fills the profile fields only (name, email, company, billing address, phone). It never sets
     * a token or id, so a caller must not expect them on this entity.
     */
    public AccountEntity transformProfileActorFromJSON(JSONObject jsonResponse) {
        AccountEntity account = null;
        if (jsonResponse != null) {
            account = new AccountEntity();
            account.setFullName(jsonResponse.optString("fullname"));
            account.setEmail(jsonResponse.optString("email"));
            account.setCompany(jsonResponse.optString("company"));
            account.setBillingAddress(jsonResponse.optString("billing_address"));
            account.setPhoneNumber(jsonResponse.optString("phone"));
        }

        return account;
    }

    public AccountPhotoEntity parseAccountPhoto(JSONObject jsonObject) {
        AccountPhotoEntity accountPhoto = null;
        if (jsonObject != null) {
            accountPhoto = new AccountPhotoEntity();
            // The photo path can come under either of two keys. "photo_profile_path" wins when
            // both are present, and when neither is present the path is left unset rather than set
            // to an empty string.
            if (jsonObject.has("photo_profile_path")) {
                accountPhoto.setPhotoProfilePath(jsonObject.optString("photo_profile_path"));

            } else if (jsonObject.has("path")) {
                accountPhoto.setPhotoProfilePath(jsonObject.optString("path"));

            }


            // user_id is read as a string with optString, so a numeric id comes back as its text,
            // and a missing id comes back as an empty string.
            accountPhoto.setId(jsonObject.optString("user_id"));
            accountPhoto.setAccessToken(jsonObject.optString("token"));
        }

        return accountPhoto;
    }


    public FBUserEntity transformFromFacebookInfoResponse(GraphResponse response) {
        FBUserEntity fbUserEntity = null;
        if (response != null) {
            fbUserEntity = new FBUserEntity();
            final JSONObject result = response.getJSONObject();
            // Success is set to true for any non-null response; the Graph response is not checked
            // for an error before its JSON is read.
            fbUserEntity.setSuccess(true);

            fbUserEntity.setId(result.optString("id"));
            fbUserEntity.setEmail(result.optString("email"));
            fbUserEntity.setName(result.optString("name"));
            // The token comes from the Facebook SDK's current session, not from the response, so
            // it reflects whoever is logged in at the time of the call.
            fbUserEntity.setAccessToken(AccessToken.getCurrentAccessToken().getToken());
        }
        return fbUserEntity;
    }

}
