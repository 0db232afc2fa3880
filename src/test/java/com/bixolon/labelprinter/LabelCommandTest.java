/*
 * Pins the exact text that each barcode, 2D code, shape, setup and print method sends once
 * connected. Each test makes its calls back to back and compares their output as one run of bytes,
 * so the order of the calls matters and each command must end in CR LF. Booleans become 1/0, y/n
 * or letters, and named constants become the printer's own digit or letter codes. A call with a
 * refused argument, or with empty text, must send nothing at all.
 */
package com.bixolon.labelprinter;

import static com.bixolon.labelprinter.BixolonLabelPrinter.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LabelCommandTest extends PrinterTestSupport {

    /**
     * Every test starts connected, so expectSent's mark already lies past the bytes of the
     * connection exchange.
     */
    @Before
    public void connectToStandIn() {
        connect();
    }

    @Test
    public void oneDimensionalBarcodes() {
        printer.draw1dBarcode("123456", 10, 20, BARCODE_CODE128, 2, 3, 50, ROTATION_NONE, HRI_BELOW_FONT_SIZE_1, 5);
        printer.drawIMBBarcode("0123", 10, 20, true, 30);
        printer.drawMSIBarcode("123", 10, 20, 2, MSI_BARCODE_CHECKDIGIT_1MOD10, 4, 50, true, 0, 1);
        printer.drawPlesseyBarcode("123", 10, 20, 2, 4, 50, false, 1, 2);
        printer.drawTLC39Barcode("123", 10, 20, 2, 4, 50, 1, 2, 0);
        printer.drawRSSBarcode("123", 10, 20, BARCODE_TYPE_RSS14, 2, 50, 1, 2, 0);

        // BARCODE_CODE128 is sent as 1, and HRI_BELOW_FONT_SIZE_1 as 1 after rotation 0. The other
        // kinds share the B3 prefix and are told apart by a letter: I, M, P, T and R.
        // BARCODE_TYPE_RSS14 is sent as 0. For MSI and Plessey the last two arguments appear in
        // reverse order, so 0,1 is sent as 1,0.
        expectSent("B110,20,1,2,3,50,0,1,5,'123456'\r\n"
                + "B310,20,I,30,1,'0123'\r\n"
                + "B310,20,M,2,1,4,50,1,1,0,'123'\r\n"
                + "B310,20,P,2,4,50,0,2,1,'123'\r\n"
                + "B310,20,T,2,4,50,1,2,0,'123'\r\n"
                + "B310,20,R,0,2,50,1,2,0,'123'\r\n");
    }

    @Test
    public void twoDimensionalCodes() {
        printer.drawMaxicode("abc", 10, 20, MAXICODE_MODE2);
        printer.drawPdf417("abc", 10, 20, 3, 1, 0, DATA_COMPRESSION_TEXT, 0, 0, 2, 4, 0);
        printer.drawQrCode("abc", 10, 20, QR_CODE_MODEL2, ECC_LEVEL_15, 4, 0);
        printer.drawDataMatrix("abc", 10, 20, 2, 0);
        printer.drawAztec("abc", 10, 20, 2, false, 23, true, 0, "0", 0);
        printer.drawCode49("abc", 10, 20, 2, CODE49_STRING_MODE_AUTOMATIC_MODE, CODE49_HRI_BELOW_BARCODE, 8, 30, 0);
        printer.drawCodaBlock("abc", 10, 20, 2, 10, 5, true, 3, CODABLOCK_MODE_A, 0);
        printer.drawMicroPDF417("abc", 10, 20, 2, 3, 1, 0);

        // MAXICODE_MODE2 is sent as 2. QR_CODE_MODEL2 is sent as 2 and ECC_LEVEL_15 as M. In the
        // Aztec call false and true become 0 and 1. CODE49_STRING_MODE_AUTOMATIC_MODE is 7 and
        // CODE49_HRI_BELOW_BARCODE is 1. CODABLOCK_MODE_A goes out as the letter A.
        expectSent("B210,20,M,2,'abc'\r\n"
                + "B210,20,P,3,1,0,0,0,0,2,4,0,'abc'\r\n"
                + "B210,20,Q,2,M,4,0,'abc'\r\n"
                + "B210,20,D,2,N,0,'abc'\r\n"
                + "B210,20,A,2,0,23,1,0,0,0,'abc'\r\n"
                + "B210,20,F,2,7,1,8,30,0,'abc'\r\n"
                + "B210,20,C,2,10,5,1,3,A,0,0,'abc'\r\n"
                + "B210,20,B,2,3,1,0,'abc'\r\n");
    }

    @Test
    public void shapes() {
        printer.drawBlock(10, 20, 100, 200, BLOCK_OPTION_BOX, 5);
        printer.drawBlock(10, 20, 100, 200, BLOCK_OPTION_LINE_OVERWRITING, 5);
        printer.drawTowBlock(10, 20, 30, 40, BLOCK_OPTION_LINE_OVERWRITING, 50, 60, 70, 80, BLOCK_OPTION_LINE_EXCLUSIVE_OR);
        printer.drawCircle(10, 20, CIRCLE_SIZE_DIAMETER9, 2);

        // BLOCK_OPTION_BOX keeps the thickness 5 as a sixth field, while the line options leave it
        // out. drawTowBlock sends two BD lines, the first ending in a comma. CIRCLE_SIZE_DIAMETER9
        // is sent as 3.
        expectSent("BD10,20,100,200,B,5\r\n"
                + "BD10,20,100,200,O\r\n"
                + "BD10,20,30,40,O,\r\nBD50,60,70,80,E\r\n"
                + "CD10,20,3,2\r\n");
    }

    @Test
    public void labelAndPrinterSetup() {
        // PRINTING_TYPE_DIRECT_THERMAL is sent as d, SPEED_50IPS as 3 and
        // ORIENTATION_TOP_TO_BOTTOM as T. With false, setBackFeedOption and setAutoCutter drop
        // their number. The negative margin and offset keep their minus sign.
        printer.setPrintingType(PRINTING_TYPE_DIRECT_THERMAL);
        printer.setMargin(10, -5);
        printer.setBackFeedOption(true, 30);
        printer.setBackFeedOption(false, 30);
        printer.setLength(400, 24, MEDIA_TYPE_GAP, 0);
        printer.setLength(400, 24, MEDIA_TYPE_BLACK_MARK, 5);
        printer.setWidth(832);
        printer.setBufferMode(true);
        printer.clearBuffer();
        printer.setSpeed(SPEED_50IPS);
        printer.setDensity(14);
        printer.setOrientation(ORIENTATION_TOP_TO_BOTTOM);
        printer.setOffset(-20);
        printer.setCutterPosition(15);
        printer.setAutoCutter(true, 3);
        printer.setAutoCutter(false, 3);
        printer.setRewinder(true);
        printer.initializePrinter();
        printer.printInformation();

        // setLength keeps the comma after the media type when no option follows
        expectSent("STd\r\nSM10,-5\r\nSF1,30\r\nSF0\r\nSL400,24,G,\r\nSL400,24,B,5\r\nSW832\r\nSB1\r\nCB\r\n"
                + "SS3\r\nSD14\r\nSOT\r\nSA-20\r\nTA15\r\nCUTy,3\r\nCUTn\r\nRWDy\r\n@\r\nPI\r\n");
    }

    @Test
    public void printSendsQuantityAndReplications() {
        printer.print(2, 1);

        expectSent("P2,1\r\n");
    }

    /**
     * print with quantity 0, the QR call with 10 where the accepted call passes 4, and the empty
     * text are each refused. The lone CB line shows that nothing reached the server ahead of it.
     */
    @Test
    public void aRejectedArgumentOrAnEmptyTextSendsNothing() {
        printer.print(0, 1);
        printer.drawQrCode("abc", 10, 20, QR_CODE_MODEL2, ECC_LEVEL_15, 10, 0);
        printer.drawText("", 1, 2, FONT_SIZE_8, 1, 1, 0, 0, false, false, TEXT_ALIGNMENT_NONE);
        printer.clearBuffer();

        expectSent("CB\r\n");
    }

    @Test
    public void drawTextAlignmentAndLineSpaceFields() {
        printer.drawText("A", 1, 2, FONT_SIZE_8, 1, 1, 5, 0, true, true, TEXT_ALIGNMENT_RIGHT);
        printer.drawText("A", 1, 2, FONT_SIZE_8, 1, 1, -3, 0, false, false, TEXT_ALIGNMENT_NONE);

        // A positive line space becomes C5 and a negative one E-3. The two booleans become R and B
        // when true and N and N when false. TEXT_ALIGNMENT_NONE adds no field, while the other
        // alignment adds one more.
        expectSent("T1,2,1,1,1,C5,0,R,B,L,'A'\r\nT1,2,1,1,1,E-3,0,N,N,'A'\r\n");
    }

    @Test
    public void draw1dBarcodeLeavesOutASpaceOutOfRange() {
        printer.draw1dBarcode("1", 0, 0, BARCODE_CODE39, 2, 3, 50, 0, HRI_NOT_PRINTED, 21);

        // Space 21 is out of range, so the line ends right after the HRI value 0. Compare the
        // trailing 5 in the first barcode test. BARCODE_CODE39 is sent as 0.
        expectSent("B10,0,0,2,3,50,0,0,'1'\r\n");
    }
}
