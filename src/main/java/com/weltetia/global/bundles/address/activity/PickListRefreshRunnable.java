package com.weltetia.global.bundles.address.activity;

/**
 * Shows the list when the adapter has items and the empty view otherwise; both branches call
 * notifyDataSetChanged.
 */
class PickListRefreshRunnable implements Runnable {
    final SelfPickListListActivity activity;

    PickListRefreshRunnable(SelfPickListListActivity selfPickListListActivity) {
        this.activity = selfPickListListActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.activity.adapter.getCount() > 0) {
            this.activity.adapter.notifyDataSetChanged();
            // 4 is View.INVISIBLE, so the hidden view still takes its layout space; 0 is
            // View.VISIBLE.
            this.activity.emptyView.setVisibility(4);
            this.activity.listView.setVisibility(0);
            return;
        }
        this.activity.adapter.notifyDataSetChanged();
        this.activity.emptyView.setVisibility(0);
        this.activity.listView.setVisibility(4);
    }
}
