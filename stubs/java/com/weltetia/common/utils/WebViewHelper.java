// Stand-in (stubs/) for the host app's WebView helper: appends the app's user-agent suffix.
package com.weltetia.common.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.weltetia.jdsdk.utils.PackageInfoUtil;

public class WebViewHelper {

    public static void initUserAgent(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + " weltetia/" + PackageInfoUtil.getVersionName());
    }
}
