/*
 * Binds the addresses of an AllAddressByPin result to selectable list rows. Each row shows name, a
 * formatted phone, optional default and tag badges, address text, and a read-only style. A row is
 * marked selected when it matches selectedAddress, by id when that id is positive or by
 * AddressUtils.isSameAddress when it is 0. The address text is set in a posted Runnable that pads
 * it with spaces covering whichever badges are visible. Clicks, long presses and menu taps are
 * forwarded to the OnAddressActionListener, if one is set.
 */
package com.weltetia.global.bundles.address.addresslist.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.settlement.AddressTagInfo;
import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.MySimpleAdapter;
import com.weltetia.global.bundles.address.addresslist.AddressListActivity;
import com.weltetia.global.bundles.address.feature.R;
import com.weltetia.global.bundles.address.util.AddressUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 地址列表Adapter
 */

public class AddressListAdapter extends MySimpleAdapter {

    /**
     * Compared with each row's position to show selectedMark; the initial -1 matches no row.
     */
    private int selectedPosition = -1;

    /**
     * 选择的地址
     */
    private UserAddress selectedAddress;
    private OnAddressActionListener listener;
    private AddressListActivity activity;
    private String phoneMaskSwitch;
    private boolean cbcSwitchOpen;

    public void setListener(OnAddressActionListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the address list, phone mask switch and CBC switch from data once; later changes to
     * data are not read here. The activity must be an AddressListActivity or the cast throws.
     */
    public AddressListAdapter(@NotNull IMyActivity activity, @Nullable AllAddressByPin data, UserAddress selectedAddress) {
        super(activity, data.getAddressList(), 0, null, null);
        this.activity = (AddressListActivity) activity;
        this.phoneMaskSwitch = data.getPhoneMaskSwitch();
        this.cbcSwitchOpen = data.isCBCSwitchOpen();
        this.selectedAddress = selectedAddress;

    }

    /**
     * Calls notifyDataSetChanged so every visible row re-runs the selection match in getView.
     */
    public void setSelectedAddress(UserAddress address) {
        this.selectedAddress = address;
        notifyDataSetChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflation and the ViewHolder lookup are separate steps, so a recycled view without a tag
        // gets its holder built on first reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.g, null);
        }
        final UserAddress address = (UserAddress) getItem(position);
        // A null item returns the view unbound, which may leave a recycled row's old content
        // visible.
        if (address == null || convertView == null) {
            return convertView;
        }

        ViewHolder holder;
        if (convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.n);
            holder.phoneText = (TextView) convertView.findViewById(R.id.o);
            holder.itemLayout = convertView.findViewById(R.id.m);
            holder.defaultMark = convertView.findViewById(R.id.q);
            holder.menuLayout = convertView.findViewById(R.id.l);
            holder.defaultLabel = (TextView) convertView.findViewById(R.id.s);
            holder.tagText = (TextView) convertView.findViewById(R.id.h);
            holder.addressText = (TextView) convertView.findViewById(R.id.i);
            holder.selectedMark = convertView.findViewById(R.id.p);
            holder.iconView = (SimpleDraweeView) convertView.findViewById(R.id.k);
            convertView.setTag(holder);
        }

        //设为默认
        bindTagText(address.IsDefaultAddr(), holder.defaultLabel, "");

        String addressTag = null;
        if (address.ChoseAddressTagList != null && !address.ChoseAddressTagList.isEmpty()) {
            AddressTagInfo tagInfo = address.ChoseAddressTagList.get(0);
            if (tagInfo != null) {
                addressTag = tagInfo.tagTxt;
            }
        }

