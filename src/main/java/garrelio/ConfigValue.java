/*
 * Static fields that startApp fills from the application's descriptor properties for later use.
 */
package garrelio;

public class ConfigValue {

    static String appName;
    static String appVersion;
    static String iof;
    static String smId;
    static String vendor;
    public static String OnOffPath;
    public static int SmIdint;

    public ConfigValue() {
    }
}
