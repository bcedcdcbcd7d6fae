/*
 * Checks whether a runtime permission is held and, if it is not, starts the system request for it.
 * A true result means the permission was already granted. A false result means a request was just
 * issued, and the answer arrives later through the activity's permission-result callback tagged
 * with request_code.
 */
package com.pellenor.customer.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.pellenor.customer.activities.BaseActivity;

public class Permission {
    private static Permission instance = new Permission();

    public static Permission getInstance() {
        if (instance == null)
            instance = new Permission();

        return instance;
    }

    public boolean checkPermission (Context context, String permission, int request_code) {
        boolean permission_result = false;

        // The context is cast to BaseActivity only on this branch, so a non-BaseActivity context
        // throws ClassCastException only when the permission is missing.
        if (ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions((BaseActivity) context,
                    new String[]{permission},
                    request_code);
        } else {
            permission_result = true;
        }

        return permission_result;
    }

    public boolean checkLocationPermission (Context context, int request_code) {
        return checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION, request_code);
    }
}
