package com.zenvira.www.qianjinsuo.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;

/**
 * Row of tabs bound to a ViewPager: one tab per page with the adapter's page title. Tapping a tab
 * shows its page; swiping the pager slides the indicator under the tabs and keeps the current tab
 * in view. The selected tab has its own text colour and size. Page changes are passed on to the
 * listener set with {@link #setOnPageChangeListener}.
 * <p>
 * XML attributes (attrs_pager_sliding_tab_strip.xml): stripIndicatorColor, stripUnderlineColor,
 * stripIndicatorHeight, stripUnderlineHeight.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PageListener pageListener = new PageListener();

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegateListener;

    private int tabCount;
    /** Page at the left of a swipe and how far the swipe is towards the next one. */
    private int currentPosition;
    private float currentOffset;
    private int selectedPosition;
    private boolean scrollPending;

    private int textSize;
    /** 0: same as textSize. */
    private int selectedTextSize;
    private int tabTextColor = 0xFF666666;
    private int selectedTextColor = 0xFFFF644C;
    private boolean hasIndicatorColor;
    private int indicatorColor;
    private int underlineColor = 0xFFE5E5E5;
    private int indicatorHeight;
    private int underlineHeight;
    /** How many tabs share the strip's width; 0: all of them. */
    private int tabNumCount;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        float density = getResources().getDisplayMetrics().density;
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        indicatorHeight = (int) (2 * density + 0.5f);
        underlineHeight = Math.max(1, (int) (0.5f * density + 0.5f));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
            hasIndicatorColor = a.hasValue(R.styleable.PagerSlidingTabStrip_stripIndicatorColor);
            indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_stripIndicatorColor, 0);
            underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_stripUnderlineColor, underlineColor);
            indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_stripIndicatorHeight,
                    indicatorHeight);
            underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_stripUnderlineHeight,
                    underlineHeight);
            a.recycle();
        }
    }

    /**
     * Binds the strip to the pager (set its adapter first): builds one tab per page and follows
     * the pager from now on. Calling it again rebuilds the tabs.
     */
    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentOffset = 0f;
        buildTabs();
    }

    /** Gets every page change of the bound pager, after the strip has handled it. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegateListener = listener;
    }

    /** Text size of the tabs, in pixels. */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    /** Text size of the selected tab, in pixels. */
    public void setSelectedTextSize(int textSizePx) {
        this.selectedTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTabTextColor(int color) {
        this.tabTextColor = color;
        updateTabStyles();
    }

    /** Colour of the selected tab's text; also the indicator's unless XML gave it a colour. */
    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        updateTabStyles();
        invalidate();
    }

    /**
     * How many tabs share the strip's width: with more pages than that the strip scrolls, with
     * fewer the tabs widen to fill it.
     */
    public void setTabNumCount(int count) {
        this.tabNumCount = count;
        requestLayout();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < tabCount; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
        scrollPending = true;
        requestLayout();
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            tab.setTextColor(selected ? selectedTextColor : tabTextColor);
            int size = selected && selectedTextSize > 0 ? selectedTextSize : textSize;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int inner = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (tabCount > 0 && inner > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int visible = tabNumCount > 0 ? Math.min(tabNumCount, tabCount) : tabCount;
            int tabWidth = inner / visible;
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                tabsContainer.getChildAt(i).getLayoutParams().width = tabWidth;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollPending && tabCount > 0) {
            scrollPending = false;
            scrollToTab(currentPosition, currentOffset);
        }
    }

    /** Scrolls so the tab under the indicator sits in the middle of the strip where possible. */
    private void scrollToTab(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        int x = tab.getLeft() + (int) (offset * tab.getWidth());
        x -= (getWidth() - getPaddingLeft() - getPaddingRight() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, x), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabCount == 0) {
            return;
        }
        int height = getHeight();
        // The canvas is in content coordinates: the visible part starts at getScrollX().
        paint.setColor(underlineColor);
        canvas.drawRect(getScrollX(), height - underlineHeight, getScrollX() + getWidth(), height, paint);

        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentOffset > 0f && next != null) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        int containerLeft = tabsContainer.getLeft();
        paint.setColor(hasIndicatorColor ? indicatorColor : selectedTextColor);
        canvas.drawRect(containerLeft + left, height - indicatorHeight, containerLeft + right, height, paint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        private int scrollState = ViewPager.SCROLL_STATE_IDLE;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            scrollToTab(position, positionOffset);
            invalidate();
            if (delegateListener != null) {
                delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                // Page set from code without a swipe: move the indicator at once.
                currentPosition = position;
                currentOffset = 0f;
                scrollToTab(position, 0f);
                invalidate();
            }
            if (delegateListener != null) {
                delegateListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                currentPosition = pager.getCurrentItem();
                currentOffset = 0f;
                scrollToTab(currentPosition, 0f);
                invalidate();
            }
            if (delegateListener != null) {
                delegateListener.onPageScrollStateChanged(state);
            }
        }
    }
}