        // Only the first entry of ChoseAddressTagList supplies the tag; a null list, an empty list
        // or a null first entry hides it.
        bindTagText(!TextUtils.isEmpty(addressTag), holder.tagText, addressTag);
        // Posted so it runs on the UI thread after binding. setAddressText divides the badges'
        // measured widths, which are 0 before measurement.
        holder.defaultLabel.post(new Runnable() {
            @Override
            public void run() {
                try {
                    setAddressText(AddressListAdapter.this, holder.defaultLabel, holder.tagText, holder.addressText, address);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Read-only addresses clear the activated state on the three texts, and on the row further
        // down, and use drawable ao instead of an for the icon background.
        if (address.readOnly) {
            holder.addressText.setActivated(false);
            holder.phoneText.setActivated(false);
            holder.nameText.setActivated(false);
            holder.iconView.setBackground(activity.getResources().getDrawable(R.drawable.ao));
        }else {
            holder.addressText.setActivated(true);
            holder.phoneText.setActivated(true);
            holder.nameText.setActivated(true);
            holder.iconView.setBackground(activity.getResources().getDrawable(R.drawable.an));
        }

        holder.nameText.setText(address.name);

        //手机所属显示
        String phone = AddressUtils.formatPhone(cbcSwitchOpen, address, phoneMaskSwitch);
        // The phone text comes from AddressUtils.formatPhone with the CBC and mask switches read
        // at construction.
        holder.phoneText.setText(phone);

        boolean selected = false;
        if (selectedAddress != null) {
            long selectedId = selectedAddress.id;
            long addrId = address.id;

            // A selected id of 0 falls back to field comparison. A positive id needs an equal
            // positive row id, so 42 matches only 42. A negative selected id never matches.
            if (selectedId == 0) {
                // 如果地址id是0，判断其他字段
                selected = AddressUtils.isSameAddress(address, selectedAddress);
            } else if (selectedId > 0) {
                // 判断id是否一致
                if (addrId > 0 && addrId == (selectedId)) {
                    selected = true;
                }
            }
        }
        // Both branches set the mark and bold state, because recycled rows would otherwise keep
        // the previous row's styling.
        if (selected) {
            holder.defaultMark.setVisibility(View.VISIBLE);
            holder.nameText.getPaint().setFakeBoldText(true);
            holder.phoneText.getPaint().setFakeBoldText(true);
        } else {
            holder.defaultMark.setVisibility(View.GONE);
            holder.nameText.getPaint().setFakeBoldText(false);
            holder.phoneText.getPaint().setFakeBoldText(false);
        }


        // Returning true consumes the long press, so the click listener does not also fire. The
        // same listener serves the item and menu areas.
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongPress(address);
                }
                return true;
            }
        };
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelect(address);
                }
            }
        };

        // Recomputed on every bind so a recycled row does not keep another position's mark.
        holder.selectedMark.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        convertView.setActivated(!address.readOnly);
        holder.itemLayout.setOnClickListener(clickListener);
        holder.menuLayout.setOnLongClickListener(longClickListener);
        holder.itemLayout.setOnLongClickListener(longClickListener);
        // The menu area's plain tap edits, while the item area's tap selects.
        holder.menuLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemEdit(address);
                }
            }
        });

        return convertView;
    }

    /**
     * 设置地址文字
     *
     * 当标签可见的时候，计算一行能容纳标签和地址的空格长度，如果标签不可见，则不考虑标签
     *
     * @param defaultText
     * @param addressTagText
     * @param addressText
     * @param address
     */
    static void setAddressText(AddressListAdapter adapter, TextView defaultText, TextView addressTagText, TextView addressText, UserAddress address) {

        StringBuilder addressBuilder = new StringBuilder();
        // Each visible badge adds its width in spaces plus one. Example: a 48 px default badge and
        // a 36 px tag with 6 px spaces give 9 + 7 = 16 spaces, if divideSafe returns the plain
        // quotient.
        double space = 0;

        //设为默认可见，留有一个空格的空间
        if (defaultText != null && defaultText.getVisibility() == View.VISIBLE) {
            // Each badge is set to 12sp while its space is measured, and both are set to 10sp
            // afterwards for display.
            defaultText.setTextSize(12);
            float spaceWidth = AddressUtils.measureText(defaultText, " ");
            space += AddressUtils.divideSafe(defaultText.getMeasuredWidth(), spaceWidth) + 1;

        }
        //标签可见，留有一个空格的空间
        if (addressTagText != null && addressTagText.getVisibility() == View.VISIBLE) {
            addressTagText.setTextSize(12);
            float spaceWidth = AddressUtils.measureText(addressTagText, " ");
            space += AddressUtils.divideSafe(addressTagText.getMeasuredWidth(), spaceWidth) + 1;
        }

        defaultText.setTextSize(10);
        addressTagText.setTextSize(10);

        // Space is a double, so the loop appends ceil(space) spaces; a non-integer quotient rounds
        // up.
        for (int i = 0; i < space; i++) {
            addressBuilder.append(" ");
        }
        String division= adapter.activity.getResources().getString(R.string.ae);
        addressBuilder.append(AddressUtils.joinWithSeparator(address.getWhere(), address.postCode, division));

        if (addressText != null) {
            addressText.setText(addressBuilder);
        }
    }

    /**
     * Hides the view when not visible. When visible, it sets the text only for a non-empty label,
     * so the default badge's empty label leaves its existing text unchanged.
     */
    private void bindTagText(boolean visible, TextView text, String label) {
        if (visible) {
            text.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(label)) {
                text.setText(label);
            }
        } else {
            text.setVisibility(View.GONE);
        }

    }

    /**
     * Callbacks from each row carrying that row's UserAddress: edit from the menu tap, select from
     * the item tap, and long press from either area.
     */
    public interface OnAddressActionListener {
        void onItemEdit(UserAddress address);

        void onItemSelect(UserAddress address);

        void onItemLongPress(UserAddress address);
    }

    /**
     * Child views cached in the row's tag so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        SimpleDraweeView iconView;
        TextView nameText;
        TextView tagText;
        TextView phoneText;
        View defaultMark;
        View selectedMark;
        View menuLayout;
        View itemLayout;
        TextView defaultLabel;
        TextView addressText;
    }

}
