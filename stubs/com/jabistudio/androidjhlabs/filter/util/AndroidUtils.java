/*
 * Stand-in for the Android port of JH Labs' filters, which no registry serves: the bitmap to pixel
 * array helper that its ContrastFilter callers use.
 */
package com.jabistudio.androidjhlabs.filter.util;

import android.graphics.Bitmap;

public class AndroidUtils {

	/**
	 * The bitmap's pixels as packed ARGB ints, row by row.
	 */
	public static int[] bitmapToIntArray(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		return pixels;
	}
}
