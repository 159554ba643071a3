// Stand-in (stubs/) for the host app's URL parameter map (name to value).
package com.weltetia.jdsdk.utils;

import java.util.HashMap;

public class URLParamMap extends HashMap<String, String> {
}
