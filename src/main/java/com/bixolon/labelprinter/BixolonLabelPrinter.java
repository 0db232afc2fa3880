package com.bixolon.labelprinter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bixolon.labelprinter.print.BitmapManager;
import com.bixolon.labelprinter.print.PDFDataManager;
import com.bixolon.labelprinter.print.RunLengthEncoding;
import com.bixolon.labelprinter.property.CodePageManager;
import com.bixolon.labelprinter.service.ServiceManager;
import com.bixolon.labelprinter.utility.Command;

import java.nio.ByteBuffer;

/**
 * Public entry point for label printing. Each draw or setup method checks its arguments, encodes
 * them as one printer command and hands it to the ServiceManager. An argument that fails a check
 * makes the method return without sending anything and without reporting an error. Apart from the
 * context, this class keeps no connection or print state of its own.
 */
public class BixolonLabelPrinter {

	private Context mContext;
	private ServiceManager mServiceManager;
	
	public BixolonLabelPrinter(Context context, Handler messageHandler, Looper looper) {
		Log.i(TAG, "+++ BIXOLON PRINTER +++");
		Log.i(TAG, "+++ SDK VERSION : " + SDK_VERSION + " +++");
		
		// All connection, transfer and response handling goes through this one ServiceManager. The
		// handler and looper are passed on to it unchanged.
		mServiceManager = new ServiceManager(context, messageHandler, looper);
		// Kept for the PDF helpers, which take a context to open and render the file.
		mContext = context;
	
	}

	/**
	 * Entry point for all methods that require access to platform, services, or hardware.
	 * 
	 * required to be addressed on external interfaces
	 * [List]	1. Bluetooth classic 
	 * 			2. Bluetooth low energy (BLE) 
	 * 			3. WI-FI 
	 * 			4. USB
	 */

	public void findBluetoothPrinters() {
		mServiceManager.findBluetoothPrinters();
	}
	
	public void connect(String macAddress) {
		mServiceManager.connect(macAddress);
	}
	
	public void connect(String macAddress, int secure) {
		mServiceManager.connect(macAddress, secure);
	}
	
	public void findNetworkPrinters(int timeout) {
		mServiceManager.findNetworkPrinters(timeout);
	}
	
	public void connect(String host, int port, int timeout) {
		mServiceManager.connect(host, port, timeout);
	}
	
	public void findUsbPrinters() {
		mServiceManager.findUsbPrinters();
	}
	
	public void connect(UsbDevice usbDevice) {
		mServiceManager.connect(usbDevice);
	}
	
	public void connect() {
		mServiceManager.connect();
	}
	
	public boolean isConnected() {
		return mServiceManager.isConnected();
	}

	public void disconnect() {
		mServiceManager.disconnect();
	}

	/**
	 * Label Printing Control Command Method List
	 */
		
	
	/**
	 * [Printing]
	 * This command prints labels accumulated in the print buffer.
	 * 
	 * @param quantity : Number of prints (1 ≤ n ≤ 65535)
	 * @param replications : Number of print replica (1 ≤ n ≤ 65535)
	 */
	public void print(int quantity, int replications) {
		// Out-of-range values are dropped rather than clamped, so quantity 0 sends nothing.
		if((quantity < 1 || quantity > 65535) || (replications < 1 || replications > 65535) ) {
			return;
		}
		
		// Sent as decimal text: quantity 3 with replications 1 gives "P3,1".
		mServiceManager.executeCommand("P" + quantity + "," + replications, false);
	}
	
	/**
	 * [single-byte font setup]
	 * This command prints text data at the specified position.
	 * 
	 * @param  data 				drawText data
	 * @param  x 					drawText x position
	 * @param  y 					drawText y position
	 * @param  fontSize				{@link #FONT_SIZE_6} 
	 * 								{@link #FONT_SIZE_8}
	 * 								{@link #FONT_SIZE_10}
	 * 								{@link #FONT_SIZE_12}
	 * 								{@link #FONT_SIZE_14}
	 * 								{@link #FONT_SIZE_15}
	 * 								{@link #FONT_SIZE_18}
	 * 								{@link #FONT_SIZE_20}
	 * 								{@link #FONT_SIZE_24}
	 * 								{@link #FONT_SIZE_30}
	 * 								{@link #FONT_SIZE_KOREAN1}
	 * 								{@link #FONT_SIZE_KOREAN2}
	 * 								{@link #FONT_SIZE_KOREAN3}
	 *	 							{@link #FONT_SIZE_KOREAN4}
	 * 								{@link #FONT_SIZE_KOREAN5}
	 * 								{@link #FONT_SIZE_KOREAN6}
	 * 								{@link #FONT_SIZE_GB2312}
	 * 								{@link #FONT_SIZE_BIG5}
	 * 								{@link #FONT_SIZE_SHIFT_JIS}
	 * @param  widthMulti			(Available value : 1 2 3 4 5 6)
	 * @param  heightMulti			(Available value : 1 2 3 4 5 6)
	 * @param  lineSpace			line space
	 * 								- Negative value correspond to negative line space.
	 * 								- Positive value correspond to positive line space.
	 * 								- Zero values correspond to absolutely no feeding.
	 * @param  rotation				Text orientation (degree)
	 * 								(0 : 0° / 1 : 90°CW / 2 : 180°CW / 3 : 270°CW)
	 * @param  reverse				Whether white text on black background (true: reverse, false: no reverse)
	 * @param  bold					Whether bold (true: bold, false: normal)
	 * @param  option				optional value 
	 * 								{@link #TEXT_ALIGNMENT_LEFT}
	 * 								{@link #TEXT_ALIGNMENT_RIGHT}
	 * 								{@link #TEXT_ALIGNMENT_RIGHT_TO_LEFT}
	 * @precondition fontSize	 	for Korean(97~102) or CHINESE(109,110) or JAPANESE(106) support coding
	 *          	 widthMulti 		1<= width <= 6, heightMulti 1<= height <= 6
	 *          	 rotaion : 0~3
	 */
	public void drawText(String data, int x, int y, int fontSize, int widthMulti, int heightMulti, int lineSpace, int rotation, boolean reverse, boolean bold, int option) {
		// Selects the text encoding from the font: 1 Korean, 2 Chinese, 3 Japanese. Any other
		// font, including all the FONT_SIZE_6..30 values, uses type 0.
		int type = 0;
		if(fontSize >= FONT_SIZE_KOREAN1 && fontSize <= FONT_SIZE_KOREAN6) {
			type = 1;
		}else if(fontSize == FONT_SIZE_GB2312 || fontSize == FONT_SIZE_BIG5) {
			type = 2;
		}else if(fontSize == FONT_SIZE_SHIFT_JIS) {
			type = 3;
		}
		
		byte[] codePageData = CodePageManager.getBytes(data, mServiceManager.getCodePage(), type);
		byte[] lastData = new byte[] { 0x0d, 0x0a };
		
		// Only the text, the multipliers and the rotation are checked; x, y, fontSize, lineSpace
		// and option go out as given.
		if (data == null || data.length() <= 0
				|| (widthMulti < 1 || widthMulti > 6)
				|| (heightMulti < 1 || heightMulti > 6)
				|| (rotation < ROTATION_NONE || rotation > ROTATION_270_DEGREES))
		{
			return ;
		}
		
		// byteSize must add up to exactly the bytes put below, using the same conditions. The
		// order of the sum does not matter, but each conditional part must use the same test as
		// its put. Example: x=50, y=100, both multipliers 1, lineSpace 0, rotation 0, no alignment
		// and n bytes of encoded text give 26 + n bytes.
		int byteSize = 0;
		byteSize += "T".getBytes().length;
		byteSize += Integer.toString(x).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(y).getBytes().length;
		byteSize += ",".getBytes().length;
		// One byte for the font, which is written as a raw byte and not as decimal text.
		byteSize += 1;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(widthMulti).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(heightMulti).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(lineSpace).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(rotation).getBytes().length;
		byteSize += ",".getBytes().length;
		// Stands for either "R" or "N", both one byte; the "B" below works the same way.
		byteSize += "R".getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += "B".getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += "'".getBytes().length;
		byteSize += codePageData.length;
		byteSize += "'".getBytes().length;
		// Two bytes for the CR LF that ends the command.
		byteSize += 2;
		
		if(option == TEXT_ALIGNMENT_LEFT || option == TEXT_ALIGNMENT_RIGHT || option == TEXT_ALIGNMENT_RIGHT_TO_LEFT) {
			// Alignment adds its raw option byte plus one comma. Any other option value,
			// TEXT_ALIGNMENT_NONE included, leaves the field out entirely.
			byteSize += 2;
		}
		
		// one byte for the 'C' or 'E' line space prefix
		if(lineSpace != 0) {
			byteSize += 1;
		}
	
		// Allocated to the exact size: array() below hands over the whole backing array, so an
		// overcount would send trailing zero bytes and an undercount makes a put throw
		// BufferOverflowException.
		ByteBuffer byteArray = ByteBuffer.allocate(byteSize);
		byteArray.put("T".getBytes());
		byteArray.put(Integer.toString(x).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(y).getBytes());
		byteArray.put(",".getBytes());
		// Raw byte, so the FONT_SIZE constant itself is the field value, not its digits.
		byteArray.put((byte)fontSize);
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(widthMulti).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(heightMulti).getBytes());
		byteArray.put(",".getBytes());
		// The sign stays in the decimal text after the prefix: lineSpace 5 goes out as "C5", -3 as
		// "E-3" and 0 as plain "0".
		if(lineSpace > 0) {
			byteArray.put((byte)'C');
		}else if(lineSpace < 0) {
			byteArray.put((byte)'E');
		}
		byteArray.put(Integer.toString(lineSpace).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(rotation).getBytes());
		byteArray.put(",".getBytes());
		if (reverse)
			byteArray.put("R".getBytes());
		else
			byteArray.put("N".getBytes());
		byteArray.put(",".getBytes());
		if (bold)
			byteArray.put("B".getBytes());
		else
			byteArray.put("N".getBytes());
		byteArray.put(",".getBytes());
		
		if(option == TEXT_ALIGNMENT_LEFT || option == TEXT_ALIGNMENT_RIGHT || option == TEXT_ALIGNMENT_RIGHT_TO_LEFT) {
			// The alignment field sits just before the quoted text, after the bold flag.
			byteArray.put((byte)option);
			byteArray.put(",".getBytes());
		}
		
		byteArray.put("'".getBytes());
		byteArray.put(codePageData);
		byteArray.put("'".getBytes());
		byteArray.put(lastData);
		
