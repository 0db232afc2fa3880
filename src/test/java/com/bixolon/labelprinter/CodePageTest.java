/*
 * Checks that text leaves the printer in the code page last chosen with setCharacterSet. That call
 * sends its own CS line, and the drawText, drawVectorFontText and executeDirectIo calls after it
 * encode their text in that page. CodePageManager's static getBytes and getStrings are also called
 * directly, to cover external pages, locale-driven pages, the combined page and indexes outside
 * the table.
 */
package com.bixolon.labelprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bixolon.labelprinter.property.CodePageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CodePageTest extends PrinterTestSupport {

    @Test
    public void textIsSentInTheSelectedCodePage() {
        // Connect first so that expectSent compares only the bytes that follow the connection
        // exchange.
        connect();

        printer.setCharacterSet(BixolonLabelPrinter.INTERNATIONAL_CHARACTER_SET_USA, BixolonLabelPrinter.CODE_PAGE_CP437_USA);
        printer.drawText("Ç", 50, 100, BixolonLabelPrinter.FONT_SIZE_10, 1, 1, 0, 0, false, false, BixolonLabelPrinter.TEXT_ALIGNMENT_NONE);
        expectSent("CS0,0\r\nT50,100,2,1,1,0,0,N,N,'\u0080'\r\n");

        printer.setCharacterSet(BixolonLabelPrinter.INTERNATIONAL_CHARACTER_SET_USA, BixolonLabelPrinter.CODE_PAGE_WCP1252_LATIN1);
        printer.drawText("é", 50, 100, BixolonLabelPrinter.FONT_SIZE_10, 1, 1, 0, 0, false, false, BixolonLabelPrinter.TEXT_ALIGNMENT_NONE);
        // Windows-1252 keeps é at 0xE9, the same number as its Unicode code point, and this page
        // is announced as CS0,6.
        expectSent("CS0,6\r\nT50,100,2,1,1,0,0,N,N,'\u00e9'\r\n");

        printer.setCharacterSet(BixolonLabelPrinter.INTERNATIONAL_CHARACTER_SET_USA, BixolonLabelPrinter.CODE_PAGE_CP928_GREEK);
        printer.drawVectorFontText("α", 10, 20, BixolonLabelPrinter.VECTOR_FONT_ASCII, 1, 1, 0, false, false, false, 0, 0,
                BixolonLabelPrinter.VECTOR_FONT_TEXT_DIRECTION_LEFT_TO_RIGHT);
        expectSent("CS0,18\r\nV10,20,U,1,1,0,N,N,N,0,0,'\u00e1'\r\n");
        // With false and 0, the direct text is encoded in the current page and ends with the
        // terminator, just as the drawing commands do.
        printer.executeDirectIo("α", false, 0);
        expectSent("\u00e1\r\n");
    }

    /**
     * The third argument selects an external page: 1, 2 and 3 give the same bytes as Java's
     * EUC-KR, GB2312 and Shift_JIS encoders, and 4 gives null.
     */
    @Test
    public void externalCodePagesOfTheThreeArgumentForm() throws Exception {
        assertArrayEquals("한".getBytes("EUC-KR"), CodePageManager.getBytes("한", 0, 1));
        assertArrayEquals("中".getBytes("GB2312"), CodePageManager.getBytes("中", 0, 2));
        assertArrayEquals("日".getBytes("Shift_JIS"), CodePageManager.getBytes("日", 0, 3));
        assertNull(CodePageManager.getBytes("x", 0, 4));
        // an internal page outside the table falls back to windows-1252
        assertArrayEquals(new byte[] { (byte) 0xE9 }, CodePageManager.getBytes("é", 99, 0));
    }

    /**
     * With page -1 the encoding follows Locale.getDefault. The finally block restores the old
     * default, so later tests in the same JVM see an unchanged locale.
     */
    @Test
    public void afterDisconnectTheTwoArgumentFormFollowsTheLocale() throws Exception {
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.KOREA);
            assertArrayEquals("한".getBytes("EUC-KR"), CodePageManager.getBytes("한", -1));
            Locale.setDefault(Locale.JAPAN);
            assertArrayEquals("日".getBytes("Shift_JIS"), CodePageManager.getBytes("日", -1));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void theCombinedPageTakesWindows1252FirstThenCp865() {
        // 'é' is in windows-1252; the box-drawing '│' only in code page 865
        assertArrayEquals(new byte[] { (byte) 0xE9, (byte) 0xB3 },
                CodePageManager.getBytes("é│", BixolonLabelPrinter.CODE_PAGE_CP865_WCP1252_EUROPEAN_COMBINED));
        assertEquals("é", CodePageManager.getStrings(new byte[] { (byte) 0xE9 }, BixolonLabelPrinter.CODE_PAGE_CP865_WCP1252_EUROPEAN_COMBINED));
    }

    @Test
    public void getStringsDecodesInThePageAndOutsideTheTableAsCp437() {
        assertEquals("α", CodePageManager.getStrings(new byte[] { (byte) 0xE1 }, BixolonLabelPrinter.CODE_PAGE_CP928_GREEK));
        // -1 lies outside the table, so 0x80 is decoded as CP437 and gives back Ç, the reverse of
        // the first check in this class.
        assertEquals("Ç", CodePageManager.getStrings(new byte[] { (byte) 0x80 }, -1));
    }
}
