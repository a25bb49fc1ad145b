/*
 * Rebuilds shader source text line by line, appending '\n' after each line, so every line ends in
 * a plain newline. For example, "a\r\nb" becomes "a\nb\n".
 */
package app.gl;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取shader code
 */

public class ShaderSourceReader {
    public static String readLines(String code) {
        StringBuilder result = new StringBuilder();
        try {
            // The same platform default charset encodes and then decodes the text, so its
            // characters round-trip.
            ByteArrayInputStream inputStream = new ByteArrayInputStream(code.getBytes());
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);

            String nextLine;

            while ((nextLine = reader.readLine()) != null) {
                result.append(nextLine);
                result.append('\n');
            }

            inputStream.close();
            inputStreamReader.close();
        } catch (IOException e) {

            // I/O failures are rethrown as unchecked exceptions, so callers need no
            // checked-exception handling.
            throw new RuntimeException("Could not open resource:" + e);
        } catch (Resources.NotFoundException nfe) {
            throw new RuntimeException("Resource not found:" + nfe);
        }
        return result.toString();
    }
}
