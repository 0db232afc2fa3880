package com.bixolon.labelprinter.charset;

/**
 * Code page 858 (Latin 1 with the euro sign), handed on to the platform's IBM00858.
 *
 */
public class Cp858 extends PlatformCharset {

    public Cp858() {
        super("Cp858", "IBM00858");
    }
}
