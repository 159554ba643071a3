package com.weltetia.global.bundles.address.view;

import app.address.callback.AddressInputWatcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.weltetia.common.R;
import com.weltetia.corelib.utils.Log;

/**
 * An EditText that shows a clear icon on the right while it has focus and text.
 */
public class JDClearEditText extends EditText implements View.OnFocusChangeListener,
		TextWatcher {
	/**
	 * The DELETE drawable.
	 */
	private Drawable clearDrawable;
	/**
	 * The context.
	 */
	private Context context;
	/**
	 * The listener.
	 */
	private AddressInputWatcher listener;

	/**
	 * Tracks focus from onFocusChange, so onTextChanged and onTouchEvent only act on the clear
	 * icon while the field is focused.
	 */
	private boolean focused;

	public JDClearEditText(Context context, AttributeSet attrs) {
	    this(context, attrs, android.R.attr.editTextStyle);
	}
	
	public JDClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Index 2 is the right compound drawable; a drawable set in XML is reused, otherwise the
		// built-in delete selector is loaded.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(this.context, R.drawable.delete_selector);
		}
		// setCompoundDrawables (not the intrinsic-bounds variant) is used later, so bounds must be
		// set once here or the icon draws at zero size.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
				clearDrawable.getIntrinsicHeight());
		// Initial state ignores focus: prefilled text shows the icon until the first focus change
		// hides it.
		if (!TextUtils.isEmpty(getText())) {
			showClearIcon(hasText());
		} else {
			showClearIcon(false);
		}
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

    private boolean hasText(){
        return getText() != null && getText().length() > 0;
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * The afterTextChanged.
	 *
	 * @param s the s.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (null != listener) {
			listener.afterTextChanged(s);
		}
	}

	/**
	 * The showClearIcon method.
	 *
	 * @param isShowClearIcon the isShowClearIcon;true or not.
	 */
	public void showClearIcon(boolean isShowClearIcon) {
		final Drawable rightDrawable;
		if (isShowClearIcon) {
			rightDrawable = clearDrawable;
		} else {
			rightDrawable = null;
		}
		// Left, top and bottom drawables are read back and kept; only the right slot is swapped.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], rightDrawable,
				getCompoundDrawables()[3]);
	}

	/**
	 * The setListener method.
	 *
	 * @param listener the listener to set.
	 */
	public void setListener(AddressInputWatcher listener) {
		this.listener = listener;
	}

	/**
	 * The onFocusChange method.
	 *
	 * @param v        the view.
	 * @param hasFocus ;true or not.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.focused = hasFocus;
		if (hasFocus) {
			showClearIcon(hasText());
		} else {
			showClearIcon(false);
		}
		if (null != listener) {
			listener.onFocusChange(v, hasFocus);
		}
	}

	/**
	 * The onTextChanged method.
	 *
	 * @param s      the s.
	 * @param start  the start.
	 * @param before the before.
	 * @param count  the count.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Without focus the icon state is left as is, so text set programmatically on an unfocused
        // field shows no icon.
        if (focused){
			showClearIcon(s != null && s.length() > 0);
		}
		if (null != listener) {
			listener.onTextChanged(s, start, before, count);
		}
	}

	/**
	 * The onTouchEvent method.
	 *
	 * @param event the event.
	 * @return true or false.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// A null right drawable means the icon is hidden, so taps there are ordinary text
			// taps.
			if (getCompoundDrawables()[2] != null) {
				// The hit area is the horizontal band between the right padding edge and the start
				// of the right drawable area, measured from the view's width.
				boolean isClean = (event.getX() > (getWidth()
						- getTotalPaddingRight()) && (event.getX() < (getWidth()
						- getPaddingRight())));
				if (isClean && focused) {
					int length = 0;
					try {
						length = getText().length();
					} catch (Exception e) {
                        if(Log.D) {
                            e.printStackTrace();
                        }
					}
					// Clearing an already empty field is skipped so no extra text-change callbacks
					// fire.
					if (length > 0) {
						setText("");
					}
				}
			}
		}
		// The event is still passed on after clearing so cursor and focus handling keep working.
		return super.onTouchEvent(event);
	}
}
