/*
 * Shows a dismissible notice bar on an activity and a back-to-top button for a list. initViews
 * must run first: it looks up the bar's views and binds the click handlers, and until it has run,
 * showNotice and hideNoticeBar return without effect. showNotice fills the bar from a NotifyInfos
 * and stores the click type, URL and message that the message click handler reads later. It skips
 * a notice that is already visible or was closed before under the same function ID, since closing
 * records that ID through SettlementUtil.
 */
package com.weltetia.global.bundles.address.view;

import app.address.callback.AddressCallbackMarker;
import app.address.callback.AddressCallbackTag;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.address.core.activity.SettlementMvpBaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.common.entity.settlement.NotifyInfos;
import com.weltetia.common.entity.settlement.NotifyMessage;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.SettlementUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.address.feature.R;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.SerializableContainer;
import com.weltetia.jdsdk.utils.URLParamMap;

/**
 * 支付通知条
 */
public class SettlementNoticeController implements AddressCallbackTag {

    /**
     * 容器
     */
    protected View container;
    /**
     * Close control, shown and hidden together with the container.
     */
    protected View closeView;
    /**
     * 跳转文案
     */
    protected TextView messageView;
    /**
     * 点击区域
     */
    protected LinearLayout clickArea;
    /**
     * 当前Activity
     */
    protected Activity activity;
    /**
     * Activity callback支持支持
     */
    protected AddressCallbackMarker callback;

    private ImageView iconView;
    /**
     * How a message tap is handled: 0 does nothing, 1 shows clickMessage in a dialog, 2 opens
     * clickUrl in a web page, and any other value does nothing. Set by showNotice.
     */
    private int clickType;
    private String clickUrl;
    private String clickMessage;

