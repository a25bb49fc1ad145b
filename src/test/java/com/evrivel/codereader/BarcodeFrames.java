/*
 * Encodes the text as a Code128 barcode with ZXing and writes it as a binary PGM image, one byte
 * per pixel, row by row. Tests put these files in the folder named by the syredor.frames.dir
 * property.
 */
package com.evrivel.codereader;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes frames for the reader stand-in (libSyreDor): 8-bit grey PGM files with a Code128 barcode.
 */
public class BarcodeFrames {
    public static File writeCode128(File dir, String name, String text) throws IOException {
        // 400 by 120 is the requested size; the header and loops use the matrix's own width and
        // height.
        BitMatrix m = new Code128Writer().encode(text, BarcodeFormat.CODE_128, 400, 120);
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            // The PGM header gives the magic P5, then width and height, then the maximum grey of
            // 255, each ending in a newline, followed by the raw pixel bytes.
            out.write(("P5\n" + m.getWidth() + " " + m.getHeight() + "\n255\n").getBytes());
            byte[] row = new byte[m.getWidth()];
            for (int y = 0; y < m.getHeight(); y++) {
                // Set bits are bars and become black (0); all others become white (255).
                for (int x = 0; x < row.length; x++) row[x] = (byte) (m.get(x, y) ? 0 : 255);
                out.write(row);
            }
        }
        return file;
    }
}
