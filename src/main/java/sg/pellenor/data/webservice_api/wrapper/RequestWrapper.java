package sg.pellenor.data.webservice_api.wrapper;

import sg.pellenor.data.shared_preference.SharePrefImpl;
import sg.pellenor.helpers.DeviceHelper;
import sg.pellenor.helpers.Environment;

/**
 * Base of the request classes: hands them the device helper, the settings, the HTTP helper and
 * the shared preferences.
 */
public abstract class RequestWrapper {
    protected DeviceHelper deviceHelper = DeviceHelper.getInstance();
    protected Environment environment = Environment.getInstance();
    protected OkHttpWrapper okHttpWrapper = OkHttpWrapper.getInstance();
    protected SharePrefImpl sharePref = SharePrefImpl.getInstance();
}
