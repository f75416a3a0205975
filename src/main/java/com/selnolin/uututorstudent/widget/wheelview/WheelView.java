/*
 * Built on ScrollView around one vertical LinearLayout: two blank spacer rows, one row per adapter
 * item, then two more spacers, every row itemHeight tall. The view is measured exactly five rows
 * high, so at scroll offset currentItem * itemHeight the current item sits in the middle band that
 * dispatchDraw marks. ScrollView does the dragging and fling is suppressed. select turns the final
 * scroll offset, or the tapped row, back into an index, moves the wheel there and notifies the
 * listeners.
 */
package com.selnolin.uututorstudent.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.selnolin.uututorstudent.widget.wheelview.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker showing five rows; the middle row, between two lines, is the current item.
 * A drag snaps to the nearest item when released, a tap on a row selects that row; both report
 * onScrollingStarted and onScrollingFinished. setCurrentItem and setViewAdapter report nothing.
 */
public class WheelView extends ScrollView {

    private static final int VISIBLE_ITEMS = 5;
    /**
     * Two spacer rows at each end, so the first and last items can reach the middle row.
     */
    private static final int PAD_ITEMS = VISIBLE_ITEMS / 2;

    private final LinearLayout itemsLayout;
    private final int itemHeight;
    private final int touchSlop;
    private final Paint linePaint = new Paint();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private WheelViewAdapter adapter;
    private int currentItem = 0;
    private float downY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        itemsLayout.removeAllViews();
        addSpacers();
        int count = adapter == null ? 0 : adapter.getItemsCount();
        for (int i = 0; i < count; i++) {
            // The adapter is asked for every item each time an adapter is set, with no view
            // offered for reuse.
            View item = adapter.getItem(i, null, itemsLayout);
            itemsLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        addSpacers();
        // Reapplies the previous index, clamped to the new item count.
        setCurrentItem(currentItem);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // Index 7 with 5 items gives 4; with no items count - 1 is -1, and the max turns that into
        // 0.
        currentItem = Math.max(0, Math.min(index, count - 1));
        // Item 0 at offset 0 sits in the third visible row, below the two top spacers, and each
        // later item needs one more row of scroll.
        scrollTo(0, currentItem * itemHeight);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void addSpacers() {
        for (int i = 0; i < PAD_ITEMS; i++) {
            itemsLayout.addView(new View(getContext()), new LinearLayout.LayoutParams(1, itemHeight));
        }
    }

    private void select(int index) {
        setCurrentItem(index);
        // Iterates over a copy, so a listener may add listeners during the callback without
        // breaking the loop.
        for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
            l.onScrollingFinished(this);
        }
    }

    private void startScrolling() {
        for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
            l.onScrollingStarted(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height forced to five rows, whatever the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * VISIBLE_ITEMS, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Every layout snaps back to currentItem, except during a drag, so a relayout under the
        // finger does not pull the wheel away.
        if (!dragging) {
            scrollTo(0, currentItem * itemHeight);
        }
    }

    @Override
    public void fling(int velocityY) {
        // no fling: the wheel stops where the finger leaves it and snaps to an item
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement counts as a drag only past the touch slop; until then the gesture may
                // still be a tap.
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    startScrolling();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ScrollView first ends its own drag; fling does nothing, so the wheel stays where
                // the finger left it.
                boolean result = super.onTouchEvent(ev);
                if (dragging) {
                    dragging = false;
                    // Snaps to the nearest item: scrollY 100 with itemHeight 40 gives 2.5, which
                    // rounds to item 3.
                    select(Math.round(getScrollY() / (float) itemHeight));
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // The visible row under the finger plus the scroll, less the spacers: scrollY
                    // 80, y 100 and itemHeight 40 give 180 / 40 = 4, minus 2 is item 2.
                    int row = (int) ((getScrollY() + ev.getY()) / itemHeight) - PAD_ITEMS;
                    int count = adapter == null ? 0 : adapter.getItemsCount();
                    // Taps on spacer rows fire no callbacks.
                    if (row >= 0 && row < count) {
                        startScrolling();
                        select(row);
                    }
                }
                return result;
        }
        // Down and move events also reach ScrollView, which performs the scrolling.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The canvas here is in scrolled content coordinates, so adding getScrollY keeps the two
        // lines fixed on screen around the third row.
        int top = getScrollY() + PAD_ITEMS * itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }
}
