/*
 * Shares a picture with text by first saving the bitmap among the device's pictures, then sending
 * an ACTION_SEND intent to the chosen platform's package. The platform number indexes two parallel
 * arrays: one for the SHARE_MEDIA reported to the listener, one for the target package. The
 * listener gets onStart, then either onError, when saving fails or no app takes the intent, or
 * onResult once the intent is started.
 */
package com.dtk.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dtk.lib_base.utils.BitmapUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;

/**
 * Shares through Android's share intent, sent to the app of the chosen platform:
 * 1 moments, 2 weibo, 3 wechat, 4 qq.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();
    /**
     * Index 0 is empty, so platform numbers 1 to 4 index the arrays directly; any number outside 0
     * to 4 throws out of bounds.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {null, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ};
    /**
     * Platforms 1 and 3 target the same package and differ only in the SHARE_MEDIA given to the
     * listener.
     */
    private static final String[] PACKAGES = {null, "com.tencent.mm", "com.sina.weibo", "com.tencent.mm", "com.tencent.mobileqq"};

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /** Saves the picture among the device's pictures and hands it, with the text, to the platform's app. */
    public void shareImage(Activity activity, int platform, Bitmap bitmap, String text, UMShareListener listener) {
        SHARE_MEDIA media = PLATFORMS[platform];
        listener.onStart(media);
        // Full JPEG quality, and the time in the file name gives each share its own picture.
        Uri picture = BitmapUtil.saveBitmap(activity, bitmap, 100, "share_" + System.currentTimeMillis() + ".jpg");
        if (picture == null) {
            listener.onError(media, new IOException("The picture could not be saved"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/jpeg")
                .setPackage(PACKAGES[platform])
                .putExtra(Intent.EXTRA_STREAM, picture)
                .putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(intent);
            // Reports success once the app has been started, not once the share itself is done.
            listener.onResult(media);
        } catch (ActivityNotFoundException e) {
            listener.onError(media, e);
        }
    }
}
