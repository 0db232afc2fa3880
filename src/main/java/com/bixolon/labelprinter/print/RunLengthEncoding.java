package com.bixolon.labelprinter.print;

import java.io.ByteArrayOutputStream;

/**
 * Run-length encoding of image rows for the compressed image command.
 *
 */
public final class RunLengthEncoding {

    /**
     * Encodes each of the rows on its own as runs of a count byte (1 to 255) then the byte repeated.
     * @param data rows of (width + 7) / 8 bytes
     * @param width width in dots
     * @param height number of rows
     * @return encoded rows
     */
    public static byte[] encode(byte[] data, int width, int height) {
        int bytesPerRow = (width + 7) / 8;
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();

        for (int row = 0; row < height; row++) {
            int end = (row + 1) * bytesPerRow;

            for (int i = row * bytesPerRow; i < end; ) {
                int count = 1;
                while (i + count < end && count < 255 && data[i + count] == data[i]) {
                    count++;
                }

                encoded.write(count);
                encoded.write(data[i]);
                i += count;
            }
        }

        return encoded.toByteArray();
    }
}
