package com.belrebex.hospital.shaoyf.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** URL-encodes a path segment or header value as UTF-8. */
public class UrlEncoder {

	public static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
