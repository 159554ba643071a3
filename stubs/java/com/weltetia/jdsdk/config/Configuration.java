// Stand-in (stubs/) for the host SDK's configuration: tells where the address server runs.
package com.weltetia.jdsdk.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Configuration {

    /** host:port from the system property address.server.host, else key host of /stubdata/server.properties. */
    public static String getCommonNewHost() {
        String host = System.getProperty("address.server.host");
        if (host != null && !host.isEmpty()) {
            return host;
        }
        Properties properties = new Properties();
        try (InputStream in = Configuration.class.getResourceAsStream("/stubdata/server.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            return null;
        }
        return properties.getProperty("host");
    }
}
