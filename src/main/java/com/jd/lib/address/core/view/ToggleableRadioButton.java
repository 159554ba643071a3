/*
 * A radio button that can be unchecked by tapping it again. toggle checks an unchecked button. On
 * a checked one it clears every check in the MutilRadioGroup that is its parent or grandparent. It
 * then reports the button's tag and new state to the listener.
 */
package com.jd.lib.address.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.weltetia.common.ui.JDDrawableRadioButton;

/**
 * Toggleable RadioButton.
 */
public class ToggleableRadioButton extends JDDrawableRadioButton {

    /**
     * Listener of toggled.
     */
    private CheckToggleListener mListener;

    public ToggleableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set checked listener.
     */
    public void setListener(CheckToggleListener listener) {
        mListener = listener;
    }

    /**
     * Toggle the radiobutton.
     */
    @Override
    public void toggle() {
        // The listener is called without a null check, so it must be set before the first toggle;
        // a checked button with no MutilRadioGroup within two levels stays checked and reports
        // nothing.
        if (isChecked()) {
            ViewParent parent = getParent();
            if (parent != null) {
                if (parent instanceof MutilRadioGroup) {
                    //如果直接是 多选框组
                    //取消设置
                    ((MutilRadioGroup) parent).clearAllChecks();
                    mListener.onToggle(getTag(), false);
                } else if (parent.getParent() != null && parent.getParent() instanceof MutilRadioGroup) {
                    // 如果是在多选框组的相下一层父布局中的按钮
                    ((MutilRadioGroup) (parent.getParent())).clearAllChecks();
                    mListener.onToggle(getTag(), false);
                }
            }

        } else {
            setChecked(true);
            mListener.onToggle(getTag(), true);
        }
    }

    /**
     * Listener of RadioButton check status toggled.
     */
    public interface CheckToggleListener {
        void onToggle(Object tag, boolean isCheck);
    }

}
