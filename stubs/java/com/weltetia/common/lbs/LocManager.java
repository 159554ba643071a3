// Stand-in (stubs/) for the host app's location-based-service state: the user's province id (0 = unknown).
package com.weltetia.common.lbs;

public class LocManager {

    public static int provinceId;
}
