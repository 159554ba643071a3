/*
 * Runnable that applies the outcome of an address save to the edit activity. On success it shows
 * the message, sets a result and closes the page; on failure it shows either an area error or a
 * toast.
 */
package com.weltetia.global.bundles.address.activity;

import android.text.TextUtils;

import com.weltetia.common.entity.settlement.AddressAllInfo;
import com.weltetia.global.bundles.address.feature.R;
import com.weltetia.jdsdk.widget.ToastUtils;

class EditAddressResultTask implements Runnable {
    final EditOrderAddressActivityNew activity;
    final boolean success;
    final String message;
    final AddressAllInfo info;

    EditAddressResultTask(EditOrderAddressActivityNew activity,
                          boolean success,
                          String message,
                          AddressAllInfo info) {
        this.activity = activity;
        this.success = success;
        this.message = message;
        this.info = info;
    }

    @Override
    public void run() {
        if (success) {
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.shortToast(message);
            }
            activity.putUserInfoExtra();
            // The result code depends on how the page was entered: 1000 for an editable entry,
            // otherwise -1000. finish follows so the caller receives that code.
            if (EditOrderAddressActivityNew.isEditableEntry(activity)) {
                activity.setJDResult(1000);
            } else {
                activity.setJDResult(-1000);
            }
            activity.finish();
        } else {
            // A failure counts as an area problem only when info is present and its real region
            // has a positive longitude; in every other case a plain toast is shown.
            boolean mapProblem = info != null && info.getRealRegion().longitude > 0;
            if (mapProblem) {
                String areaMessage = info.getMessage();
                info.getRealRegion().getAddressDetail();
                activity.showAreaError(areaMessage);
            } else {
                // An empty message falls back to the default save-error string. For example, info
                // null and message "" shows that default text.
                String msg = TextUtils.isEmpty(message)
                        ? activity.getResources().getString(R.string.address_save_default_error)
                        : message;
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.shortToast(msg);
                }
            }
        }
    }
}
