/*
 * Keeps a RecyclerView scrolling on its own by reposting a runnable every 16 ms once started, and
 * pauses and resumes that runnable around touches and window attachment.
 */
package com.braredor.scan.scanningking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal strip that scrolls itself continuously after start(). A touch pauses it; it goes on
 * when the finger lifts.
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long DELAY = 16;
    private static final int STEP = 2;
    private boolean running;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // STEP px per 16 ms tick, which is about 125 px per second.
            scrollBy(STEP, STEP);
            postDelayed(this, DELAY);
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void start() {
        running = true;
        // Removing first means repeated start() calls never queue two runnables, which would
        // double the speed.
        removeCallbacks(pollTask);
        postDelayed(pollTask, DELAY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (running) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    removeCallbacks(pollTask);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Removing before reposting keeps at most one runnable queued.
                    removeCallbacks(pollTask);
                    postDelayed(pollTask, DELAY);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no runnable stays queued while the view is off the window.
        removeCallbacks(pollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the loop after reattachment only if start() was called; the removal again
        // prevents a duplicate.
        removeCallbacks(pollTask);
        if (running) {
            postDelayed(pollTask, DELAY);
        }
    }
}
