package app.scratch;

/**
 * Addresses of the app's server. The system property "scratch.server" points them at another
 * base address.
 */
public final class UrlConstants {

    public static final String BASE_URL = System.getProperty("scratch.server", "http://localhost:8089");
    public static final String DEFAULT_ADV_URL = BASE_URL + "/adv";
    public static final String VERSION_URL = BASE_URL + "/version";
    public static final String TICKET_CHECK_URL = BASE_URL + "/verifica";
}
