package com.weltetia.global.bundles.address.activity;

import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weltetia.common.lbs.LocManager;

/**
 * After the page loads, passes the city and the selected pick site into the page through
 * JavaScript calls.
 */
class PickSiteWebViewClient extends WebViewClient {
    final SelfPickListListActivity activity;

    PickSiteWebViewClient(SelfPickListListActivity selfPickListListActivity) {
        this.activity = selfPickListListActivity;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // Produces for example "javascript:setCity(1,4)" from LocManager.provinceId and the
        // address payment id.
        String sb = new StringBuilder("javascript:setCity(").append(LocManager.provinceId).append(",").append(this.activity.address.getPaymentId()).append(")").toString();
        StringBuilder builder = new StringBuilder("javascript:setPickSites(");
        SelfPickListListActivity selfPickListListActivity = this.activity;
        // getPickId().intValue() throws if the pick id is null; the SDK level is passed as the
        // second argument.
        String sb2 = builder.append(SelfPickListListActivity.findSitePosition(selfPickListListActivity, selfPickListListActivity.address.getPickId().intValue())).append(",").append(Build.VERSION.SDK_INT).append(")").toString();
        // setCity is loaded before setPickSites.
        this.activity.webView.loadUrl(sb);
        this.activity.webView.loadUrl(sb2);
    }
}
