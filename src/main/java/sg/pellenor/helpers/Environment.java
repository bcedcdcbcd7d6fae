package sg.pellenor.helpers;

import java.util.Arrays;
import java.util.Collection;

/**
 * Where the app's requests go. Each host is a Java system property, read on every call:
 * pellenor.api.url (the REST API), pellenor.google.url (Google web APIs) and pellenor.scheme.
 */
public class Environment {

    private static Environment instance = new Environment();

    /**
     * Read permissions asked of Facebook login; the Graph "/me" request reads the email.
     */
    public final Collection<String> fbPermissionNeeds = Arrays.asList("email", "public_profile");

    private Environment() {
    }

    public static Environment getInstance() {
        return instance;
    }

    /**
     * The REST API base URL with no trailing slash; paths starting with "/" are appended.
     */
    public String getApiURL() {
        return System.getProperty("pellenor.api.url", "https://api.coachapp.example");
    }

    /**
     * The Google web APIs base URL with no trailing slash.
     */
    public String getGoogleURL() {
        return System.getProperty("pellenor.google.url", "https://maps.googleapis.com");
    }

    /**
     * "http" or "https", without a colon; put before protocol-relative links.
     */
    public String getScheme() {
        return System.getProperty("pellenor.scheme", "https");
    }
}
