/*
 * Reads a whole stream as UTF-8 text, line by line.
 */
package net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class StreamUtil {

	public static String readAll(InputStream is) {
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(is, "utf-8");
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}

		String rs = "";

		BufferedReader br = new BufferedReader(isr);

		StringBuffer sb = new StringBuffer("");
		try {
			// readLine strips each line terminator and "\n" is appended after every line, so
			// "a\r\nb" becomes "a\nb\n". An IOException returns what was read so far.
			while ((rs = br.readLine()) != null) {
				sb.append(rs);
				sb.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return sb.toString();

	}
}
