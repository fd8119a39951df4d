package com.belrebex.hospital.shaoyf.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Reads, samples and saves the cached picture files (expert photos). */
public class BitmapDecoder {

	/** The picture at path, or null when the file is missing or unreadable. */
	public static Bitmap decodeFile(String path) {
		if (!new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/** Decodes the bytes, scaled down by a power of two to about width x height. */
	public static Bitmap decodeSampled(byte[] data, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= width
				&& options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/** Writes the bitmap as PNG, creating the folder first. */
	public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
		file.getParentFile().mkdirs();
		// Written aside, then renamed, so a reader never decodes a half-written picture.
		File part = new File(file.getPath() + ".part");
		FileOutputStream out = new FileOutputStream(part);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
		part.renameTo(file);
	}
}
