/*
 * Static mutable string shared across the app through direct field access.
 */
package com.belrebex.hospital.shaoyf.common;

public class TextHolder {

	public static String text = "";

}
