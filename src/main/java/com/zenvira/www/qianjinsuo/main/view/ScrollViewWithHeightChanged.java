/*
 * Turns height changes of this ScrollView into soft-input callbacks. Growth reports false, while a
 * shrinking or unchanged height reports true.
 */
package com.zenvira.www.qianjinsuo.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewWithHeightChanged extends ScrollView {

    /**
     * Optional; the callback is skipped while it is null.
     */
    private SizeChanged sizeChangedListener;

    public void setmSizeChanged(SizeChanged sizeChanged)
    {
        this.sizeChangedListener=sizeChanged;
    }


    public ScrollViewWithHeightChanged(Context context) {
        super(context);
    }

    public ScrollViewWithHeightChanged(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWithHeightChanged(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A first layout from oldh 0 to any positive height counts as growth and reports false. A
        // width-only change has h equal to oldh, takes the else branch and reports true.
        if (h > oldh) {

            if(sizeChangedListener!=null)
            {
                sizeChangedListener.showSoftInput(false);
            }
        } else {


            if(sizeChangedListener!=null)
            {
                sizeChangedListener.showSoftInput(true);
            }
        }
    }



    public interface SizeChanged {
        public void showSoftInput(boolean show);
    }

}
