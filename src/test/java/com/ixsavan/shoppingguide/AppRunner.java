/*
 * Each screen goes through show. The test waits until that screen's own loaded condition holds,
 * then pumps the looper for two more seconds for images. It then draws the decor view into a
 * bitmap, saves it as PNG and prints every visible non-empty text, depth first.
 */
package com.ixsavan.shoppingguide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1164747.R;
import com.ixsavan.shoppingguide.page.index.IndexActivity;
import com.ixsavan.shoppingguide.page.personal.invite.InviteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * The app's host on this machine (README, "Start"): runs the launcher and, with -Dinvite=true, the invite screen
 * against the API at AppConfig's address; waits until each has loaded, writes target/screen-NAME.png and prints
 * the texts on screen. Fails when a screen did not load. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so its first request is
        // already under way.
        Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        show("index", index, () -> {
            ViewPager pager = index.findViewById(R.id.viewpager);
            // The pager's list pages exist only once it has an adapter. findViewById returns the
            // first swipe_target found in the pager's tree.
            RecyclerView goods = pager.getAdapter() == null ? null : (RecyclerView) pager.findViewById(R.id.swipe_target);
            return goods != null && goods.getChildCount() > 0;
        });
        // Boolean.getBoolean reads a system property, so only -Dinvite=true runs the invite
        // screen.
        if (Boolean.getBoolean("invite")) {
            Activity invite = Robolectric.buildActivity(InviteActivity.class, InviteActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
            // The invite screen counts as loaded once tv_invite_code holds any text.
            show("invite", invite, () -> ((TextView) invite.findViewById(R.id.tv_invite_code)).length() > 0);
        }
    }

    private static void show(String name, Activity activity, Callable<Boolean> loaded) throws Exception {
        ApiServer.waitFor(loaded);
        // Two fixed seconds, still pumping the looper through waitFor, give Glide time to deliver
        // images before capture. This is under waitFor's ten-second limit.
        long imagesUntil = System.currentTimeMillis() + 2000;
        ApiServer.waitFor(() -> System.currentTimeMillis() > imagesUntil);
        View screen = activity.getWindow().getDecorView();
        // The qualifiers in @Config set a 360×640 dp screen at xhdpi (2×), that is 720×1280
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative, so the file lands in a target folder under the working directory,
        // and FileOutputStream fails if that folder does not exist.
        File file = new File("target/screen-" + name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + ": " + file.getAbsolutePath());
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
