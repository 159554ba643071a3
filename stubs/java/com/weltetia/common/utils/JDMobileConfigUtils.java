// Stand-in (stubs/) for the host app's remote config: there is no remote config, so the default is returned.
package com.weltetia.common.utils;

public class JDMobileConfigUtils {

    public static String getConfig(String space, String key, String defaultValue) {
        return defaultValue;
    }
}