		mServiceManager.bytesWrite(byteArray.array());
	}
	
	/**
	 * [Vector font setup]
	 * This command prints text with a vector font at the specified position.
	 * 
	 * @param  data 					drawVectorFontText data
	 * @param  x 						drawVectorFontText x position
	 * @param  y 						drawVectorFontText y position
	 * @param  font Font  [for ANSI] {@link #VECTOR_FONT_ASCII} {@link #VECTOR_FONT_OCR_A} {@link #VECTOR_FONT_OCR_B}
	 *   							  	  [for JAPANESE] {@link #VECTOR_FONT_SHIFT_JIS}
	 *   								  [for KOREA] {@link #VECTOR_FONT_KS5601}
	 *   								  [for CHINESE] {@link #VECTOR_FONT_BIG5} {@link #VECTOR_FONT_GB2312}
	 * @param  widthMulti			font width
	 * @param  heightMulti			font height
	 * @param  lineSpace			line space
	 * 								- Negative value correspond to negative line space.
	 * 								- Positive value correspond to positive line space.
	 * 								- Zero values correspond to absolutely no feeding.
	 * @param  bold						Whether bold (true: bold, false: normal)
	 * @param  reverse					Whether white text on black background (true: reverse, false: no reverse)
	 * @param  italic					Whether italic (true: italic, false: normal)
	 * @param  rotation					Text orientation (degree)
	 * 								(0 : 0° / 1 : 90°CW / 2 : 180°CW / 3 : 270°CW)
	 * @param  option					alignment {@link #VECTOR_FONT_TEXT_ALIGNMENT_LEFT} {@link #VECTOR_FONT_TEXT_ALIGNMENT_RIGHT} {@link #VECTOR_FONT_TEXT_ALIGNMENT_CENTER}
	 * @param  direction				Text direction {@link #VECTOR_FONT_TEXT_DIRECTION_LEFT_TO_RIGHT} {@link #VECTOR_FONT_TEXT_DIRECTION_RIGHT_TO_LEET}
	 */
	public void drawVectorFontText(String data, int x, int y, int font, int widthMulti, int heightMulti, int lineSpace, boolean bold, boolean reverse, boolean italic, int rotation, int option, int direction) {
		// Maps the vector font to the encoding type used by CodePageManager, numbered as in
		// drawText: 0 for the single-byte fonts, 1 Korean, 2 Chinese, 3 Japanese. An unknown font
		// keeps type 0.
		int type = 0;
		
		if ((font == VECTOR_FONT_ASCII) || (font == VECTOR_FONT_OCR_A) || (font == VECTOR_FONT_OCR_B)) {
			type = 0;
		} else if (font == VECTOR_FONT_KS5601) {
			type = 1;
		} else if ((font == VECTOR_FONT_BIG5) || (font == VECTOR_FONT_GB2312)) {
			type = 2;
		} else if (font == VECTOR_FONT_SHIFT_JIS) {
			type = 3;
		}
		
		byte[] codePageData = CodePageManager.getBytes(data, mServiceManager.getCodePage(), type);
		byte[] lastData = new byte[]{0x0d, 0x0a};
		
		// Only text, rotation and direction are checked here; the multipliers, x, y and lineSpace
		// go out as given.
		if (data == null || data.length() <= 0
				|| (rotation < ROTATION_NONE || rotation > ROTATION_270_DEGREES)
				|| (direction != VECTOR_FONT_TEXT_DIRECTION_LEFT_TO_RIGHT && direction != VECTOR_FONT_TEXT_DIRECTION_RIGHT_TO_LEET))
		{
			return;
		}
		
		// Same exact-size rule as drawText. Field order: V
		// x,y,font,width,height,lineSpace,bold,reverse,italic,rotation,[alignment,]direction,'text'
		// CR LF.
		int byteSize = 0;
		byteSize += "V".getBytes().length;
		byteSize += Integer.toString(x).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(y).getBytes().length;
		byteSize += ",".getBytes().length;
		// One byte for the raw font code.
		byteSize += 1;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(widthMulti).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(heightMulti).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(lineSpace).getBytes().length;
		byteSize += ",".getBytes().length;
		// "B", "R" and "I" each stand for the flag letter or "N", all one byte.
		byteSize += "B".getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += "R".getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += "I".getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(rotation).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(direction).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += "'".getBytes().length;
		byteSize += codePageData.length;
		byteSize += "'".getBytes().length;
		byteSize += 2;
		
		if(option == VECTOR_FONT_TEXT_ALIGNMENT_LEFT || option == VECTOR_FONT_TEXT_ALIGNMENT_RIGHT || option == VECTOR_FONT_TEXT_ALIGNMENT_CENTER) {
			// Alignment adds its raw byte plus a comma. An unknown option leaves the field out.
			byteSize += 2;
		}
		
		
		// one byte for the 'C' or 'E' line space prefix
		if(lineSpace != 0) {
			byteSize += 1;
		}

		ByteBuffer body = ByteBuffer.allocate(byteSize);

		body.put("V".getBytes());
		body.put(Integer.toString(x).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(y).getBytes());
		body.put(",".getBytes());
		body.put((byte)font);
		body.put(",".getBytes());
		body.put(Integer.toString(widthMulti).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(heightMulti).getBytes());
		body.put(",".getBytes());
		
		// Same prefix rule as drawText: "C5", "E-3" or plain "0".
		if(lineSpace > 0) {
			body.put((byte)'C');
		}else if(lineSpace < 0) {
			body.put((byte)'E');
		}
		body.put(Integer.toString(lineSpace).getBytes());
		body.put(",".getBytes());
		
		if (bold)
			body.put("B".getBytes());
		else
			body.put("N".getBytes());
		body.put(",".getBytes());
		if (reverse)
			body.put("R".getBytes());
		else
			body.put("N".getBytes());
		body.put(",".getBytes());
		if (italic)
			body.put("I".getBytes());
		else
			body.put("N".getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(rotation).getBytes());
		body.put(",".getBytes());

		// When present, alignment comes between rotation and direction, so every field after
		// rotation moves one place.
		if(option == VECTOR_FONT_TEXT_ALIGNMENT_LEFT || option == VECTOR_FONT_TEXT_ALIGNMENT_RIGHT || option == VECTOR_FONT_TEXT_ALIGNMENT_CENTER) {
			body.put((byte)option);
			body.put(",".getBytes());
		}
		
		body.put(Integer.toString(direction).getBytes());
		body.put(",".getBytes());
		body.put("'".getBytes());
		body.put(codePageData);
		body.put("'".getBytes());
		body.put(lastData);
		
		mServiceManager.bytesWrite(body.array());
	}
	
	/**
	 * [1D barcode setup]
	 * This command prints a barcode of many available types.
	 * 
	 * @param  data             	draw1DBarcode data
	 * @param  x                	draw1DBarcode x position
	 * @param  y                	draw1DBarcode y position
	 * @param  type             	barcodeType  
					{@link #BARCODE_CODE39} 
					{@link #BARCODE_CODE128}
					{@link #BARCODE_I2OF5}
					{@link #BARCODE_CODABAR}
					{@link #BARCODE_CODE93}
					{@link #BARCODE_UPC_A}		
					{@link #BARCODE_UPC_E}
					{@link #BARCODE_EAN13}
					{@link #BARCODE_EAN8}
					{@link #BARCODE_UCC_EAN128}
					{@link #BARCODE_PLANET}
					{@link #BARCODE_CODE11}
					{@link #BARCODE_INDUSTRIAL_2OF5}
					{@link #BARCODE_STANDARD_2OF5}
					{@link #BARCODE_LOGMARS}
					{@link #BARCODE_UPC_EAN_EXTENSIONS}
					{@link #BARCODE_POSTNET}
	 * @param  width            	Width of the minimum module
	 * @param  ratio            	ratio
	 * @param  height           	height
	 * @param  rotation            	rotation (0 : 0° / 1 : 90°CW / 2 : 180°CW / 3 : 270°CW)
	 * @param  hriPos         		HRI position and font size {@link #HRI_NOT_PRINTED}, {@link #HRI_BELOW_FONT_SIZE_1} ~ {@link #HRI_ABOVE_FONT_SIZE_4}
	 * @param  space      			Optional value (0~20). Width of the space between HRI.
	 * 								Ignored if out of range.
	 */
	public void draw1dBarcode(String data, int x, int y, int type, int width, int ratio, int height, int rotation, int hriPos, int space) {
		
		byte[] codePageData = CodePageManager.getBytes(data, mServiceManager.getCodePage());
		byte[] finalData = new byte[] { 0x0d, 0x0a };
		
		// width, ratio and height are sent unchecked.
		if (data == null || data.length() <= 0
				|| (type < BARCODE_CODE39 || type > BARCODE_POSTNET)
				|| (rotation < ROTATION_NONE || rotation > ROTATION_270_DEGREES)
				|| (hriPos < HRI_NOT_PRINTED || hriPos > HRI_ABOVE_FONT_SIZE_4)) {
			return ;
		}
		
		// Exact-size count as in drawText. Every numeric field here is decimal text, type
		// included.
		int byteSize = 0;
		
		byteSize += "B1".getBytes().length;
		byteSize += Integer.toString(x).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(y).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(type).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(width).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(ratio).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(height).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(rotation).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(hriPos).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += "'".getBytes().length;
		byteSize += codePageData.length;
		byteSize += "'".getBytes().length;
		byteSize += finalData.length;
		
		// The space field is counted and written under the same 0..20 test. Out of range it is
		// left out, not rejected. Space 5 adds "5," (2 bytes) and space 20 adds 3.
		if(space >= 0 && space <= 20) {
			byteSize += Integer.toString(space).getBytes().length;
			byteSize += ",".getBytes().length;
		}
	
		

		ByteBuffer byteArray = ByteBuffer.allocate(byteSize);

		byteArray.put("B1".getBytes());
		byteArray.put(Integer.toString(x).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(y).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(type).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(width).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(ratio).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(height).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(rotation).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(hriPos).getBytes());
		byteArray.put(",".getBytes());
		
		// Written between the HRI field and the quoted data.
		if(space >= 0 && space <= 20) {
			byteArray.put(Integer.toString(space).getBytes());
			byteArray.put(",".getBytes());	
		}
		
		byteArray.put("'".getBytes());
		byteArray.put(codePageData);
		byteArray.put("'".getBytes());
		byteArray.put(finalData);

		mServiceManager.bytesWrite(byteArray.array());
	}
	
	/**
	 * [2D MaxiCode]
	 *
	 * @param  data
	 * @param  mode	{@link #MAXICODE_MODE0} {@link #MAXICODE_MODE2} {@link #MAXICODE_MODE3} {@link #MAXICODE_MODE4}
	 */
	public void drawMaxicode(String data, int x, int y, int mode) {
		
		byte[] codePageData = CodePageManager.getBytes(data, mServiceManager.getCodePage());
		byte[] finalData = new byte[] { 0x0d, 0x0a };
		
		// Only MAXICODE_MODE0, 2, 3 and 4 are accepted; mode 1 returns without sending.
		if (data == null || data.length() <= 0
				|| !(mode==MAXICODE_MODE0 || mode==MAXICODE_MODE2 || mode==MAXICODE_MODE3 || mode==MAXICODE_MODE4)
				) {
			return ;
		}
		
		int byteSize = 0;
		byteSize += "B2".getBytes().length;
		byteSize += Integer.toString(x).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(y).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += "M".getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(mode).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += "'".getBytes().length;
		byteSize += codePageData.length;
		byteSize += "'".getBytes().length;
		byteSize += finalData.length;

		ByteBuffer byteArray = ByteBuffer.allocate(byteSize);

		byteArray.put("B2".getBytes());
		byteArray.put(Integer.toString(x).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(y).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put("M".getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(mode).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put("'".getBytes());
		byteArray.put(codePageData);
		byteArray.put("'".getBytes());
		byteArray.put(finalData);

		mServiceManager.bytesWrite(byteArray.array());
	}
	
	/**
	 * draw pdf417 2D code
	 *
	 * @param  data
	 */
	public void drawPdf417(String data, int x, int y, int columns, int rows, int secLevel, int compactionMode, int width, int aspect, int moduleWidth, int ratio, int rotation) {
		
		byte[] codePageData = CodePageManager.getBytes(data, mServiceManager.getCodePage());
		byte[] finalData = new byte[] { 0x0d, 0x0a };
		
		// Every PDF417 setting is range-checked, but x and y are not. The ranges are: columns
		// 3..90, rows 1..30, secLevel 0..8, compactionMode 0..2, width and aspect 0 or 1,
		// moduleWidth 2..9, ratio 4..99.
		if (data == null || data.length() <= 0
				|| columns<3 || columns>90
				|| rows<1 || rows>30
				|| secLevel<PDF417_ERROR_CORRECTION_LEVEL0 || secLevel>PDF417_ERROR_CORRECTION_LEVEL8
				|| !(compactionMode>=DATA_COMPRESSION_TEXT && compactionMode<=DATA_COMPRESSION_BINARY)
				|| !(width==0 || width==1)
				|| !(aspect>=0 && aspect<=1)
				|| !(moduleWidth>=2 && moduleWidth<=9)
				|| !(ratio>=4 && ratio<=99)
				|| !(rotation>=ROTATION_NONE && rotation<=ROTATION_270_DEGREES)
				) {
			return ;
		}
		
		// Field order: B2
		// x,y,P,columns,rows,secLevel,compactionMode,width,aspect,moduleWidth,ratio,rotation,'data'
		// CR LF.
		int byteSize = 0;
		byteSize += "B2".getBytes().length;
		byteSize += Integer.toString(x).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(y).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += "P".getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(columns).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(rows).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(secLevel).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(compactionMode).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(width).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(aspect).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(moduleWidth).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(ratio).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(rotation).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += "'".getBytes().length;
		byteSize += codePageData.length;
		byteSize += "'".getBytes().length;
		byteSize += finalData.length;

		ByteBuffer byteArray = ByteBuffer.allocate(byteSize);

		byteArray.put("B2".getBytes());
		byteArray.put(Integer.toString(x).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(y).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put("P".getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(columns).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(rows).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(secLevel).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(compactionMode).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(width).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(aspect).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(moduleWidth).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(ratio).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(rotation).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put("'".getBytes());
		byteArray.put(codePageData);
		byteArray.put("'".getBytes());
		byteArray.put(finalData);

		mServiceManager.bytesWrite(byteArray.array());
	}
	
	/**
	 * [2D QR code setup]
	 * This command prints a QR code at specified (x,y) position.
	 * 
	 * @param  data 				drawQRCode data
	 * @param  x    				 drawQRCode x position
	 * @param  y    				drawQRCode y position
	 * @param  model    			model (1, 2)
	 * @param  error    			error	{@link #ECC_LEVEL_7} {@link #ECC_LEVEL_15} {@link #ECC_LEVEL_25} {@link #ECC_LEVEL_30}
	 * @param  moduleWidth 			Width of module (1~9 dots)
	 * @param  rotation				rotation  Text orientation (degree) (0 : 0° / 1 : 90°CW / 2 : 180°CW / 3 : 270°CW)
	 * @precondition moduleWidth : 1<= size <=9
	 *  			 rotaion : 0~3
	 */
	public void drawQrCode(String data, int x, int y, int model, int error, int moduleWidth, int rotation) {
		
		byte[] codePageData = CodePageManager.getBytes(data, mServiceManager.getCodePage());
		byte[] finalData = new byte[] { 0x0d, 0x0a };
		
		// error must be one of the four ECC_LEVEL constants, since it is written as a single raw
		// byte.
		if (data == null || data.length() <= 0
				|| (model < QR_CODE_MODEL1 || model > QR_CODE_MODEL2)
				|| (error!= ECC_LEVEL_7  && error!= ECC_LEVEL_15 && error!= ECC_LEVEL_25 && error!= ECC_LEVEL_30)
				|| (moduleWidth < 1 || moduleWidth > 9)
				|| (rotation < ROTATION_NONE || rotation > ROTATION_270_DEGREES)) {
			return ;
		}
		
		int byteSize = 0;
		
		byteSize += "B2".getBytes().length;
		byteSize += Integer.toString(x).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(y).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += "Q".getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(model).getBytes().length;
		byteSize += ",".getBytes().length;
		// One byte for the raw ECC value.
		byteSize += 1;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(moduleWidth).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(rotation).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += "'".getBytes().length;
		byteSize += codePageData.length;
		byteSize += "'".getBytes().length;
		byteSize += finalData.length;
		

		ByteBuffer byteArray = ByteBuffer.allocate(byteSize);
		
		byteArray.put("B2".getBytes());
		byteArray.put(Integer.toString(x).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(y).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put("Q".getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(model).getBytes());
		byteArray.put(",".getBytes());
		// Raw byte, not decimal text, matching the 1 counted above.
		byteArray.put((byte)error);
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(moduleWidth).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(rotation).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put("'".getBytes());
		byteArray.put(codePageData);
		byteArray.put("'".getBytes());
		byteArray.put(finalData);

		mServiceManager.bytesWrite(byteArray.array());
	}
	
	/**
	 * [Data Matrix code setup]
	 * This command prints a DataMatrix code at specified (x,y) position.
	 * 
	 * @param  data             	drawDataMatrix data
	 * @param  x                	drawDataMatrix x position
	 * @param  y                	drawDataMatrix y position
	 * @param  moduleWidth         	Width of module (1~4 dots)
	 * @param  rotation				rotation  Text orientation (degree) (0 : 0° / 1 : 90°CW / 2 : 180°CW / 3 : 270°CW)
	 * @precondition moduleWidth : 1<= size <=4
	 *  			 rotaion : 0~3
	 */
	public void drawDataMatrix(String data, int x, int y,  int moduleWidth, int rotation) {
		
		byte[] codePageData = CodePageManager.getBytes(data, mServiceManager.getCodePage());
		byte[] finalData = new byte[] { 0x0d, 0x0a };
		
		// moduleWidth is limited to 1..4 here, narrower than QR's 1..9.
		if (data == null || data.length() <= 0
				|| (moduleWidth < 1 || moduleWidth> 4)
				|| (rotation < ROTATION_NONE || rotation > ROTATION_270_DEGREES)) {
			return ;
		}
		
		int byteSize = 0;
		
		byteSize += "B2".getBytes().length;
		byteSize += Integer.toString(x).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(y).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += "D".getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(moduleWidth).getBytes().length;
		byteSize += ",".getBytes().length;
		// Fixed "N" field, always sent.
		byteSize += "N".getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(rotation).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += "'".getBytes().length;
		byteSize += codePageData.length;
		byteSize += "'".getBytes().length;
		byteSize += finalData.length;

		ByteBuffer byteArray = ByteBuffer.allocate(byteSize);
		
		byteArray.put("B2".getBytes());
		byteArray.put(Integer.toString(x).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(y).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put("D".getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(moduleWidth).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put("N".getBytes());
		byteArray.put(",".getBytes());
		byteArray.put(Integer.toString(rotation).getBytes());
		byteArray.put(",".getBytes());
		byteArray.put("'".getBytes());
		byteArray.put(codePageData);
		byteArray.put("'".getBytes());
		byteArray.put(finalData);
		
		mServiceManager.bytesWrite(byteArray.array());
	}

	/**
	 * [Draw Aztec]
	 *
	 * @param x position
	 * @param y position
	 * @param moduleWidth 1~10
	 * @param runMode run mode flag
	 * @param errorCollectLevel error correction level
	 * @param RI reader initialization flag
	 * @param symboleSize symbol size
	 * @param extended string
	 * @param rotation 0 : 0° / 1 : 90°CW / 2 : 180°CW / 3 : 270°CW
	 * @param data 
	 */
	public void drawAztec(String data, int x, int y, int moduleWidth, boolean runMode, int errorCollectLevel, boolean RI, int symboleSize, String extended, int rotation) {
		byte[] codePageData = CodePageManager.getBytes(data, mServiceManager.getCodePage());
		byte[] footerData = new byte[] {0x0d, 0x0a};
		
		if (data == null || data.length() <= 0
				|| (moduleWidth < 1 || moduleWidth> 10)
				|| (rotation < ROTATION_NONE || rotation > ROTATION_270_DEGREES)) {
			return ;
		}
		
		// Uses a fixed 1024-byte buffer instead of an exact count. The whole command, header and
		// encoded data, must fit, otherwise a put throws BufferOverflowException. The same limit
		// holds for every command below that is built in a 1024-byte buffer.
		ByteBuffer body = ByteBuffer.allocate(1024);
		
		body.put("B2".getBytes());
		body.put(Integer.toString(x).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(y).getBytes());
		body.put(",".getBytes());
		body.put("A".getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(moduleWidth).getBytes());
		body.put(",".getBytes());
		// Booleans go out as the ASCII digits 1 and 0.
		body.put(runMode ? (byte)0x31 : (byte)0x30);
		body.put(",".getBytes());
		body.put(Integer.toString(errorCollectLevel).getBytes());
		body.put(",".getBytes());
		body.put(RI ? (byte)0x31 : (byte)0x30);
		body.put(",".getBytes());
		body.put(Integer.toString(symboleSize).getBytes());
		body.put(",".getBytes());
		// extended is encoded with the platform default charset, not the selected code page, and
		// is sent unquoted.
		body.put(extended.getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(rotation).getBytes());
		body.put(",".getBytes());
		body.put("'".getBytes());
		body.put(codePageData);
		body.put("'".getBytes());
		body.put(footerData);
		
		// Copies only the bytes written, up to position(), so the unused tail of the 1024-byte
		// buffer is not sent.
		byte[] command = new byte[body.position()];
		
		System.arraycopy(body.array(), 0, command, 0, body.position());
		
		mServiceManager.bytesWrite(command);
	}
	
	/**
	 * [Draw Code49]
	 *
	 * @param x position
	 * @param y position
	 * @param moduleWidth module width
	 * @param stringMode 0~5,7
	 * @param HRIposition 0~2 
	 * @param HRIsize 
	 * @param barHeight bar height
	 * @param rotation 0 : 0° / 1 : 90°CW / 2 : 180°CW / 3 : 270°CW
	 * @param data number/string
	 */
	public void drawCode49(String data, int x, int y, int moduleWidth, int stringMode, int HRIposition, int HRIsize, int barHeight, int rotation) {
		byte[] codePageData = CodePageManager.getBytes(data, mServiceManager.getCodePage());
		byte[] footerData = new byte[] {0x0d, 0x0a};
		
		// Only the data and rotation are checked. moduleWidth, stringMode, HRIposition, HRIsize
		// and barHeight go out as given.
		if (data == null || data.length() <= 0
				|| (rotation < ROTATION_NONE || rotation > ROTATION_270_DEGREES)) {
			return ;
		}
		
		ByteBuffer body = ByteBuffer.allocate(1024);
		
		body.put("B2".getBytes());
		body.put(Integer.toString(x).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(y).getBytes());
		body.put(",".getBytes());
		body.put("F".getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(moduleWidth).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(stringMode).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(HRIposition).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(HRIsize).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(barHeight).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(rotation).getBytes());
		body.put(",".getBytes());
		body.put("'".getBytes());
		body.put(codePageData);
		body.put("'".getBytes());
		body.put(footerData);
		
		byte[] command = new byte[body.position()];
		
		System.arraycopy(body.array(), 0, command, 0, body.position());
		
		mServiceManager.bytesWrite(command);
	}
	
	/**
	 * [CodaBlock]
	 * @param x position
	 * @param y position
	 * @param moduleWidth module width
	 * @param rowHeight row height
	 * @param column column
	 * @param HRI whether HRI is printed
	 * @param row  CodaBlock row number
	 * @param mode CODABLOCK_MODE_A, CODABLOCK_MODE_E, CODABLOCK_MODE_F
	 * @param rotation 0 : 0° / 1 : 90°CW / 2 : 180°CW / 3 : 270°CW
	 * @param data number/string
	 */
	public void drawCodaBlock(String data, int x, int y, int moduleWidth, int rowHeight, int column, boolean HRI, int row, char mode, int rotation) {

		byte[] codePageData = CodePageManager.getBytes(data, mServiceManager.getCodePage());
		byte[] footerData = new byte[] {0x0d, 0x0a};
		
		// Only the data is checked here, with no range or rotation check.
		if (data == null || data.length() <= 0) {
			return ;
		}
		
		ByteBuffer body = ByteBuffer.allocate(1024);
		
		body.put("B2".getBytes());
		body.put(Integer.toString(x).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(y).getBytes());
		body.put(",".getBytes());
		body.put("C".getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(moduleWidth).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(rowHeight).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(column).getBytes());
		body.put(",".getBytes());
		body.put(HRI ? (byte)0x31 : (byte)0x30);
		body.put(",".getBytes());
		body.put(Integer.toString(row).getBytes());
		body.put(",".getBytes());
		// mode goes out as one raw byte, so it must be a single-byte char such as
		// CODABLOCK_MODE_A, E or F.
		body.put((byte)mode);
		body.put(",".getBytes());
		body.put(Integer.toString(rotation).getBytes());
		body.put(",".getBytes());
		// Constant byte field, always sent after rotation.
		body.put((byte)0x30);
		body.put(",".getBytes());
		body.put("'".getBytes());
		body.put(codePageData);
		body.put("'".getBytes());
		body.put(footerData);
		
		byte[] command = new byte[body.position()];
		
		System.arraycopy(body.array(), 0, command, 0, body.position());
		
		mServiceManager.bytesWrite(command);
		
	}
	
	/**
	 * [MicroPDF]
	 * @param x position
	 * @param y position
	 * @param moduleWidth module width
	 * @param rowheight row height
	 * @param column column
	 * @param rotation 0 : 0° / 1 : 90°CW / 2 : 180°CW / 3 : 270°CW
	 * @param data number/string
	 */
	public void drawMicroPDF417(String data, int x, int y, int moduleWidth, int rowheight, int column, int rotation) {
		byte[] codePageData = CodePageManager.getBytes(data, mServiceManager.getCodePage());
		byte[] footerData = new byte[] {0x0d, 0x0a};
		
		if (data == null || data.length() <= 0) {
			return ;
		}
		
		ByteBuffer body = ByteBuffer.allocate(1024);
		
		body.put("B2".getBytes());
		body.put(Integer.toString(x).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(y).getBytes());
		body.put(",".getBytes());
		body.put("B".getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(moduleWidth).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(rowheight).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(column).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(rotation).getBytes());
		body.put(",".getBytes());
		body.put("'".getBytes());
		body.put(codePageData);
		body.put("'".getBytes());
		body.put(footerData);
		
		byte[] command = new byte[body.position()];
		
		System.arraycopy(body.array(), 0, command, 0, body.position());
		
		mServiceManager.bytesWrite(command);
	}
	
	/**
	 * [IMB Barcode(USPS4B)]
	 * @param x position
	 * @param y position
	 * @param HRI 0 : not printed / 1 : printed
	 * @param height bar height
	 * @param data number/string
	 */
	public void drawIMBBarcode(String data, int x, int y, boolean HRI, int height) {
		
		byte[] codePageData = CodePageManager.getBytes(data, mServiceManager.getCodePage());
		byte[] footerData = new byte[] {0x0d, 0x0a};
		
		if (data == null || data.length() <= 0) {
			return ;
		}
		
		ByteBuffer body = ByteBuffer.allocate(1024);
		
		body.put("B3".getBytes());
		body.put(Integer.toString(x).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(y).getBytes());
		body.put(",".getBytes());
		body.put("I".getBytes());
		body.put(",".getBytes());
		// In this command the bar height comes before the HRI flag.
		body.put(Integer.toString(height).getBytes());
		body.put(",".getBytes());
		body.put(HRI ? (byte)0x31 : (byte)0x30);
		body.put(",".getBytes());
		body.put("'".getBytes());
		body.put(codePageData);
		body.put("'".getBytes());
		body.put(footerData);
		
		byte[] command = new byte[body.position()];
		
		System.arraycopy(body.array(), 0, command, 0, body.position());
		
		mServiceManager.bytesWrite(command);
	}
	
	/**
	 * [MSI]
	 * @param x position
	 * @param y position
	 * @param narrowBarwidth narrow bar width
	 * @param checkDigit MSI_BARCODE_CHECKDIGIT_NONE , MSI_BARCODE_CHECKDIGIT_1MOD10, MSI_BARCODE_CHECKDIGIT_2MOD10, MSI_BARCODE_CHECKDIGIT_1MOD11_AND_1MOD_10
	 * @param wideBarwidth wide bar width
	 * @param barHeight bar height
	 * @param HRI   whether HRI is printed
	 * @param rotation 0 : 0° / 1 : 90°CW / 2 : 180°CW / 3 : 270°CW
	 * @param HRIfont HRI font type
	 * @param data
	 */
	public void drawMSIBarcode(String data, int x, int y, int narrowBarwidth, int checkDigit, int wideBarwidth, int barHeight, boolean HRI, int rotation, int HRIfont) {
		byte[] codePageData = CodePageManager.getBytes(data, mServiceManager.getCodePage());
		byte[] footerData = new byte[] {0x0d, 0x0a};
		
		if (data == null || data.length() <= 0) {
			return ;
		}
		
		ByteBuffer body = ByteBuffer.allocate(1024);
		
		body.put("B3".getBytes());
		body.put(Integer.toString(x).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(y).getBytes());
		body.put(",".getBytes());
		body.put("M".getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(narrowBarwidth).getBytes());
		body.put(",".getBytes());
		// Check digit as decimal text, matching the MSI_BARCODE_CHECKDIGIT constants 0..3; it is
		// not range-checked.
		body.put(Integer.toString(checkDigit).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(wideBarwidth).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(barHeight).getBytes());
		body.put(",".getBytes());
		body.put((HRI ? (byte)0x31 : (byte)0x30));
		body.put(",".getBytes());
		body.put(Integer.toString(HRIfont).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(rotation).getBytes());
		body.put(",".getBytes());
		body.put("'".getBytes());
		body.put(codePageData);
		body.put("'".getBytes());
		body.put(footerData);
		
		byte[] command = new byte[body.position()];
		
		System.arraycopy(body.array(), 0, command, 0, body.position());
		
		mServiceManager.bytesWrite(command);
	}
	
	/**
	 * [Plessey]
	 * @param x position
	 * @param y position
	 * @param narrowBarwidth narrow bar width
	 * @param wideBarwidth wide bar width
	 * @param barHeight bar height
	 * @param HRI   whether HRI is printed
	 * @param rotation 0,1,2,3
	 * @param HRIfont HRI font type
	 * @param data
	 */
	public void drawPlesseyBarcode(String data, int x, int y, int narrowBarwidth, int wideBarwidth, int barHeight, boolean HRI, int rotation, int HRIfont) {
		
		byte[] codePageData = CodePageManager.getBytes(data, mServiceManager.getCodePage());
		byte[] footerData = new byte[] {0x0d, 0x0a};
		
		if (data == null || data.length() <= 0) {
			return ;
		}
		
		ByteBuffer body = ByteBuffer.allocate(1024);
		
		body.put("B3".getBytes());
		body.put(Integer.toString(x).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(y).getBytes());
		body.put(",".getBytes());
		body.put("P".getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(narrowBarwidth).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(wideBarwidth).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(barHeight).getBytes());
		body.put(",".getBytes());
		body.put((HRI ? (byte)0x31 : (byte)0x30));
		body.put(",".getBytes());
		body.put(Integer.toString(HRIfont).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(rotation).getBytes());
		body.put(",".getBytes());
		body.put("'".getBytes());
		body.put(codePageData);
		body.put("'".getBytes());
		body.put(footerData);
		
		byte[] command = new byte[body.position()];
		
		System.arraycopy(body.array(), 0, command, 0, body.position());
		
		mServiceManager.bytesWrite(command);
	}
	
	/**
	 * [TLC39]
	 * @param x position
	 * @param y position
	 * @param narrowBarwidth narrow bar width
	 * @param wideBarwidth wide bar width
	 * @param barHeight bar height
	 * @param HRIposition HRI position
	 * @param HRIfont HRI font type
	 * @param rotation 0,1,2,3
	 * @param data
	 */
	public void drawTLC39Barcode(String data, int x, int y, int narrowBarwidth, int wideBarwidth, int barHeight, int HRIposition, int HRIfont, int rotation) {
		byte[] codePageData = CodePageManager.getBytes(data, mServiceManager.getCodePage());
		byte[] footerData = new byte[] {0x0d, 0x0a};
		
		if (data == null || data.length() <= 0) {
			return ;
		}
		
		ByteBuffer body = ByteBuffer.allocate(1024);
		   
		body.put("B3".getBytes());
		body.put(Integer.toString(x).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(y).getBytes());
		body.put(",".getBytes());
		body.put("T".getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(narrowBarwidth).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(wideBarwidth).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(barHeight).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(HRIposition).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(HRIfont).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(rotation).getBytes());
		body.put(",".getBytes());
		body.put("'".getBytes());
		body.put(codePageData);
		body.put("'".getBytes());
		body.put(footerData);
		   
		byte[] command = new byte[body.position()];
		   
		System.arraycopy(body.array(), 0, command, 0, body.position());
		   
		mServiceManager.bytesWrite(command);
	}
	
	/**
	 * [RSS]
	 * @param x position
	 * @param y position
	 * @param RSS_type 0 ~ 11 {@link BixolonLabelPrinter#BARCODE_TYPE_RSS14} ~ {@link BixolonLabelPrinter#BARCODE_TYPE_RSS_UCC_EAN128_CCC} 
	 * @param moduleWidth module width
	 * @param barHeight bar height
	 * @param HRIposition HRI position
	 * @param HRIfont
	 * @param rotation 0,1, 2,3
	 * @param data
	 */                                  
	public void drawRSSBarcode(String data, int x, int y, int RSS_type, int moduleWidth, int barHeight, int HRIposition, int HRIfont, int rotation) {
		
		byte[] codePageData = CodePageManager.getBytes(data, mServiceManager.getCodePage());
		byte[] footerData = new byte[] {0x0d, 0x0a};
		
		if (data == null || data.length() <= 0
				|| RSS_type < BARCODE_TYPE_RSS14 || RSS_type > BARCODE_TYPE_RSS_UCC_EAN128_CCC
				|| !(rotation== ROTATION_NONE || rotation==ROTATION_90_DEGREES|| rotation==ROTATION_180_DEGREES|| rotation==ROTATION_270_DEGREES)) {
			return ;
		}
		
		int byteSize = 0;
		byteSize += "B3".getBytes().length;
		byteSize += Integer.toString(x).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(y).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += "R".getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(RSS_type).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(moduleWidth).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(barHeight).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(HRIposition).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(HRIfont).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += Integer.toString(rotation).getBytes().length;
		byteSize += ",".getBytes().length;
		byteSize += "'".getBytes().length;
		byteSize += codePageData.length;
		byteSize += "'".getBytes().length;
		byteSize += footerData.length;
			
		// Exact size as in drawText, so array() below holds exactly the command.
		ByteBuffer body = ByteBuffer.allocate(byteSize);
		
		body.put("B3".getBytes());
		body.put(Integer.toString(x).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(y).getBytes());
		body.put(",".getBytes());
		body.put("R".getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(RSS_type).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(moduleWidth).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(barHeight).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(HRIposition).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(HRIfont).getBytes());
		body.put(",".getBytes());
		body.put(Integer.toString(rotation).getBytes());
		body.put(",".getBytes());
		body.put("'".getBytes());
		body.put(codePageData);
		body.put("'".getBytes());
		body.put(footerData);
		
	    mServiceManager.bytesWrite(body.array());
	}
	
	/**
	 * [Block settings]
	 * This command creates a rectangle using the start position and width/height of the specified block.
	 * 
	 * @param startX       Position of the upper-left corner of the block
	 * @param startY       Position of the upper-left corner of the block
	 * @param endX         Position of the bottom-right corner of the block
	 * @param endY         Position of the bottom-right corner of the block
	 * @param blockOption  {@link #BLOCK_OPTION_LINE_OVERWRITING}
	 * 					   {@link #BLOCK_OPTION_LINE_EXCLUSIVE_OR}
	 * 					   {@link #BLOCK_OPTION_LINE_DELETE}
	 * 					   {@link #BLOCK_OPTION_SLOPE}
	 * 					   {@link #BLOCK_OPTION_BOX}
	 * @param color        Extra value, sent only with {@link #BLOCK_OPTION_SLOPE} and {@link #BLOCK_OPTION_BOX}
	 */
	public void drawBlock(int startX, int startY, int endX, int endY, int blockOption, int color) {
		// Only the five BLOCK_OPTION constants pass; coordinates are not checked.
		if (blockOption != BLOCK_OPTION_LINE_OVERWRITING
			&& blockOption != BLOCK_OPTION_LINE_EXCLUSIVE_OR
			&& blockOption != BLOCK_OPTION_LINE_DELETE
			&& blockOption != BLOCK_OPTION_SLOPE
			&& blockOption != BLOCK_OPTION_BOX) {
			return;
		}
		
		StringBuffer data = new StringBuffer("BD");
		data.append(startX);
		data.append(",");
		data.append(startY);
		data.append(",");
		data.append(endX);
		data.append(",");
		data.append(endY);
		data.append(",");
		// The option goes out as the single character whose code is the constant, not as its
		// decimal value.
		data.append(Character.toChars(blockOption));
		
		// color is sent only for slope and box and is dropped for the line options.
		if(blockOption == BLOCK_OPTION_SLOPE || blockOption == BLOCK_OPTION_BOX) {
			data.append(",");
			data.append(color);
		}
		
		mServiceManager.executeCommand(data.toString(), false);
	}


	/**
	 * Draws two blocks with a single command
	 * 
	 * @param startX1
	 * @param startY1
	 * @param endX1
	 * @param endY1
	 * @param blockOption1
	 * @param startX2
	 * @param startY2
	 * @param endX2
	 * @param endY2
	 * @param blockOption2
	 */
	public void drawTowBlock(int startX1, int startY1, int endX1, int endY1, int blockOption1, int startX2, int startY2, int endX2, int endY2, int blockOption2) {
		// Two BD commands go out in one write, separated by Command.TERMINATER. Neither option is
		// validated and no color field is ever sent.
		StringBuffer data = new StringBuffer("BD");
		data.append(startX1);
		data.append(",");
		data.append(startY1);
		data.append(",");
		data.append(endX1);
		data.append(",");
		data.append(endY1);
		data.append(",");
		// The first command ends with a comma before the terminator; the second does not.
		data.append(Character.toChars(blockOption1));
		data.append(",");
		data.append(Command.TERMINATER);
		data.append("BD");
		data.append(startX2);
		data.append(",");
		data.append(startY2);
		data.append(",");
		data.append(endX2);
		data.append(",");
		data.append(endY2);
		data.append(",");
		data.append(Character.toChars(blockOption2));
		
		mServiceManager.executeCommand(data.toString(), false);
	}


	/**
	 * [Circle drawing]
	 * This command is used to draw a circle.
	 * 
	 * @param startX             	Position of the upper-left corner of a circle
	 * @param startY             	Position of the upper-left corner of a circle
	 * @param radius                 radius ( 1 ≤ n ≤ 6 ) {@link #CIRCLE_SIZE_DIAMETER5} ~ {@link #CIRCLE_SIZE_DIAMETER21}
	 * @param lineThickness               line thickness ( 1 ≤ n ≤ 4 )
	 */
	public void drawCircle(int startX, int startY, int radius, int lineThickness) {
		// radius is a CIRCLE_SIZE size index, not a length in dots.
		if((radius < CIRCLE_SIZE_DIAMETER5 || radius > CIRCLE_SIZE_DIAMETER21) || (lineThickness < 1 || lineThickness > 4) ) {
			return;
		}
		
		StringBuffer data = new StringBuffer("CD");
		data.append(startX);
		data.append(",");
		data.append(startY);
		data.append(",");
		data.append(radius);
		data.append(",");
		data.append(lineThickness);

		mServiceManager.executeCommand(data.toString(), false);
	}	
	
	/**
	 * [User-Charset setup]
	 * This command is used to set charset.
	 * 
	 * @param international      {@link #INTERNATIONAL_CHARACTER_SET_USA}
	 *			  	  			 {@link #INTERNATIONAL_CHARACTER_SET_FRANCE}
	 *                 			 {@link #INTERNATIONAL_CHARACTER_SET_GERMANY}
	 *                 			 {@link #INTERNATIONAL_CHARACTER_SET_UK}
	 *                 			 {@link #INTERNATIONAL_CHARACTER_SET_DENMARK1}
	 *                 			 {@link #INTERNATIONAL_CHARACTER_SET_SWEDEN}
	 *                 			 {@link #INTERNATIONAL_CHARACTER_SET_ITALY}
	 *                 			 {@link #INTERNATIONAL_CHARACTER_SET_SPAIN1}
	 *                 			 {@link #INTERNATIONAL_CHARACTER_SET_NORWAY}
	 *                 			 {@link #INTERNATIONAL_CHARACTER_SET_DENMARK2}
	 *                 			 {@link #INTERNATIONAL_CHARACTER_SET_JAPAN}
	 *                 			 {@link #INTERNATIONAL_CHARACTER_SET_SPAIN2}
	 *                 			 {@link #INTERNATIONAL_CHARACTER_SET_LATIN_AMERICA}
	 *                 			 {@link #INTERNATIONAL_CHARACTER_SET_KOREA}
	 *                 			 {@link #INTERNATIONAL_CHARACTER_SET_SLOVENIA_CROATIA}
	 *                 			 {@link #INTERNATIONAL_CHARACTER_SET_CHINA}   				            				 
	 * 
	 * @param codePage      	 {@link #CODE_PAGE_CP437_USA}                           	
	 * 			   				 {@link #CODE_PAGE_CP850_LATIN1}            	         	 
	 *              			 {@link #CODE_PAGE_CP852_LATIN2}                	         	
	 *              			 {@link #CODE_PAGE_CP860_PORTUGUESE}                	     	
	 *              			 {@link #CODE_PAGE_CP863_CANADIAN_FRENCH}           	     	
	 *             				 {@link #CODE_PAGE_CP865_NORDIC}                    	     	
	 *             				 {@link #CODE_PAGE_WCP1252_LATIN1}                  	     	
	 *             				 {@link #CODE_PAGE_CP865_WCP1252_EUROPEAN_COMBINED} 	     	
	 *             				 {@link #CODE_PAGE_CP857_TURKISH}                   	     	
	 *             				 {@link #CODE_PAGE_CP737_GREEK}                     	     	
	 *             				 {@link #CODE_PAGE_WCP1250_LATIN2}                  	     	
	 *             				 {@link #CODE_PAGE_WCP1253_GREEK}                   	     	
	 *             				 {@link #CODE_PAGE_WCP1254_TURKISH}                 	     	
	 *             				 {@link #CODE_PAGE_CP855_CYRILLIC}                  	     	
	 *             				 {@link #CODE_PAGE_CP862_HEBREW}                    	     	
	 *             				 {@link #CODE_PAGE_CP866_CYRILLIC}                  	     	
	 *             				 {@link #CODE_PAGE_WCP1251_CYRILLIC}                	     	
	 *             				 {@link #CODE_PAGE_WCP1255_HEBREW}                  	     	
	 *             				 {@link #CODE_PAGE_CP928_GREEK}                     	     	
	 *             				 {@link #CODE_PAGE_CP864_ARABIC}                    	     	
	 *             				 {@link #CODE_PAGE_CP775_BALTIC}                    	     	
	 *             				 {@link #CODE_PAGE_WCP1257_BALTIC}                  	     	
	 *             				 {@link #CODE_PAGE_CP858_LATIN1_EURO}
	 * 
	 * @precondition codePage Refer to the characterset used for data sending 
	 */	
	public void setCharacterSet(int international, int codePage) {
		if((international < INTERNATIONAL_CHARACTER_SET_USA || international > INTERNATIONAL_CHARACTER_SET_CHINA) ||
		   (codePage < CODE_PAGE_CP437_USA || codePage > CODE_PAGE_CP858_LATIN1_EURO)) {
			return;
		}
		
		StringBuffer data = new StringBuffer("CS");
		data.append(international);
		data.append(",");
		data.append(codePage);
		
		mServiceManager.executeCommand(data.toString(), false);
		// Recorded after the command is queued, so later text and barcode data are encoded with
		// the code page just selected. A rejected call changes neither the printer nor this value.
		mServiceManager.setCodePage(codePage);
	}

	/**
	 * [Print method selection]
	 * This command is used to select print method.
	 * Refer to the label roll and printer model specifications and select thermal transfer or direct thermal printing.
	 * 
	 * @param type	      	{@link #PRINTING_TYPE_DIRECT_THERMAL}
	 * 						{@link #PRINTING_TYPE_THERMAL_TRANSFER}
	 */
	public void setPrintingType(int type) {
		if(type != PRINTING_TYPE_DIRECT_THERMAL && type != PRINTING_TYPE_THERMAL_TRANSFER) {
			return;
		}
		
		StringBuffer data = new StringBuffer("ST");
		// Sent as the one character whose code is the constant.
		data.append(Character.toChars(type));
		
		mServiceManager.executeCommand(data.toString(), false);
	}

	/**
	 * [Margin settings]
	 * This command is used to set the printing offset from the left side and top of a paper.
	 * 
	 * @param left	      left margin
	 * @param top	      top margin
	 */
	public void setMargin(int left, int top) {
		// Margins are not checked; negative values go out with their sign.
		StringBuffer data = new StringBuffer("SM");
		data.append(left);
		data.append(",");
		data.append(top);
		
		mServiceManager.executeCommand(data.toString(), false);
	}

	/**
	 * [Back feed option setup]
	 * This command is used to move the label backward after printer has completed label cutting or tearing off.
	 * 
	 * @param use	      		Whether back feed option setup is used
	 * @param backFeedLength	Back feed length
	 */
	public void setBackFeedOption(boolean use, int backFeedLength) {
		StringBuffer data = new StringBuffer("SF");

		// When disabled, only "SF0" is sent and the length is dropped.
		if(use) {
			data.append(1);
			data.append(",");
			data.append(backFeedLength);
		} else {
			data.append(0);
		}
		
		mServiceManager.executeCommand(data.toString(), false);
	}

	/**
	 * [Label length setup]
	 * This command is used to set the label length of different vertical dimensions.
	 * 
	 * @param length				Label length
	 * @param gapLength      		Gap length
	 * @param mediaType		      	{@link #MEDIA_TYPE_BLACK_MARK}
	 * 								{@link #MEDIA_TYPE_CONTINUOUS}
	 * 								{@link #MEDIA_TYPE_GAP}				             	
	 * @param optionParam      		Optional value, sent only when positive
	 */
	public void setLength(int length, int gapLength, int mediaType, int optionParam) {
		// Only length and mediaType are checked; gapLength goes out as given.
		if(length <= 0 || (mediaType != MEDIA_TYPE_GAP && mediaType != MEDIA_TYPE_CONTINUOUS && mediaType != MEDIA_TYPE_BLACK_MARK)) {
			return;
		}
		
		StringBuffer data = new StringBuffer("SL");
		data.append(length);
		data.append(",");
		data.append(gapLength);
		data.append(",");
		// Sent as the one character whose code is the media constant.
		data.append(Character.toChars(mediaType));
		// The comma after the media type is always sent. With optionParam 0 or less the command
		// therefore ends in that comma, e.g. length 400 and gap 24 give "SL400,24," followed by
		// the media character and a comma.
		data.append(",");
		
		if(optionParam > 0 ) {
			data.append(optionParam);
		}
 		mServiceManager.executeCommand(data.toString(), false);
	}

	/**
	 * [Paper width setup]
	 * This command is used to set the paper width of different horizontal dimensions.
	 * 
	 * @param paperWidth			Paper width
	 */
	public void setWidth(int paperWidth) {
		// Zero and negative widths are ignored.
		if(paperWidth <= 0) {
			return;
		}
		
		StringBuffer data = new StringBuffer("SW");
		data.append(paperWidth);
		
 		mServiceManager.executeCommand(data.toString(), false);
	}

	/**
	 * [Buffer print mode setup]
	 * This command is used to open /exit buffer print mode.
	 * 
	 * @param use			Whether buffer mode is used
	 */
	public void setBufferMode(boolean use) {
		StringBuffer data = new StringBuffer("SB");
		if(use) {
			data.append(1);
		} else {
			data.append(0);
		}		
		mServiceManager.executeCommand(data.toString(), false);
	}
		
	/**
	 * [Graphic image clearing]
	 * Clears the print buffer so the printer can prepare for data of a new printing.
	 */
	public void clearBuffer() {
		mServiceManager.executeCommand("CB", false);
	}

	/**
	 * [Print speed settings]
	 * 
	 * @param speed			{@link #SPEED_25IPS}
	 * 						{@link #SPEED_30IPS}
	 * 						{@link #SPEED_40IPS}				             	
	 * 						{@link #SPEED_50IPS}
	 * 						{@link #SPEED_60IPS}
	 * 						{@link #SPEED_70IPS}
	 * 						{@link #SPEED_80IPS}							
	 */
	public void setSpeed(int speed) {
		// Sent as one decimal digit.
		if(speed < SPEED_25IPS || speed > SPEED_80IPS) {
			return;
		}
		StringBuffer data = new StringBuffer("SS");
		data.append(speed);
		
 		mServiceManager.executeCommand(data.toString(), false);
	}

	/**
	 * [Print density settings]
	 * This command is used to set printing density.
	 * 
	 * @param density		    printing density (positive value)
	 */
	public void setDensity(int density) {
		// Only a lower bound is checked; there is no upper limit here.
		if(density <= 0) {
			return;
		}
		
		StringBuffer data = new StringBuffer("SD");
		data.append(density);
		
 		mServiceManager.executeCommand(data.toString(), false);
	}

	/**
	 * [Print orientation setup]
	 * This command is used to change the print orientation.
	 * 
	 * @param orientation		{@link #ORIENTATION_TOP_TO_BOTTOM}
	 * 							{@link #ORIENTATION_BOTTOM_TO_TOP}
	 */
	public void setOrientation(int orientation) {
		if(orientation != ORIENTATION_TOP_TO_BOTTOM && orientation != ORIENTATION_BOTTOM_TO_TOP) {
			return;
		}
				
		StringBuffer data = new StringBuffer("SO");
		data.append(Character.toChars(orientation));
		
		mServiceManager.executeCommand(data.toString(), false);
	}

	/**
	 * [Print position offset setup]
	 * This command is used to adjust the offset of the printer in printing direction.
	 * 
	 * @param offset  	 Offset dot number(-100 ~ 100)
	 */
	public void setOffset(int offset) {
		// -100..100 inclusive, with the sign kept in the text, e.g. "SA-20".
		if(offset < -100 || offset > 100) {
			return;
		}
		StringBuffer data = new StringBuffer("SA");
		data.append(offset);
		
		mServiceManager.executeCommand(data.toString(), false);
	}

	/**
	 * [Cutter position offset setup]
	 * This command is used to adjust the offset position of the Cutter from default position.
	 * 
	 * @param offset  	 Offset dot number(-100 ~ 100)
	 */
	public void setCutterPosition(int offset) {
		// Same range and format as setOffset, e.g. "TA15" or "TA-15".
		if(offset < -100 || offset > 100) {
			return;
		}
		StringBuffer data = new StringBuffer("TA");
		data.append(offset);
		
		mServiceManager.executeCommand(data.toString(), false);
	}

	/**
	 * [Bitmap image printing from an image file]
	 * 
	 * @param path      	File Path 
	 * @param x           draw bitmap position x.
	 * @param y      	  draw bitmap position y.             	
	 * @param width      	  bitmap image width.
	 * @param threshold      set the threshold level that pixels become black out of the range 0 to 255.
	 * @param dither      ordered dithering mode
	 */
	public void drawBitmap(String path, int x, int y, int width, int threshold, boolean dither) {
		
		if (path == null || path.length() <= 0) {
			return;
		}
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		// RGB_565 stores 2 bytes per pixel, half of ARGB_8888, with no alpha channel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		try {
			// decodeFile returns null for a file it cannot decode, and the Bitmap overload then
			// returns without sending.
			Bitmap bitmap = BitmapFactory.decodeFile (path, options);
			drawBitmap(bitmap, x, y, width, threshold, dither);
		} catch (OutOfMemoryError oe) {
			// retry with a downsampled image
			options.inSampleSize = 2;
			// inSampleSize 2 halves each dimension, leaving about a quarter of the pixels. A
			// second OutOfMemoryError here is not caught and reaches the caller.
			Bitmap bitmap = BitmapFactory.decodeFile (path, options);
			drawBitmap(bitmap, x, y, width, threshold, dither);
		}
	}
	
	
	/**
	 *  [Bitmap image printing from an image instance]
	 * 
	 * @param bitmap      	image bitmap 
	 * @param x           draw bitmap position x.
	 * @param y      	  draw bitmap position y.             	
	 * @param width      	  bitmap image width.
	 * @param threshold      set the threshold level that pixels become black out of the range 0 to 255.
	 * @param dither      ordered dithering mode
	 */	
	public void drawBitmap(Bitmap bitmap, int x, int y, int width, int threshold, boolean dither) {
			
		if(bitmap == null)
			return;
			
		// width is the target width in dots. The height is derived from the same width, so the
		// header fields match the data.
		byte[] printerData = BitmapManager.bitmap2printerData(bitmap, width, threshold, false, dither);
        int height = BitmapManager.getBitmapHeight(bitmap, width);
        
        // Bytes per row, rounded up to whole bytes of 8 dots: width 203 gives 25 + 1 = 26, width
        // 200 gives 25.
        int fitWidth = (width % 8 != 0) ? (width / 8) + 1 : (width / 8); 
		
		// 10 header bytes: "LD" plus four 16-bit fields.
		ByteBuffer byteArray = ByteBuffer.allocate(10+printerData.length);
		
		byteArray.put("LD".getBytes());
		// Each field is 16-bit little-endian, low byte first: x=300 goes out as 44 then 1. Only
		// 0..65535 fit, because the byte cast drops any higher bits.
		byteArray.put((byte)(x % 256));
		byteArray.put((byte)(x / 256));
		byteArray.put((byte)(y % 256));
		byteArray.put((byte)(y / 256));
		byteArray.put((byte)(fitWidth % 256));
		byteArray.put((byte)(fitWidth / 256));
		byteArray.put((byte)(height % 256));
		byteArray.put((byte)(height / 256));
		byteArray.put(printerData);

		mServiceManager.executeCommand(byteArray.array(), false);
	}

	/**
	 * [Compressed Bitmap image printing from an image file]
	 * This command sends the image file using RLE as compressed format.
	 * 
	 * @param path      	File Path 
	 * @param x           draw bitmap position x.
	 * @param y      	  draw bitmap position y.             	
	 * @param width      	  bitmap image width.
	 * @param threshold      set the threshold level that pixels become black out of the range 0 to 255.
	 * @param dither      ordered dithering mode
	 */
	public void drawCompressionImage(String path, int x, int y, int width, int threshold, boolean dither) {
		
		if (path == null || path.length() <= 0) {
			return;
		}
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		try {
			Bitmap bitmap = BitmapFactory.decodeFile (path, options);
			drawCompressionImage(bitmap, x, y, width, threshold, dither);
		} catch (OutOfMemoryError oe) {
			// retry with a downsampled image
			options.inSampleSize = 2;
			// Same retry as drawBitmap: a second OutOfMemoryError reaches the caller.
			Bitmap bitmap = BitmapFactory.decodeFile (path, options);
			drawCompressionImage(bitmap, x, y, width, threshold, dither);
		}
	}
	
	
	/**
	 *  [Compressed Bitmap image printing from an image instance]
	 * 
	 * @param bitmap      	image bitmap 
	 * @param x           draw bitmap position x.
	 * @param y      	  draw bitmap position y.             	
	 * @param width      	  bitmap image width.
	 * @param threshold      set the threshold level that pixels become black out of the range 0 to 255.
	 * @param dither      ordered dithering mode
	 */	
	public void drawCompressionImage(Bitmap bitmap, int x, int y, int width, int threshold, boolean dither) {
			
		if(bitmap == null) {
			return;
		}
		
		byte[] printerData = BitmapManager.bitmap2printerData(bitmap, width, threshold, false, dither);
        int height = BitmapManager.getBitmapHeight(bitmap, width);
        
        // The encoder takes the same width and height as the raw data. The header below still
        // gives the uncompressed bytes per row and the height.
        printerData = RunLengthEncoding.encode(printerData, width, height);
        
        int fitWidth = (width % 8 != 0) ? (width / 8) + 1 : (width / 8); 
		
		// 12 header bytes: "LC", "R", one zero byte, and the same four 16-bit fields as
		// drawBitmap.
		ByteBuffer byteArray = ByteBuffer.allocate(12+printerData.length);
		
		byteArray.put("LC".getBytes());
		byteArray.put("R".getBytes());
		// Fixed zero byte between "R" and the coordinates, counted in the 12.
		byteArray.put((byte)0x00);
		byteArray.put((byte)(x % 256));
		byteArray.put((byte)(x / 256));
		byteArray.put((byte)(y % 256));
		byteArray.put((byte)(y / 256));
		byteArray.put((byte)(fitWidth % 256));
		byteArray.put((byte)(fitWidth / 256));
		byteArray.put((byte)(height % 256));
		byteArray.put((byte)(height / 256));
		byteArray.put(printerData);
		
		mServiceManager.executeCommand(byteArray.array(), false);
	}

	/**
	 * [Printer factory setting restoration]
	 * This command resumes the printer back to factory setting.
	 */
	public void initializePrinter() {
		mServiceManager.executeCommand("@", false);
	}
	
	/**
	 * [Printer details printing]
	 * This command prints information of a Printer, like firmware version, language and the setting state of various commands, etc.
	 */
	public void printInformation() {
		mServiceManager.executeCommand("PI", false);
	}
	
	
	/**
	 * [Cutter operation mode]
	 * This command enables or disables cutter.
	 * 
	 * @param cutter	    	- enable or disable cutter.
	 * @param cuttingCount 		- set number of labels to cut partial.
	 */
	public void setAutoCutter(boolean cutter, int cuttingCount) {
		if(cutter)
		{
			// cuttingCount is appended only when positive: 3 gives "CUTy,3", while 0 or less sends
			// plain "CUTy".
			String command = "CUTy";
			if(cuttingCount > 0)
				command += ("," + cuttingCount);
			mServiceManager.executeCommand(command, false);
		}
		else
		{
			mServiceManager.executeCommand("CUTn", false);
		}
	}
	
	
	/**
	 * [Rewinder operation mode]
	 * This command enables or disables rewinder.
	 * 
	 * @param rewinder	    	- enable or disable rewinder.
	 */
	public void setRewinder(boolean rewinder) {
		if(rewinder)
		{
			mServiceManager.executeCommand("RWDy", false);
		}
		else
		{
			mServiceManager.executeCommand("RWDn", false);
		}
	}
	
	

	
	/**
	 * Requests the printer status.
	 * 
	 * @param status2byte  
	 * 							- status response (1 Byte <-> 2 Byte).
	 */
	public void getStatus(boolean status2byte) {
		
		// Queues a process id instead of a command string; the flag only picks the 1-byte or
		// 2-byte status process.
		if(status2byte) {
			mServiceManager.executeCommand(PROCESS_GET_STATUS_2BYTE, 0);
		}else {
			mServiceManager.executeCommand(PROCESS_GET_STATUS_1BYTE, 0);
		}

	}	
	
	/**
	 * This method allows you to get the status about printer information.
	 * 
	 * @param kind  
	 * 							- {@link #PRINTER_INFORMATION_MODEL_NAME} or {@link #PRINTER_INFORMATION_FIRMWARE_VERSION}.
	 */
	public void getPrinterInformation(int kind) {
		// Any other kind is ignored and nothing is sent.
		if(kind == PRINTER_INFORMATION_MODEL_NAME) {
			mServiceManager.executeCommand(PROCESS_GET_INFORMATION_MODEL_NAME, 0);
		}else if(kind == PRINTER_INFORMATION_FIRMWARE_VERSION) {
			mServiceManager.executeCommand(PROCESS_GET_INFORMATION_FIRMWARE_VERSION, 0);
		}
	}

	/**
	 * This method allows you to execute direct i/o
	 * 
	 * @param command  	 direct i/o request command
	 * @param responseUse if the response exist or not
	 * @param responseLength expected response length
	 */
	public void executeDirectIo(String command, boolean responseUse, int responseLength) {
		// The string is encoded with the code page last set by setCharacterSet.
		byte[] bytesCommand = CodePageManager.getBytes(command, mServiceManager.getCodePage());
		executeDirectIo(bytesCommand, responseUse, responseLength);
	}

	/**
	 * This method allows you to execute direct i/o
	 * 
	 * @param request  	 direct i/o request command
	 * @param isResponse if the response exist or not
	 * @param responseLength expected response length
	 */
	public void executeDirectIo(byte[] request, boolean isResponse, int responseLength) {
		if(isResponse) {
			// Set before the request is queued, so the expected length is in place when the reply
			// is handled.
			mServiceManager.setResponseLength(responseLength);
			mServiceManager.executeCommand(PROCESS_EXECUTE_DIRECT_IO, request);
		}else {
			// With no response expected, the request goes out as a plain command and the response
			// length is left as it was.
			mServiceManager.executeCommand(request, false);
		}	
	}

	
  
	/**
	 * This method allows you to print pdf
	 * @return always 0
     * 
     * @param path : pdf file path
     * @param first_page : start page of document
     * @param last_page : end page of document
     * @param scaleValue : width of the drawn image
     * @param threshold : Threshold value for drawing monochrome images
     * @param dither : whether to perform dithering
     * @param compress : enable Compression(true), disable(false);
	 */
	public long printPDF(String path, int first_page, int last_page, int scaleValue, int threshold, boolean dither, boolean compress) {
		// Pages are 1-based for the caller and 0-based for PDFDataManager: pages 1..3 become 0..2.
		int firstPage = first_page - 1;
		int lastPage = last_page - 1;

		// The extension is compared case-insensitively, so ".PDF" passes too.
		String extension = path.substring(Math.max(path.lastIndexOf('.'), 0));
		if (!extension.equalsIgnoreCase(".pdf")) {
			return 0;
		}

		// getCountPdfPages repeats the extension check and returns 0 for a non-pdf path.
		int pageCount = getCountPdfPages(path);
		if (pageCount == 0) {
			return 0;
		}

		// A first page beyond the document sends nothing. A last page beyond it is clamped to the
		// final page, so 10 pages with last_page 50 print through page 10.
		if (firstPage > pageCount - 1) {
			return 0;
		}

		if (lastPage > pageCount - 1) {
			lastPage = pageCount - 1;
		}

		Bitmap bitmap = null;

		try {
			// Each page is drawn at 0,0 and printed as one label before the next page is rendered.
			for (int i = firstPage; i <= lastPage; i++) {
				try {
					// A render failure with IllegalArgumentException ends the loop; pages already
					// printed stay printed.
					bitmap = PDFDataManager.getBitmaptoPDFPages(mContext, path, i);
				} catch(IllegalArgumentException ire) {
					return 0;
				}
				if (compress) {
					try {
						drawCompressionImage(bitmap, 0, 0, scaleValue, threshold, dither);
					} catch(IllegalArgumentException ire) {
						return 0;
					}
				} else {
					try {
						drawBitmap(bitmap, 0, 0, scaleValue, threshold, dither);
					} catch(IllegalArgumentException ire) {
						return 0;
					}
				}
				try {
					// One label per page.
					print(1, 1);
				} catch(IllegalArgumentException ire) {
					return 0;
				}
			}
		} finally {
			// Runs on every exit, including the early returns inside the loop, and recycles the
			// bitmap rendered last.
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		// Returns 0 on success as well as on every failure, so the result does not tell them
		// apart.
		return 0;

	}

	/**
	 * This method allows you to get bitmap pdf page
	 * @param path : pdf full path
	 * @param page_num : page number (1~N)
	 * @return page bitmap, or null if the page cannot be rendered
	 */
	public Bitmap getPdfPage(String path, int page_num) {
		// Converts the caller's 1-based page number to the 0-based index PDFDataManager uses.
		int page = page_num - 1; //valid value start:1
		Bitmap bitmap = null;
		try {
			bitmap = PDFDataManager.getBitmaptoPDFPages(mContext, path, page);
		} catch(Exception ire) {
			// Any exception from rendering, not only IllegalArgumentException, gives null.
			return null;
		}
		return bitmap;
	}

	/**
	 * This method allows you to get pdf pages
	 * @return total page number, or 0 if the file is not a pdf
     * 
     * @param path : pdf file path
	 */
	public int getCountPdfPages(String path) {

		String extension = path.substring(Math.max(path.lastIndexOf('.'), 0));
		// A non-pdf path reports 0 pages without the file being opened.
		if (!extension.equalsIgnoreCase(".pdf")) {
			return 0;
		}

		return PDFDataManager.getCountPDFPages(mContext, path);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	/// Constants
	//////////////////////////////////////////////////////////////////////////////////////////////
	
	// Debug
	public static final String LOG = "log";
	public static final String TOAST = "toast";
    
    // Message types
	public static final int MESSAGE_WRITE            	= 3;
	public static final int MESSAGE_TOAST            	= 5;
	public static final int MESSAGE_LOG				 	= 6;
	public static final int MESSAGE_BLUETOOTH_DEVICE_SET= 7;
	public static final int MESSAGE_USB_DEVICE_SET   	= 10;
	public static final int MESSAGE_NETWORK_DEVICE_SET  = 12;
	public static final int MESSAGE_PRINTER_INCH		= 20;
	public static boolean MESSAGE_CHECKED_MODEL_NAME;
	
	
	// Key names
	public static final String DEVICE_NAME = "device_name";

	
	// Constants that indicate the current connection state
	public static final int STATE_NONE 				= 0; 
	public static final int STATE_CONNECTING 		= 1; 
	public static final int STATE_CONNECTED 		= 2; 
	
	public static final int MESSAGE_STATE_CHANGE 	= 1;
	public static final int MESSAGE_READ 			= 2;
	public static final int MESSAGE_DEVICE_NAME 	= 4;
	
	// Process types
	public static final int PROCESS_NONE			= 0;
	public static final int PROCESS_RESPONSE		= 1;

	public static final int PROCESS_GET_STATUS 		= 2;
	public static final int PROCESS_GET_STATUS_1BYTE= 3;
	public static final int PROCESS_GET_STATUS_2BYTE= 4;
	
	public static final int PROCESS_GET_INFORMATION_MODEL_NAME = 5;
	public static final int PROCESS_GET_INFORMATION_FIRMWARE_VERSION = 6;
	public static final int PROCESS_EXECUTE_DIRECT_IO = 7;
	public static final int PROESS_CONNECTED = 8;
	

	public static final int BLUETOOTH_CLASSIC				= 0;
	public static final int BLUETOOTH_LOW_ENERGY			= 1;
	
	/**
	 * [Version Info]
	 */
	public static final String SDK_VERSION 								= "V1.2.4";	
	
	public static final boolean D										= false;			
	public static final String TAG										= "BixolonLabelPrinter";
	
	/**
	 * [Current print setting : command Parameter setup]
	 */
	// Quality setting : speed
	public static final int SPEED_25IPS 								= 0x00;
	/**
	 * Values 0..6 are exactly what setSpeed accepts.
	 */
	public static final int SPEED_30IPS 								= 0x01;
	public static final int SPEED_40IPS 								= 0x02;
	public static final int SPEED_50IPS 								= 0x03;
	public static final int SPEED_60IPS 								= 0x04;
	public static final int SPEED_70IPS 								= 0x05;
	public static final int SPEED_80IPS 								= 0x06;
	
	// Setup the spacing formats between labels and black marks
	public static final int MEDIA_TYPE_GAP         						= 0x47;
	/**
	 * Each media constant is sent as one character by setLength.
	 */
	public static final int MEDIA_TYPE_CONTINUOUS  						= 0x43;
	public static final int MEDIA_TYPE_BLACK_MARK  						= 0x42;
	

	// Print Method
	public static final int PRINTING_TYPE_DIRECT_THERMAL  				= 0x64;
	/**
	 * Sent as one character by setPrintingType.
	 */
	public static final int PRINTING_TYPE_THERMAL_TRANSFER 				= 0x74;
	
	// Orientation
	public static final int ORIENTATION_TOP_TO_BOTTOM 					= 0x54;
	/**
	 * ORIENTATION_BOTTOM_TO_TOP, BLOCK_OPTION_BOX and MEDIA_TYPE_BLACK_MARK share 0x42, so each is
	 * meaningful only to its own method.
	 */
	public static final int ORIENTATION_BOTTOM_TO_TOP 					= 0x42;
	
	// Block Setting
	public static final int BLOCK_OPTION_LINE_OVERWRITING 				= 0x4F;
	/**
	 * Block options are sent as one character by drawBlock.
	 */
	public static final int BLOCK_OPTION_LINE_EXCLUSIVE_OR 				= 0x45;
	public static final int BLOCK_OPTION_LINE_DELETE 					= 0x44;
	public static final int BLOCK_OPTION_SLOPE 							= 0x53;
	public static final int BLOCK_OPTION_BOX 							= 0x42;

	// Barcode origin point
	public static final int BARCODE_ORIGIN_POINT_CENTER    				= 0;
	public static final int BARCODE_ORIGIN_POINT_UPPER_LEFT    			= 1;
	
	// Character Set
	public static final int INTERNATIONAL_CHARACTER_SET_USA 			= 0;
	/**
	 * 0..15 is the range setCharacterSet accepts.
	 */
	public static final int INTERNATIONAL_CHARACTER_SET_FRANCE 			= 1;
	public static final int INTERNATIONAL_CHARACTER_SET_GERMANY 		= 2;
	public static final int INTERNATIONAL_CHARACTER_SET_UK 				= 3;
	public static final int INTERNATIONAL_CHARACTER_SET_DENMARK1 		= 4;
	public static final int INTERNATIONAL_CHARACTER_SET_SWEDEN 			= 5;
	public static final int INTERNATIONAL_CHARACTER_SET_ITALY 			= 6;
	public static final int INTERNATIONAL_CHARACTER_SET_SPAIN1 			= 7;
	public static final int INTERNATIONAL_CHARACTER_SET_NORWAY 			= 8;
	public static final int INTERNATIONAL_CHARACTER_SET_DENMARK2 		= 9;
	public static final int INTERNATIONAL_CHARACTER_SET_JAPAN 			= 10;
	public static final int INTERNATIONAL_CHARACTER_SET_SPAIN2 			= 11;
	public static final int INTERNATIONAL_CHARACTER_SET_LATIN_AMERICA 	= 12;
	public static final int INTERNATIONAL_CHARACTER_SET_KOREA 			= 13;
	public static final int INTERNATIONAL_CHARACTER_SET_SLOVENIA_CROATIA= 14;
	public static final int INTERNATIONAL_CHARACTER_SET_CHINA 			= 15;
	
	// Code Page
	public static final int CODE_PAGE_CP437_USA                      	= 0;
	/**
	 * 0..22 is the range setCharacterSet accepts. The chosen value is also kept for encoding data.
	 */
	public static final int CODE_PAGE_CP850_LATIN1            	        = 1;
	public static final int CODE_PAGE_CP852_LATIN2                		= 2;
	public static final int CODE_PAGE_CP860_PORTUGUESE                	= 3;
	public static final int CODE_PAGE_CP863_CANADIAN_FRENCH           	= 4;
	public static final int CODE_PAGE_CP865_NORDIC                    	= 5;
	public static final int CODE_PAGE_WCP1252_LATIN1                  	= 6;
	public static final int CODE_PAGE_CP865_WCP1252_EUROPEAN_COMBINED 	= 7;
	public static final int CODE_PAGE_CP857_TURKISH                   	= 8;
	public static final int CODE_PAGE_CP737_GREEK                     	= 9;
	public static final int CODE_PAGE_WCP1250_LATIN2                  	= 10;
	public static final int CODE_PAGE_WCP1253_GREEK                   	= 11;
	public static final int CODE_PAGE_WCP1254_TURKISH                 	= 12;
	public static final int CODE_PAGE_CP855_CYRILLIC                  	= 13;
	public static final int CODE_PAGE_CP862_HEBREW                    	= 14;
	public static final int CODE_PAGE_CP866_CYRILLIC                  	= 15;
	public static final int CODE_PAGE_WCP1251_CYRILLIC                	= 16;
	public static final int CODE_PAGE_WCP1255_HEBREW                  	= 17;
	public static final int CODE_PAGE_CP928_GREEK                     	= 18;
	public static final int CODE_PAGE_CP864_ARABIC                    	= 19;
	public static final int CODE_PAGE_CP775_BALTIC                    	= 20;
	public static final int CODE_PAGE_WCP1257_BALTIC                  	= 21;
	public static final int CODE_PAGE_CP858_LATIN1_EURO					= 22;
	
	// Set the font size
	public static final int FONT_SIZE_6       	= 0x30;
	public static final int FONT_SIZE_8       	= 0x31;
	public static final int FONT_SIZE_10     	= 0x32;
	public static final int FONT_SIZE_12     	= 0x33;
	/**
	 * The font size values do not rise with the size: FONT_SIZE_14 is 0x37 while FONT_SIZE_15 is
	 * 0x34. Pick them by name, never by arithmetic.
	 */
	public static final int FONT_SIZE_14     	= 0x37;
	public static final int FONT_SIZE_15     	= 0x34;
	public static final int FONT_SIZE_18     	= 0x38;
	public static final int FONT_SIZE_20     	= 0x35;
	public static final int FONT_SIZE_24     	= 0x39;
	public static final int FONT_SIZE_30     	= 0x36;
	
	/**
	 * 0x61..0x66 are 97..102, the range drawText maps to encoding type 1.
	 */
	public static final int FONT_SIZE_KOREAN1 	= 0x61;
	public static final int FONT_SIZE_KOREAN2 	= 0x62;
	public static final int FONT_SIZE_KOREAN3 	= 0x63;
	public static final int FONT_SIZE_KOREAN4 	= 0x64;
	public static final int FONT_SIZE_KOREAN5 	= 0x65;
	public static final int FONT_SIZE_KOREAN6 	= 0x66;
	
	/**
	 * 0x6d and 0x6e are 109 and 110 (type 2 in drawText); 0x6a below is 106 (type 3).
	 */
	public static final int FONT_SIZE_GB2312 	= 0x6d;
	public static final int FONT_SIZE_BIG5 		= 0x6e;
	public static final int FONT_SIZE_SHIFT_JIS = 0x6a;
	
	
	// Set 1d Barcode
	public static final int BARCODE_CODE39 		= 0;
	/**
	 * 0..16 is the range draw1dBarcode accepts.
	 */
	public static final int BARCODE_CODE128		= 1;
	public static final int BARCODE_I2OF5		= 2;
	public static final int BARCODE_CODABAR		= 3;
	public static final int BARCODE_CODE93		= 4;
	public static final int BARCODE_UPC_A		= 5;
	public static final int BARCODE_UPC_E		= 6;
	public static final int BARCODE_EAN13		= 7;
	public static final int BARCODE_EAN8		= 8;
	public static final int BARCODE_UCC_EAN128	= 9;
	public static final int BARCODE_CODE11		= 10;
	public static final int BARCODE_PLANET		= 11;
	public static final int BARCODE_INDUSTRIAL_2OF5		= 12;
	public static final int BARCODE_STANDARD_2OF5		= 13;
	public static final int BARCODE_LOGMARS				= 14;
	public static final int BARCODE_UPC_EAN_EXTENSIONS	= 15;
	public static final int BARCODE_POSTNET				= 16;

	// Print the text on the top or the bottom of a barcode
	public static final int HRI_NOT_PRINTED     = 0x00;
	
	/**
	 * Odd values put HRI below and even values above. Font size k gives 2k-1 below and 2k above,
	 * so size 3 is 5 below and 6 above.
	 */
	public static final int HRI_BELOW_FONT_SIZE_1       = 0x01;
	public static final int HRI_BELOW_FONT_SIZE_2       = 0x03;
	public static final int HRI_BELOW_FONT_SIZE_3       = 0x05;
	public static final int HRI_BELOW_FONT_SIZE_4       = 0x07;
	public static final int HRI_ABOVE_FONT_SIZE_1       = 0x02;
	public static final int HRI_ABOVE_FONT_SIZE_2       = 0x04;
	public static final int HRI_ABOVE_FONT_SIZE_3	    = 0x06;
	public static final int HRI_ABOVE_FONT_SIZE_4     	= 0x08;
	
	public static final int MAXICODE_MODE0	= 0x00;
	/**
	 * There is no mode 1 constant, and drawMaxicode rejects 1.
	 */
	public static final int MAXICODE_MODE2	= 0x02;
	public static final int MAXICODE_MODE3 	= 0x03;
	public static final int MAXICODE_MODE4	= 0x04;
	
	
	/**
	 * [2D barcode]
	 */
	// PDF417 error correction level
	public static final int PDF417_ERROR_CORRECTION_LEVEL0 	= 0x00;
	/**
	 * Levels 0..8 match the secLevel range drawPdf417 accepts.
	 */
	public static final int PDF417_ERROR_CORRECTION_LEVEL1 	= 0x01;
	public static final int PDF417_ERROR_CORRECTION_LEVEL2 	= 0x02;
	public static final int PDF417_ERROR_CORRECTION_LEVEL3 	= 0x03;
	public static final int PDF417_ERROR_CORRECTION_LEVEL4 	= 0x04;
	public static final int PDF417_ERROR_CORRECTION_LEVEL5 	= 0x05;
	public static final int PDF417_ERROR_CORRECTION_LEVEL6 	= 0x06;
	public static final int PDF417_ERROR_CORRECTION_LEVEL7 	= 0x07;
	public static final int PDF417_ERROR_CORRECTION_LEVEL8 	= 0x08;

	// PDF417 HRI setting
	public static final int PDF417_HRI_NOT_PRINTED      	= 0x00;
	public static final int PDF417_HRI_BELOW_BARCODE      	= 0x01;

	// QR code model
	public static final int QR_CODE_MODEL1      			= 0x01;
	public static final int QR_CODE_MODEL2      			= 0x02;
	
	// QRCode ECC level
	public static final int ECC_LEVEL_7                     = 0x4c;
    /**
     * Sent as one raw byte by drawQrCode, which accepts only these four values.
     */
    public static final int ECC_LEVEL_15                    = 0x4d;
    public static final int ECC_LEVEL_25                    = 0x51;
    public static final int ECC_LEVEL_30                    = 0x48;

    
    
    /**
	 * [Rotation setup]
	 */
	public static final int ROTATION_NONE 				= 0;
	/**
	 * 0..3 is the range every rotation check in this class accepts.
	 */
	public static final int ROTATION_90_DEGREES 		= 1;
	public static final int ROTATION_180_DEGREES 		= 2;
	public static final int ROTATION_270_DEGREES 		= 3;
	
	//Text Option Alignment
	public static final int TEXT_ALIGNMENT_NONE = 0x30;
	/**
	 * TEXT_ALIGNMENT_NONE (0x30) is not one of the accepted options, so passing it to drawText
	 * leaves the alignment field out.
	 */
	public static final int TEXT_ALIGNMENT_LEFT = 0x46;
	public static final int TEXT_ALIGNMENT_RIGHT = 0x4C;
	public static final int TEXT_ALIGNMENT_RIGHT_TO_LEFT = 0x52;

	
	/**
	 * [CIRCLE DIAMETER]
	 */
	public static final int CIRCLE_SIZE_DIAMETER5 			= 1;
	/**
	 * Indexes 1..6, the range drawCircle accepts.
	 */
	public static final int CIRCLE_SIZE_DIAMETER7 			= 2;
	public static final int CIRCLE_SIZE_DIAMETER9 			= 3;
	public static final int CIRCLE_SIZE_DIAMETER11 			= 4;
	public static final int CIRCLE_SIZE_DIAMETER13 			= 5;
	public static final int CIRCLE_SIZE_DIAMETER21 			= 6;

	
	/**
	 * [Label Status ]
	 */
	public static final int STATUS_NORMAL 							= 0x00;
	/**
	 * Bit flags within one status byte, so several can be set at once.
	 */
	public static final int STATUS_1ST_BYTE_CUTTER_JAMMED 			= 0x20;
	public static final int STATUS_1ST_BYTE_TPH_OVERHEAT 			= 0x10;
	public static final int STATUS_1ST_BYTE_COVER_OPEN 				= 0x40;
	/**
	 * -128 is the byte 0x80 read as a signed Java byte, the top bit. Compare it with the status
	 * held as a byte, not as an unsigned 0..255 int.
	 */
	public static final int STATUS_1ST_BYTE_PAPER_EMPTY 			= -128;
	public static final int STATUS_1ST_BYTE_AUTO_SENSING_FAILURE 	= 0x08;
	public static final int STATUS_1ST_BYTE_RIBBON_END_ERROR 		= 0x04;
	
	public static final int STATUS_2ND_BYTE_PRINTING_IN_IMAGE_BUFFER = 0x40;
	public static final int STATUS_2ND_BYTE_PAUSED_IN_PEELER_UNIT 	 = 0x20;
	/**
	 * Same top-bit encoding, here for the second status byte.
	 */
	public static final int STATUS_2ND_BYTE_BUILDING_IN_IMAGE_BUFFER = -128;
	
	
	/**
	 * [Information]
	 */
	public static final int PRINTER_INFORMATION_MODEL_NAME 			= 0; 
	/**
	 * There is no constant for 1; getPrinterInformation ignores any other value.
	 */
	public static final int PRINTER_INFORMATION_FIRMWARE_VERSION 	= 2; 
	
	
	/**
	 * [BarcodeTypeRSS]
	 */
	public static final int BARCODE_TYPE_RSS14 							= 0;
	/**
	 * 0..11 is the range drawRSSBarcode accepts.
	 */
	public static final int BARCODE_TYPE_RSS14_TRUNCATED 					= 1;
	public static final int BARCODE_TYPE_RSS14_STACKED 						= 2;
	public static final int BARCODE_TYPE_RSS14_STACKED_OMNIDIRECTIONAL 		= 3;
	public static final int BARCODE_TYPE_RSS_LIMITIED 						= 4;
	public static final int BARCODE_TYPE_RSS_EXPANDED 						= 5;
	public static final int BARCODE_TYPE_RSS_UPCA 							= 6;
	public static final int BARCODE_TYPE_RSS_UPCE 							= 7;
	public static final int BARCODE_TYPE_RSS_EAN13 							= 8;
	public static final int BARCODE_TYPE_RSS_EAN8 							= 9;
	public static final int BARCODE_TYPE_RSS_UCC_EAN128_CCAB 				= 10;
	public static final int BARCODE_TYPE_RSS_UCC_EAN128_CCC 				= 11;
	
	/**
	 * [BarcodeTypeCodablock]
	 */
	public static final char CODABLOCK_MODE_A = 'A';
	/**
	 * Written as one raw byte by drawCodaBlock.
	 */
	public static final char CODABLOCK_MODE_E = 'E';
	public static final char CODABLOCK_MODE_F = 'F';
	
	// Data compression
	public static final int DATA_COMPRESSION_TEXT = 0;
	/**
	 * 0..2 match the compactionMode range drawPdf417 accepts.
	 */
	public static final int DATA_COMPRESSION_NUMERIC = 1;
	public static final int DATA_COMPRESSION_BINARY = 2;
	
	
	
	/**
	 * [Code49]
	 */
	// String Mode
	public static final int CODE49_STRING_MODE_REGULAR_ALPHANUMERIC = 0;
	/**
	 * There is no value 6; 7 selects the automatic mode.
	 */
	public static final int CODE49_STRING_MODE_MULTIPLE_READ_ALPHANUMERIC = 1;
	public static final int CODE49_STRING_MODE_REGULAR_NUMERIC = 2;
	public static final int CODE49_STRING_MODE_GROUP_ALPHANUMERIC = 3;
	public static final int CODE49_STRING_MODE_REGULAR_ALPHANUMERIC_SHIFT1 = 4;
	public static final int CODE49_STRING_MODE_REGULAR_ALPHANUMERIC_SHIFT2 = 5;
	public static final int CODE49_STRING_MODE_AUTOMATIC_MODE = 7;
	
	// HRI Printing Position
	public static final int CODE49_HRI_NOT_PRINTED = 0;
	public static final int CODE49_HRI_BELOW_BARCODE = 1;
	public static final int CODE49_HRI_ABOVE_BARCODE = 2;


	/**
	 * [MSI Barcode]
	 */
	/* check digit */
	public static final int MSI_BARCODE_CHECKDIGIT_NONE 							= 0;
	public static final int MSI_BARCODE_CHECKDIGIT_1MOD10 							= 1;
	public static final int MSI_BARCODE_CHECKDIGIT_2MOD10 							= 2;
	public static final int MSI_BARCODE_CHECKDIGIT_1MOD11_AND_1MOD_10 				= 3;

	/* HRI printing option */	
	public static final int MSI_BARCODE_HRI_NOT_PRINTED 							= 0;
	public static final int MSI_BARCODE_HRI_BELOW_BARCODE							= 1;
	public static final int MSI_BARCODE_HRI_ABOVE_BARCODE 							= 2;

	
	/**
	 * [Plessey Barcode]
	 */
	public static final int PLESSEY_BARCODE_HRI_NOT_PRINTED							= 0;	
	public static final int PLESSEY_BARCODE_HRI_BELOW_BARCODE						= 1;
	public static final int PLESSEY_BARCODE_HRI_ABOVE_BARCODE						= 2;

	
	/**
	 * [Vector Font]
	 */
	public static final int VECTOR_FONT_TEXT_DIRECTION_LEFT_TO_RIGHT 				= 0;
	/**
	 * Only these two values pass the direction check in drawVectorFontText.
	 */
	public static final int VECTOR_FONT_TEXT_DIRECTION_RIGHT_TO_LEET 				= 1;
	
	// Text Option
	public static final int VECTOR_FONT_TEXT_ALIGNMENT_LEFT 				= 0x4C;
	/**
	 * The vector alignment codes differ from the TEXT_ALIGNMENT set. 0x4C is
	 * VECTOR_FONT_TEXT_ALIGNMENT_LEFT here but TEXT_ALIGNMENT_RIGHT for drawText, so use each set
	 * only with its own method.
	 */
	public static final int VECTOR_FONT_TEXT_ALIGNMENT_RIGHT 				= 0x52;
	public static final int VECTOR_FONT_TEXT_ALIGNMENT_CENTER 				= 0x43;
	
	// Font Style
	public static final int VECTOR_FONT_ASCII								= 0x55;
	/**
	 * Font codes are written as one raw byte by drawVectorFontText, which also maps them to an
	 * encoding type.
	 */
	public static final int VECTOR_FONT_OCR_A						 		= 0x61;
	public static final int VECTOR_FONT_OCR_B						 		= 0x62;
	public static final int VECTOR_FONT_KS5601						 		= 0x4B;
	public static final int VECTOR_FONT_BIG5						 		= 0x42;
	public static final int VECTOR_FONT_GB2312					 			= 0x47;
	public static final int VECTOR_FONT_SHIFT_JIS					 		= 0x4A;
	
}
