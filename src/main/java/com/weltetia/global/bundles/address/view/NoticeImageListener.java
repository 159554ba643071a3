/*
 * Receives the outcome of loading a notice bar's background image and applies it to the owning
 * controller's container, posting each change to the application handler. A loaded bitmap becomes
 * the container's background. A failure or null bitmap hides the container only when the notice
 * has no text, so a text notice stays visible with its color background.
 */
package com.weltetia.global.bundles.address.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.common.BaseApplication;
import com.weltetia.common.entity.settlement.NotifyInfos;

class NoticeImageListener implements JDImageLoadingListener {
    /**
     * Controller whose container is updated; its views come from its initViews.
     */
    final SettlementNoticeController owner;
    /**
     * Notice data, read to decide whether hiding is allowed.
     */
    final NotifyInfos infos;

    NoticeImageListener(SettlementNoticeController owner, NotifyInfos infos) {
        this.owner = owner;
        this.infos = infos;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                JDFailReason failReason) {
        // Posted rather than applied directly, so the view change runs on the handler's thread
        // whatever thread delivers the callback.
        BaseApplication.getHandler().post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(infos.notifyMessage)) {
                        owner.container
                                .setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  final Bitmap image) {
        BaseApplication.getHandler().post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (owner.container != null) {
                        if (image == null) {
                            if (TextUtils.isEmpty(infos.notifyMessage)) {
                                owner.container
                                        .setVisibility(View.GONE);
                            }
                        } else {
                            // Replaces any background color set by showNotice, which is why the
                            // image takes precedence.
                            owner.container
                                    .setBackgroundDrawable(
                                            new BitmapDrawable(image));
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
