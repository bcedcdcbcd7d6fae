package sg.pellenor.data.webservice_api.wrapper;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * Builds the OkHttp clients, JSON headers and JSON media type that every request uses.
 */
public class OkHttpWrapper {

    private static final int TIMEOUT_SECONDS = 30;
    private static OkHttpWrapper instance = new OkHttpWrapper();

    private OkHttpWrapper() {
    }

    public static OkHttpWrapper getInstance() {
        return instance;
    }

    /**
     * A client whose connects, reads and writes time out, so a silent server ends in ERR_TIMEOUT.
     */
    public OkHttpClient createOkHttpClient() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        client.setReadTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        client.setWriteTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        return client;
    }

    public Headers createHeaderJSON() {
        return Headers.of("Content-Type", "application/json", "Accept", "application/json");
    }

    public MediaType buildJSonParse() {
        return MediaType.parse("application/json; charset=utf-8");
    }
}
