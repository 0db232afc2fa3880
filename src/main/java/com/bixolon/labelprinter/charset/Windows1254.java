package com.bixolon.labelprinter.charset;

/**
 * Windows code page 1254 (Turkish), handed on to the platform's windows-1254.
 *
 */
public class Windows1254 extends PlatformCharset {

    public Windows1254() {
        super("Windows1254", "windows-1254");
    }
}
