package com.weltetia.global.bundles.address.activity;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.common.entity.GisAutoAddress;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.MySimpleAdapter;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.address.feature.R;

import java.util.List;
import java.util.Objects;

/**
 * Suggestion adapter that highlights the part of each prediction matching the last query.
 */
class AutoCompleteAdapter extends MySimpleAdapter {
    final NewAddressBaseActivityNew activity;

    AutoCompleteAdapter(NewAddressBaseActivityNew newAddressBaseActivityNew, IMyActivity iMyActivity, List list, int i, String[] strArr, int[] iArr) {
        super(iMyActivity, list, i, strArr, iArr);
        this.activity = newAddressBaseActivityNew;
    }

    @Override // com.weltetia.common.utils.MySimpleAdapter, android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        SpannableString spannableString;
        if (view == null) {
            // Rows are inflated only when no recycled view is given.
            view = ImageUtil.inflate(this.activity, R.layout.p, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.c_);
        TextView textView2 = (TextView) view.findViewById(R.id.ca);
        GisAutoAddress.PredictionsBean predictionsBean = (GisAutoAddress.PredictionsBean) getItem(i);
        if (predictionsBean != null) {
            NewAddressBaseActivityNew newAddressBaseActivityNew = this.activity;
            String main_text = predictionsBean.getStructured_formatting().getMain_text();
            String str = this.activity.lastQuery;
            Objects.requireNonNull(newAddressBaseActivityNew);
            // With an empty main text or query the title is the plain main text, without a mark.
            if (TextUtils.isEmpty(main_text) || TextUtils.isEmpty(str)) {
                spannableString = null;
            } else {
                spannableString = new SpannableString(main_text);
                // Matching is case-insensitive and uses the trimmed query; for "Main St" and query
                // " st " the span covers the indexes 5 to 7.
                String trim = str.toLowerCase().trim();
                int indexOf = main_text.toLowerCase().indexOf(trim);
                if (indexOf != -1) {
                    try {
                        // 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE; only the first match is
                        // highlighted.
                        spannableString.setSpan(new ForegroundColorSpan(newAddressBaseActivityNew.getResources().getColor(com.weltetia.common.R.color.c_F15353)), indexOf, indexOf + trim.length(), 34);
                    } catch (Exception e) {
                        if (Log.D) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (spannableString != null) {
                textView.setText(spannableString);
            } else {
                textView.setText(main_text);
            }
            textView2.setText(predictionsBean.getDescription());
        }
        return view;
    }
}
