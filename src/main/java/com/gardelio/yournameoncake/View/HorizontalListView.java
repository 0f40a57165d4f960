/*
 * Builds one child per adapter item when the adapter is set, with no recycling, and lays the
 * children out left to right. Measuring gives each child its own width and makes the row as tall
 * as its tallest child. A touch records the press position and scroll offset. Once the finger
 * passes the touch slop, the row scrolls within 0 and maxScroll. A release without a drag is
 * mapped through the scroll offset to a child and reported as an item click.
 */
package com.gardelio.yournameoncake.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays the adapter's views in one row. A drag scrolls the row sideways and a tap on an item calls
 * the item click listener with its position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels a finger must travel before a press counts as a drag, read once from the platform.
     */
    private final int touchSlop;
    private float downX;
    /**
     * Each move sets the scroll from this offset plus the total travel since the press, not from
     * the previous move.
     */
    private int downScrollX;
    private boolean dragging;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // All earlier children are dropped and the scroll returns to 0, because the new adapter
        // rebuilds every position.
        removeAllViewsInLayout();
        scrollTo(0, 0);
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // A child without layout params takes its content's width and the row's full
                // height.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * A fixed size is measured exactly, MATCH_PARENT exactly at the parent's size, and
     * WRAP_CONTENT at most the parent's size.
     */
    private int childSpec(int size, int parentSpec) {
        if (size >= 0) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        int parentSize = MeasureSpec.getSize(parentSpec);
        return MeasureSpec.makeMeasureSpec(parentSize, size == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Widths are unconstrained unless fixed, so the row can be wider than the view, and
            // scrolling reaches that overflow.
            child.measure(MeasureSpec.makeMeasureSpec(params.width >= 0 ? params.width : 0,
                            params.width >= 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                    childSpec(params.height, heightMeasureSpec));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The view's width comes from its parent's spec alone, while its height wraps the tallest
        // child within the parent's limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private int maxScroll() {
        int count = getChildCount();
        // Children ending at 700 in a 480-wide view give 220. A row narrower than the view gives
        // 0.
        return count == 0 ? 0 : Math.max(0, getChildAt(count - 1).getRight() - getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downScrollX = getScrollX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // Once set, this stays true until the next press, so a finger that comes back
                // inside the slop still scrolls and does not click.
                dragging |= Math.abs(dx) > touchSlop;
                if (dragging) {
                    // A leftward drag gives a negative dx and a larger offset, which is then
                    // clamped to 0..maxScroll.
                    scrollTo(Math.max(0, Math.min(maxScroll(), downScrollX - (int) dx)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // Converts the tap to content coordinates: with 280 scrolled, a tap at x 20
                    // lands at 300.
                    int x = (int) event.getX() + getScrollX();
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (x >= child.getLeft() && x < child.getRight()) {
                            performItemClick(child, i, adapter.getItemId(i));
                            break;
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
