/*
 * Builds a three-page PDF by hand and checks page counting, rendering one page to a Bitmap, and
 * printPDF. For each page from the start page to the last, printPDF sends an image command and
 * then P1,1. The pages have no content, so the expected image data holds only white rows, either
 * raw or as runs.
 */
package com.bixolon.labelprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PdfTest extends PrinterTestSupport {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A document of three pages: 200 x 100, 300 x 100 and 100 x 50 points. */
    private String document() throws Exception {
        // Objects 3, 4 and 5 are the pages; the loop numbers them i + 3 to match the Kids list.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R 5 0 R] /Count 3 >> endobj\n");
        int[][] sizes = { { 200, 100 }, { 300, 100 }, { 100, 50 } };
        for (int i = 0; i < sizes.length; i++) {
            pdf.append(i + 3).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 ")
                    .append(sizes[i][0]).append(' ').append(sizes[i][1]).append("] >> endobj\n");
        }
        File file = folder.newFile("labels.pdf");
        Files.write(file.toPath(), bytes(pdf.append("%%EOF\n").toString()));
        return file.getPath();
    }

    @Test
    public void getCountPdfPagesCountsThePages() throws Exception {
        assertEquals(3, printer.getCountPdfPages(document()));
        // A file that is not a PDF counts as 0 pages rather than failing.
        assertEquals(0, printer.getCountPdfPages(folder.newFile("labels.txt").getPath()));
    }

    @Test
    public void getPdfPageRendersAPageAtItsSize() throws Exception {
        String path = document();
        // Pages are counted from 1, so page 2 is the 300 x 100 one. Page 9 lies past the end and
        // gives null.
        Bitmap page = printer.getPdfPage(path, 2);

        assertEquals(300, page.getWidth());
        assertEquals(100, page.getHeight());
        assertNull(printer.getPdfPage(path, 9));
    }

    /** A blank page 384 dots wide with that many rows, then the print command. */
    private static byte[] blankPage(int rows, boolean compress) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.writeBytes(bytes(compress ? "LCR\0" : "LD"));
        // After the opcode come x 0, y 0, 48 bytes per row (384 dots / 8) and the row count, each
        // as two bytes with the low byte first. (byte) rows only holds counts up to 255, which
        // covers 128 and 192.
        data.writeBytes(new byte[] { 0, 0, 0, 0, 48, 0, (byte) rows, 0 });
        for (int row = 0; row < rows; row++) {
            // Compressed, a white row of 48 zero bytes is the single run 48, 0.
            data.writeBytes(compress ? new byte[] { 48, 0 } : new byte[48]);
        }
        data.writeBytes(bytes("\r\nP1,1\r\n"));
        return data.toByteArray();
    }

    @Test
    public void printPdfPrintsEachPageFromTheFirstToTheEnd() throws Exception {
        connect();
        String path = document();

        // End page 9 lies past the last page, so pages 2 and 3 are printed. Each is scaled to 384
        // dots wide: 100 * 384 / 300 = 128 rows and 50 * 384 / 100 = 192 rows.
        printer.printPDF(path, 2, 9, 384, 128, false, false);
        expectSent(concat(blankPage(128, false), blankPage(192, false)));

        printer.printPDF(path, 2, 9, 384, 128, false, true);
        expectSent(concat(blankPage(128, true), blankPage(192, true)));

        // Start page 4 lies past the end, so nothing is sent before CB.
        printer.printPDF(path, 4, 9, 384, 128, false, false);
        printer.clearBuffer();
        expectSent("CB\r\n");
    }
}
