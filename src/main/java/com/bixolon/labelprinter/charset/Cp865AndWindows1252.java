/*
 * Encodes text for the printer's combined European page and decodes its bytes. For each character
 * the encoder tries windows-1252 first, falls back to IBM865, and reports the character as
 * unmappable when neither holds it. Decoding is plain windows-1252.
 */
package com.bixolon.labelprinter.charset;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

/**
 * The European combined page: each character that windows-1252 holds is encoded as windows-1252,
 * any other that code page 865 holds as IBM865. Bytes are decoded as windows-1252.
 *
 */
public class Cp865AndWindows1252 extends Charset {

    private static final Charset WINDOWS_1252 = Charset.forName("windows-1252");

    private static final Charset IBM865 = Charset.forName("IBM865");

    public Cp865AndWindows1252() {
        super("Cp865AndWindows1252", null);
    }

    @Override
    public boolean contains(Charset charset) {
        // True when either of the two pages holds the given charset.
        return WINDOWS_1252.contains(charset) || IBM865.contains(charset);
    }

    @Override
    public CharsetDecoder newDecoder() {
        return WINDOWS_1252.newDecoder();
    }

    @Override
    public CharsetEncoder newEncoder() {
        // Both byte counts are 1 because every character becomes exactly one byte, so one free
        // output byte is enough.
        return new CharsetEncoder(this, 1, 1) {

            private final CharsetEncoder mWindows1252 = WINDOWS_1252.newEncoder();

            private final CharsetEncoder mIbm865 = IBM865.newEncoder();

            @Override
            protected CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {
                while (in.hasRemaining()) {
                    // Peeks without moving the position, so a character stopped by overflow or
                    // unmappable stays in the input for the next call.
                    char c = in.get(in.position());
                    // Windows-1252 wins when both hold the character.
                    CharsetEncoder encoder = mWindows1252.canEncode(c) ? mWindows1252
                            : mIbm865.canEncode(c) ? mIbm865 : null;

                    if (encoder == null) {
                        return CoderResult.unmappableForLength(1);
                    }
                    if (!out.hasRemaining()) {
                        return CoderResult.OVERFLOW;
                    }

                    try {
                        out.put(encoder.encode(CharBuffer.wrap(new char[] { c })));
                    } catch (CharacterCodingException e) {
                        return CoderResult.unmappableForLength(1);
                    }
                    // Consumed only after its byte has been put.
                    in.get();
                }
                return CoderResult.UNDERFLOW;
            }
        };
    }
}
