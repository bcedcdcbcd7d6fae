package sg.pellenor.data.webservice_api.facebook;

/**
 * This class includes the names of different graph API endpoints.
 */
public class FbGraphApi {

    /**
     * Graph path resolved against the user who owns the current access token.
     */
    public static final String USER_INFO_URL = "/me";

}
