/*
 * Sends a click tracking event for the default-address control, with button and page ids that
 * depend on the edit activity's entry type.
 */
package com.weltetia.global.bundles.address.activity;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

class TrackSaveClickListener implements View.OnClickListener {
    final EditOrderAddressActivityNew activity;

    TrackSaveClickListener(EditOrderAddressActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String btnId = "NeworderAddrNew_Default";
        String pageId = "";
        // entryType 1 keeps the default button id with the new-address page id; 2 switches both to
        // the edit ids; any other value sends an empty page id.
        if (activity.entryType == 1) {//新建
            pageId = "NeworderAddressNewAdd";
        } else if (activity.entryType == 2) {//编辑地址
            btnId = "NeworderAddrEdit_Default";
            pageId = "NeworderAddressEdit";
        }
        // The checkbox state is reported as "on" or "off", and the fill-order flag is converted to
        // a string.
        JDMtaUtils.onClickWithPageId(activity,
                btnId,
                EditOrderAddressActivityNew.class.getSimpleName(),
                activity.defaultAddrCheckBox.isChecked() ? "on" : "off",
                (activity.getFromFillOrderFlag() + ""),
                pageId);
    }
}
