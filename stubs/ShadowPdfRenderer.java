/*
 * Stand-in for the platform's PdfRenderer, whose renderer is native and does not run in
 * Robolectric: a shadow that reads the page count and each page's MediaBox from the file, hands
 * out pages of that size (ShadowPdfRendererPage) that leave the bitmap blank, and throws
 * IllegalArgumentException for a page outside the document.
 */
package com.bixolon.labelprinter.stubs;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b");
    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages\\b");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    /**
     * Width and height in points of each page, in the order of the page objects in the file.
     */
    private final List<int[]> mPageSizes = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // not closed here: the descriptor belongs to the caller
        String text = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("not a PDF document");
        }

        int[] inherited = null;
        for (String object : text.split("endobj")) {
            Matcher box = MEDIA_BOX.matcher(object);
            int[] size = null;
            if (box.find()) {
                size = new int[] {
                        Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                        Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))) };
            }
            if (PAGES.matcher(object).find()) {
                inherited = size;
            } else if (PAGE.matcher(object).find()) {
                mPageSizes.add(size);
            }
        }
        for (int i = 0; i < mPageSizes.size(); i++) {
            if (mPageSizes.get(i) == null) {
                if (inherited == null) {
                    throw new IOException("page " + i + " has no MediaBox");
                }
                mPageSizes.set(i, inherited);
            }
        }
    }

    @Implementation
    protected int getPageCount() {
        return mPageSizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (index < 0 || index >= mPageSizes.size()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        PdfRenderer.Page page = Shadow.newInstanceOf(PdfRenderer.Page.class);
        ShadowPdfRendererPage shadowPage = Shadow.extract(page);
        shadowPage.setSize(mPageSizes.get(index)[0], mPageSizes.get(index)[1]);
        return page;
    }

    @Implementation
    protected void close() {
    }
}