    /**
     * Only stores references; no views are looked up until initViews.
     */
    public SettlementNoticeController(Activity activity,
                                      AddressCallbackMarker callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Searches the whole activity window, so the ids used with it must be in the activity's
     * layout.
     */
    private View findView(int id) {
        return activity.findViewById(id);
    }

    /**
     * 获取当前popup打开的页面类型
     */
    public String getPageTypeName(int clickType) {
        // Maps the click type to a page-type label for tracking: 0 and any unknown value, e.g. 5,
        // give the same string.
        String typeName;
        switch (clickType) {
            case 0:
                typeName = JdSdk.getInstance().getApplicationContext().getString(R.string.a_);
                break;
            case 1:
                typeName = JdSdk.getInstance().getApplicationContext().getString(R.string.aa);
                break;
            case 2:
                typeName = JdSdk.getInstance().getApplicationContext().getString(R.string.ab);
                break;
            default:
                typeName = JdSdk.getInstance().getApplicationContext().getString(R.string.a_);
                break;
        }

        if (Log.D) {
            Log.d("结算通知条", "当前页面类型：" + typeName);
        }
        return typeName;
    }

    /**
     * 隐藏支付通知条
     *
     * @param changeCache 是否记录已关闭的功能ID
     */
    public void hideNoticeBar(boolean changeCache) {
        SettlementMvpBaseActivity activity = null;
        if (callback != null) {
            activity = (SettlementMvpBaseActivity) callback;
        }
        // Returns silently while initViews has not yet bound the views.
        if (null == messageView || null == closeView || null == container) {
            return;
        }
        // The function ID was stored as the tag by showNotice, so it names the notice currently
        // shown.
        String functionId = (String) messageView.getTag();
        // Only the close tap passes true; showNotice passes false when data is missing, so a hide
        // for lack of data does not block later notices with that ID.
        if (changeCache) {
            SettlementUtil.addNoitfyClosedFunctionId(functionId);
        }
        closeView.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
    }

    /**
     * 初始化通知显示的视图
     */
    public void initViews() {
        // container, closeView and iconView come from the activity, while messageView and
        // clickArea are looked up inside container, so both must be its descendants.
        container = findView(R.id.d7);
        closeView = findView(R.id.d8);
        iconView = (ImageView) findView(R.id.d9);
        messageView = (TextView) container.findViewById(R.id.d6);
        clickArea = (LinearLayout) container.findViewById(R.id.d5);
        // 跳转
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickType is read at tap time, so the handler follows the values from the latest
                // showNotice call.
                switch (clickType) {
                    case 0:
                        // 无动作
                        break;
                    case 1:
                        // 弹出提示信息
                        if (!TextUtils.isEmpty(clickMessage)) {
                            // Shows clickMessage with a fixed title and one button; tapping
                            // outside cancels it.
                            JDDialog jdDialog = JDDialogFactory.getInstance()
                                    .createJdDialogWithStyle5(
                                            activity,
                                            activity.getString(R.string.a9),
                                            clickMessage,
                                            activity.getResources().getString(R.string.cd));
                            jdDialog.setCanceledOnTouchOutside(true);
                            jdDialog.show();
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(clickUrl)) {
                            // The URL goes under key "to" in a URLParamMap wrapped in a
                            // SerializableContainer, with urlAction "to"; 8215 is the request code
                            // the activity sees with the result.
                            Bundle bundle = new Bundle();
                            SerializableContainer paramContainer = new SerializableContainer();
                            URLParamMap map = new URLParamMap();
                            map.put("to", clickUrl);
                            paramContainer.setMap(map);
                            bundle.putSerializable("urlParamMap", paramContainer);
                            bundle.putString("urlAction", "to");
                            DeepLinkMHelper.startWebActivityForResult(activity, bundle, 8215);
                        }
                        break;
                    default:
                        break;
                }
                //点击
                JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "NeworderAddress_NoticeBar", activity.getClass().getSimpleName(), getPageTypeName(clickType), "NeworderReceiverList");
            }
        });
        // 关闭
        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true stores the function ID, so showNotice will not show this notice
                // again.
                hideNoticeBar(true);
            }
        });
    }

    /**
     * 将view绑定到相应的listview中
     *
     * @param listView 列表
     */
    public void attachToListView(final ListView listView) {
        // A null list leaves the back-to-top button untouched.
        if (listView == null) {
            return;
        }
        final ImageView backToTop = (ImageView) findView(R.id.d_);
        backToTop.setVisibility(View.GONE);
        // Used to set the scroll distance for showing the button at two screen heights.
        @SuppressWarnings("deprecation")
        final int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Heights of items recorded when each became the first visible one; reallocated as
            // zeros whenever the item count changes.
            int[] itemHeight;

            // Estimated pixels above the first visible item: the sum of recorded heights of the
            // items before it, with unrecorded ones counting as 0.
            int scrolled;
            // -1 makes the first onScroll take the recording branch.
            int lastPos = -1;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (itemHeight == null || itemHeight.length != totalItemCount) {
                    itemHeight = new int[totalItemCount];
                }
                if (firstVisibleItem == lastPos) {
                    View childView = view.getChildAt(0);
                    if (childView != null) {
                        if (Log.D) {
                            Log.d("onScroll", scrolled + "|" + (childView.getTop() * -1)
                                    + "|" + (scrolled - childView.getTop() - screenHeight * 2));
                        }
                        // Offset is scrolled plus how far the first child sits above the top: with
                        // screenHeight 1920, scrolled 3600 and top -300, 3600 + 300 - 3840 = 60 >
                        // 0, so the button shows.
                        if (scrolled - childView.getTop() - screenHeight * 2 > 0) {
                            backToTop.setVisibility(View.VISIBLE);
                        } else {
                            backToTop.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (Log.D) {
                        Log.d("onScroll", firstVisibleItem + "|" + lastPos);
                    }
                    View child = view.getChildAt(0);
                    if (child != null) {
                        // Updated only when a child exists, so an empty list keeps taking the
                        // recording branch on the next call.
                        lastPos = firstVisibleItem;
                        if (Log.D) {
                            Log.d("onScroll", firstVisibleItem + "|" + lastPos);
                        }
                        itemHeight[lastPos] = view.getChildAt(0).getHeight();

                        scrolled = 0;
                        for (int i = 0; i < lastPos; i++) {
                            scrolled += itemHeight[i];
                        }
                    }
                }
            }
        });
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first row and hides the button without waiting for a
                // scroll event.
                listView.setSelection(0);
                backToTop.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示通知
     *
     * @param notifyMessage 通知数据
     * @param functionId    功能ID
     */
    public void showNotice(NotifyMessage notifyMessage, String functionId) {
        // Missing info hides the bar without recording the function ID.
        if (notifyMessage.notifyInfos == null) {
            hideNoticeBar(false);
            return;
        }
        NotifyInfos notifyInfos = notifyMessage.notifyInfos;
        String message = notifyInfos.notifyMessage;
        String background = notifyInfos.notifyMessageBgImg;
        // Stored before the early returns below, so the click handler uses these values even when
        // this call does not show the bar.
        clickMessage = notifyInfos.clickNotifyMsg;
        clickUrl = notifyInfos.clickNotifyUrl;
        clickType = notifyInfos.clickNotifyType;
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(background)) {
            return;
        }
        // 显示
        if (null == messageView || null == container || null == closeView) {
            return;
        }
        // A bar already showing is not refreshed; new content appears only after it has been
        // hidden.
        if (container.getVisibility() != View.GONE) {
            return;
        }
        // 该提示已经展现过，并且曾关闭过
        if (SettlementUtil.hasAddFunctionId(functionId)) {
            return;
        }
        SettlementMvpBaseActivity activity = null;
        if (callback != null) {
            activity = (SettlementMvpBaseActivity) callback;
        }
        messageView.setText(message);
        messageView.setTag(functionId);
        closeView.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        // 设置文字颜色
        if (!TextUtils.isEmpty(notifyInfos.notifyMessageColor)) {
            int textColor;
            try {
                // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on anything else, which is caught below.
                textColor = Color.parseColor(notifyInfos.notifyMessageColor);
            } catch (Exception e) {
                e.printStackTrace();
                // 默认黑色
                textColor = Color.BLACK;
            }
            messageView.setTextColor(textColor);
        }
        // 设置背景色
        if (!TextUtils.isEmpty(notifyInfos.notifyMessageBgColor)) {
            int bgColor;
            try {
                bgColor = Color.parseColor(notifyInfos.notifyMessageBgColor);
            } catch (Exception e) {
                e.printStackTrace();
                bgColor = 0xF77F7A;
            }
            container.setBackgroundColor(bgColor);
        }
        // 设置透明度
        if (!TextUtils.isEmpty(notifyInfos.notifyMessageBgOpacity)) {
            float opacity;
            try {
                // The value goes straight to setAlpha, so "0.8" gives 80% opacity; an unparsable
                // string leaves the bar opaque.
                opacity = Float.parseFloat(notifyInfos.notifyMessageBgOpacity);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                opacity = 1f;
            }
            container.setAlpha(opacity);
        }
        // 设置图标
        if (!TextUtils.isEmpty(notifyInfos.notifyMessageIcon)) {
            JDImageUtils.displayImage(notifyInfos.notifyMessageIcon, iconView);
        }
        // 设置背景图样（优先级最高）
        if (!TextUtils.isEmpty(notifyInfos.notifyMessageBgImg)) {
            // Loaded asynchronously; NoticeImageListener later lays the bitmap over the background
            // color, or hides a bar with no text if loading fails.
            JDImageUtils.loadImage(notifyInfos.notifyMessageBgImg,
                    new NoticeImageListener(this, notifyInfos));
        }
        // Exposure tracking fires only when this call actually shows the bar.
        JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "NeworderAddress_NoticeBarExpo", this.activity.getClass().getSimpleName(), getPageTypeName(clickType), "NeworderReceiverList");
    }


}
