// Stand-in (stubs/) for the host app's dialog factory: builds (does not show) message dialogs with one or two buttons.
package com.weltetia.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.R;

public class JDDialogFactory {

    private static JDDialogFactory instance;

    protected JDDialogFactory() {
    }

    public static synchronized JDDialogFactory getInstance() {
        if (instance == null) {
            instance = new JDDialogFactory();
        }
        return instance;
    }

    /** Message and one (left) button. */
    public JDDialog createJdDialogWithStyle1(Context context, String message, String button) {
        return build(context, null, message, button, null);
    }

    /** Message, left button and right button. */
    public JDDialog createJdDialogWithStyle2(Context context, String message, String left, String right) {
        return build(context, null, message, left, right);
    }

    /** Title, message and one (left) button. */
    public JDDialog createJdDialogWithStyle5(Context context, String title, String message, String button) {
        return build(context, title, message, button, null);
    }

    private JDDialog build(Context context, String title, String message, String left, String right) {
        JDDialog dialog = new JDDialog(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            root.addView(titleView);
        }
        dialog.messageView = new TextView(context);
        dialog.messageView.setId(R.id.jd_dialog_message);
        dialog.messageView.setPadding(0, pad, 0, pad);
        root.addView(dialog.messageView);
        dialog.setMessage(message, true);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons);
        dialog.posButton = addButton(dialog, buttons, R.id.jd_dialog_pos_button, left);
        if (right != null) {
            dialog.negButton = addButton(dialog, buttons, R.id.jd_dialog_neg_button, right);
        }
        dialog.setContentView(root);
        return dialog;
    }

    private static Button addButton(JDDialog dialog, LinearLayout parent, int id, String text) {
        Button button = new Button(parent.getContext());
        button.setId(id);
        button.setText(text);
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        dialog.useCancelClickEvent(button);
        return button;
    }
}
