/*
 * Builds a screen's top bar in code: a padded back label on the left that fills the bar's height,
 * and a 17 sp title. The title is centered in the whole bar, not in the space beside the back
 * label. Callers get the back label to attach its click action, and set the text through setTitle.
 */
package com.dtk.lib_view.topbar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1164747.R;

/**
 * A screen's top bar: a back button at the start and the title in the middle.
 */
public class QMUITopBar extends RelativeLayout {
    private final TextView backButton;
    private final TextView title;

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One padding, taken from a dimension resource, on both sides of the back label.
        int padding = getResources().getDimensionPixelSize(R.dimen.top_bar_padding);
        backButton = new TextView(context);
        backButton.setText(R.string.top_bar_back);
        backButton.setGravity(Gravity.CENTER);
        backButton.setPadding(padding, 0, padding, 0);
        backButton.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Fixed to the left edge, whatever the layout direction.
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(backButton, backParams);
        title = new TextView(context);
        title.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        title.setTextSize(17);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centered over the whole bar, so a long title can run under the back label.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(title, titleParams);
    }

    /** The back button. */
    public View getBackButton() {
        // No click action is set here; whoever gets it adds one.
        return backButton;
    }

    /** Sets the title. */
    public TextView setTitle(String text) {
        title.setText(text);
        // Returns the title view, so callers can style it further.
        return title;
    }
}
