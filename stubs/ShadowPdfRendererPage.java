/*
 * Stand-in for a page of the platform's PdfRenderer (see ShadowPdfRenderer): it has the size that
 * the file's MediaBox gives, and rendering leaves the bitmap as it was.
 */
package com.bixolon.labelprinter.stubs;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {

    private int mWidth;
    private int mHeight;

    void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Implementation
    protected int getWidth() {
        return mWidth;
    }

    @Implementation
    protected int getHeight() {
        return mHeight;
    }

    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
    }

    @Implementation
    protected void close() {
    }
}
