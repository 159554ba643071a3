/*
 * Watches the layout's height changes: each onSizeChanged computes a threshold from screen height
 * and posts a check that records in maxBottom the height held before any shrink larger than that
 * threshold.
 */
package com.weltetia.global.bundles.address.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.weltetia.jdsdk.utils.DPIUtil;

public class JDResizeRelativeLayout extends RelativeLayout {

    /**
     * Tallest height seen just before a large shrink; 0 means none has been recorded yet.
     */
    private int maxBottom = 0;
    private Handler handler = new Handler();

    public JDResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw,
                                 final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Threshold is 30% of screen height with a floor of 200 px, e.g. a 600 px or 500 px result
        // stays, and 150 becomes 200.
        int value = DPIUtil.percentHeight(0.3f);
        if(value < 200) {
            value = 200;
        }
        final int threshold = value;
        // Queued on the handler of the thread that created the view instead of running inside
        // onSizeChanged; it reads the final copies of h and oldh.
        handler.post(new Runnable() {

            @Override
            public void run() {

                if (oldh - h > threshold) {// 键盘弹出

                    // Accepts the first record, or a later one whose old height is within 10 px of
                    // the stored value: with maxBottom 1800, an oldh of 1805 raises it to 1805,
                    // while 1500 is ignored.
                    if (maxBottom == 0 || (maxBottom > 0 && (Math.abs(oldh - maxBottom) < 10))) {
                        if (maxBottom < oldh) {
                            maxBottom = oldh;
                        }
                    }

                } else if (h - oldh > threshold) {// 键盘收起
                    if (Math.abs(h - maxBottom) < 10) {
                    }
                }

            }
        });
    }
}
