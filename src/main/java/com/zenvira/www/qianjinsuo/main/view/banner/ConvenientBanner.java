package com.zenvira.www.qianjinsuo.main.view.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Banner carousel: a ViewPager of pages built by holders over a list of items, a row of page dots
 * at the bottom, optional endless looping, and turning to the next page on a timer while
 * started. The list given to setPages is kept, not copied: change it in place and call
 * notifyDataSetChanged. Setters return the banner so calls can be chained.
 *
 * @param <T> type of the list items
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /** In loop mode the pager holds this many rounds of the list and starts in the middle one. */
    private static final int LOOP_ROUNDS = 300;

    private final ViewPager viewPager;
    private final LinearLayout pointLayout;
    private final BannerAdapter adapter = new BannerAdapter();
    private final int touchSlop;
    private List<T> data = Collections.emptyList();
    private CBViewHolderCreator<? extends Holder<T>> holderCreator;
    private int[] pageIndicatorIds;
    private final List<ImageView> points = new ArrayList<>();
    private boolean canLoop = true;
    private boolean pointViewVisible = true;
    private boolean turning;
    private long turningTime;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private OnItemClickListener onItemClickListener;
    private ViewGroup listView;
    private float downX;
    private float downY;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getCount();
            if (!turning || count <= 1) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (next >= count) {
                next = 0;
            }
            viewPager.setCurrentItem(next, true);
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        pointLayout = new LinearLayout(context);
        pointLayout.setOrientation(LinearLayout.HORIZONTAL);
        pointLayout.setGravity(Gravity.CENTER);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        pointParams.addRule(CENTER_HORIZONTAL);
        pointParams.bottomMargin = dp(8);
        addView(pointLayout, pointParams);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null && getRealCount() > 0) {
                    onPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updatePoints();
                if (onPageChangeListener != null && getRealCount() > 0) {
                    onPageChangeListener.onPageSelected(toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    recenter();
                }
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * Sets the items and the creator of the holders that show them, and shows the first item.
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> data) {
        this.holderCreator = holderCreator;
        this.data = data == null ? Collections.<T>emptyList() : data;
        viewPager.setAdapter(adapter);
        rebuildPoints();
        viewPager.setCurrentItem(startPosition(), false);
        return this;
    }

    /**
     * Drawables of the page dots: [0] for the other pages, [1] for the page shown.
     */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorIds) {
        this.pageIndicatorIds = pageIndicatorIds;
        rebuildPoints();
        return this;
    }

    /** Shows or hides the page dots. */
    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        pointViewVisible = visible;
        pointLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * Told about page changes with positions in the item list; null removes it.
     */
    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    /**
     * Endless paging: with looping on and two or more items, swiping past the last item shows the
     * first again and the other way round. Shows the first item.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (viewPager.getAdapter() != null) {
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(startPosition(), false);
        }
    }

    /** Rebuilds the pages and dots after the item list changed, and shows the first item. */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        rebuildPoints();
        viewPager.setCurrentItem(startPosition(), false);
    }

    /**
     * Card layout, once the banner has its size: with two or more items the page is narrower than
     * the banner and the neighbouring cards show at both sides; with one item it fills the banner.
     */
    public void updateLayout() {
        int width = getWidth();
        if (width == 0) {
            return;
        }
        int side = getRealCount() > 1 ? width / 12 : 0;
        viewPager.setClipToPadding(false);
        viewPager.setPadding(side, 0, side, 0);
        viewPager.setPageMargin(side > 0 ? dp(4) : 0);
        rebuildPoints();
    }

    /**
     * Turns to the next page every turningTime milliseconds until stopTurning; a touch on the
     * banner pauses it.
     */
    public ConvenientBanner<T> startTurning(long turningTime) {
        removeCallbacks(turnTask);
        this.turning = true;
        this.turningTime = turningTime;
        postDelayed(turnTask, turningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    /**
     * The list (or other scrolling parent) that holds the banner: while the banner is swiped
     * sideways, the list is kept from taking over the gesture.
     */
    public void setListView(ViewGroup listView) {
        this.listView = listView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                removeCallbacks(turnTask);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (listView != null && dx > touchSlop && dx > dy) {
                    listView.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (turning) {
                    removeCallbacks(turnTask);
                    postDelayed(turnTask, turningTime);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private int getRealCount() {
        return data.size();
    }

    private boolean isLooping() {
        return canLoop && getRealCount() > 1;
    }

    private int toRealPosition(int position) {
        int count = getRealCount();
        return count == 0 ? 0 : position % count;
    }

    private int startPosition() {
        return isLooping() ? (LOOP_ROUNDS / 2) * getRealCount() : 0;
    }

    /** Moves a looping pager back to the middle round when it has drifted near either end. */
    private void recenter() {
        if (!isLooping()) {
            return;
        }
        int count = getRealCount();
        int current = viewPager.getCurrentItem();
        if (current < count || current >= adapter.getCount() - count) {
            viewPager.setCurrentItem(startPosition() + current % count, false);
        }
    }

    private void rebuildPoints() {
        pointLayout.removeAllViews();
        points.clear();
        int count = getRealCount();
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            pointLayout.addView(point, params);
            points.add(point);
        }
        pointLayout.setVisibility(pointViewVisible ? VISIBLE : GONE);
        updatePoints();
    }

    private void updatePoints() {
        if (points.isEmpty()) {
            return;
        }
        int selected = toRealPosition(viewPager.getCurrentItem());
        for (int i = 0; i < points.size(); i++) {
            boolean focused = i == selected;
            if (pageIndicatorIds != null && pageIndicatorIds.length >= 2) {
                points.get(i).setImageResource(pageIndicatorIds[focused ? 1 : 0]);
            } else {
                points.get(i).setImageDrawable(defaultPoint(focused));
            }
        }
    }

    private Drawable defaultPoint(boolean focused) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(focused ? 0xFFFFFFFF : 0x88FFFFFF);
        dot.setSize(dp(6), dp(6));
        return dot;
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Builds the view of one page and fills it with its item.
     *
     * @param <T> type of the list items
     */
    public interface Holder<T> {

        View createView(Context context);

        void updateView(Context context, int position, T data);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = getRealCount();
            return isLooping() ? count * LOOP_ROUNDS : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt on every notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = toRealPosition(position);
            Holder<T> holder = holderCreator.createItemView();
            View view = holder.createView(container.getContext());
            holder.updateView(container.getContext(), realPosition, data.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onBannerItemClick(realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
