/*
 * Makes CompoundButtons among its children and grandchildren mutually exclusive. After inflation
 * it listens to each such button, unchecks the others when one becomes checked, and clearAllChecks
 * unchecks all of them. The buttons are searched afresh on every call rather than stored.
 */
package com.jd.lib.address.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * A radio group whose buttons may sit one layout deeper: checking one button unchecks the others.
 */
public class MutilRadioGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    public MutilRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Buttons added after inflation get no listener, so checking one of them unchecks nothing.
        for (CompoundButton button : buttons(this, 2)) {
            button.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton checked, boolean isChecked) {
        // Each setChecked(false) comes back here with isChecked false, which returns at once, so
        // unchecking does not cascade.
        if (isChecked) {
            for (CompoundButton button : buttons(this, 2)) {
                if (button != checked) {
                    button.setChecked(false);
                }
            }
        }
    }

    public void clearAllChecks() {
        for (CompoundButton button : buttons(this, 2)) {
            button.setChecked(false);
        }
    }

    private static java.util.List<CompoundButton> buttons(ViewGroup group, int depth) {
        java.util.List<CompoundButton> found = new java.util.ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CompoundButton) {
                found.add((CompoundButton) child);
            } else if (child instanceof ViewGroup && depth > 1) {
                found.addAll(buttons((ViewGroup) child, depth - 1));
            }
        }
        return found;
    }
}
