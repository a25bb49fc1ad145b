/*
 * Despite the resource wording, takes shader source already held in a string and returns it with
 * every line ended by a single newline, so CRLF endings become LF and a trailing newline is added.
 */
package com.evrivel.codereader.render;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextResourceReader {
	public static String readTextFileFromResource(
			String textBuffer) {
		StringBuilder body = new StringBuilder();

		// Encoding and decoding both use the platform default charset, so the text comes back
		// unchanged apart from line endings; an empty string yields an empty result.
		try {
			InputStream inputStream = new ByteArrayInputStream(
					textBuffer.getBytes());
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);

			String nextLine;
			while ((nextLine = bufferedReader.readLine()) != null) {
				body.append(nextLine);
				body.append('\n');
			}
			inputStream.close();
			inputStreamReader.close();
		} catch (IOException e) {
			throw new RuntimeException("Could not open resource:" + e);
		} catch (Resources.NotFoundException nfe) {
			throw new RuntimeException("Resource not found:" + nfe);
		}

		return body.toString();
	}
}
