package com.bixolon.labelprinter.charset;

/**
 * Windows code page 1255 (Hebrew), handed on to the platform's windows-1255.
 *
 */
public class Windows1255 extends PlatformCharset {

    public Windows1255() {
        super("Windows1255", "windows-1255");
    }
}
