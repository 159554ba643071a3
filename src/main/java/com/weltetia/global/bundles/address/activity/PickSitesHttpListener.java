/*
 * Receives the pick-site request result for SelfPickListListActivity. It replaces the activity's
 * site list with the sites parsed from the response and refreshes the adapter. Only onEnd acts;
 * onReady and onError do nothing, so a failed request leaves the list and adapter as they were.
 */
package com.weltetia.global.bundles.address.activity;

import com.weltetia.common.entity.NewEasyBuyPackSite;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONArrayPoxy;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

class PickSitesHttpListener implements HttpGroup.OnCommonListener {
    final SelfPickListListActivity activity;

    PickSitesHttpListener(SelfPickListListActivity activity) {
        this.activity = activity;
    }

    @Override // com.weltetia.jdsdk.network.toolbox.HttpGroup.OnCommonListener
    public void onEnd(HttpResponse httpResponse) {
        if (httpResponse != null) {
            JSONObjectProxy json = httpResponse.getJSONObject();
            // pickSitesJson is overwritten on every response and becomes null when the
            // pickSitesInfo object is absent, in which case the site list is left unchanged.
            this.activity.pickSitesJson = json.getJSONObjectOrNull("pickSitesInfo");
            if (this.activity.pickSitesJson != null) {
                JSONArrayPoxy pickSites = this.activity.pickSitesJson.getJSONArrayOrNull("PickSites");
                if (this.activity.sites != null) {
                    this.activity.sites.clear();
                    this.activity.sites.addAll(NewEasyBuyPackSite.toList(pickSites));
                }
                if (Log.D && this.activity.sites != null) {
                    Log.d(SelfPickListListActivity.TAG, " -->> listData size:" + this.activity.sites.size());
                }
            }
        }
        // The adapter is refreshed even for a null response, so the list or empty view reflects
        // the current sites.
        SelfPickListListActivity.refreshAdapter(this.activity);
    }

    @Override // com.weltetia.jdsdk.network.toolbox.HttpGroup.OnCommonListener
    public void onError(HttpError httpError) {
    }

    @Override // com.weltetia.jdsdk.network.toolbox.HttpGroup.OnCommonListener
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }
}
