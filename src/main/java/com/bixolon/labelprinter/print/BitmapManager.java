package com.bixolon.labelprinter.print;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Turns bitmaps into the printer's one-bit image rows.
 *
 */
public final class BitmapManager {

    /**
     * 4x4 ordered dithering (Bayer) matrix; each value moves the threshold of one dot.
     */
    private static final int[][] BAYER_MATRIX = {
            { 0, 8, 2, 10 },
            { 12, 4, 14, 6 },
            { 3, 11, 1, 9 },
            { 15, 7, 13, 5 }
    };

    /**
     * Gets the bitmap's height once scaled to the given width, aspect kept.
     * @param bitmap bitmap
     * @param width width in dots
     * @return height in dots
     */
    public static int getBitmapHeight(Bitmap bitmap, int width) {
        return Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
    }

    /**
     * Scales the bitmap to the given width and packs each row into (width + 7) / 8 bytes, leftmost
     * dot in the highest bit, 1 for a black dot.
     * @param bitmap bitmap
     * @param width width in dots
     * @param threshold a dot is black where the pixel's luminance is below it (0 to 255)
     * @param reverse swaps black and white
     * @param dither moves the threshold dot by dot by the ordered dithering matrix
     * @return rows of dots
     */
    public static byte[] bitmap2printerData(Bitmap bitmap, int width, int threshold, boolean reverse, boolean dither) {
        int height = getBitmapHeight(bitmap, width);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);

        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        if (scaled != bitmap) {
            scaled.recycle();
        }

        int bytesPerRow = (width + 7) / 8;
        byte[] data = new byte[bytesPerRow * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                int luminance = (299 * Color.red(pixel) + 587 * Color.green(pixel) + 114 * Color.blue(pixel)) / 1000;

                int level = threshold;
                if (dither) {
                    // -120 to 120 around the threshold
                    level += BAYER_MATRIX[y % 4][x % 4] * 16 + 8 - 128;
                }

                if ((luminance < level) != reverse) {
                    data[y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }

        return data;
    }
}
