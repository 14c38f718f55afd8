/*
 * Records where each gesture starts and, on every move, compares horizontal and vertical travel
 * from that point before letting NestedScrollView decide whether to intercept.
 */
package com.braredor.scan.scanningking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll view that takes over a touch only for a mostly vertical drag, so horizontal lists inside
 * it keep their own swipes.
 */
public class ScrollInterceptScrollView extends NestedScrollView {
    /**
     * The device's touch slop in pixels; horizontal travel up to this never counts as sideways.
     */
    private final int touchSlop;
    private float downX;
    private float downY;

    public ScrollInterceptScrollView(Context context) {
        this(context, null);
    }

    public ScrollInterceptScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollInterceptScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // A clearly sideways move stays with the child: with slop 24, dx 30 and dy 10
                // return false. Later moves are tested again against the same down point.
                if (dx > touchSlop && dx > dy) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
