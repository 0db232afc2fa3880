package com.bixolon.labelprinter.charset;

/**
 * Windows code page 1257 (Baltic), handed on to the platform's windows-1257.
 *
 */
public class Windows1257 extends PlatformCharset {

    public Windows1257() {
        super("Windows1257", "windows-1257");
    }
}
