/*
 * Holds an account's id, access token and profile photo path, normalising the path as it is set.
 * Empty or "null" paths are stored as "", and relative paths get the Environment scheme prepended.
 */
package sg.pellenor.data.entities;

import android.text.TextUtils;

import sg.pellenor.helpers.Environment;

public class AccountPhotoEntity extends BaseEntity {
    private String id;
    private String accessToken;
    private String photoProfilePath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPhotoProfilePath() {
        return photoProfilePath;
    }

    public void setPhotoProfilePath(String photoProfilePath) {
        // The check ignores case, so "NULL" also counts as no photo. A value without "http" gets
        // the scheme and a colon in front, so "//host/a.jpg" becomes scheme + ":" +
        // "//host/a.jpg".
        if(!TextUtils.isEmpty(photoProfilePath) && !photoProfilePath.toLowerCase().equals("null")){
            this.photoProfilePath = !photoProfilePath.contains("http") ? Environment.getInstance().getScheme() + ":" + photoProfilePath : photoProfilePath;
        }else{
            this.photoProfilePath = "";
        }

    }
}
