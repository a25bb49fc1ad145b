package u3;

/**
 * App-wide settings. baseUrl is the server's base URL; the system property outbound.baseUrl sets
 * it, and a host may assign it before the first request.
 */
public class AppConfig {

    public static boolean debug = false;

    public static String baseUrl = System.getProperty("outbound.baseUrl", "http://localhost:8080/");
}
