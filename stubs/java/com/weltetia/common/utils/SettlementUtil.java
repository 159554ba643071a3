// Stand-in (stubs/) for the host app's settlement helper: remembers notice function ids the user closed.
package com.weltetia.common.utils;

import java.util.HashSet;
import java.util.Set;

public class SettlementUtil {

    private static final Set<String> closedFunctionIds = new HashSet<>();

    public static synchronized void addNoitfyClosedFunctionId(String functionId) {
        closedFunctionIds.add(functionId);
    }

    public static synchronized boolean hasAddFunctionId(String functionId) {
        return closedFunctionIds.contains(functionId);
    }
}
