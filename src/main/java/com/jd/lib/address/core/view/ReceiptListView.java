/*
 * A ListView that, on every touch event it receives, asks the ViewGroup given through setParent
 * not to intercept the gesture, so the touch sequence stays with the list instead of being taken
 * over by that parent.
 */
package com.jd.lib.address.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

public class ReceiptListView extends ListView {
	
	/**
	 * Null until setParent is called; while it is null the list behaves like a plain ListView.
	 */
	private ViewGroup parent;

    public ReceiptListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReceiptListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setParent(ViewGroup parent) {
    	this.parent = parent;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	// Keep the enclosing view from intercepting this list's touches
    	if (parent != null) {
    		parent.requestDisallowInterceptTouchEvent(true);
    	}
    	return super.dispatchTouchEvent(ev);
    }
}
