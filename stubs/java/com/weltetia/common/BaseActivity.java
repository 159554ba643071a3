// Stand-in (stubs/) for the host app's activity base: result data, main-thread posting, title back, safe starts and analytics hooks.
package com.weltetia.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public class BaseActivity extends FragmentActivity implements IMyActivity {

    public String shop_id;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Intent jdData;
    private String pageId;
    private boolean useBasePV = true;

    /** The data sent back with setJDResult; created empty on first use. */
    public Intent getJDData() {
        if (jdData == null) {
            jdData = new Intent();
        }
        return jdData;
    }

    public void setJDData(Intent data) {
        jdData = data;
    }

    public void setJDResult(int resultCode) {
        setResult(resultCode, getJDData());
    }

    public Handler getHandler() {
        return handler;
    }

    public void post(Runnable action) {
        handler.post(action);
    }

    public void post(Runnable action, int delayMs) {
        handler.postDelayed(action, delayMs);
    }

    /** A click on the back view runs the action, if any, and then finishes the screen. */
    public void setTitleBack(View back, final Runnable action) {
        if (back == null) {
            return;
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.run();
                }
                finish();
            }
        });
    }

    public void setTitleBack(View back) {
        setTitleBack(back, null);
    }

    public void startActivityForResultNoException(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w("BaseActivity", "cannot start " + intent, e);
        }
    }

    public Activity getThisActivity() {
        return this;
    }

    @Override
    public HttpGroup getHttpGroupaAsynPool() {
        return HttpGroupUtils.getHttpGroupaAsynPool(1000);
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /** Turns off the page view the base sends on resume (for screens that send their own). */
    public void setUseBasePV(boolean useBasePV) {
        this.useBasePV = useBasePV;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (useBasePV) {
            JDMtaUtils.sendPagePv(this, this, "", pageId, shop_id);
        }
    }

    public void onClickEvent(String eventId) {
        JDMtaUtils.onClickWithPageId(this, eventId, getClass().getName(), pageId);
    }

    public void onClickEventWithPageId(String eventId, String pageId) {
        JDMtaUtils.onClickWithPageId(this, eventId, getClass().getName(), pageId);
    }

    public void onClickEventWithPageId(String eventId, String eventParam, String pageParam, String pageId) {
        JDMtaUtils.onClickWithPageId(this, eventId, getClass().getName(), eventParam, pageParam, pageId);
    }
}
