/*
 * Converts dp to whole pixels, rounding half up: 1.3 dp at density 2 gives (2.6 + 0.5) → 3.
 */
package com.ixsavan.shoppingguide.util.common;

import com.ixsavan.shoppingguide.ShoppingGuideApp;

public class DensityUtil {

    public static int dp2px(double dp) {
        return (int) (dp * ShoppingGuideApp.getContext().getResources().getDisplayMetrics().density + 0.5);
    }
}
