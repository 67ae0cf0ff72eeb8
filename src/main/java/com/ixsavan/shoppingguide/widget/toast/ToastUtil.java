/*
 * Shows a short toast through the application context, so callers need no activity.
 */
package com.ixsavan.shoppingguide.widget.toast;

import android.widget.Toast;

import com.ixsavan.shoppingguide.ShoppingGuideApp;

public class ToastUtil {

    public static void show(String message) {
        Toast.makeText(ShoppingGuideApp.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
