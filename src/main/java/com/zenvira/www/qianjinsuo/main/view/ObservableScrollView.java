/*
 * A ScrollView that forwards every change of scroll position to registered listeners.
 * onScrollChanged passes the new and old offsets to each callback in the order it was added, and
 * addCallbacks skips one that is already present.
 */
package com.zenvira.www.qianjinsuo.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

public class ObservableScrollView extends ScrollView {

    private ArrayList<Callbacks> callbacks = new ArrayList<Callbacks>();

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t,
                                   int old_l, int old_t) {
        super.onScrollChanged(l, t, old_l, old_t);
        for (Callbacks c : callbacks)
            c.onScrolled(l, t, old_l, old_t);
    }

    @Override
    public int computeVerticalScrollRange() {
        // This widens the inherited protected method to public so outside code can read the
        // vertical scroll range.
        return super.computeVerticalScrollRange();
    }

    public void addCallbacks(Callbacks c) {
        // contains compares with equals, so a callback registered twice is still called once per
        // scroll.
        if (!callbacks.contains(c)) callbacks.add(c);
    }

    public interface Callbacks {
        void onScrolled(int l, int t, int old_l, int old_t);
    }
}
