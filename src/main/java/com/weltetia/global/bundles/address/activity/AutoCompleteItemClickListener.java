/*
 * Handles a tap on an autocomplete prediction. It puts the prediction's main text into the detail
 * address field with the cursor at the end, then hides the suggestion list and its container.
 */
package com.weltetia.global.bundles.address.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.weltetia.common.entity.GisAutoAddress;
import com.weltetia.corelib.utils.Log;

class AutoCompleteItemClickListener implements AdapterView.OnItemClickListener {
    final NewAddressBaseActivityNew activity;

    AutoCompleteItemClickListener(NewAddressBaseActivityNew activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        GisAutoAddress.PredictionsBean predictionsBean = (GisAutoAddress.PredictionsBean) adapterView.getItemAtPosition(position);
        if (predictionsBean == null) {
            return;
        }
        String mainText = predictionsBean.getStructured_formatting().getMain_text();
        if (!TextUtils.isEmpty(mainText)) {
            // lastKeyword is set before setText, so a text listener on the field that runs during
            // setText already sees the chosen text.
            this.activity.lastKeyword = mainText;
            this.activity.detailInput.setText(mainText);
            try {
                this.activity.detailInput.setSelection(this.activity.detailInput.getText().length());
            } catch (Exception e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        }
        // The suggestions are hidden even when the main text is empty and the field is left
        // unchanged.
        this.activity.suggestionList.setVisibility(View.GONE);
        this.activity.suggestionContainer.setVisibility(View.GONE);
    }
}
