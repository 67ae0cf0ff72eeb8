package com.leochuan;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the carousel library's scaling layout manager: items itemSpace pixels apart, shrinking
 * as they move away from the centre.
 */
public class ScaleLayoutManager extends ViewPagerLayoutManager {
    private static final float MIN_SCALE = 0.85f;
    private final RecyclerView.ItemDecoration spacing;

    public ScaleLayoutManager(Context context, int itemSpace) {
        super(context);
        spacing = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(itemSpace / 2, 0, itemSpace / 2, 0);
            }
        };
    }

    /** An option of the original; here it switches LinearLayoutManager's recycling of children on detach. */
    public void j(boolean recycleChildrenOnDetach) {
        setRecycleChildrenOnDetach(recycleChildrenOnDetach);
    }

    /** An option of the original; here it switches LinearLayoutManager's smooth scrollbar. */
    public void d(boolean smoothScrollbar) {
        setSmoothScrollbarEnabled(smoothScrollbar);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(spacing);
        view.addItemDecoration(spacing);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        float middle = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float centre = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            float scale = 1 - (1 - MIN_SCALE) * Math.min(1f, Math.abs(centre - middle) / Math.max(1, getWidth()));
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
