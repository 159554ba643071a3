// Stand-in (stubs/) for the host app's simple list adapter: binds row keys to TextViews of an inflated row layout.
package com.weltetia.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltetia.common.frame.IMyActivity;

import java.util.List;
import java.util.Map;

public class MySimpleAdapter extends BaseAdapter {

    private final Context context;
    private List<?> data;
    private final int resource;
    private final String[] from;
    private final int[] to;

    /** {@code activity} must be a Context (the activities implement IMyActivity). */
    public MySimpleAdapter(IMyActivity activity, List<?> data, int resource, String[] from, int[] to) {
        this.context = (Context) activity;
        this.data = data;
        this.resource = resource;
        this.from = from;
        this.to = to;
    }

    public void setData(List<?> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < getCount() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null && resource != 0) {
            view = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        Object row = getItem(position);
        if (view == null || row == null || from == null || to == null) {
            return view;
        }
        for (int i = 0; i < from.length && i < to.length; i++) {
            View target = view.findViewById(to[i]);
            if (target instanceof TextView) {
                Object value = valueOf(row, from[i]);
                ((TextView) target).setText(value == null ? "" : String.valueOf(value));
            }
        }
        return view;
    }

    /** The row's value for a key: a Map entry, a getX() getter or a public field x. */
    private static Object valueOf(Object row, String key) {
        if (row instanceof Map) {
            return ((Map<?, ?>) row).get(key);
        }
        try {
            return row.getClass().getMethod("get" + Character.toUpperCase(key.charAt(0)) + key.substring(1)).invoke(row);
        } catch (Exception ignored) {
            // no getter: try the field
        }
        try {
            return row.getClass().getField(key).get(row);
        } catch (Exception e) {
            return null;
        }
    }
}
