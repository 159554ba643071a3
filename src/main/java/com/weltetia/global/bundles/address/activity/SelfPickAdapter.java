/*
 * List adapter for self-pickup sites that marks the chosen site and returns a tapped site to the
 * caller. The superclass binds the row text. This class adds the highlight colour and check mark
 * based on the activity's address pickId. When no pick is set, it treats the first row as the
 * default and records it on the activity for the back-key path.
 */
package com.weltetia.global.bundles.address.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.NewEasyBuyPackSite;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.MySimpleAdapter;
import com.weltetia.global.bundles.address.feature.R;

import java.util.List;

class SelfPickAdapter extends MySimpleAdapter {
    final SelfPickListListActivity activity;

    SelfPickAdapter(SelfPickListListActivity activity,
                    IMyActivity myActivity,
                    List data,
                    int resource,
                    String[] from,
                    int[] to) {
        super(myActivity, data, resource, from, to);
        this.activity = activity;
    }

    @Override
    public View getView(int position,
                        View convertView,
                        ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final NewEasyBuyPackSite site = (NewEasyBuyPackSite) getItem(position);
        TextView siteName = (TextView) view.findViewById(R.id.self_pick_site_name);
        ImageView siteCheckedImg = (ImageView) view
                .findViewById(R.id.self_pick_checked);
        View siteLayout = view.findViewById(R.id.self_pick_site_layout);
        // The pickId is read for every row; a value of 0 or less means no site has been picked
        // yet.
        int pickId = activity.address.getPickId();
        // Only row DEFAULT_POSITION (0) can become the default, and only when getView renders it.
        // Setting the activity's selectedSite and hasSelection here is a side effect of drawing
        // that row.
        if ((position == SelfPickListListActivity.DEFAULT_POSITION) && (pickId <= 0)) {
            // 默认选中门店第一个
            siteName.setTextColor(activity.getResources().getColor(com.weltetia.common.R.color.c_F15353));
            siteCheckedImg.setVisibility(View.VISIBLE);
            activity.selectedSite = site;
            activity.hasSelection = true;
        } else if (site.getSiteId().intValue() == activity.address.getPickId().intValue()) {
            siteName.setTextColor(activity.getResources().getColor(com.weltetia.common.R.color.c_F15353));
            siteCheckedImg.setVisibility(View.VISIBLE);
        } else {
            siteName.setTextColor(activity.getResources().getColor(com.weltetia.common.R.color.pd_black_25));
            siteCheckedImg.setVisibility(View.GONE);
        }

        // Tapping a row returns that site under "getSelfPick" with RESULT_OK and closes the list.
        siteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("getSelfPick", site);
                activity.setResult(BaseActivity.RESULT_OK, intent);
                activity.finish();
            }
        });

        return view;
    }
}
