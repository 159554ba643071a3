/*
 * After the pick-site page finishes loading, runs two JavaScript calls in it. First setCity gets
 * LocManager's province id and the address payment id, then setPickSites gets the index found for
 * the address pick id and the device API level.
 */
package com.weltetia.global.bundles.address.activity;

import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weltetia.common.lbs.LocManager;

class PickSiteWebViewClient extends WebViewClient {
    final SelfPickListListActivity activity;

    PickSiteWebViewClient(SelfPickListListActivity activity) {
        this.activity = activity;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Example: province id 12 and payment id 4 give "javascript:setCity(12,4)".
        String setCityJs = new StringBuilder("javascript:setCity(").append(LocManager.provinceId).append(",").append(this.activity.address.getPaymentId()).append(")").toString();
        StringBuilder builder = new StringBuilder("javascript:setPickSites(");
        String setPickSitesJs = builder.append(SelfPickListListActivity.findSitePosition(this.activity, this.activity.address.getPickId().intValue())).append(",").append(Build.VERSION.SDK_INT).append(")").toString();
        this.activity.webView.loadUrl(setCityJs);
        this.activity.webView.loadUrl(setPickSitesJs);
    }
}
