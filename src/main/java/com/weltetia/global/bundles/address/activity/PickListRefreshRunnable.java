package com.weltetia.global.bundles.address.activity;

import android.view.View;

/**
 * Shows the list when the adapter has items and the empty view otherwise; both branches call
 * notifyDataSetChanged.
 */
class PickListRefreshRunnable implements Runnable {
    final SelfPickListListActivity activity;

    PickListRefreshRunnable(SelfPickListListActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.activity.adapter.getCount() > 0) {
            this.activity.adapter.notifyDataSetChanged();
            // INVISIBLE, not GONE, so the hidden view still takes its layout space.
            this.activity.emptyView.setVisibility(View.INVISIBLE);
            this.activity.listView.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.adapter.notifyDataSetChanged();
        this.activity.emptyView.setVisibility(View.VISIBLE);
        this.activity.listView.setVisibility(View.INVISIBLE);
    }
}
