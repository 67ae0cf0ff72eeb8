/*
 * Puts plain text on the system clipboard through the application context, so callers need no
 * activity; the clip carries no label.
 */
package com.ixsavan.shoppingguide.util.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ixsavan.shoppingguide.ShoppingGuideApp;

public class ClipboardUtil {

    public static void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) ShoppingGuideApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
