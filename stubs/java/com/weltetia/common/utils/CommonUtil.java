// Stand-in (stubs/) for the host app's common helper: remembers which guide overlays were shown (this run).
package com.weltetia.common.utils;

import java.util.HashSet;
import java.util.Set;

public class CommonUtil {

    private static final Set<String> guided = new HashSet<>();

    public static synchronized boolean activityIsGuided(String key) {
        return guided.contains(key);
    }

    public static synchronized void setIsGuided(String key) {
        guided.add(key);
    }
}
