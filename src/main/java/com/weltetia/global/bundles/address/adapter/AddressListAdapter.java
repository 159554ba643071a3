/*
 * Binds each row of an address list to one UserAddress: name, formatted phone, a default label,
 * the first chosen tag, and an address line indented with spaces past those labels. Row views are
 * reused, and a ViewHolder stored in the view tag saves the child lookups after the first bind.
 * The host must be an EditOrderAddressListActivity. Its selected address and request code decide
 * which row is marked, and it receives the row clicks for selecting, editing, deleting or setting
 * a default. The address line is filled in a posted runnable, so it runs after the current bind
 * instead of during it.
 */
package com.weltetia.global.bundles.address.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.settlement.AddressTagInfo;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.MySimpleAdapter;
import com.weltetia.global.bundles.address.activity.EditOrderAddressListActivity;
import com.weltetia.global.bundles.address.feature.R;
import com.weltetia.global.bundles.address.util.AddressUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends MySimpleAdapter {

	/**
	 * The constructor casts the IMyActivity it receives to this type, so any other activity throws
	 * ClassCastException there.
	 */
	private EditOrderAddressListActivity activity;

	/**
	 * Passed unchanged to AddressUtils.formatPhone; a setter change only shows on rows bound
	 * afterwards.
	 */
	private String phoneMaskSwitch;

	private boolean showMobile;


	public AddressListAdapter(IMyActivity activity, List<?> list, String phoneMaskSwitch, boolean showMobile) {
		// Layout id 0 and null mappings are given to the base adapter because getView below builds
		// every row itself.
		super(activity, (List) list, 0, null, null);
		this.activity = (EditOrderAddressListActivity) activity;
		this.phoneMaskSwitch = phoneMaskSwitch;
		this.showMobile = showMobile;

	}

	public void setShowMobile(boolean showMobile) {
		this.showMobile = showMobile;
	}


	public void setPhoneMaskSwitch(String phoneMaskSwitch) {
		this.phoneMaskSwitch = phoneMaskSwitch;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		// A recycled view is reused as it is; only a missing row is inflated, with no parent.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.x, null);
		}

		final UserAddress userAddress = (UserAddress) getItem(position);

		// A null item returns the row without binding, so a recycled view keeps whatever it showed
		// before.
		if (userAddress == null || view == null) {
			return view;
		}

		final ViewHolder holderRef;
		// The tag is set at the first bind of a view, so only new views pay for the findViewById
		// calls.
		if (view.getTag() != null) {
			holderRef = (ViewHolder) view.getTag();
		} else {
			holderRef = new ViewHolder();
			holderRef.nameText = (TextView) view.findViewById(R.id.f2);
			holderRef.phoneText = (TextView) view.findViewById(R.id.f4);
			holderRef.itemContainer = view.findViewById(R.id.cp);
			holderRef.selectedMark = view.findViewById(R.id.c8);
			holderRef.editButton = view.findViewById(R.id.ch);
			holderRef.defaultTag = (TextView) view.findViewById(R.id.f6);
			holderRef.tagText = (TextView) view.findViewById(R.id.ey);
			holderRef.addressText = (TextView) view.findViewById(R.id.ez);
			view.setTag(holderRef);
		}

		// An empty value leaves the label's current text alone; only its visibility follows the
		// default flag.
		setOptionalText(userAddress.IsDefaultAddr(), holderRef.defaultTag, "");

		ArrayList<AddressTagInfo> taglist = userAddress.ChoseAddressTagList;
		String tagText = null;
		// Only the first chosen tag is shown; a null or empty list, or a null first entry, leaves
		// tagText null and hides the label.
		if (taglist != null && !taglist.isEmpty()) {
			AddressTagInfo tinfo = taglist.get(0);
			if (tinfo != null) {
				tagText = tinfo.tagTxt;
			}
		}
		setOptionalText(!TextUtils.isEmpty(tagText), holderRef.tagText, tagText);

		// Posting defers the indent calculation until the labels have had a chance to be measured;
		// any exception is only printed.
		holderRef.defaultTag.post(new Runnable() {
			@Override
			public void run() {
				try {
					fillAddressText(AddressListAdapter.this, holderRef.defaultTag, holderRef.tagText, holderRef.addressText, userAddress);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		holderRef.nameText.setText(userAddress.name);

		String phoneFormatted = AddressUtils.formatPhone(showMobile, userAddress, phoneMaskSwitch);
		holderRef.phoneText.setText(phoneFormatted);

		// With selected id 0 the rows are compared by content; with positive ids they must match
		// unless the request code is 1101. Example: selected id 5, row id 5, request code 1101, so
		// the row is not marked.
		final boolean selectedFinal;
		UserAddress selectedAddress = activity.getSelectedAddress();
		int requestCode = activity.requestCode;
		if (selectedAddress != null) {
			long selectedId = selectedAddress.id;
			long currentId = userAddress.id;
			if (selectedId == 0) {
				selectedFinal = AddressUtils.isSameAddress(userAddress, selectedAddress);
			} else if (selectedId > 0 && currentId > 0 && currentId == selectedId && requestCode != 1101) {
				selectedFinal = true;
			} else {
				selectedFinal = false;
			}
		} else {
			selectedFinal = false;
		}

		// The selected row shows its mark and fake-bold name and phone; other rows clear both,
		// which matters for recycled views.
		if (selectedFinal) {
			holderRef.selectedMark.setVisibility(View.VISIBLE);
			holderRef.nameText.getPaint().setFakeBoldText(true);
			holderRef.phoneText.getPaint().setFakeBoldText(true);
		} else {
			holderRef.selectedMark.setVisibility(View.GONE);
			holderRef.nameText.getPaint().setFakeBoldText(false);
			holderRef.phoneText.getPaint().setFakeBoldText(false);
		}

		// Listeners are set again on every bind so that a reused view acts on its current address
		// and selection state.
		holderRef.editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.openEditAddress(userAddress, selectedFinal);
			}
		});

		View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// With several addresses the delete dialog is offered; with exactly one, the
				// default dialog. Returning true consumes the press so no click follows.
				if (getCount() > 1) {
					activity.showDeleteDialog(userAddress, userAddress.IsDefaultAddr(),
							userAddress.equals(activity.getSelectedAddress()));
				} else if (getCount() == 1) {
					activity.showDefaultDialog(userAddress, userAddress.IsDefaultAddr());
				}
				return true;
			}
		};
		holderRef.editButton.setOnLongClickListener(onLongClickListener);
		holderRef.itemContainer.setOnLongClickListener(onLongClickListener);

		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap stores the address as selected, logs an event, sets result 1000 and closes
				// the activity.
				activity.putSelectedInfo(userAddress);
				AddressUtils.sendMtaEvent(activity, "Address_Selectaddress", "", activity, "");
				activity.setJDResult(1000);
				activity.finish();
			}
		};
		holderRef.itemContainer.setOnClickListener(onClickListener);

		return view;
	}

	/**
	 * Shows the view when condition holds and hides it otherwise; text is replaced only when value
	 * is non-empty.
	 */
	private void setOptionalText(boolean condition, TextView textView, String value) {
		if (condition) {
			textView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(value)) {
				textView.setText(value);
			}
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	/**
	 * Indents the address text with spaces so it starts after the visible tag labels.
	 */
	static void fillAddressText(AddressListAdapter adapter, TextView leftText, TextView rightText,
	                            TextView secondRightText, UserAddress userAddress) {
		StringBuilder sb = new StringBuilder();
		// interval is the number of spaces covering each visible label: label width over one space
		// width at size 12, plus one. Example: a 60 px label and 5 px spaces give 12 + 1 = 13.
		double interval = 0;

		if (leftText != null && leftText.getVisibility() == View.VISIBLE) {
			// The space width is taken at size 12; both labels are then set to 10 below, after the
			// count is done.
			leftText.setTextSize((float) 12);
			float widthOfSpace = AddressUtils.measureText(leftText, " ");
			interval += (AddressUtils.divideSafe(leftText.getMeasuredWidth(), widthOfSpace) + 1);
		}
		if (rightText != null && rightText.getVisibility() == View.VISIBLE) {
			rightText.setTextSize((float) 12);
			float widthOfSpace = AddressUtils.measureText(rightText, " ");
			interval += (AddressUtils.divideSafe(rightText.getMeasuredWidth(), widthOfSpace) + 1);
		}

		leftText.setTextSize((float) 10);
		rightText.setTextSize((float) 10);

		// t is compared with a double, so a fractional interval rounds up: 13.4 gives 14 spaces.
		for (int t = 0; t < interval; t++) {
			sb.append(" ");
		}

        // The separator resource joins the place text and the postcode; an empty postcode leaves
        // the place text alone.
        String separator = adapter.activity.getResources().getString(R.string.ae);
        sb.append(AddressUtils.joinWithSeparator(userAddress.getWhere(), userAddress.postCode, separator));

		if (secondRightText != null) {
			secondRightText.setText(sb);
		}
	}

	/**
	 * Caches one row's child views so that rebinding a recycled view needs no findViewById.
	 */
	class ViewHolder {
		TextView nameText;
		TextView phoneText;
		View itemContainer;
		View selectedMark;
		View editButton;
		TextView defaultTag;
		TextView tagText;
		TextView addressText;
	}

}
