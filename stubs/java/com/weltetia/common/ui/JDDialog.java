// Stand-in (stubs/) for the host app's common dialog: a message and up to two buttons (left = pos, right = neg).
package com.weltetia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class JDDialog extends Dialog {

    public TextView messageView;
    /** Left button, id jd_dialog_pos_button. */
    public Button posButton;
    /** Right button, id jd_dialog_neg_button. */
    public Button negButton;

    public JDDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Sets the message; it is shown only when {@code show} is true and the text is not empty. */
    public void setMessage(CharSequence message, boolean show) {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(show && !TextUtils.isEmpty(message) ? View.VISIBLE : View.GONE);
        }
    }

    /** Makes a click on the button dismiss the dialog. */
    public void useCancelClickEvent(Button button) {
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        if (posButton != null) {
            posButton.setOnClickListener(listener);
        }
    }

    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        if (negButton != null) {
            negButton.setOnClickListener(listener);
        }
    }
}
