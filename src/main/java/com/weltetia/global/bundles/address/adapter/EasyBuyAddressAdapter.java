/*
 * Binds each UserAddress of the easy-buy address list to a row with name, phone, optional tag,
 * address text, a default-address checkbox, and edit and delete buttons. Each row view is inflated
 * once, and its child views are cached in a ViewHolder stored as the row's tag. The address text
 * is filled later by a posted Runnable calling setAddressText, which pads it with leading spaces
 * sized to the tag's measured width. Button taps go to the owning activity, with delete gated by a
 * confirm dialog, and all buttons share one 1000 ms debounce.
 */
package com.weltetia.global.bundles.address.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.settlement.AddressTagInfo;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.MySimpleAdapter;
import com.weltetia.global.bundles.address.activity.NewEasyBuyAddressListActivityNew;
import com.weltetia.global.bundles.address.feature.R;
import com.weltetia.global.bundles.address.util.AddressUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.List;

/**
 * 地址列表Adapter
 */

public class EasyBuyAddressAdapter extends MySimpleAdapter {
    /**
     * Holds the constructor's IMyActivity cast to NewEasyBuyAddressListActivityNew; any other
     * activity type throws ClassCastException at construction.
     */
    private NewEasyBuyAddressListActivityNew activity;
    /**
     * Passed to AddressUtils.formatPhone and setDefaultAddress; setShowMobile affects only rows
     * bound or clicked after the change.
     */
    private boolean showMobile;
    private String phoneMaskSwitch;

    /* 上次点击时间 */
    protected long lastClickTime;

    /**
     * Layout id 0 and null mappings go to the superclass because getView inflates and binds every
     * row itself.
     */
    public EasyBuyAddressAdapter(IMyActivity activity, List<?> data, boolean showMobile, String phoneMaskSwitch) {
        super(activity, (List) data, 0, null, null);
        this.activity = (NewEasyBuyAddressListActivityNew) activity;
        this.showMobile = showMobile;
        this.phoneMaskSwitch = phoneMaskSwitch;
    }

