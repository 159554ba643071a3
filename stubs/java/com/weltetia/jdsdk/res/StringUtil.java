// Stand-in (stubs/) for the host app's shared message texts.
package com.weltetia.jdsdk.res;

public class StringUtil {

    public static String errorGetContactData = "Could not read the contact's data.";
}
