/*
 * Renders address autocomplete predictions in a list and colors the part of each prediction's main
 * text that matches the activity's last query. getView reuses the row view when one is passed in.
 * It fills the title with the main text, highlighted where the query occurs, and fills the second
 * line with the prediction's description.
 */
package com.weltetia.global.bundles.address.activity;

import android.text.SpannableString;
import android.text.Spanned;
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

class AutoCompleteAdapter extends MySimpleAdapter {
    /**
     * Supplies the inflation context, the color resource and lastQuery, which is read again each
     * time a row is drawn.
     */
    final NewAddressBaseActivityNew activity;

    AutoCompleteAdapter(NewAddressBaseActivityNew activity, IMyActivity myActivity, List data, int resource, String[] from, int[] to) {
        super(myActivity, data, resource, from, to);
        this.activity = activity;
    }

    @Override // com.weltetia.common.utils.MySimpleAdapter, android.widget.Adapter
    public View getView(int position, View view, ViewGroup parent) {
        SpannableString spannableString;
        if (view == null) {
            // A new row is inflated only when no recycled view is passed in; otherwise the passed
            // view is reused as it is.
            view = ImageUtil.inflate(this.activity, R.layout.p, null);
        }
        TextView titleView = (TextView) view.findViewById(R.id.c_);
        TextView descriptionView = (TextView) view.findViewById(R.id.ca);
        GisAutoAddress.PredictionsBean predictionsBean = (GisAutoAddress.PredictionsBean) getItem(position);
        if (predictionsBean != null) {
            String mainText = predictionsBean.getStructured_formatting().getMain_text();
            String query = this.activity.lastQuery;
            // With an empty main text or query the title is the plain main text, without a mark.
            if (TextUtils.isEmpty(mainText) || TextUtils.isEmpty(query)) {
                spannableString = null;
            } else {
                spannableString = new SpannableString(mainText);
                // Example: main text "Main Street" and query " STR" give the trimmed query "str",
                // which is found at index 5, so characters 5 to 8 ("Str") are colored. A query of
                // only spaces trims to nothing, matches at 0 and yields a zero-length span.
                String trimmedQuery = query.toLowerCase().trim();
                int matchStart = mainText.toLowerCase().indexOf(trimmedQuery);
                if (matchStart != -1) {
                    try {
                        // Only the first match is highlighted.
                        spannableString.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(com.weltetia.common.R.color.c_F15353)), matchStart, matchStart + trimmedQuery.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } catch (Exception e) {
                        if (Log.D) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (spannableString != null) {
                titleView.setText(spannableString);
            } else {
                titleView.setText(mainText);
            }
            descriptionView.setText(predictionsBean.getDescription());
        }
        return view;
    }
}
