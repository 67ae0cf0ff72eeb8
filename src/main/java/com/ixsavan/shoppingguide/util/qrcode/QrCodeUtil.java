/*
 * Renders any text as a 300×300 black-on-white QR code bitmap.
 */
package com.ixsavan.shoppingguide.util.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QrCodeUtil {
    /**
     * Both the encoded matrix and the bitmap use this edge, so each matrix cell maps to exactly
     * one pixel.
     */
    private static final int SIZE = 300;

    /** The QR code of the text, black on white, or null when it can't be encoded. */
    public static Bitmap createQrCode(String content) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // BitMatrix is read as (x, y), while the pixel array is row-major. Pixel (x,
                    // y) therefore goes to index y·SIZE + x; for y = 1 and x = 2 that is 302.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
