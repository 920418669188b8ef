package ads.core;

/**
 * Stand-in for the ad service (not rebuilt, no ads): the user agent template the app formats with
 * OS release, language, device model and build id.
 */
public class Strings {

    public static String getUserAgentTemplate() {
        return "Mozilla/5.0 (Linux; U; Android %s; %s; %s Build/%s)";
    }
}
