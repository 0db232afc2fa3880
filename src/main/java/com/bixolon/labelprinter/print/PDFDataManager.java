package com.bixolon.labelprinter.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/**
 * Reads PDF documents with the platform's PdfRenderer.
 *
 */
public final class PDFDataManager {

    /**
     * Gets the number of pages.
     * @param context context
     * @param path PDF file path
     * @return page count, 0 where the file cannot be opened
     */
    public static int getCountPDFPages(Context context, String path) {
        try (ParcelFileDescriptor input = open(path);
             PdfRenderer renderer = new PdfRenderer(input)) {
            return renderer.getPageCount();
        } catch (IOException | SecurityException e) {
            return 0;
        }
    }

    /**
     * Renders one page for print into a white bitmap of the page's size.
     * @param context context
     * @param path PDF file path
     * @param page page index, 0-based
     * @return page bitmap
     * @throws IllegalArgumentException for a page outside the document or a file that cannot be opened
     */
    public static Bitmap getBitmaptoPDFPages(Context context, String path, int page) {
        try (ParcelFileDescriptor input = open(path);
             PdfRenderer renderer = new PdfRenderer(input);
             PdfRenderer.Page pdfPage = renderer.openPage(page)) {
            Bitmap bitmap = Bitmap.createBitmap(pdfPage.getWidth(), pdfPage.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);

            return bitmap;
        } catch (IOException | SecurityException e) {
            throw new IllegalArgumentException("cannot open " + path, e);
        }
    }

    private static ParcelFileDescriptor open(String path) throws IOException {
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