    /**
     * One timestamp is shared by every row and button. A click at 5000 ms is accepted; one at 5800
     * ms is rejected because 800 < 1000 and leaves the timestamp alone; one at 6100 ms is accepted
     * again.
     */
    protected boolean isClickTooFast() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000) {
            return true;
        }

        lastClickTime = currentTime;
        return false;
    }

    public void setShowMobile(boolean showMobile) {
        this.showMobile = showMobile;
    }

    public void setPhoneMaskSwitch(String phoneMaskSwitch) {
        this.phoneMaskSwitch = phoneMaskSwitch;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a ViewHolder tag is treated like no view and inflated fresh.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.a2, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.f2);
            holder.addressText = (TextView) convertView.findViewById(R.id.ez);
            holder.tagText = (TextView) convertView.findViewById(R.id.ey);
            holder.phoneText = (TextView) convertView.findViewById(R.id.f4);
            convertView.findViewById(R.id.f1);
            convertView.findViewById(R.id.f3);
            convertView.findViewById(R.id.f5);
            holder.editButton = convertView.findViewById(R.id.ex);
            holder.deleteButton = convertView.findViewById(R.id.ew);
            holder.defaultCheck = (CheckBox) convertView.findViewById(R.id.dv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item returns the view without rebinding, so a recycled view keeps its previous
        // row's content.
        final UserAddress address = (UserAddress) getItem(position);
        if (address != null) {

            String addressTag = null;
            // Only the first entry of ChoseAddressTagList supplies the tag. A null list, an empty
            // list or a null first entry all hide the tag.
            if (address.ChoseAddressTagList != null && !address.ChoseAddressTagList.isEmpty()) {
                AddressTagInfo tagInfo = address.ChoseAddressTagList.get(0);
                if (tagInfo != null) {
                    addressTag = tagInfo.tagTxt;
                }
            }

            boolean showTag = !TextUtils.isEmpty(addressTag);
            TextView tagText = holder.tagText;
            if (showTag) {
                tagText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(addressTag)) {
                    tagText.setText(addressTag);
                }
            } else {
                tagText.setVisibility(View.GONE);
            }

            final ViewHolder boundHolder = holder;
            // Deferred with post so it runs on the UI thread after this bind returns.
            // setAddressText reads the tag's measured width, which is 0 until the view has been
            // measured.
            holder.tagText.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        setAddressText(EasyBuyAddressAdapter.this, boundHolder.tagText, boundHolder.addressText, address);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // A default address shows label b8 with the box checked and disabled, so it cannot be
            // toggled. Other addresses show the set-as-default label.
            holder.defaultCheck.setText(address.IsDefaultAddr() ? R.string.b8
                    : com.weltetia.common.R.string.new_easy_buy_address_layout_text_defalut_set);
            holder.defaultCheck.setEnabled(!address.IsDefaultAddr());
            holder.defaultCheck.setChecked(address.IsDefaultAddr());

            // With no mobile number the raw phone is shown. Otherwise it is formatted using
            // showMobile and phoneMaskSwitch.
            if (TextUtils.isEmpty(address.getMobile())) {
                holder.phoneText.setText(address.getPhone());
            } else {
                String phone = AddressUtils.formatPhone(showMobile,address,phoneMaskSwitch);
                holder.phoneText.setText(phone);
            }
            holder.nameText.setText(address.name);

            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // One listener serves all three buttons and dispatches on the clicked view's
                    // id.
                    if (v.getId() == R.id.dv) {

                        // A CheckBox toggles itself before onClick, so a debounced tap is
                        // unchecked again to undo that visual change.
                        if (isClickTooFast()) {
                            if (v instanceof CheckBox) {
                                ((CheckBox) v).setChecked(false);
                            }
                            return;
                        }

                        JDMtaUtils.onClickWithPageId(activity, "Address_DefaultAddress", NewEasyBuyAddressListActivityNew.class.getName(), "MyJDMyAccountMyAddress");

                        // Right after requesting the change, the box is unchecked and this entry's
                        // isDefaultAddr is set to false locally.
                        activity.setDefaultAddress(address, showMobile);
                        if (v instanceof CheckBox) {
                            ((CheckBox) v).setChecked(false);
                            address.isDefaultAddr = false;
                        }
                    } else if (v.getId() == R.id.ex) {
                        if (isClickTooFast()) {
                            return;
                        }
                        activity.editAddress(address);
                    } else if (v.getId() == R.id.ew) {
                        if (isClickTooFast()) {
                            return;
                        }
                        // Delete runs only from the dialog's right button. The left button just
                        // dismisses, and both log their own click event.
                        final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(activity, activity.getString(R.string
                                .f), activity.getString(R.string.d), activity.getString(R.string.e));
                        dialog.setOnRightButtonClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                JDMtaUtils.onClickWithPageId(activity, "Address_DeleteYes", NewEasyBuyAddressListActivityNew.class.getName(), "MyJDMyAccountMyAddress");
                                activity.deleteAddress(address);
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                JDMtaUtils.onClickWithPageId(activity, "Address_DeleteNo", NewEasyBuyAddressListActivityNew.class.getName(), "MyJDMyAccountMyAddress");
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        // The Address_Delete event is logged when the dialog opens, whatever the
                        // user chooses next.
                        JDMtaUtils.onClickWithPageId(activity, "Address_Delete", NewEasyBuyAddressListActivityNew.class.getName(), "MyJDMyAccountMyAddress");
                    }
                }
            };

            holder.editButton.setOnClickListener(clickListener);
            holder.deleteButton.setOnClickListener(clickListener);
            holder.defaultCheck.setOnClickListener(clickListener);
        }
        return convertView;
    }

    /**
     * Child views cached per row so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView nameText;
        TextView tagText;
        TextView phoneText;
        TextView addressText;
        CheckBox defaultCheck;
        View editButton;
        View deleteButton;
    }

    /**
     * 设置地址文字
     * 当标签可见的时候，计算一行能容纳标签和地址的空格长度，如果标签不可见，则不考虑标签
     *
     * @param tagText
     * @param text
     * @param address
     */
    static void setAddressText(EasyBuyAddressAdapter adapter, TextView tagText, TextView text, UserAddress address) {
        // The tag is set to this 13sp size while one space is measured, so the space count uses
        // the 13sp width. It is then set to 10sp for display.
        float textSize = 13;

        StringBuilder addressBuilder = new StringBuilder();
        double space = 0;

        //标签可见，留有两个空格的空间
        if (tagText != null && tagText.getVisibility() == View.VISIBLE) {
            tagText.setTextSize(textSize);
            float spaceWidth = AddressUtils.measureText(tagText, " ");
            // With a 60 px tag and a 6 px space, if divideSafe returns the plain quotient 10,
            // space becomes 12.
            space += AddressUtils.divideSafe(tagText.getMeasuredWidth(), spaceWidth) + 2;
        }

        tagText.setTextSize(10);
        // Because space is a double, the loop appends ceil(space) spaces, so 12.4 gives 13.
        for (int i = 0; i < space; i++) {
            addressBuilder.append(" ");
        }
        // The separator string R.string.ae joins getWhere() and postCode through
        // AddressUtils.joinWithSeparator after the padding.
        String division = adapter.activity.getResources().getString(R.string.ae);
        addressBuilder.append(AddressUtils.joinWithSeparator(address.getWhere(), address.postCode,division));

        if (text != null) {
            text.setText(addressBuilder);
        }
    }

}
