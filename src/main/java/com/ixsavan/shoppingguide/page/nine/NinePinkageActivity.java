package com.ixsavan.shoppingguide.page.nine;

import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The larger program's standalone 9.9 screen: here only the float buttons that its goods lists ask for.
 * Nothing in this program starts it, so it holds none.
 */
public class NinePinkageActivity extends AppCompatActivity {
    /**
     * Static so the goods lists can read them without an instance. They are private and never
     * assigned in this class, so each getter returns null and callers must check first.
     */
    private static RelativeLayout floatButtonLayout;
    private static LinearLayout floatNumLayout;
    private static LinearLayout floatToTopLayout;
    private static TextView currentNumText;
    private static TextView totalNumText;

    public static RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }
}
