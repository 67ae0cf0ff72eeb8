package com.leochuan;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the carousel library's pager layout manager (no registry serves that library): a horizontal
 * list that, when a scroll comes to rest, reports the item nearest the centre if it changed.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private OnPageChangeListener listener;
    private int currentPosition;

    public interface OnPageChangeListener {
        /** The item now in the centre. */
        void onPageSelected(int position);

        /** The scroll state, as RecyclerView's SCROLL_STATE_ values. */
        void onPageScrollStateChanged(int state);
    }

    public ViewPagerLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (listener == null) {
            return;
        }
        listener.onPageScrollStateChanged(state);
        int centred = state == RecyclerView.SCROLL_STATE_IDLE ? centredPosition() : RecyclerView.NO_POSITION;
        if (centred != RecyclerView.NO_POSITION && centred != currentPosition) {
            currentPosition = centred;
            listener.onPageSelected(centred);
        }
    }

    private int centredPosition() {
        int middle = getWidth() / 2;
        int best = RecyclerView.NO_POSITION;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - middle);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getPosition(child);
            }
        }
        return best;
    }
}
