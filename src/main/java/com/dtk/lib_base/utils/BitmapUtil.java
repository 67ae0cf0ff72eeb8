package com.dtk.lib_base.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtil {

    /** Draws the view, at its laid-out size, into a new bitmap. */
    public static Bitmap viewToBitmap(View view) {
        // A view not yet laid out has width or height 0, and createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the bitmap as a JPEG among the device's pictures; returns its address, or null when it failed. */
    public static Uri saveBitmap(Context context, Bitmap bitmap, int quality, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver resolver = context.getContentResolver();
        // Null when the media store refuses the entry.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // Quality runs from 0 to 100; JPEG keeps no transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return uri;
        } catch (IOException e) {
            // Removes the half-written entry so no broken picture stays among the device's
            // pictures.
            resolver.delete(uri, null, null);
            return null;
        }
    }
}
