// Stand-in (stubs/) for the host app's check-list dialog base: a JDDialog whose list rows can be checked.
package com.weltetia.common.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.HashMap;

public class JDCheckDialog extends JDDialog {

    protected ListView listView;
    /** Checked rows: position to row text. */
    protected HashMap<Integer, Object> checkItems = new HashMap<>();
    protected boolean isAllowListCheckMultiItem;

    public JDCheckDialog(Context context) {
        super(context);
    }

    /** Sizes the list to the summed height of its rows. */
    public void setTotalHeightofListView(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            total += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        if (params != null) {
            params.height = total + list.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
            list.setLayoutParams(params);
        }
    }

    /** The one checked row's object, or null when none or several rows are checked. */
    public Object getSingleResult() {
        return checkItems.size() == 1 ? checkItems.values().iterator().next() : null;
    }

    /** Replaces the checked rows with the given ones. */
    public void setDefaultSelectItem(HashMap<Integer, Object> items) {
        checkItems.clear();
        if (items != null) {
            checkItems.putAll(items);
        }
        if (listView != null && listView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }
}
