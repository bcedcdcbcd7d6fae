package sg.pellenor.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Facts about the device: network state, an id to send on login, screen width.
 */
public class DeviceHelper {

    private static DeviceHelper instance = new DeviceHelper();

    private DeviceHelper() {
    }

    public static DeviceHelper getInstance() {
        return instance;
    }

    public boolean isThereInternetConnection(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The device id sent as "device_id" on login: the Android id, which needs no phone permission.
     */
    public String deviceIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Screen width in pixels.
     */
    public int deviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
