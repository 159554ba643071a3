/*
 * A JDCheckDialog whose list rows carry check boxes. The selection lives in the inherited
 * checkItems map, keyed by row position with the row text as value. isAllowListCheckMultiItem
 * decides whether a new check clears earlier ones. setupListView binds the adapter to the
 * jd_dialog_list view, and each row click updates checkItems and reports the row text to the
 * StringCallback.
 */
package com.jd.lib.address.core.ui;

import app.address.callback.StringCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.common.R;
import com.weltetia.common.ui.JDCheckDialog;

import java.util.ArrayList;

/**
 * 有选择项/列表的dialog（带确认取消按钮）
 *
 */
public class CheckListDialog extends JDCheckDialog {

	public CheckListDialog(Context context) {
		super(context);
	}

	/***
	 * 设置列表
	 *
	 * @param items (ArrayList<String>)
	 */
	public void setupListView(Context context, BaseAdapter adapter,
			ArrayList<String> items, String style, StringCallback listener) {
		View listView = findViewById(R.id.jd_dialog_list);
		// If the layout has no ListView under jd_dialog_list, nothing is bound and the dialog
		// shows without a list.
		if (listView != null && listView instanceof ListView) {
			this.listView = (ListView) listView;
			CheckItemAdapter itemAdapter = new CheckItemAdapter(context, items,
					style, listener);
			// Style 4 starts with row 0 checked when no earlier selection exists; with items [a,
			// b] and an empty checkItems, the map becomes {0: a}.
			if ("style4".equals(style) && items.size() > 0 && checkItems.size() < 1) {
				checkItems.put(0, items.get(0));
			}
			this.listView.setAdapter(itemAdapter);
			setTotalHeightofListView(this.listView);
		}
	}

	private class CheckItemAdapter extends BaseAdapter {
		private ArrayList<String> items;
		private Context context;
		private String style;
		private StringCallback listener;

		public CheckItemAdapter(Context context, ArrayList<String> items,
				String style, StringCallback listener) {
			super();
			this.items = items;
			this.context = context;
			this.style = style;
			this.listener = listener;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Out-of-range positions return an empty string instead of throwing, so such a row
			// would just get a blank label.
			if (position < 0 || position > items.size() - 1) {
				return "";
			}
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final String text = (String) getItem(position);
			// A recycled row is reused only if it carries a holder; style6 inflates its own row
			// layout, and every other style uses the style-4 row.
			if (convertView == null || convertView.getTag() == null) {
				ViewHolder holder = new ViewHolder();
				if ("style6".equals(style)) {
					convertView = LayoutInflater.from(context).inflate(R.layout.jd_common_dialog_style_6_item, null);
					holder.checkBox = (CheckBox) convertView.findViewById(R.id.jd_common_dialog_style_6_item_check);
					holder.label = (TextView) convertView.findViewById(R.id.jd_common_dialog_style_6_item_text);
				} else {
					convertView = LayoutInflater.from(context).inflate(R.layout.jd_common_dialog_style_4_item, null);
					holder.checkBox = (CheckBox) convertView.findViewById(R.id.jd_common_dialog_style_4_item_check);
					holder.label = (TextView) convertView.findViewById(R.id.jd_common_dialog_style_4_item_text);
				}
				convertView.setTag(holder);
			}
			final ViewHolder holder = (ViewHolder) convertView.getTag();

			// Both listeners are set again on every bind so that position and text refer to the
			// row now shown, not the row the recycled view was first built for.
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The CheckBox has already flipped itself when onClick runs, so isChecked
					// gives the new state; in single-select mode tapping row 2 while row 0 is
					// checked clears the map, then stores {2: text}.
					if (holder.checkBox.isChecked()) {
						if (!isAllowListCheckMultiItem && checkItems.size() > 0) {
							checkItems.clear();
							notifyDataSetChanged();
						}
						checkItems.put(position, text);
					} else {
						checkItems.remove(position);
						// style 4 always keeps one item checked
						if ("style4".equals(style) && checkItems.size() < 1) {
							// Unchecking the only checked style-4 row puts it back and refreshes
							// the list, so the box reappears checked.
							checkItems.put(position, text);
							notifyDataSetChanged();
						}
					}
					// The callback fires on every click, check or uncheck, with the row text; it
					// is called without a null check, so a listener is required.
					listener.onStringResult(text);
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap anywhere on the row is forwarded to the check box, so the row and the
					// box toggle through the same path.
					holder.checkBox.performClick();
				}
			});

			// In both branches a row shows checked exactly when checkItems holds an entry for its
			// position.
			if (!isAllowListCheckMultiItem) {
				if (checkItems.size() > 0) {
					if (checkItems.get(position) != null) {
						holder.checkBox.setChecked(true);
					} else {
						holder.checkBox.setChecked(false);
					}
				} else {
					holder.checkBox.setChecked(false);
				}
			} else {
				if (checkItems.get(position) != null) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
			}

			holder.label.setText(text);
			return convertView;
		}

		private class ViewHolder {
			public CheckBox checkBox;
			public TextView label;
		}
	}
}
