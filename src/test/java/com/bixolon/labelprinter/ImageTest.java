package com.bixolon.labelprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bixolon.labelprinter.print.BitmapManager;
import com.bixolon.labelprinter.print.RunLengthEncoding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageTest extends PrinterTestSupport {

    /** The picture below at twice its size: 16 dots wide, 8 rows of 2 bytes, the square in rows 2 to 5. */
    private static final byte[] DOTS = {
            0, 0, 0, 0,
            0x0F, (byte) 0xF0, 0x0F, (byte) 0xF0, 0x0F, (byte) 0xF0, 0x0F, (byte) 0xF0,
            0, 0, 0, 0 };

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** 8 x 4 white, with a black 4 x 2 square at (2, 1). */
    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 1; y < 3; y++) {
            for (int x = 2; x < 6; x++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        return bitmap;
    }

    private String pictureFile() throws Exception {
        File file = folder.newFile("picture.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void drawBitmapSendsTheDotsScaledToTheWidth() throws Exception {
        connect();
        byte[] expected = concat(bytes("LD\n\0\u0014\0\u0002\0\b\0"), DOTS, bytes("\r\n"));

        printer.drawBitmap(pictureFile(), 10, 20, 16, 128, false);
        expectSent(expected);
        printer.drawBitmap(picture(), 10, 20, 16, 128, false);
        expectSent(expected);

        // as on a device, a file that is no image decodes to null
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        printer.drawBitmap(folder.newFile("empty.png").getPath(), 10, 20, 16, 128, false);
        printer.clearBuffer();
        expectSent("CB\r\n");
    }

    @Test
    public void drawCompressionImageSendsTheSameDotsAsRuns() throws Exception {
        connect();
        byte[] header = bytes("LCR\0\n\0\u0014\0\u0002\0\b\0");

        printer.drawCompressionImage(pictureFile(), 10, 20, 16, 128, false);
        printer.drawCompressionImage(picture(), 10, 20, 16, 128, false);

        // each row on its own: two white rows, four rows of 0x0F 0xF0, two white rows
        byte[] runs = concat(bytes("\u0002\0\u0002\0"), bytes("\u0001\u000F\u0001\u00F0\u0001\u000F\u0001\u00F0"),
                bytes("\u0001\u000F\u0001\u00F0\u0001\u000F\u0001\u00F0"), bytes("\u0002\0\u0002\0"));
        assertArrayEquals(DOTS, expand(runs));
        byte[] command = concat(header, runs, bytes("\r\n"));
        expectSent(concat(command, command));
    }

    private static byte[] expand(byte[] runs) {
        ByteArrayOutputStream dots = new ByteArrayOutputStream();
        for (int i = 0; i < runs.length; i += 2) {
            for (int n = 0; n < (runs[i] & 0xff); n++) {
                dots.write(runs[i + 1]);
            }
        }
        return dots.toByteArray();
    }

    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void aDotIsBlackBelowTheThresholdAndReverseSwapsThem() {
        Bitmap greys = filled(8, 1, Color.rgb(129, 129, 129));
        greys.setPixel(0, 0, Color.rgb(127, 127, 127));

        assertArrayEquals(new byte[] { (byte) 0x80 }, BitmapManager.bitmap2printerData(greys, 8, 128, false, false));
        assertArrayEquals(new byte[] { 0x7F }, BitmapManager.bitmap2printerData(greys, 8, 128, true, false));
    }

    @Test
    public void ditherGivesAPatternWhereThePlainThresholdGivesOneColour() {
        Bitmap grey = filled(8, 4, Color.rgb(128, 128, 128));

        assertArrayEquals(new byte[4], BitmapManager.bitmap2printerData(grey, 8, 128, false, false));
        int black = 0;
        for (byte b : BitmapManager.bitmap2printerData(grey, 8, 128, false, true)) {
            black += Integer.bitCount(b & 0xff);
        }
        assertEquals(16, black);
    }

    @Test
    public void aRowNotAMultipleOf8IsPaddedToWholeBytes() {
        assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xC0 },
                BitmapManager.bitmap2printerData(filled(10, 1, Color.BLACK), 10, 128, false, false));
        assertEquals(3, BitmapManager.getBitmapHeight(filled(10, 6, Color.BLACK), 5));
    }

    @Test
    public void aRunLongerThan255BytesIsSplit() {
        assertArrayEquals(new byte[] { (byte) 255, 0, 45, 0 }, RunLengthEncoding.encode(new byte[300], 2400, 1));
    }
}
