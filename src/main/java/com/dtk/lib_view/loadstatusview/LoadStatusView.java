/*
 * Covers a page with one of three states: a spinner while loading, a message with a retry button
 * on error, or an empty message. Each state makes the cover visible again, and showContent hides
 * it. All the child views are built in code, and the cover starts out full size, centered, showing
 * the loading state.
 */
package com.dtk.lib_view.loadstatusview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1164747.R;

/**
 * Covers a page while it loads (its first state), failed (with a retry button) or has nothing to show; gone once the content shows.
 */
public class LoadStatusView extends FrameLayout {
    private final LinearLayout box;
    private final ProgressBar progress;
    private final TextView message;
    private final Button retry;

    public LoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable, the cover takes the touches, so the content underneath cannot be tapped
        // through it.
        setClickable(true);
        setBackgroundColor(ContextCompat.getColor(context, R.color.page_background));
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        retry = new Button(context);
        // The fixed id lets other code find the retry button by its resource id.
        retry.setId(R.id.load_status_retry);
        retry.setText(R.string.load_retry);
        box.addView(progress);
        box.addView(message);
        box.addView(retry);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Must come after the box is added, since it edits the box's FrameLayout parameters.
        setIsSmallView(false);
        showLoading();
    }

    public void showLoading() {
        show(true, R.string.load_loading, false);
    }

    public void showError() {
        show(false, R.string.load_error, true);
    }

    public void showEmpty() {
        show(false, R.string.load_empty, false);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void showSuccess() {
        // Same as showContent: the cover simply goes.
        showContent();
    }

    public void setRetryClickListener(OnClickListener listener) {
        retry.setOnClickListener(listener);
    }

    /** The small view sits at the top of a part of a page, in smaller text. */
    public void setIsSmallView(boolean small) {
        // setTextSize with a plain number uses sp, so 12 sp small and 15 sp otherwise.
        message.setTextSize(small ? 12 : 15);
        LayoutParams params = (LayoutParams) box.getLayoutParams();
        params.gravity = small ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
        // The top margin applies only to the small form, and is cleared back to 0 when switching
        // back.
        params.topMargin = small ? getResources().getDimensionPixelSize(R.dimen.small_status_top) : 0;
        box.setLayoutParams(params);
    }

    private void show(boolean loading, int text, boolean canRetry) {
        // Undoes an earlier showContent, which had set the cover to GONE.
        setVisibility(VISIBLE);
        progress.setVisibility(loading ? VISIBLE : GONE);
        message.setText(text);
        retry.setVisibility(canRetry ? VISIBLE : GONE);
    }
}
