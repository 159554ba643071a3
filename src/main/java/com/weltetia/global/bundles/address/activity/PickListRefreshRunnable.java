package com.weltetia.global.bundles.address.activity;

import android.view.View;

/**
 * Notifies the adapter, then shows the list when it has items and the empty view otherwise.
 */
class PickListRefreshRunnable implements Runnable {
    final SelfPickListListActivity activity;

    PickListRefreshRunnable(SelfPickListListActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.adapter.notifyDataSetChanged();
        if (this.activity.adapter.getCount() > 0) {
            // INVISIBLE, not GONE, so the hidden view still takes its layout space.
            this.activity.emptyView.setVisibility(View.INVISIBLE);
            this.activity.listView.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.emptyView.setVisibility(View.VISIBLE);
        this.activity.listView.setVisibility(View.INVISIBLE);
    }
}
