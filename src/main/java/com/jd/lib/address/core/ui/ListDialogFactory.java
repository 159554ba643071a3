/*
 * Builds style-4 list dialogs from a lazily created singleton. It first rejects any missing
 * argument, then inflates the style-4 layout into a CheckListDialog and fills in the message and
 * both buttons. The items and callback go to setupListView, and the content area's height is
 * capped once the first layout pass has measured it. The dialog is returned unshown, so the caller
 * decides when to display it.
 */
package com.jd.lib.address.core.ui;

import app.address.callback.StringCallback;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.R;
import com.weltetia.common.ui.JDDialogFactory;

import java.util.ArrayList;

/**
 * <p>
 * Factory that creates style 4 list dialogs.
 */
public class ListDialogFactory extends JDDialogFactory {

    private static ListDialogFactory instance;

    /**
     * Synchronized so two threads calling this at once cannot each create their own instance.
     */
    public synchronized static ListDialogFactory getInstance() {
        if (instance == null) {
            instance = new ListDialogFactory();
        }
        return instance;
    }

    /**
     * create a dialog with 2 buttons style 4
     *
     * @param context          context
     * @param message             the message (when empty,cannot create the dialog)
     * @param items            the list items (when empty,cannot create the dialog)
     * @param leftButtonText      the left button's text (when empty,cannot create the dialog)
     * @param rightButtonText     the right button's text(when empty,cannot create the dialog)
     * @param listener         called with the clicked item
     * @return CheckListDialog
     */
    public CheckListDialog createListDialog(final Context context, CharSequence message, ArrayList<String> items, String leftButtonText, String rightButtonText, StringCallback listener) throws IllegalArgumentException {
        // Checks run in this order and the first failure throws, so the caller sees only one
        // message even when several arguments are bad; items are checked last.
        if (context == null) {
            throw new IllegalArgumentException("the param context can not be null in this dialog style");
        } else if (TextUtils.isEmpty(message)) {
            throw new IllegalArgumentException("the param message can not be empty in this dialog style");
        } else if (TextUtils.isEmpty(leftButtonText)) {
            throw new IllegalArgumentException("the param leftButtonText can not be empty in this dialog style");
        } else if (TextUtils.isEmpty(rightButtonText)) {
            throw new IllegalArgumentException("the param rightButtonText can not be empty in this dialog style");
        } else if (items == null || items.size() < 1) {
            throw new IllegalArgumentException("the param items can not be empty in this dialog style");
        }

        final CheckListDialog style4 = new CheckListDialog(context);
        style4.setContentView(R.layout.jd_common_dialog_style_4);

        // 设置对话框信息
        style4.messageView = (TextView) style4.findViewById(R.id.jd_dialog_message);
        style4.setMessage(message, true);

        // posButton
        style4.posButton = (Button) style4.findViewById(R.id.jd_dialog_pos_button);
        // The left text goes on the positive button and the right text on the negative one, so the
        // argument order maps onto the layout's pos/neg buttons.
        style4.posButton.setText(leftButtonText);
        style4.useCancelClickEvent(style4.posButton);

        // negButton
        style4.negButton = (Button) style4.findViewById(R.id.jd_dialog_neg_button);
        style4.negButton.setText(rightButtonText);
        style4.useCancelClickEvent(style4.negButton);

        //listView
        style4.setupListView(context, null, items, "style4", listener);

        final LinearLayout content = (LinearLayout)style4.findViewById(R.id.contentView);
        // Height is only known after layout, so the cap is applied in a global layout callback
        // that removes itself first; the cap is checked once, not on every relayout.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                
                int contentHeight = content.getHeight();
                int maxHeight = context.getResources().getDimensionPixelSize(R.dimen.base_ui_jd_dialog_content_maxheight);
                // For example, content measured at 900px against a 600px maximum gets
                // params.height = 600 and is laid out again; content at or under the maximum is
                // left untouched.
                if (contentHeight > maxHeight) {
                	// The cast assumes the content view sits inside a LinearLayout, since layout
                	// params take the type of the parent.
                	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
                	params.height = maxHeight;
                	content.requestLayout();
                }
            }
        });
        
        return style4;
    }

}
